/*
 * Shows each bar data set of a CPR session summary as its own bar chart row in a RecyclerView,
 * with every row sharing one Summary. onBindViewHolder hands a data set to ViewHolder.bind, which
 * uses the "Breaths" label to pick breath or compression mode. It sets the left axis range and a
 * grey band of limit lines from the manikin size, and widens the row by entry count. It also works
 * out the hands-off intervals in seconds on the x axis. It then installs CustomChartRenderer for
 * rounded bars, arrow icons, red hands-off strips and x ticks, and PillYAxisRenderer for
 * pill-shaped y labels.
 */
package com.quadelix.cpr.ui.summaryuser

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.quadelix.cpr.R
import com.quadelix.cpr.data.Manikin.ManikinSizeType
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.Range
import com.quadelix.cpr.data.Summary
import com.quadelix.cpr.databinding.ListItemSummaryChartBinding

/**
 * Each item in datasets becomes one row, at the same position; context is also used inside the
 * renderers to resolve tint colours.
 */
class SummaryGraphAdapter(
    val context: Context,
    val datasets: List<BarDataSet>,
    val summary: Summary,
    val guide: QuadelixConfig.Guideline.Value
) : RecyclerView.Adapter<SummaryGraphAdapter.ViewHolder>() {

    /**
     * The row is inflated with attachToRoot false, so the RecyclerView can attach it itself later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_summary_chart, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every row gets the same summary; only the data set changes with position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(datasets[position], summary)
    }

    /**
     * One row per data set, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = datasets.size

    /**
     * Gives the left-axis minimum and maximum for compression charts; bind turns low and high into
     * axisMinimum and axisMaximum.
     */
    fun ManikinSizeType.getCompressionsRange(): Range {
        return if (this == ManikinSizeType.ADULT) {
            Range(0.0, 2.5)
        } else {
            Range(0.0, 2.5)
        }
    }

    /**
     * Adult and child breath charts span 0 to 700 on the left axis, and every other size spans 0
     * to 100.
     */
    fun ManikinSizeType.getBreathsRange(): Range {
        return if (this == ManikinSizeType.ADULT || this == ManikinSizeType.CHILD) {
            Range(0.0, 700.0)
        } else {
            Range(0.0, 100.0)
        }
    }

    /**
     * Replaces the bar chart's drawing with rounded bars, then adds icons and overlays; inner, so
     * it can read the adapter's context for tint colours.
     */
    inner class CustomChartRenderer(
        private val chart: BarChart,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler,
        private val handsOffRanges: List<Range>,
        private val upIcon: Bitmap,
        private val downIcon: Bitmap
    ) : BarChartRenderer(chart, animator, viewPortHandler) {

        /**
         * Builds each bar in chart values first, then maps it to pixels, so only what is drawn
         * changes and the data stays as it is.
         */
        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
            val trans = chart.getTransformer(dataSet.axisDependency)

            (0 until dataSet.entryCount).forEach { i ->
                val e = dataSet.getEntryForIndex(i)
                val x = e.x
                val y = e.y

                // The bar is centred on the entry's x and is as wide as barWidth from bind, for
                // example 0.25 x units for compressions.
                mBarRect.left = x - chart.getBarData().getBarWidth() / 2f
                mBarRect.right = x + chart.getBarData().getBarWidth() / 2f
                mBarRect.top = 0f
                // The bar spans from axis value 0 to 0.21 below the entry's y; on the inverted
                // compression axis, value 0 is the top edge.
                mBarRect.bottom = y - 0.21f

                // Maps the rect to pixels and scales it by the animator's Y phase, so bars grow in
                // while an animation runs.
                trans.rectToPixelPhase(mBarRect, mAnimator.phaseY)

                // Colours are looked up by entry index, so the data set needs at least one colour
                // per entry.
                mRenderPaint.color = dataSet.getColors()[i]
                // The 36-pixel corner radius is in raw pixels, not dp.
                c.drawRoundRect(mBarRect, 36f, 36f, mRenderPaint)
            }
        }

        /**
         * Draws arrow icons at each entry's pixel position after the base values pass; bind turns
         * value text off on the BarData.
         */
        override fun drawValues(c: Canvas) {
            super.drawValues(c)

            val trans = chart.getTransformer(YAxis.AxisDependency.LEFT)
            val dataSets = chart.getBarData() ?: return

            (0 until dataSets.dataSetCount).forEach { i ->
                val dataSet = dataSets.getDataSetByIndex(i)
                // A hidden data set gets no icons.
                if (!dataSet.isVisible) return@forEach

                val buffer = mBarBuffers[i]

                (0 until dataSets.entryCount).forEach { j ->
                    val entry = dataSet.getEntryForIndex(j)
                    // Entry values are mapped with the left-axis transformer, which is the only y
                    // axis bind enables.
                    val pos = trans.getPixelForValues(entry.x, entry.y)

                    val buffers = buffer.buffer
                    val paint = Paint()
                    val labelDataSet = dataSet.label
                    // SRC_IN keeps each icon's shape (its alpha) and fills it with the tint
                    // colour.
                    if (labelDataSet.contains("Breaths")) {
                        paint.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.breath_bad), PorterDuff.Mode.SRC_IN)
                        c.drawBitmap(
                            upIcon,
                            (pos.x - upIcon.width / 2f).toFloat(),
                            (pos.y - upIcon.height).toFloat(),
                            paint
                        )
                    } else {
                        // Compression entries get two icons: one pinned to the top of the content
                        // area and one 10 pixels above the entry's point.
                        paint.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.compression_bad), PorterDuff.Mode.SRC_IN)
                        val topViewPort = mViewPortHandler.contentTop()
                        c.drawBitmap(
                            upIcon,
                            (pos.x - downIcon.width / 2f).toFloat(),
                            (pos.y - (pos.y - topViewPort)).toFloat(),
                            paint
                        )
                        c.drawBitmap(
                            downIcon,
                            (pos.x - upIcon.width / 2f).toFloat(),
                            (pos.y - upIcon.height - 10f).toFloat(),
                            paint
                        )
                    }
                }
            }
        }

        /**
         * Each hands-off range is in x-axis units (seconds from summary.start, set in bind) and is
         * filled as a red strip over the full content height.
         */
        fun drawHandsOffRanges(c: Canvas) {
            val trans = chart.getTransformer(YAxis.AxisDependency.LEFT)

            // Get the viewport top and bottom
            val top = mViewPortHandler.contentTop()
            val bottom = mViewPortHandler.contentBottom()

            val paint = Paint().apply {
                color = Color.RED
                style = Paint.Style.FILL
            }

            handsOffRanges.forEach { range ->
                val points = floatArrayOf(range.low.toFloat(), 0f, range.high.toFloat(), 0f)
                trans.pointValuesToPixel(points)

                // After the mapping, points[0] and points[2] are the pixel left and right edges of
                // the strip.
                c.drawRect(points[0], top, points[2], bottom, paint)
            }
        }

        /**
         * Draws a 10-pixel tick below the content bottom at each x-axis entry, using the axis text
         * colour, if the x axis and its axis line are enabled.
         */
        private fun renderAxisLine(c: Canvas) {
            val trans = chart.getTransformer(YAxis.AxisDependency.LEFT)
            val xAxis = chart.getXAxis()
            val paint = Paint()
            paint.color = xAxis.getTextColor()
            paint.strokeWidth = 2f
            paint.style = Paint.Style.STROKE
            paint.isAntiAlias = true
            if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
                val bottom: Float = mViewPortHandler.contentBottom()
                // Holds x,y pairs, so it has twice the x-axis entry count; the y of each pair is
                // unused and set to 0.
                val pos = FloatArray(xAxis.mEntryCount * 2)
                run {
                    var i = 0
                    run {
                        while (i < pos.size) {
                            pos[i] = xAxis.mEntries[i / 2]
                            pos[i + 1] = 0F
                            i += 2
                        }
                    }
                }
                // Only the converted x values at even indices are read afterwards.
                trans.pointValuesToPixel(pos)
                var i = 0
                while (i < pos.size) {
                    c.drawLine(pos[i], bottom, pos[i], bottom + 10, paint)
                    i += 2
                }
            }
        }

        /**
         * Runs the base extras first, then the hands-off strips and the x ticks.
         */
        override fun drawExtras(c: Canvas) {
            super.drawExtras(c)

            // Draw the hands-off ranges
            drawHandsOffRanges(c)
            renderAxisLine(c)
        }
    }

    /**
     * Draws each left-axis label as a text on a grey, black-bordered capsule centred on the
     * label's position.
     */
    inner class PillYAxisRenderer(
        viewPortHandler: ViewPortHandler,
        yAxis: YAxis,
        trans: Transformer
    ) : YAxisRenderer(viewPortHandler, yAxis, trans) {
        /**
         * The paint sizes are in raw pixels, so the pills look smaller on denser screens.
         */
        private val labelBackgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#E0E0E0")
        }

        private val labelBorderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f
            color = Color.BLACK
        }

        private val labelTextPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textAlign = Paint.Align.CENTER
            textSize = 24f
        }

        /**
         * positions holds x,y pairs for the axis entries, so entry k has its y at index 2k+1 and
         * its label at index k.
         */
        override fun drawYLabels(
            c: Canvas,
            fixedPosition: Float,
            positions: FloatArray,
            offset: Float
        ) {
            // The height of "A" serves as the text height for every label, so all pills are the
            // same height.
            val labelSize = Utils.calcTextHeight(labelTextPaint, "A")

            for (i in positions.indices step 2) {
                val y = positions[i + 1]

                // Index 0 is the first entry and positions.size - 2 is the last; each is skipped
                // when the axis turns that label off.
                if (!mYAxis.isDrawTopYLabelEntryEnabled && i == 0) continue

                if (!mYAxis.isDrawBottomYLabelEntryEnabled && i == positions.size - 2) continue

                val label = mYAxis.getFormattedLabel(i / 2)
                val textWidth = labelTextPaint.measureText(label)
                // Pill size example: text 30 px wide with labelSize 18 gives a 50 by 28 pill, with
                // a corner radius of 14 so the ends are fully round.
                val pillWidth = textWidth + 10f * 2f // Padding on both sides
                val pillHeight = labelSize + 10f

                val rect = RectF(
                    fixedPosition - pillWidth / 2,
                    y - pillHeight / 2,
                    fixedPosition + pillWidth / 2,
                    y + pillHeight / 2
                )

                // The fill is drawn before the border, so the border stays visible around it.
                c.drawRoundRect(rect, pillHeight / 2, pillHeight / 2, labelBackgroundPaint)
                c.drawRoundRect(rect, pillHeight / 2, pillHeight / 2, labelBorderPaint)
                // The baseline goes half the text height below y, which centres the text roughly
                // on the tick.
                c.drawText(label, fixedPosition, y + labelSize / 2, labelTextPaint)
            }
        }
    }

    /**
     * Every bind sets up the whole chart again, including new renderers, so a recycled holder
     * keeps nothing from its last row.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ListItemSummaryChartBinding.bind(itemView)

        fun bind(dataset: BarDataSet, summary: Summary) {
            val chart = binding.summaryChart
            // The breath or compression choice rests only on the data set label containing
            // "Breaths" (case sensitive); every other label is charted as compressions.
            val isBreath = dataset.label.contains("Breaths")

            // Configure manikin type
            val manikinType = summary.manikin?.manikinSizeType ?: ManikinSizeType.ADULT

            // Configure value range
            val range: Range = if (isBreath) {
                manikinType.getBreathsRange()
            } else {
                manikinType.getCompressionsRange()
            }

            // Configure dataset
            val barData = BarData(dataset).apply {
                // Bar width is in x-axis units, which the hands-off maths below treats as seconds.
                barWidth = if (isBreath) 0.5f else 0.25f
                setDrawValues(false)
            }

            chart.data = barData
            chart.description.isEnabled = false
            chart.isDragEnabled = true
            chart.setDrawGridBackground(false)
            chart.setDrawValueAboveBar(false)
            chart.setScaleEnabled(false)
            chart.isDoubleTapToZoomEnabled = false
            chart.setTouchEnabled(false)
            chart.description.isEnabled = false
            chart.legend.isEnabled = false

            chart.axisLeft.apply {
                // A recycled holder drops the band of the row it showed before.
                removeAllLimitLines()
                axisMinimum = range.low.toFloat()
                axisMaximum = range.high.toFloat()
                setDrawGridLines(false)
                setDrawAxisLine(true)
                setDrawLimitLinesBehindData(true)
                // Compression charts are inverted so value 0 is at the top and bars hang downward;
                // breath charts grow up from the bottom.
                granularity = if (isBreath) 20f else 0.1f
                labelCount = if (isBreath) 4 else 3
                isInverted = !isBreath
            }

            // Twenty 10-pixel limit lines packed close together make a solid grey band; for adult
            // compressions they run from 2.0 to about 2.38, and for adult breaths from 400 to 590.
            if (manikinType == ManikinSizeType.ADULT) {
                if (!isBreath) {
                    var value = 2.0
                    repeat(20) {
                        LimitLine(value.toFloat()).apply {
                            lineColor = Color.parseColor("#E5E5E5")
                            lineWidth = 10f
                        }.also { chart.axisLeft.addLimitLine(it) }
                        value += 0.019999999999999997
                    }
                } else {
                    var value = 400.0
                    repeat(20) {
                        LimitLine(value.toFloat()).apply {
                            lineColor = Color.parseColor("#E5E5E5")
                            lineWidth = 10f
                        }.also { chart.axisLeft.addLimitLine(it) }
                        value += 10.0
                    }
                }
            } else if (manikinType == ManikinSizeType.CHILD) {
                if (!isBreath) {
                    var value = 1.3
                    repeat(20) {
                        LimitLine(value.toFloat()).apply {
                            lineColor = Color.parseColor("#E5E5E5")
                            lineWidth = 10f
                        }.also { chart.axisLeft.addLimitLine(it) }
                        value += 0.015000000000000003
                    }
                } else {
                    var value = 400.0
                    repeat(20) {
                        LimitLine(value.toFloat()).apply {
                            lineColor = Color.parseColor("#E5E5E5")
                            lineWidth = 10f
                        }.also { chart.axisLeft.addLimitLine(it) }
                        value += 10.0
                    }
                }
            } else if (manikinType == ManikinSizeType.INFANT) {
                if (!isBreath) {
                    var value = 1.3
                    repeat(20) {
                        LimitLine(value.toFloat()).apply {
                            lineColor = Color.parseColor("#E5E5E5")
                            lineWidth = 10f
                        }.also { chart.axisLeft.addLimitLine(it) }
                        value += 0.015000000000000003
                    }
                } else {
                    var value = 20.0
                    repeat(20) {
                        LimitLine(value.toFloat()).apply {
                            lineColor = Color.parseColor("#E5E5E5")
                            lineWidth = 10f
                        }.also { chart.axisLeft.addLimitLine(it) }
                        value += 2.0
                    }
                }
            }

            chart.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(true)
                setDrawLabels(false)
                if (!isBreath) {
                    // Only compression charts set the x range, taking the seconds from the first
                    // compression's start to the summary end; breath charts keep the library's
                    // automatic x range.
                    axisMaximum = ((summary.end - summary.compressions.first().start) / 1_000).toFloat()
                    labelCount = ((summary.end - summary.start) / 1_000).toInt()
                }
            }

            chart.axisRight.isEnabled = false

            // Adjust chart width
            val width = if (isBreath) 144 else 48
            // Width is per entry: 10 compression entries give 480 dp, which is 960 px at a density
            // of 2.0.
            val chartWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                width.toFloat() * dataset.entryCount,
                itemView.resources.displayMetrics
            ).toInt()

            Log.d("Summary", "Is Breath? $isBreath | Chart Width: $chartWidth")
            // Both the chart and the row are set to the same pixel width, so the row is exactly as
            // wide as the chart.
            chart.layoutParams.width = chartWidth
            itemView.layoutParams = itemView.layoutParams.apply {
                this.width = chartWidth
            }

            // Collect hands-off ranges within the visible data
            val rangeStart = (barData.xMin * 1000).toInt() + summary.start
            val rangeEnd = (barData.xMax * 1000).toInt() + summary.start
            val handsOffRanges = mutableListOf<Range>()
            summary.handsOff.forEach {
                val startTime = it.time
                val endTime = (it.time + it.duration).toFloat()
                // Keeps any hands-off period that overlaps the visible span, even if only partly.
                if (rangeStart <= endTime && rangeEnd >= startTime) {
                    // Turns times into seconds from summary.start, for example time 12000 and
                    // duration 3000 with start 10000 give the range 2.0 to 5.0.
                    val start = ((startTime - summary.start) / 1000).toDouble()
                    val end = ((endTime - summary.start) / 1000).toDouble()
                    handsOffRanges.add(Range(start, end))
                }
            }

            // Install the custom renderers
            val upIcon = AppCompatResources.getDrawable(context, R.drawable.ic_arrow_chart_up)
                ?.toBitmap() ?: throw IllegalStateException()
            // Both arrows are rasterised once per bind; a missing drawable throws
            // IllegalStateException.
            val downIcon = AppCompatResources.getDrawable(context, R.drawable.ic_arrow_chart_down)
                ?.toBitmap() ?: throw IllegalStateException()
            // The new renderer holds this row's hands-off ranges, so the red strips always belong
            // to the data set shown.
            chart.setRenderer(
                CustomChartRenderer(
                    chart,
                    chart.animator,
                    chart.viewPortHandler,
                    handsOffRanges,
                    upIcon,
                    downIcon
                )
            )

            // This renderer uses the left transformer, so the pills line up with the range and
            // inversion set above.
            val yAxisRenderer = PillYAxisRenderer(chart.viewPortHandler, chart.axisLeft, chart.getTransformer(YAxis.AxisDependency.LEFT))
            chart.setRendererLeftYAxis(yAxisRenderer)

            // Redraws the chart with the new data, axes and renderers.
            chart.invalidate()
        }
    }
}
