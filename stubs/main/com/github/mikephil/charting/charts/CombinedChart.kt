// Stand-in for MPAndroidChart's CombinedChart, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.charts

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * A bar chart with an x axis and a y axis on each side. It keeps its data, axes and zoom state;
 * each draw takes the axis ranges (the caller's, else the data's), lays out the content area,
 * maps values to pixels and calls its renderers: grid and axis lines, x limit lines, the data
 * (clipped to the content area), extras, y labels, values.
 */
class CombinedChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    var data: CombinedData? = null
        set(value) {
            field = value
            invalidate()
        }
    val barData: BarData get() = data!!.barData

    val xAxis = XAxis()
    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    val legend = Legend()
    val description = Description()
    val animator = ChartAnimator()
    val viewPortHandler = ViewPortHandler()
    private val leftTransformer = Transformer(viewPortHandler)
    private val rightTransformer = Transformer(viewPortHandler)

    var renderer = BarChartRenderer(this, animator, viewPortHandler)
    private var rendererLeftYAxis = YAxisRenderer(viewPortHandler, axisLeft, leftTransformer)
    private var rendererRightYAxis = YAxisRenderer(viewPortHandler, axisRight, rightTransformer)

    var onChartGestureListener: OnChartGestureListener? = null
    private val touchListener = ChartTouchListener(this)
    var isDragEnabled = true
    var isScaleEnabled = true
        private set
    var isPinchZoom = false
        private set
    private var drawGridBackground = false
    private var visibleXRangeMinimum = 0f
    private val visibleYRangeMinimum = FloatArray(2)

    private val minOffset = 15f * resources.displayMetrics.density
    private val gridBackgroundPaint = Paint().apply { color = Color.rgb(240, 240, 240) }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val xLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 24f
    }

    fun getTransformer(axis: YAxis.AxisDependency) =
        if (axis == YAxis.AxisDependency.LEFT) leftTransformer else rightTransformer

    fun setRendererLeftYAxis(renderer: YAxisRenderer) { rendererLeftYAxis = renderer }
    fun setRendererRightYAxis(renderer: YAxisRenderer) { rendererRightYAxis = renderer }
    fun setScaleEnabled(enabled: Boolean) { isScaleEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { isPinchZoom = enabled }
    fun setDrawGridBackground(enabled: Boolean) { drawGridBackground = enabled }

    /** Zooming in stops when this much of the x range is left in view. */
    fun setVisibleXRangeMinimum(minXRange: Float) { visibleXRangeMinimum = minXRange }
    fun setVisibleYRangeMinimum(minYRange: Float, axis: YAxis.AxisDependency) {
        visibleYRangeMinimum[axis.ordinal] = minYRange
    }

    val xChartMin get() = xAxis.mAxisMinimum
    val xChartMax get() = xAxis.mAxisMaximum
    val lowestVisibleX: Float
        get() = prepare().let { xChartMin + viewPortHandler.offsetX * (xChartMax - xChartMin) }
    val highestVisibleX: Float
        get() = prepare().let { lowestVisibleX + (xChartMax - xChartMin) / viewPortHandler.scaleX }

    /** Zooms by the factors around the pixel (x, y). */
    fun zoom(scaleX: Float, scaleY: Float, x: Float, y: Float) {
        prepare()
        val rangeX = xChartMax - xChartMin
        val maxScaleX = if (visibleXRangeMinimum > 0) rangeX / visibleXRangeMinimum else Float.MAX_VALUE
        val maxScaleY = listOf(axisLeft, axisRight).minOf { axis ->
            val min = visibleYRangeMinimum[axis.axisDependency.ordinal]
            if (min > 0) (axis.mAxisMaximum - axis.mAxisMinimum) / min else Float.MAX_VALUE
        }
        viewPortHandler.zoom(scaleX, scaleY, x, y, maxScaleX, maxScaleY)
        invalidate()
    }

    /** Scrolls so that the view starts at the x value. */
    fun moveViewToX(xValue: Float) {
        prepare()
        val rangeX = xChartMax - xChartMin
        viewPortHandler.moveToX(if (rangeX != 0f) (xValue - xChartMin) / rangeX else 0f)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewPortHandler.setChartDimens(w.toFloat(), h.toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) = touchListener.onTouch(this, event)

    /** Axis ranges and entries, the content area and the value-to-pixel mapping. */
    private fun prepare() {
        val d = data
        xAxis.calculate(d?.xMin ?: 0f, d?.xMax ?: 0f)
        axisLeft.calculate(d?.barData?.getYMin(YAxis.AxisDependency.LEFT) ?: 0f, d?.barData?.getYMax(YAxis.AxisDependency.LEFT) ?: 0f)
        axisRight.calculate(d?.barData?.getYMin(YAxis.AxisDependency.RIGHT) ?: 0f, d?.barData?.getYMax(YAxis.AxisDependency.RIGHT) ?: 0f)
        listOf(xAxis, axisLeft, axisRight).forEach { it.computeAxisValues() }

        val left = if (axisLeft.isEnabled && axisLeft.isDrawLabelsEnabled) rendererLeftYAxis.requiredWidth() else minOffset
        val right = if (axisRight.isEnabled && axisRight.isDrawLabelsEnabled) rendererRightYAxis.requiredWidth() else minOffset
        val xLabels = if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) Utils.calcTextHeight(xLabelPaint, "A") + minOffset / 2 else 0f
        val bottom = minOffset + if (xAxis.position == XAxis.XAxisPosition.BOTTOM) xLabels else 0f
        val top = minOffset + if (xAxis.position == XAxis.XAxisPosition.TOP) xLabels else 0f
        viewPortHandler.restrainViewPort(left, top, right, bottom)

        val deltaX = xChartMax - xChartMin
        leftTransformer.prepare(xChartMin, deltaX, axisLeft.mAxisMinimum, axisLeft.mAxisMaximum - axisLeft.mAxisMinimum, axisLeft.isInverted)
        rightTransformer.prepare(xChartMin, deltaX, axisRight.mAxisMinimum, axisRight.mAxisMaximum - axisRight.mAxisMinimum, axisRight.isInverted)
    }

    /**
     * With no data this stub draws nothing, whereas MPAndroidChart's Chart.onDraw draws its
     * no-data text. Unlike the library's bar-line charts, it also never draws the legend, the
     * description or highlighted values, even when they are enabled.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data == null) return
        prepare()
        val content = viewPortHandler.contentRect
        if (drawGridBackground) canvas.drawRect(content, gridBackgroundPaint)

        rendererLeftYAxis.renderGridLines(canvas)
        rendererRightYAxis.renderGridLines(canvas)
        renderXAxis(canvas)
        rendererLeftYAxis.renderAxisLine(canvas)
        rendererRightYAxis.renderAxisLine(canvas)
        if (xAxis.isDrawLimitLinesBehindData) renderLimitLines(canvas)

        canvas.save()
        canvas.clipRect(content)
        // This stub draws only the bar data. MPAndroidChart's CombinedChart also renders line,
        // scatter, candle and bubble data through its combined renderer.
        renderer.drawData(canvas)
        canvas.restore()

        if (!xAxis.isDrawLimitLinesBehindData) renderLimitLines(canvas)
        renderer.drawExtras(canvas)
        rendererLeftYAxis.renderAxisLabels(canvas)
        rendererRightYAxis.renderAxisLabels(canvas)
        renderer.drawValues(canvas)
    }

    private fun xPixels() = FloatArray(xAxis.mEntryCount * 2) { if (it % 2 == 0) xAxis.mEntries[it / 2] else 0f }
        .also { leftTransformer.pointValuesToPixel(it) }

    private fun renderXAxis(canvas: Canvas) {
        if (!xAxis.isEnabled) return
        val content = viewPortHandler.contentRect
        val bottom = xAxis.position == XAxis.XAxisPosition.BOTTOM
        val y = if (bottom) content.bottom else content.top
        linePaint.color = xAxis.textColor
        linePaint.strokeWidth = 1f
        val pixels = xPixels()
        if (xAxis.isDrawGridLinesEnabled) {
            for (i in pixels.indices step 2) {
                if (pixels[i] in content.left..content.right) canvas.drawLine(pixels[i], content.top, pixels[i], content.bottom, linePaint)
            }
        }
        if (xAxis.isDrawAxisLineEnabled) canvas.drawLine(content.left, y, content.right, y, linePaint)
        if (xAxis.isDrawLabelsEnabled) {
            xLabelPaint.color = xAxis.textColor
            val textY = if (bottom) y + minOffset / 2 + Utils.calcTextHeight(xLabelPaint, "A") else y - minOffset / 2
            for (i in pixels.indices step 2) {
                if (pixels[i] in content.left..content.right) {
                    canvas.drawText(xAxis.getFormattedLabel(i / 2), pixels[i], textY, xLabelPaint)
                }
            }
        }
    }

    private fun renderLimitLines(canvas: Canvas) {
        val content = viewPortHandler.contentRect
        for (limitLine in xAxis.limitLines) {
            val x = leftTransformer.getPixelForValues(limitLine.limit, 0f).x.toFloat()
            if (x < content.left || x > content.right) continue
            linePaint.color = limitLine.lineColor
            linePaint.strokeWidth = limitLine.lineWidth
            canvas.drawLine(x, content.top, x, content.bottom, linePaint)
        }
    }
}
