// Stand-in for MPAndroidChart's ChartAnimator, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.animation

/** The chart's animation progress. The app runs no animation, so bars are drawn at full phase. */
class ChartAnimator {
    var phaseY = 1f
}
