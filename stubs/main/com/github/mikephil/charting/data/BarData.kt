// Stand-in for MPAndroidChart's data classes, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class BarDataSet(private val entries: List<BarEntry>, val label: String) : IBarDataSet {
    override var color = Color.rgb(140, 234, 255)
    override var axisDependency = YAxis.AxisDependency.LEFT
    override var isVisible = true
    override var isDrawValuesEnabled = true
        private set
    /** Alpha of a tapped bar's highlight; the stand-in draws no highlights. */
    var highLightAlpha = 120

    override val entryCount get() = entries.size
    override fun getEntryForIndex(index: Int) = entries[index]
    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
}

class BarData(vararg dataSets: IBarDataSet) {
    private val sets = dataSets.toList()
    var barWidth = 0.85f

    val dataSetCount get() = sets.size
    fun getDataSetByIndex(index: Int) = sets[index]

    private fun entries(axis: YAxis.AxisDependency? = null) = sets
        .filter { axis == null || it.axisDependency == axis }
        .flatMap { set -> (0 until set.entryCount).map { set.getEntryForIndex(it) } }

    /** The extremes of the entries, 0 when there are none. */
    val xMin get() = entries().minOfOrNull { it.x } ?: 0f
    val xMax get() = entries().maxOfOrNull { it.x } ?: 0f
    fun getYMin(axis: YAxis.AxisDependency) = entries(axis).minOfOrNull { it.y } ?: 0f
    fun getYMax(axis: YAxis.AxisDependency) = entries(axis).maxOfOrNull { it.y } ?: 0f

    fun setDrawValues(enabled: Boolean) {
        sets.forEach { (it as? BarDataSet)?.setDrawValues(enabled) }
    }
}

/** Data of a combined chart; only bar data is drawn here. */
class CombinedData {
    var barData = BarData()
        private set

    fun setData(data: BarData) { barData = data }
    val xMin get() = barData.xMin
    val xMax get() = barData.xMax
    fun setDrawValues(enabled: Boolean) = barData.setDrawValues(enabled)
}
