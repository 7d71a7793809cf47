/*
 * Orders chart BarEntry items by ascending x; entries with equal x compare as zero.
 */
package com.quadelix.cpr.ui.summaryuser

import com.github.mikephil.charting.data.BarEntry

import java.util.Comparator

class GoodZonesComparator : Comparator<BarEntry> {
    override fun compare(o1: BarEntry, o2: BarEntry): Int {
        return compareValues(o1.x, o2.x)
    }
}
