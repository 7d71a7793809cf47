// Stand-in for MPAndroidChart's axes, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.components

import android.graphics.Color
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.pow

/**
 * An axis range, either set by the caller or taken from the data, and its label entries: about
 * labelCount values at a round interval (1, 2 or 5 times a power of ten, at least the granularity).
 */
abstract class AxisBase : ComponentBase() {
    var mAxisMinimum = 0f
    var mAxisMaximum = 0f
    private var customMinimum: Float? = null
    private var customMaximum: Float? = null

    var axisMinimum: Float
        get() = mAxisMinimum
        set(value) { customMinimum = value; mAxisMinimum = value }
    var axisMaximum: Float
        get() = mAxisMaximum
        set(value) { customMaximum = value; mAxisMaximum = value }

    var labelCount = 6
    var isGranularityEnabled = false
    var granularity = 1f
        set(value) { field = value; isGranularityEnabled = true }
    var textColor = Color.BLACK

    var isDrawGridLinesEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    var isDrawLabelsEnabled = true
        private set

    @JvmField var mEntries = FloatArray(0)
    @JvmField var mEntryCount = 0
    private var format = DecimalFormat("0")

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }
    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }
    fun setDrawLabels(enabled: Boolean) { isDrawLabelsEnabled = enabled }

    /** Takes the range from the data where the caller set none; an empty range is widened by 1. */
    fun calculate(dataMin: Float, dataMax: Float) {
        mAxisMinimum = customMinimum ?: dataMin
        mAxisMaximum = customMaximum ?: dataMax
        if (mAxisMaximum - mAxisMinimum == 0f && (customMinimum == null || customMaximum == null)) {
            mAxisMinimum -= 1f
            mAxisMaximum += 1f
        }
    }

    fun computeAxisValues() {
        val range = abs(mAxisMaximum - mAxisMinimum).toDouble()
        if (labelCount <= 0 || range == 0.0 || range.isInfinite() || range.isNaN()) {
            mEntries = FloatArray(0)
            mEntryCount = 0
            return
        }
        val raw = range / labelCount
        val magnitude = 10.0.pow(floor(log10(raw)))
        var interval = listOf(1.0, 2.0, 5.0, 10.0).map { it * magnitude }.first { it >= raw * 0.999 }
        if (isGranularityEnabled) interval = max(interval, granularity.toDouble())
        val low = minOf(mAxisMinimum, mAxisMaximum)
        val high = maxOf(mAxisMinimum, mAxisMaximum)
        val first = ceil(low / interval - 1e-6) * interval
        val count = floor((high - first) / interval + 1e-6).toInt() + 1
        mEntryCount = max(count, 0)
        mEntries = FloatArray(mEntryCount) { (first + it * interval).toFloat() }
        val decimals = if (interval < 1) ceil(-log10(interval) - 1e-6).toInt() else 0
        format = DecimalFormat(if (decimals > 0) "0." + "#".repeat(decimals) else "0")
    }

    fun getFormattedLabel(index: Int): String =
        if (index < 0 || index >= mEntryCount) "" else format.format(mEntries[index])
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
    val limitLines = ArrayList<LimitLine>()
    var isDrawLimitLinesBehindData = false
        private set

    fun addLimitLine(limitLine: LimitLine) { limitLines.add(limitLine) }
    fun setDrawLimitLinesBehindData(enabled: Boolean) { isDrawLimitLinesBehindData = enabled }
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }

    /** An inverted axis has its minimum at the top. */
    var isInverted = false
    var isDrawTopYLabelEntryEnabled = true
    var isDrawBottomYLabelEntryEnabled = true
}
