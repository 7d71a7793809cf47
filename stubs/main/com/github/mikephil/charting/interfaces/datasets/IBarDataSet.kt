// Stand-in for MPAndroidChart's IBarDataSet, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry

interface IBarDataSet {
    val axisDependency: YAxis.AxisDependency
    val isVisible: Boolean
    val isDrawValuesEnabled: Boolean
    val color: Int
    val entryCount: Int
    fun getEntryForIndex(index: Int): BarEntry
}
