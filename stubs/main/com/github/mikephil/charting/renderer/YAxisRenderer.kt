// Stand-in for MPAndroidChart's YAxisRenderer, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws a y axis beside the content area: its line on the content edge, grid lines across, and
 * its labels centred in the room the chart leaves for them (requiredWidth).
 */
open class YAxisRenderer(
    viewPortHandler: ViewPortHandler,
    yAxis: YAxis,
    trans: Transformer
) {
    protected val mViewPortHandler = viewPortHandler
    protected val mYAxis = yAxis
    protected val mTrans = trans
    protected val mAxisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 24f
    }
    protected val mAxisLinePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }
    private val padding = 10f

    /** The width the labels need beside the content area. */
    fun requiredWidth(): Float =
        (0 until mYAxis.mEntryCount).maxOfOrNull { mAxisLabelPaint.measureText(mYAxis.getFormattedLabel(it)) }
            .let { (it ?: 0f) + 4 * padding }

    private fun edge() = if (mYAxis.axisDependency == YAxis.AxisDependency.LEFT)
        mViewPortHandler.contentLeft() else mViewPortHandler.contentRight()

    private fun positions() = FloatArray(mYAxis.mEntryCount * 2) { if (it % 2 == 0) 0f else mYAxis.mEntries[it / 2] }
        .also { mTrans.pointValuesToPixel(it) }

    fun renderAxisLine(c: Canvas) {
        if (!mYAxis.isEnabled || !mYAxis.isDrawAxisLineEnabled) return
        mAxisLinePaint.color = mYAxis.textColor
        c.drawLine(edge(), mViewPortHandler.contentTop(), edge(), mViewPortHandler.contentBottom(), mAxisLinePaint)
    }

    fun renderGridLines(c: Canvas) {
        if (!mYAxis.isEnabled || !mYAxis.isDrawGridLinesEnabled) return
        mAxisLinePaint.color = mYAxis.textColor
        val positions = positions()
        for (i in 1 until positions.size step 2) {
            c.drawLine(mViewPortHandler.contentLeft(), positions[i], mViewPortHandler.contentRight(), positions[i], mAxisLinePaint)
        }
    }

    fun renderAxisLabels(c: Canvas) {
        if (!mYAxis.isEnabled || !mYAxis.isDrawLabelsEnabled) return
        mAxisLabelPaint.color = mYAxis.textColor
        val half = requiredWidth() / 2f
        val fixedPosition = if (mYAxis.axisDependency == YAxis.AxisDependency.LEFT) edge() - half else edge() + half
        drawYLabels(c, fixedPosition, positions(), Utils.calcTextHeight(mAxisLabelPaint, "A") / 2f)
    }

    /** positions holds an (x, y) pixel pair per label; offset moves the text down to centre it. */
    open fun drawYLabels(c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float) {
        for (i in 0 until positions.size - 1 step 2) {
            if (i == positions.size - 2 && !mYAxis.isDrawBottomYLabelEntryEnabled ||
                i == 0 && !mYAxis.isDrawTopYLabelEntryEnabled) continue
            c.drawText(mYAxis.getFormattedLabel(i / 2), fixedPosition, positions[i + 1] + offset, mAxisLabelPaint)
        }
    }
}
