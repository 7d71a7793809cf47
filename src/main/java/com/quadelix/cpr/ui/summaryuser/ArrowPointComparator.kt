/*
 * Orders ArrowPoint values by ascending x; points sharing an x compare equal, so a stable sort
 * keeps their order.
 */
package com.quadelix.cpr.ui.summaryuser

import java.util.Comparator

class ArrowPointComparator : Comparator<SessionGraphFragment.CustomTimelineChartRenderer.ArrowPoint> {
    override fun compare(
        o1: SessionGraphFragment.CustomTimelineChartRenderer.ArrowPoint,
        o2: SessionGraphFragment.CustomTimelineChartRenderer.ArrowPoint
    ): Int {
        return compareValues(o1.x, o2.x)
    }
}
