// Stand-in for MPAndroidChart's BarChartRenderer, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import java.text.DecimalFormat

/**
 * Draws the chart's bars: each entry a plain bar from 0 to its y, barWidth wide, in its data
 * set's colour, and, for data sets that draw values, the y value above the bar.
 */
open class BarChartRenderer(
    chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) {
    protected val mChart = chart
    protected val mAnimator = animator
    protected val mViewPortHandler = viewPortHandler
    protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    protected val mValuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 24f
    }
    protected val mBarRect = RectF()
    protected var mBarBuffers = arrayOf<BarBuffer>()

    open fun drawData(c: Canvas?) {
        val canvas = c ?: return
        val barData = mChart.barData
        mBarBuffers = Array(barData.dataSetCount) { BarBuffer(barData.getDataSetByIndex(it).entryCount * 4) }
        for (i in 0 until barData.dataSetCount) {
            val dataSet = barData.getDataSetByIndex(i)
            if (dataSet.isVisible) drawDataSet(canvas, dataSet, i)
        }
    }

    open fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val buffer = mBarBuffers[index].buffer
        val half = mChart.barData.barWidth / 2f
        mRenderPaint.color = dataSet.color
        for (i in 0 until dataSet.entryCount) {
            val entry = dataSet.getEntryForIndex(i)
            mBarRect.set(entry.x - half, 0f, entry.x + half, entry.y)
            trans.rectToPixelPhase(mBarRect, mAnimator.phaseY)
            buffer[i * 4] = mBarRect.left
            buffer[i * 4 + 1] = mBarRect.top
            buffer[i * 4 + 2] = mBarRect.right
            buffer[i * 4 + 3] = mBarRect.bottom
            c.drawRect(mBarRect, mRenderPaint)
        }
    }

    open fun drawValues(c: Canvas) {
        val barData = mChart.barData
        val format = DecimalFormat("0.#")
        for (i in 0 until barData.dataSetCount) {
            val dataSet = barData.getDataSetByIndex(i)
            if (!dataSet.isVisible || !dataSet.isDrawValuesEnabled) continue
            val trans = mChart.getTransformer(dataSet.axisDependency)
            for (j in 0 until dataSet.entryCount) {
                val entry = dataSet.getEntryForIndex(j)
                val pixel = trans.getPixelForValues(entry.x, entry.y)
                c.drawText(format.format(entry.y), pixel.x.toFloat(), pixel.y.toFloat() - 6f, mValuePaint)
            }
        }
    }

    /** Drawn last, over the data; nothing by default. */
    open fun drawExtras(c: Canvas) {}
}
