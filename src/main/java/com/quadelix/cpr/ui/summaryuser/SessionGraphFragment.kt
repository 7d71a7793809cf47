/*
 * Charts one device's CPR session as bars: compressions hang from the top on an inverted left axis
 * and breaths rise from the bottom on the right axis, in a zoomable main chart above a fixed
 * timeline overview. onCreate reads the session start, the device and the guideline before the
 * view exists, and onViewCreated needs all three. Each emission of the observed session summary
 * rebuilds both charts from the matching device's summary, with custom renderers that shade
 * hands-off periods, colour bars against good ranges and draw arrow icons. The main chart and the
 * timeline thumb stay in step in both directions: chart scale and drag gestures reposition the
 * thumb through timelineContainerPost, and dragging the thumb scrolls the main chart.
 */
package com.quadelix.cpr.ui.summaryuser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.activityViewModels
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.quadelix.cpr.R
import com.quadelix.cpr.data.Breath
import com.quadelix.cpr.data.Compression
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.data.QuadelixConfig
import com.quadelix.cpr.data.Range
import com.quadelix.cpr.data.Summary
import com.quadelix.cpr.data.SummaryDevice
import com.quadelix.cpr.databinding.FragmentSessionGraphBinding
import com.quadelix.cpr.ui.BaseFragment
import com.quadelix.cpr.ui.BleViewModel
import java.text.DecimalFormat
import java.util.Locale

/**
 * Hosts the session graph for the device passed at creation; instances are expected to come from
 * newInstance so that onCreate finds its required arguments.
 */
class SessionGraphFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, then read by the observer, the touch listener, the renderers and
     * the runnable posted by timelineContainerPost, all of which run only after the view exists.
     */
    internal lateinit var binding: FragmentSessionGraphBinding
    /**
     * Shared with the host activity; its sessionDataManager supplies the session summary that
     * drives every redraw.
     */
    private val viewModel by activityViewModels<BleViewModel>()
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; ACTION_MOVE events are ignored
     * unless a drag began on the thumb.
     */
    private var isDraggingThumb = false
    /**
     * Raw screen X of the previous thumb touch event. Each move uses it to measure the finger's
     * travel since the last event, then stores the new position.
     */
    private var lastTouchX = 0f
    /**
     * Session start in milliseconds. It is the origin for every bar's x value, which is the
     * entry's own start minus this, in seconds.
     */
    private var start: Long = 0
    /**
     * Only its address is used here: it picks which device's summary, out of the session's list,
     * gets charted.
     */
    private lateinit var summaryDevice: SummaryDevice
    /**
     * Guideline passed to Breath.getBreathState when the renderers decide which breath arrow, if
     * any, to draw.
     */
    private var guide = QuadelixConfig.Guideline.Value.AHA_2020

    private var scaleFactor = 1f

    companion object {
        val clazz = SessionGraphFragment::class.java
        val TAG = clazz.simpleName

        private const val ARG_START = "start"
        private const val ARG_SUMMARY_DEVICE = "summaryDevice"
        private const val ARG_GUIDE_VALUE = "guideValue"

        /**
         * A null start or guideValue leaves that key out of the bundle. Bundle getters then return
         * 0, so onCreate falls back to a start of 0 and the first Guideline entry.
         */
        @JvmStatic
        fun newInstance(start: Long?, summaryDevice: SummaryDevice, guideValue: Int?) =
            SessionGraphFragment().apply {
                arguments = Bundle().apply {
                    start?.let { putLong(ARG_START, it) }
                    putParcelable(ARG_SUMMARY_DEVICE, summaryDevice)
                    guideValue?.let { putInt(ARG_GUIDE_VALUE, it) }
                }
            }

        const val POSITION = 1
    }

    /**
     * Stacked bar entry whose vals are [low, peak]. The charting library sets a stacked entry's y
     * to the sum of vals, so with a low of 0 the y is the peak. The attached Breath lets renderers
     * recognise breath bars with an is check and read the breath's state.
     */
    class BreathEntry(x: Float, vals: FloatArray, val breath: Breath) :
        BarEntry(x, vals)

    /**
     * Same [low, peak] stacking as BreathEntry. The attached Compression supplies the depth, range
     * and recoil flags that the renderers turn into icons.
     */
    class CompressionEntry(x: Float, vals: FloatArray, val compression: Compression) :
        BarEntry(x, vals)

    /**
     * Restores start, guideline and device, and throws IllegalArgumentException when no device can
     * be found, so every later use of the lateinit summaryDevice is initialised.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Saved state wins only when it actually holds the device key. Otherwise the values come
         * from the creation arguments.
         */
        if (savedInstanceState != null && savedInstanceState.containsKey(ARG_SUMMARY_DEVICE)) {
            start = savedInstanceState.getLong(ARG_START)
            guide = QuadelixConfig.Guideline.Value.entries[savedInstanceState.getInt(ARG_GUIDE_VALUE)]
            summaryDevice = savedInstanceState.getParcelable(ARG_SUMMARY_DEVICE)
                ?: throw IllegalArgumentException("Required argument \"summaryDevice\" is missing")
        } else {
            // A null arguments bundle and a bundle without the device both end in the same
            // IllegalArgumentException.
            arguments?.let {
                start = it.getLong(ARG_START)
                guide = QuadelixConfig.Guideline.Value.entries[it.getInt(ARG_GUIDE_VALUE)]
                summaryDevice = it.getParcelable(ARG_SUMMARY_DEVICE)
                    ?: throw IllegalArgumentException("Required argument \"summaryDevice\" is missing")
            } ?: throw IllegalArgumentException("Required argument \"summaryDevice\" is missing")
        }
    }

    /**
     * Inflates without attaching to the container; the fragment manager adds the returned root
     * view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSessionGraphBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * All chart setup sits inside the observer, so every new summary emission reconfigures both
     * charts and replaces their renderers and listeners from scratch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so the
        // binding is never touched after onDestroyView.
        viewModel.sessionDataManager.getSessionSummary(start).observe(viewLifecycleOwner) {
            // First summary whose address matches this fragment's device. When none matches, the
            // let block is skipped and the charts keep whatever they showed before.
            val deviceSummary = it.summaries.find { it.address == summaryDevice.address }
            deviceSummary?.let { summary ->
                val newFw = summary.newFw

                val breaths = summary.breaths
                val compressions = summary.compressions
                val handsOff = summary.handsOff
                Log.d("Data Get", "Got Summary: ${breaths.size} breaths and ${compressions.size} compressions")

                val breathsList = ArrayList<BarEntry>()
                val compressionsList = ArrayList<BarEntry>()

                // Breaths and Compressions
                for (breath in breaths) {
                    // Only new firmware reports a breath's low value. Older data gets 0, so the
                    // stacked bar covers 0 to peak. The x value is seconds from start: a breath
                    // starting 12,500 ms after start sits at x = 12.5.
                    val low: Float = if (newFw) breath.low.toFloat() else 0F
                    breathsList.add(
                        BreathEntry(
                            (breath.start - start) / 1000f,
                            floatArrayOf(low, breath.peak.toFloat()),
                            breath
                        )
                    )
                }
                // Built in the same order as summary.compressions. Both renderers rely on that
                // order when they count CompressionEntry bars to look up the matching compression
                // by index.
                for (compression in compressions) {
                    val low: Float = if (newFw) compression.low else 0F
                    compressionsList.add(
                        CompressionEntry(
                            (compression.start - start) / 1000f,
                            floatArrayOf(low, compression.peak),
                            compression
                        )
                    )
                }

                // This colour is not what the bars end up showing: each renderer's drawDataSet
                // picks a good or bad colour per bar.
                val breathsDataSet = BarDataSet(breathsList, "Breaths (ml)")
                breathsDataSet.color = ContextCompat.getColor(requireContext(), R.color.breath_bad)
                // Breaths use the right axis and compressions the left, so each renderer maps a
                // bar with the transformer of its own dataset's axis.
                breathsDataSet.axisDependency = YAxis.AxisDependency.RIGHT
                // A highlight alpha of 0 makes tapping a bar leave no visible highlight.
                breathsDataSet.highLightAlpha = 0
                breathsDataSet.setDrawValues(false)

                val compressionsDataSet = BarDataSet(compressionsList, "Compressions (in)")
                compressionsDataSet.color = ContextCompat.getColor(requireContext(), R.color.compression_bad)
                compressionsDataSet.axisDependency = YAxis.AxisDependency.LEFT
                compressionsDataSet.highLightAlpha = 0
                compressionsDataSet.setDrawValues(false)

                // Breaths are dataset 0 and compressions dataset 1. The renderers loop over
                // datasets by index in this order.
                val barData = BarData(breathsDataSet, compressionsDataSet)
                val data = CombinedData().apply { setData(barData) }
                binding.summaryChart.data = data

                // A summary without a manikin is treated as ADULT, here and everywhere else the
                // size type is needed.
                val compRange = getCompressionsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)
                val breathRange = getBreathsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)

                // Compression Axis
                binding.summaryChart.axisLeft.apply {
                    // The left axis spans the full compression limits. It is inverted further
                    // down, so 0 sits at the top and compression bars grow downward.
                    axisMinimum = compRange.low.toFloat()
                    axisMaximum = compRange.high.toFloat()
                    labelCount = 3
                }

                // Breath Axis
                binding.summaryChart.axisRight.apply {
                    // The right axis is not inverted, so breath bars rise from the bottom edge.
                    axisMinimum = breathRange.low.toFloat()
                    axisMaximum = breathRange.high.toFloat()
                    labelCount = 4
                }

                binding.summaryChart.axisLeft.setDrawGridLines(false)
                binding.summaryChart.axisRight.setDrawGridLines(false)

                // Axis Label Inverting
                binding.summaryChart.axisLeft.isInverted = true

                // Legend
                val legend = binding.summaryChart.legend
                legend.isEnabled = false

                // Description
                val description = binding.summaryChart.description
                description.isEnabled = false

                // X Axis
                val xAxis = binding.summaryChart.xAxis
                xAxis.axisMinimum = 0f
                // The x axis runs from 0 to the session length in whole seconds plus 2. The
                // millisecond difference is divided as an integer, so 95,400 ms gives 95 + 2 = 97.
                xAxis.axisMaximum = ((summary.end - summary.start) / 1000 + 2).toFloat()
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                // With granularity 1 the x axis steps are at least one second apart. The tick
                // positions that renderAxisLine draws come from these steps.
                xAxis.granularity = 1f
                xAxis.setDrawLabels(false)
                xAxis.isGranularityEnabled = true
                xAxis.setDrawGridLines(false)

                binding.summaryChart.axisLeft.granularity = 0.1f
                binding.summaryChart.axisLeft.setDrawGridLines(false)

                binding.summaryChart.axisRight.granularity = 20f
                binding.summaryChart.axisRight.setDrawGridLines(false)

                // Pinch zoom cannot show less than 4 seconds. The 3x x zoom around pixel (0, 0)
                // opens the chart on about the first third of the session.
                binding.summaryChart.setVisibleXRangeMinimum(4f)
                binding.summaryChart.zoom(3f, 1f, 0f, 0f)

                binding.summaryChart.setPinchZoom(true)

                // Keeps the left axis's visible span at least as large as the compression maximum,
                // so vertical pinch zoom cannot stretch compressions beyond that.
                binding.summaryChart.setVisibleYRangeMinimum(
                    getCompressionsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).high.toFloat(),
                    YAxis.AxisDependency.LEFT
                )

                // Both arrow drawables become bitmaps that both renderers share. A missing
                // drawable throws IllegalStateException.
                val upIcon = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_arrow_chart_up
                )?.toBitmap() ?: throw IllegalStateException()
                val downIcon = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_arrow_chart_down
                )?.toBitmap() ?: throw IllegalStateException()

                val min = (data.xMin * 1000f) + summary.start
                val max = (data.xMax * 1000f) + summary.start

                // Hands-off periods converted to chart x ranges in whole seconds, for the two
                // renderers to shade.
                var xAxisHandsOffList = ArrayList<Range>()

                for (handsOffItem in handsOff) {
                    // Shading starts 1 second after the recorded time and ends at time plus
                    // duration. Example: session start 0, time 10,200 ms, duration 3.5 s gives
                    // first 11,200 and second 13,700. Integer division of the offsets then yields
                    // the range 11.0 to 13.0.
                    val first = handsOffItem.time + 1000
                    val second = handsOffItem.time + (handsOffItem.duration * 1000f).toLong()

                    val min = ((first - summary.start) / 1000).toDouble()
                    val max = ((second - summary.start) / 1000).toDouble()

                    logger.verbose(TAG, "HAHAHA -> HandsOff -> Calculation: Session Start: ${summary.start}, Time: ${handsOffItem.time}, Duration: ${handsOffItem.duration}, Start: $first, End: $second, Min: $min, Max: $max")

                    xAxisHandsOffList.add(Range(min, max))
                }

                // Installed after the data is set. The renderer looks up its manikin ranges once,
                // when it is built, from the summary passed here.
                binding.summaryChart.renderer = CustomChartRenderer(
                    binding.summaryChart,
                    binding.summaryChart.animator,
                    binding.summaryChart.viewPortHandler,
                    upIcon,
                    downIcon,
                    xAxisHandsOffList,
                    summary
                )

                /* Replace regular label rendering with the following to have pill shapes */
                binding.summaryChart.setRendererLeftYAxis(
                    PillYAxisRenderer(
                        binding.summaryChart.viewPortHandler, binding.summaryChart.axisLeft, binding.summaryChart.getTransformer(
                            YAxis.AxisDependency.LEFT)
                    )
                )
                binding.summaryChart.setRendererRightYAxis(
                    PillYAxisRenderer(
                        binding.summaryChart.viewPortHandler, binding.summaryChart.axisRight, binding.summaryChart.getTransformer(
                            YAxis.AxisDependency.RIGHT)
                    )
                )

                // Whole seconds, truncated. It feeds the thumb's time label, the end time text and
                // the thumb-to-time conversion.
                val sessionLengthSeconds = (summary.end - summary.start) / 1000
                // Set up gesture listener for zoom sync
                binding.summaryChart.onChartGestureListener = object : OnChartGestureListener {
                    override fun onChartGestureStart(
                        me: MotionEvent?,
                        lastPerformedGesture: ChartTouchListener.ChartGesture?
                    ) {
                    }

                    override fun onChartGestureEnd(
                        me: MotionEvent?,
                        lastPerformedGesture: ChartTouchListener.ChartGesture?
                    ) {
                    }

                    override fun onChartLongPressed(me: MotionEvent?) {}

                    override fun onChartDoubleTapped(me: MotionEvent?) {}

                    override fun onChartSingleTapped(me: MotionEvent?) {}

                    override fun onChartFling(
                        me1: MotionEvent?,
                        me2: MotionEvent?,
                        velocityX: Float,
                        velocityY: Float
                    ) {
                    }

                    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
                        timelineContainerPost(sessionLengthSeconds)
                    }

                    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                        timelineContainerPost(sessionLengthSeconds)
                    }
                }

                // Initial sync so the thumb matches the 3x starting zoom before any gesture
                // happens.
                timelineContainerPost(sessionLengthSeconds)

                binding.summaryChart.invalidate()

                // The timeline reuses the same BarData object as the main chart, so any change to
                // those datasets shows up in both charts.
                val timelineCombinedData = CombinedData()
                timelineCombinedData.setData(barData)

                // Display session length time
                binding.timelineChartEndTime.text = String.format(
                    Locale.getDefault(),
                    "%02d:%02d",
                    sessionLengthSeconds / 60,
                    sessionLengthSeconds % 60
                )

                // Configure timeline chart rendering
                binding.timelineChart.apply {
                    // fitScreen resets any zoom, and with scaling disabled the overview keeps
                    // showing the whole session.
                    this.data = timelineCombinedData.apply { setDrawValues(false) }

                    this.description.isEnabled = false
                    isDragEnabled = true
                    setDrawGridBackground(false)
                    setScaleEnabled(false)
                    this.description.isEnabled = false
                    this.legend.isEnabled = false
                    viewPortHandler.fitScreen()
                }

                // TIMELINE OVERVIEW CHART OVERRIDE CONFIGURATION
                // Set breath axis to display but without labels or lines
                binding.timelineChart.axisRight.apply {
                    // Same axis limits as the main chart, so bars in the overview have the same
                    // proportions.
                    axisMinimum = getBreathsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).low.toFloat()
                    axisMaximum = getBreathsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).high.toFloat()
                    setDrawGridLines(false)
                    setDrawAxisLine(false)
                    setDrawLabels(false)
                    granularity = 20f
                    labelCount = 4
                }

                // Set compression axis to display but without labels or lines
                binding.timelineChart.axisLeft.apply {
                    // Inverted like the main chart's left axis, so compression bars also hang from
                    // the top in the overview.
                    axisMinimum = getCompressionsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).low.toFloat()
                    axisMaximum = getCompressionsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).high.toFloat()
                    setDrawGridLines(false)
                    setDrawAxisLine(false)
                    setDrawLabels(false)
                    // Granularity and label count are set even though labels are hidden; they only
                    // affect the computed axis steps.
                    granularity = 0.3f
                    labelCount = 3
                    isInverted = true
                }

                // Make sure timeline chart starts from zero, even when the session data starts after zero
                binding.timelineChart.xAxis.axisMinimum = 0f
                // Same formula as the main chart's x maximum, so a given fraction of the container
                // width means the same time in both charts.
                binding.timelineChart.xAxis.axisMaximum = (((summary.end - summary.start) / 1000) + 2).toFloat()

                // Hide timeline overview chart x axis, as we already have a session length at the top
                binding.timelineChart.xAxis.isEnabled = false

                // Replace default renderer with our own renderer for timeline chart
                binding.timelineChart.renderer = CustomTimelineChartRenderer(
                    binding.timelineChart,
                    binding.timelineChart.animator,
                    binding.timelineChart.viewPortHandler,
                    xAxisHandsOffList,
                    summary,
                    upIcon,
                    downIcon
                )

                // Timeline thumb
                val timelineThumb = binding.timelineThumb.timelineThumb
                val timelineContainer = binding.timelineContainer
                val mainChart = binding.summaryChart

                // Drag handler for the thumb. The bounds are recomputed on every event from the
                // current widths; when the thumb is at least as wide as the container, the maximum
                // translation is 0 and the thumb cannot move.
                timelineThumb.setOnTouchListener { view, event ->
                    val parentWidth = timelineContainer.width
                    val thumbWidth = view.width
                    val maxTranslationX = (parentWidth - thumbWidth).toFloat().coerceAtLeast(0f)

                    when (event.action) {
                        // Raw screen X is used because the thumb's own translation would skew
                        // view-relative coordinates. Blocking parent interception stops containing
                        // views from taking over the horizontal drag.
                        MotionEvent.ACTION_DOWN -> {
                            lastTouchX = event.rawX
                            isDraggingThumb = true
                            binding.timelineTimeSeek.visibility = View.VISIBLE
                            view.parent.requestDisallowInterceptTouchEvent(true)
                            return@setOnTouchListener true
                        }

                        // Moves that did not start on the thumb are left unconsumed.
                        MotionEvent.ACTION_MOVE -> {
                            if (!isDraggingThumb) return@setOnTouchListener false

                            // Moves the thumb by the finger's travel since the last event, clamped
                            // so it stays inside the container.
                            val deltaX = event.rawX - lastTouchX
                            lastTouchX = event.rawX

                            val currentX = view.translationX
                            val newTranslationX = (currentX + deltaX).coerceIn(0f, maxTranslationX)

                            view.translationX = newTranslationX
                            binding.timelineTimeSeek.translationX = newTranslationX

                            // Thumb position as a fraction of its travel, turned into session
                            // time. Example: max translation 600 and translation 150 give 0.25;
                            // with a 120 s session that is 30 s, shown as "00:30".
                            val seekX = if (maxTranslationX > 0) newTranslationX / maxTranslationX else 0f
                            val seekValueInSeconds = (seekX * sessionLengthSeconds).toLong()

                            binding.timelineTimeSeek.text = String.format(
                                Locale.getDefault(),
                                "%02d:%02d",
                                seekValueInSeconds / 60,
                                seekValueInSeconds % 60
                            )

                            // Places the main chart's left edge so that fraction 0 shows the start
                            // and fraction 1 puts the view's right edge at xChartMax. Example:
                            // xChartMax 97, visible span 32, fraction 0.5 gives 0 + 0.5 × 65 =
                            // 32.5.
                            val visibleSpan = mainChart.highestVisibleX - mainChart.lowestVisibleX
                            val totalX = mainChart.xChartMax
                            val thumbFraction = if (maxTranslationX > 0) newTranslationX / maxTranslationX else 0f
                            val chartX = mainChart.xChartMin + (thumbFraction * (totalX - visibleSpan))
                            mainChart.moveViewToX(chartX)

                            return@setOnTouchListener true
                        }

                        // Ends the drag and hides the time label. The thumb keeps its last
                        // position.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            isDraggingThumb = false
                            binding.timelineTimeSeek.visibility = View.INVISIBLE
                            return@setOnTouchListener true
                        }
                    }

                    // Other actions are not consumed and go on to the usual handling.
                    false
                }
            }
        }
    }

    /**
     * Main chart bar renderer. It paints good-zone bands under the data, hands-off shading and
     * rounded bars coloured against the good ranges, then arrow icons in drawValues and tick marks
     * in drawExtras. As an inner class it reads the fragment's guide, range helpers and context.
     */
    inner class CustomChartRenderer(
        private val chart: CombinedChart,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler,
        private val upIcon: Bitmap,
        private val downIcon: Bitmap,
        private val handsOffRanges: List<Range>,
        private val summary: Summary
    ) : BarChartRenderer(chart, animator, viewPortHandler) {

        /**
         * Ranges for this summary's manikin size, fixed when the renderer is built.
         */
        val compRange = getCompressionsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)
        val breathRange = getBreathsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)
        val breathGoodRange = getBreathsGoodRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)
        val compGoodRange = getCompressionsGoodRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)

        val handsOffList = summary.handsOff

        /**
         * Tick marks are drawn after the library's own extras so they sit on top.
         */
        override fun drawExtras(c: Canvas) {
            super.drawExtras(c)
            renderAxisLine(c)
        }

        /**
         * Good zones are painted before the datasets, so the bars cover them.
         */
        override fun drawData(c: Canvas?) {
            if (c != null) {
                renderGoodZones(c)
            }
            super.drawData(c)
        }

        /**
         * Runs once per dataset, breaths first and then compressions. Each pass shades the
         * hands-off periods before drawing that dataset's bars, which puts the bars on top of the
         * shading.
         */
        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
            // The dataset's own axis transformer, so breath rectangles map through right-axis
            // values and compression rectangles through left-axis values.
            val trans = mChart.getTransformer(dataSet.axisDependency)
            val leftTrans = chart.getTransformer(YAxis.AxisDependency.LEFT)
            val rightTrans = chart.getTransformer(YAxis.AxisDependency.RIGHT)

            val p = Paint()
            p.apply {
                this.style = Paint.Style.FILL
                this.color = resources.getColor(R.color.colorBackgroundLightGray, null)
            }

            val minCompGood = leftTrans.getPixelForValues(0f, 2f)
            val maxCompGood = leftTrans.getPixelForValues(0f, 2.4f)
            val maxBreathGood = rightTrans.getPixelForValues(0f, 600f)
            val minBreathGood = rightTrans.getPixelForValues(0f, 400f)

            if (summary.manikin?.manikinSizeType == Manikin.ManikinSizeType.CHILD) {
                leftTrans.getPixelForValues(0f, 1.3f).let { _ ->
                    leftTrans.getPixelForValues(0f, 1.6f).apply {
                        rightTrans.getPixelForValues(0f, 400f).let { _ ->
                            rightTrans.getPixelForValues(0f, 400f).apply {

                            }
                        }
                    }
                }
            } else if (summary.manikin?.manikinSizeType == Manikin.ManikinSizeType.INFANT) {
                leftTrans.getPixelForValues(0f, 1.3f).let { _ ->
                    leftTrans.getPixelForValues(0f, 1.6f).apply {
                        rightTrans.getPixelForValues(0f, 20f).let { _ ->
                            rightTrans.getPixelForValues(0f, 20f).apply {

                            }
                        }
                    }
                }
            }

            val dataSetHandsOffPaint = Paint().apply {
                color = ContextCompat.getColor(this@SessionGraphFragment.requireContext(), R.color.colorHandsOffTranslucent)
                style = Paint.Style.FILL
            }

            // Each Range is turned into a pair of points (low, 0) and (high, 0) and mapped to
            // pixels. Only the x values are kept, and the shading covers the full content height.
            handsOffRanges.forEach { handsOff ->
                val start = floatArrayOf(handsOff.low.toFloat(), 0f, handsOff.high.toFloat(), 0f)
                leftTrans.pointValuesToPixel(start)
                c.drawRect(
                    start[0],
                    mViewPortHandler.contentTop(),
                    start[2],
                    mViewPortHandler.contentBottom(),
                    dataSetHandsOffPaint
                )
            }

            val entries = dataSet.entryCount

            // Counts compression bars seen so far. The count is the index into
            // summary.compressions, which holds only as long as the dataset keeps the order in
            // which it was built from that list.
            var countCompressions = 0
            for (i in 0 until entries) {
                @Suppress("deprecation")
                val entry = dataSet.getEntryForIndex(i)
                val x = entry.x
                val y = entry.y

                // Bars are classified by entry class; breath entries are styled as breaths.
                if (entry is BreathEntry) {
                    // Breath bars take about 0.89 of the bar width (1/2.25 on each side) and
                    // compression bars a quarter (1/8 on each side). With a bar width of 1, that
                    // is 0.89 and 0.25.
                    mBarRect.left = x - mChart.barData.barWidth / 2.25f
                    mBarRect.right = x + mChart.barData.barWidth / 2.25f
                    // y is the stacked sum low + peak. Anything outside the manikin's good breath
                    // range gets the bad colour.
                    if (y < getBreathsGoodRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).low
                        || y > getBreathsGoodRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).high
                    ) {
                        mRenderPaint.color = ContextCompat.getColor(requireContext(), R.color.breath_bad)
                    } else {
                        mRenderPaint.color = ContextCompat.getColor(requireContext(), R.color.breath_good)
                    }
                } else {
                    mBarRect.left = x - mChart.barData.barWidth / 8f
                    mBarRect.right = x + mChart.barData.barWidth / 8f
                    // Same test for compressions, against the good compression range for the
                    // manikin.
                    if (y < getCompressionsGoodRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).low
                        || y > getCompressionsGoodRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).high
                    ) {
                        mRenderPaint.color = ContextCompat.getColor(requireContext(), R.color.compression_bad)
                    } else {
                        mRenderPaint.color = ContextCompat.getColor(requireContext(), R.color.compression_good)
                    }
                }

                // With new firmware, a compression that received no recoil is judged by its
                // ignoreMissedRecoil flag and any other by shallow. Older data always uses
                // shallow.
                val invalidCompression: Boolean = if (entry is CompressionEntry) {
                    countCompressions++
                    val compression = summary.compressions[countCompressions - 1]

                    if (summary.newFw) {
                        if (compression.noRecoilReceived)
                            compression.ignoreMissedRecoil
                        else
                            compression.shallow
                    } else {
                        compression.shallow
                    }
                } else {
                    false
                }

                // An invalid compression starts 0.15 axis units from zero instead of 0, which
                // leaves a gap at the zero end of the bar. Any entry above the breath axis maximum
                // is cut to 20 units below it; with a maximum of 800, a 950 entry would end at
                // 780.
                if (invalidCompression) mBarRect.top = 0.15f else mBarRect.top = 0f
                if (y > getBreathsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).high.toFloat()) {
                    mBarRect.bottom =
                        getBreathsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT).high.toFloat() - 20
                } else {
                    mBarRect.bottom = y
                }

                // Maps the value rectangle to pixels, with y scaled by the animation phase so bars
                // grow during chart animation.
                trans.rectToPixelPhase(mBarRect, mAnimator.phaseY)
                mBarRect.width()

                // Corner radius of 36 px on both axes gives the bars round ends.
                c.drawRoundRect(mBarRect, 36f, 36f, mRenderPaint)
            }
        }

        /**
         * Overlays arrow icons on bars that fall outside their ranges, after whatever the base
         * class draws.
         */
        override fun drawValues(c: Canvas) {
            super.drawValues(c)

            val barData = mChart.barData ?: return

            for (dataSetIndex in 0 until barData.dataSetCount) {
                val dataSet: IBarDataSet = barData.getDataSetByIndex(dataSetIndex)
                if (!dataSet.isVisible) continue

                val buffer = mBarBuffers[dataSetIndex]

                for (i in 0 until dataSet.entryCount) {
                    @Suppress("deprecation")
                    val entry = dataSet.getEntryForIndex(i)

                    // A new Paint for every entry, so the colour filter set for one icon does not
                    // carry over to the next.
                    val iconPaint = Paint()

                    if (entry is BreathEntry) {
                        val trans = mChart.getTransformer(YAxis.AxisDependency.RIGHT)
                        val breathEntry = entry
                        val pixel = trans.getPixelForValues(breathEntry.x, breathEntry.yVals[1])
                        val breath = breathEntry.breath
                        val breathState = breath.getBreathState(
                            guide,
                            summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT
                        )
                        logger.verbose(TAG, "HAHAHA -> Breath: Peak: ${breath.peak.toInt()} | State: $breathState")
                        // Breaths within range get no icon. ABOVE_RANGE gets the down arrow and
                        // BELOW_RANGE the up arrow, both tinted breath_bad.
                        if (breathState != Breath.BreathState.WITHIN_RANGE) {
                            // With SRC_IN, the tint colour replaces the bitmap's colour wherever
                            // the bitmap has opaque pixels, so the arrow keeps its shape in the
                            // bad colour.
                            iconPaint.colorFilter = PorterDuffColorFilter(
                                ContextCompat.getColor(requireContext(), R.color.breath_bad),
                                PorterDuff.Mode.SRC_IN
                            )
                            if (breathState == Breath.BreathState.ABOVE_RANGE) {
                                c.drawBitmap(
                                    downIcon, pixel.x.toFloat() - (downIcon.width / 2f),
                                    ((pixel.y / breathEntry.yVals[1]) + mViewPortHandler.contentTop() - 22).toFloat(),
                                    iconPaint
                                )
                            } else if (breathState == Breath.BreathState.BELOW_RANGE) {
                                c.drawBitmap(
                                    upIcon, pixel.x.toFloat() - (upIcon.width / 2f),
                                    ((pixel.y / breathEntry.yVals[1]) + mViewPortHandler.contentTop()).toFloat(),
                                    iconPaint
                                )
                            }
                        }
                    } else if (entry is CompressionEntry) {
                        val trans = mChart.getTransformer(YAxis.AxisDependency.LEFT)
                        val compressionEntry = entry
                        // Pixel position of the bar's peak value on the left axis; the compression
                        // arrows are placed relative to it.
                        val pixel = trans.getPixelForValues(compressionEntry.x, compressionEntry.yVals[1])
                        val compression = compressionEntry.compression
                        val rate = summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT
                        val depthTooShallow = compression.depthTooShallow
                        val depthTooDeep = compression.depthTooDeep
                        val invalidRecoil: Boolean = if (summary.newFw) {
                            if (compression.noRecoilReceived)
                                compression.ignoreMissedRecoil
                            else
                                compression.shallow
                        } else {
                            compression.shallow
                        }
                        // A compression gets icons when it is out of range or its recoil is
                        // invalid. Depth and recoil are checked separately, so one bar can show up
                        // to three arrows.
                        if (!compression.withinRange || invalidRecoil) {
                            iconPaint.colorFilter = PorterDuffColorFilter(
                                ContextCompat.getColor(requireContext(), R.color.compression_bad),
                                PorterDuff.Mode.SRC_IN
                            )
                            // On the inverted axis a deeper value lies lower on screen. The
                            // too-deep arrow points up and sits a quarter of its height above the
                            // bar's end.
                            if (depthTooDeep) {
                                c.drawBitmap(
                                    upIcon, pixel.x.toFloat() - (upIcon.width / 2f),
                                    pixel.y.toFloat() - (upIcon.height / 4f),
                                    iconPaint
                                )
                            }
                            if (depthTooShallow) {
                                c.drawBitmap(
                                    downIcon, pixel.x.toFloat() - (downIcon.width / 2f),
                                    pixel.y.toFloat() - (downIcon.height / 4f),
                                    iconPaint
                                )
                            }
                            // The y expression simplifies to contentTop, so the recoil arrow
                            // always sits at the top edge of the chart content, where the
                            // compression bars start.
                            if (invalidRecoil) {
                                c.drawBitmap(
                                    upIcon, pixel.x.toFloat() - (upIcon.width / 2f),
                                    (pixel.y.toFloat() - (pixel.y.toFloat() - mViewPortHandler.contentTop())),
                                    iconPaint
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Draws 10 px tick marks downward from the bottom of the content area at each computed x
         * axis step. It does nothing when the x axis or its axis line is disabled.
         */
        private fun renderAxisLine(canvas: Canvas) {
            val trans = chart.getTransformer(YAxis.AxisDependency.LEFT)

            val xAxis = chart.xAxis

            val axisPaint = Paint().apply {
                color = xAxis.textColor
                strokeWidth = 2f
                style = Paint.Style.STROKE
                isAntiAlias = true
            }
            val axisLineLength = 10f

            if (xAxis.isEnabled && xAxis.isDrawAxisLineEnabled) {
                val y = mViewPortHandler.contentBottom()

                // Interleaved (x, 0) pairs as pointValuesToPixel expects. Only the mapped x values
                // are used, because every tick starts at contentBottom.
                val pixelPositions = FloatArray(xAxis.mEntryCount * 2)
                for (j in 0 until xAxis.mEntryCount) {
                    pixelPositions[j * 2] = xAxis.mEntries[j]
                    pixelPositions[j * 2 + 1] = 0f
                }
                trans.pointValuesToPixel(pixelPositions)

                // draw tick marks below the x axis
                for (j in 0..pixelPositions.lastIndex step 2) {
                    val x = pixelPositions[j]
                    canvas.drawLine(
                        x, y.toFloat(), x, y + axisLineLength, axisPaint
                    )
                }
            }
        }

        /**
         * A span of chart seconds from x1 to x2 that belongs either to breaths or to compressions.
         */
        private inner class GoodZone(
            val x1: Float,
            val x2: Float,
            val isBreath: Boolean
        )

        /**
         * Splits the timeline wherever the bar type changes between breath and compression, then
         * paints each zone's good-range band on its own axis. Example: compressions at 1 to 20,
         * breaths at 22 and 25, compressions from 28 give a compression zone 0 to 21.5, a breath
         * zone 21.5 to 27.5 and a compression zone from 27.5 to xChartMax.
         */
        private fun renderGoodZones(canvas: Canvas) {
            val entriesList =
                ArrayList<Entry>()

            val barData = mChart.barData ?: return
            for (i in 0 until barData.dataSetCount) {
                val dataSet: IBarDataSet = barData.getDataSetByIndex(i)
                for (j in 0 until dataSet.entryCount) {
                    val entry = dataSet.getEntryForIndex(j)
                    entriesList.add(entry)
                }
            }

            /**
             * With no bars there are no zones and nothing is drawn.
             */
            if (entriesList.isEmpty()) return

            val zones = ArrayList<GoodZone>()
            if (entriesList.size > 1) {
                // Merging both datasets and sorting by x lets type changes be found by comparing
                // neighbours.
                entriesList.sortBy { it.x }
            }
            for (i in 1 until entriesList.size) {
                if (entriesList[i] is BreathEntry != entriesList[i - 1] is BreathEntry) {
                    // A zone ends 0.5 s before the first bar of the new type, and the next zone
                    // begins where the previous one ended.
                    zones.add(
                        GoodZone(
                            x1 = if (zones.isNotEmpty()) zones.last().x2 else 0f,
                            x2 = entriesList[i].x - 0.5f,
                            isBreath = entriesList[i - 1] is BreathEntry
                        )
                    )
                }
            }
            /**
             * The last zone takes the type of the last bar and runs to the end of the chart.
             */
            zones.add(
                GoodZone(
                    x1 = if (zones.isNotEmpty()) zones.last().x2 else 0f,
                    x2 = chart.xChartMax,
                    isBreath = entriesList.last() is BreathEntry
                )
            )
            logger.verbose(TAG, "HAHAHA -> Good Zones -> Got ${zones.size} zones")

            val leftTrans = chart.getTransformer(YAxis.AxisDependency.LEFT)
            val rightTrans = chart.getTransformer(YAxis.AxisDependency.RIGHT)

            val p = Paint()
            p.apply {
                style = Paint.Style.FILL
                color = resources.getColor(R.color.colorBackgroundLightGray, null)
            }

            /**
             * The band limits are literal values in this method, not the good-range fields used to
             * colour bars, so changing those config values does not move the bands. Adult uses 2
             * to 2.4 and 400 to 600, child 1.3 to 1.6 and 400 to 600, infant 1.3 to 1.6 and 20 to
             * 60.
             */
            var minCompGood = leftTrans.getPixelForValues(0f, 2f)
            var maxCompGood = leftTrans.getPixelForValues(0f, 2.4f)

            var maxBreathGood = rightTrans.getPixelForValues(0f, 600f)
            var minBreathGood = rightTrans.getPixelForValues(0f, 400f)

            if (summary.manikin?.manikinSizeType == Manikin.ManikinSizeType.CHILD) {
                leftTrans.getPixelForValues(0f, 1.3f).let { minCompGood = it }
                leftTrans.getPixelForValues(0f, 1.6f).apply {
                    maxCompGood = this
                    rightTrans.getPixelForValues(0f, 600f).let { maxBreathGood = it }
                    rightTrans.getPixelForValues(0f, 400f).apply {
                        minBreathGood = this
                    }
                }
            } else if (summary.manikin?.manikinSizeType == Manikin.ManikinSizeType.INFANT) {
                leftTrans.getPixelForValues(0f, 1.3f).let { minCompGood = it }
                leftTrans.getPixelForValues(0f, 1.6f).apply {
                    maxCompGood = this
                    rightTrans.getPixelForValues(0f, 60f).let { maxBreathGood = it }
                    rightTrans.getPixelForValues(0f, 20f).apply {
                        minBreathGood = this
                    }
                }
            }

            val minCompressionYPixel = minCompGood.y.toFloat()
            val maxCompressionYPixel =
                maxCompGood.y.toFloat()

            val minBreathYPixel = minBreathGood.y.toFloat()
            val maxBreathYPixel = maxBreathGood.y.toFloat()

            for (zone in zones) {
                val p1 = if (zone.isBreath)
                    rightTrans.getPixelForValues(zone.x1, 0f)
                else
                    leftTrans.getPixelForValues(zone.x1, 0f)

                val p2 = if (zone.isBreath)
                    rightTrans.getPixelForValues(zone.x2, 0f)
                else
                    leftTrans.getPixelForValues(zone.x2, 0f)

                // Fills between the two good-limit pixel rows for the zone's axis, across the
                // zone's mapped x span.
                canvas.drawRect(
                    p1.x.toFloat(),
                    if (zone.isBreath) maxBreathYPixel else maxCompressionYPixel,
                    p2.x.toFloat(),
                    if (zone.isBreath) minBreathYPixel else minCompressionYPixel,
                    p
                )

                logger.verbose(TAG, "HAHAHA -> Axis -> Should Draw axis line? x1: ${zone.x1}")

                // The first zone starts at 0 and gets no separator line.
                if (zone.x1 <= 0) continue

                // render separation between zones
                val limitLine = LimitLine(zone.x1)
                limitLine.lineWidth = 1f
                limitLine.lineColor = Color.parseColor("#E0E0E0")

                val xAxis = chart.xAxis
                xAxis.addLimitLine(limitLine)
                xAxis.setDrawLimitLinesBehindData(true)

                val axisMax = if (zone.isBreath) breathRange.high.toFloat() else compRange.high.toFloat()
                val interval = if (zone.isBreath) {
                    200f
                } else {
                    0.8f
                }
                val localAxisMax = axisMax
                // Tolerance for float drift when stepping. With a 0.8 interval and a maximum of
                // 2.4, three additions can come to slightly more than 2.4, and the epsilon of
                // 0.0008 still lets 2.4 into the list: 0, 0.8, 1.6, 2.4.
                val epsilon = interval / 1000

                // Generate the range of values
                val values = generateSequence(0f) { last ->
                    if (last + interval <= localAxisMax + epsilon) {
                        last + interval
                    } else {
                        null
                    }
                }.toList()

                // A non-empty range is replaced by an empty one, so no zone labels get drawn
                val axisValues = if (values.isNotEmpty()) {
                    ArrayList<Float>(0)
                } else {
                    values
                }
                logger.verbose(TAG, "HAHAHA -> Axis -> Axis Values: $axisValues")

                // For each value, a pill is drawn centred on the zone's start x at that value's
                // height, in the same style as PillYAxisRenderer.
                axisValues.forEach { value ->
                    val painter = Paint(Paint.ANTI_ALIAS_FLAG)
                    painter.apply {
                        style = Paint.Style.FILL
                        color = Color.parseColor("#E0E0E0")
                    }
                    val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        style = Paint.Style.STROKE
                        strokeWidth = 2f
                        color = Color.BLACK
                    }
                    val textPainter = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        color = Color.BLACK
                        textAlign = Paint.Align.CENTER
                        textSize = 24f
                    }
                    val textHeight = Utils.calcTextHeight(textPainter, "A")
                    val decimalFormatter = DecimalFormat("#.#")
                    val formattedValue = decimalFormatter.format(value)
                    val textWidth = textPainter.measureText(formattedValue)

                    // The pill is 10 px wider than the text on each side and 10 px taller than the
                    // "A" text height. With a corner radius of half the height, its ends are
                    // semicircles.
                    val width = textWidth + (2 * 10f)  // Pill width
                    val height = textHeight + 10f  // Pill height

                    // Calculate the pixel position for the value
                    val centerX = if (zone.isBreath) {
                        rightTrans.getPixelForValues(zone.x1, 0f).x
                    } else {
                        leftTrans.getPixelForValues(zone.x1, 0f).x
                    }.toFloat()
                    val centerY = if (zone.isBreath) {
                        rightTrans.getPixelForValues(0f, value).y
                    } else {
                        leftTrans.getPixelForValues(0f, value).y
                    }.toFloat()

                    // Define the bounding box for the pill-shaped button
                    val pillRect = RectF(
                        centerX - (width / 2),
                        centerY - (height / 2),
                        centerX + (width / 2),
                        centerY + (height / 2)
                    )

                    // Draw the pill-shaped button
                    canvas.drawRoundRect(pillRect, height / 2, height / 2, painter)

                    // Draw the stroke
                    canvas.drawRoundRect(pillRect, height / 2, height / 2, stroke)

                    // Draw the text
                    canvas.drawText(formattedValue, centerX, centerY + (textHeight / 2), textPainter)
                }
            }
        }
    }

    /**
     * Draws y axis labels as pills centred on the axis position, in place of the library's plain
     * text labels.
     */
    inner class PillYAxisRenderer(
        viewPortHandler: ViewPortHandler,
        yAxis: YAxis,
        trans: Transformer
    ) : YAxisRenderer(viewPortHandler, yAxis, trans) {

        private val labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#E0E0E0")
        }

        private val labelBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f
            color = Color.BLACK
        }

        private val labelTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK
            textAlign = Paint.Align.CENTER
            textSize = 24f
        }

        override fun drawYLabels(
            c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float
        ) {
            // The cap height of "A" is one shared height for every pill, so all labels get pills
            // of equal height whatever their characters.
            val textHeight = Utils.calcTextHeight(labelTextPaint, "A")  // Reference height from "A"

            // Iterate through the label positions
            for (i in 0..positions.lastIndex step 2) {
                // positions holds interleaved x, y pairs, so i steps by 2 and the label index is i
                // / 2.
                val y = positions[i + 1]

                // Skip label rendering if necessary
                if (i == positions.size - 2 && !mYAxis.isDrawBottomYLabelEntryEnabled ||
                    i == 0 && !mYAxis.isDrawTopYLabelEntryEnabled) {
                    continue
                }

                val label = mYAxis.getFormattedLabel(i / 2)

                val textWidth = labelTextPaint.measureText(label)

                val padding = 10f

                // For a label 40 px wide, the pill is 60 px wide.
                val pillWidth = textWidth + (2 * padding)  // Pill width
                val pillHeight = textHeight + padding  // Pill height

                // Calculate the bounding box for the pill-shaped button
                val pillRect = RectF(
                    fixedPosition - (pillWidth / 2),
                    y - (pillHeight / 2),
                    fixedPosition + (pillWidth / 2),
                    y + (pillHeight / 2)
                )

                // Draw the pill-shaped button
                c.drawRoundRect(pillRect, pillHeight / 2, pillHeight / 2, labelBackgroundPaint)

                // Draw the stroke
                c.drawRoundRect(pillRect, pillHeight / 2, pillHeight / 2, labelBorderPaint)

                // Draw the text
                c.drawText(label, fixedPosition, y + (textHeight / 2), labelTextPaint)
            }
        }
    }

    /**
     * ADULT gets adult compression limits; every other size type, infant included, gets the child
     * limits.
     */
    fun getCompressionsRange(type: Manikin.ManikinSizeType): Range {
        return if (type == Manikin.ManikinSizeType.ADULT) {
            Range(QuadelixConfig.ADULT_COMP_LOW_MIN, QuadelixConfig.ADULT_COMP_HIGH_MAX)
        } else {
            Range(QuadelixConfig.CHILD_COMP_LOW_MIN, QuadelixConfig.CHILD_COMP_HIGH_MAX)
        }
    }

    /**
     * Same split as getCompressionsRange: ADULT or anything else.
     */
    fun getCompressionsGoodRange(type: Manikin.ManikinSizeType): Range {
        return if (type == Manikin.ManikinSizeType.ADULT) {
            Range(QuadelixConfig.ADULT_COMP_LOW, QuadelixConfig.ADULT_COMP_HIGH)
        } else {
            Range(QuadelixConfig.CHILD_COMP_LOW, QuadelixConfig.CHILD_COMP_HIGH)
        }
    }

    /**
     * Adult and child share breath limits; only other types, such as infant, get the infant
     * limits.
     */
    fun getBreathsRange(type: Manikin.ManikinSizeType): Range {
        return if (type == Manikin.ManikinSizeType.ADULT || type == Manikin.ManikinSizeType.CHILD) {
            Range(QuadelixConfig.ADULT_BREATH_LOW_MIN, QuadelixConfig.ADULT_BREATH_HIGH_MAX)
        } else {
            Range(QuadelixConfig.INFANT_BREATH_LOW_MIN, QuadelixConfig.INFANT_BREATH_HIGH_MAX)
        }
    }

    /**
     * Same split as getBreathsRange for the good breath band.
     */
    fun getBreathsGoodRange(type: Manikin.ManikinSizeType): Range {
        return if (type == Manikin.ManikinSizeType.ADULT || type == Manikin.ManikinSizeType.CHILD) {
            Range(QuadelixConfig.ADULT_BREATH_LOW, QuadelixConfig.ADULT_BREATH_HIGH)
        } else {
            Range(QuadelixConfig.INFANT_BREATH_LOW, QuadelixConfig.INFANT_BREATH_HIGH)
        }
    }

    /**
     * Timeline overview renderer. It draws the same hands-off shading and coloured bars as the
     * main renderer, but without good zones or tick marks, and with half-size icons that are
     * merged when they crowd together.
     */
    inner class CustomTimelineChartRenderer(
        private val chart: CombinedChart,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler,
        private val handsOffRanges: List<Range>,
        private val summary: Summary,
        private val upIcon: Bitmap,
        private val downIcon: Bitmap
    ) : BarChartRenderer(chart, animator, viewPortHandler) {

        val compRange = getCompressionsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)
        val breathRange = getBreathsRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)
        val breathGoodRange = getBreathsGoodRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)
        val compGoodRange = getCompressionsGoodRange(summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT)

        /**
         * Both arrow bitmaps are scaled to half size once per renderer, with the sizes truncated
         * to whole pixels: a 48×48 icon becomes 24×24.
         */
        val iconScaleFactor = 0.5f
        val upIconScaled = Bitmap.createScaledBitmap(
            upIcon, (upIcon.width * iconScaleFactor).toInt(), (upIcon.height * iconScaleFactor).toInt(), true
        )
        val downIconScaled = Bitmap.createScaledBitmap(
            downIcon, (downIcon.width * iconScaleFactor).toInt(), (downIcon.height * iconScaleFactor).toInt(), true
        )


        override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
            val trans = mChart.getTransformer(dataSet.axisDependency)
            val leftTrans = chart.getTransformer(YAxis.AxisDependency.LEFT)

            val dataSetHandsOffPaint = Paint().apply {
                color = ContextCompat.getColor(this@SessionGraphFragment.requireContext(), R.color.colorHandsOffTranslucent)
                style = Paint.Style.FILL
            }

            handsOffRanges.forEach { handsOff ->
                val start = floatArrayOf(handsOff.low.toFloat(), 0f, handsOff.high.toFloat(), 0f)
                leftTrans.pointValuesToPixel(start)
                c.drawRect(
                    start[0],
                    mViewPortHandler.contentTop(),
                    start[2],
                    mViewPortHandler.contentBottom(),
                    dataSetHandsOffPaint
                )
            }

            val entries = dataSet.entryCount

            var countCompressions = 0
            for (i in 0 until entries) {
                val entry = dataSet.getEntryForIndex(i)
                val x = entry.x
                val y = entry.y

                if (entry is BreathEntry) {
                    mBarRect.left = x - mChart.barData.barWidth / 2.25f
                    mBarRect.right = x + mChart.barData.barWidth / 2.25f
                    // Uses the ranges cached at construction. The colour test is the same as in
                    // the main renderer's drawDataSet.
                    if (y < breathGoodRange.low || y > breathGoodRange.high) {
                        mRenderPaint.color = ContextCompat.getColor(requireContext(), R.color.breath_bad)
                    } else {
                        mRenderPaint.color = ContextCompat.getColor(requireContext(), R.color.breath_good)
                    }
                } else {
                    mBarRect.left = x - mChart.barData.barWidth / 8f
                    mBarRect.right = x + mChart.barData.barWidth / 8f
                    if (y < compGoodRange.low || y > compGoodRange.high) {
                        mRenderPaint.color = ContextCompat.getColor(requireContext(), R.color.compression_bad)
                    } else {
                        mRenderPaint.color = ContextCompat.getColor(requireContext(), R.color.compression_good)
                    }
                }

                // Same recoil rule and counting-by-order lookup into summary.compressions as the
                // main renderer.
                val invalidCompression: Boolean = if (entry is CompressionEntry) {
                    countCompressions++
                    val compression = summary.compressions[countCompressions - 1]

                    if (summary.newFw) {
                        if (compression.noRecoilReceived)
                            compression.ignoreMissedRecoil
                        else
                            compression.shallow
                    } else {
                        compression.shallow
                    }
                } else {
                    false
                }

                if (invalidCompression) mBarRect.top = 0.15f else mBarRect.top = 0f
                if (y > breathRange.high.toFloat()) {
                    mBarRect.bottom = breathRange.high.toFloat() - 20
                } else {
                    mBarRect.bottom = y
                }

                trans.rectToPixelPhase(mBarRect, mAnimator.phaseY)
                mBarRect.width()

                c.drawRoundRect(mBarRect, 36f, 36f, mRenderPaint)
            }
        }

        /**
         * Breath icons are drawn straight away. Compression icons are collected as ArrowPoints per
         * kind, then merged by proximity so that icons on the narrow overview do not pile up.
         */
        override fun drawValues(c: Canvas) {
            super.drawValues(c)

            val barData = mChart.barData ?: return

            // Lists for storing all points that have special draw
            var breathGoodList = ArrayList<ArrowPoint>()
            var breathTooHighList = ArrayList<ArrowPoint>()

            var compinRangeGoodList = ArrayList<ArrowPoint>()
            var compTooLowGoodList = ArrayList<ArrowPoint>()
            var compBadRecoilList = ArrayList<ArrowPoint>()

            for (dataSetIndex in 0 until barData.dataSetCount) {
                val dataSet: IBarDataSet = barData.getDataSetByIndex(dataSetIndex)
                if (!dataSet.isVisible) continue

                val buffer = mBarBuffers[dataSetIndex]

                for (i in 0 until dataSet.entryCount) {
                    val e = dataSet.getEntryForIndex(i)

                    val iconPaint = Paint()
                    val bounds = buffer.buffer

                    if (e is BreathEntry) {
                        val trans = mChart.getTransformer(YAxis.AxisDependency.RIGHT)
                        val entry = e
                        val pixel = trans.getPixelForValues(entry.x, entry.yVals[1])
                        val breath = entry.breath
                        val breathState = breath.getBreathState(
                            guide,
                            summary.manikin?.manikinSizeType ?: Manikin.ManikinSizeType.ADULT
                        )
                        logger.verbose(TAG, "HAHAHA -> Breath: Peak: ${breath.peak.toInt()} | State: $breathState")
                        if (breathState != Breath.BreathState.WITHIN_RANGE) {
                            iconPaint.colorFilter = PorterDuffColorFilter(
                                ContextCompat.getColor(requireContext(), R.color.breath_bad),
                                PorterDuff.Mode.SRC_IN
                            )
                            if (breathState == Breath.BreathState.ABOVE_RANGE) {
                                c.drawBitmap(
                                    downIconScaled, pixel.x.toFloat() - (downIconScaled.width / 2f),
                                    ((pixel.y / entry.yVals[1]) + mViewPortHandler.contentTop() - 22).toFloat(),
                                    iconPaint
                                )
                            } else if (breathState == Breath.BreathState.BELOW_RANGE) {
                                c.drawBitmap(
                                    upIconScaled, pixel.x.toFloat() - (upIconScaled.width / 2f),
                                    ((pixel.y / entry.yVals[1]) + mViewPortHandler.contentTop() - 22).toFloat(),
                                    iconPaint
                                )
                            }
                        }
                    } else if (e is CompressionEntry) {
                        val trans = mChart.getTransformer(YAxis.AxisDependency.LEFT)
                        val entry = e
                        val pixel = trans.getPixelForValues(entry.x, entry.yVals[1])
                        val compression = entry.compression
                        val depthTooShallow = compression.depthTooShallow
                        val depthTooDeep = compression.depthTooDeep
                        val invalidRecoil: Boolean = if (summary.newFw) {
                            if (compression.noRecoilReceived)
                                compression.ignoreMissedRecoil
                            else
                                compression.shallow
                        } else {
                            compression.shallow
                        }
                        logger.verbose(TAG, "HAHAHA -> Compression -> Within Range? ${compression.withinRange} | Bad Recoil? $invalidRecoil | Too Deep? $depthTooDeep | Too Shallow? $depthTooShallow")
                        if (!compression.withinRange || invalidRecoil) {
                            iconPaint.colorFilter = PorterDuffColorFilter(
                                ContextCompat.getColor(requireContext(), R.color.compression_bad),
                                PorterDuff.Mode.SRC_IN
                            )
                            // Too-deep arrows go into compinRangeGoodList and too-shallow arrows
                            // into compTooLowGoodList, each positioned a fifth of the icon's
                            // height above the bar's end.
                            if (depthTooDeep) {
                                compinRangeGoodList.add(ArrowPoint(
                                    upIconScaled, pixel.x.toFloat() - (upIconScaled.width / 2f),
                                    pixel.y.toFloat() - upIconScaled.height / 5f + 1,
                                    iconPaint
                                ))
                            }
                            if (depthTooShallow) {
                                compTooLowGoodList.add(ArrowPoint(
                                    downIconScaled, pixel.x.toFloat() - (downIconScaled.width / 2f),
                                    pixel.y.toFloat() - downIconScaled.height / 5f + 1,
                                    iconPaint
                                ))
                            }
                            // The y expression simplifies to contentTop - 14, so recoil arrows sit
                            // 14 px above the content area's top edge.
                            if (invalidRecoil) {
                                compBadRecoilList.add(ArrowPoint(
                                    upIconScaled, pixel.x.toFloat() - (upIconScaled.width / 2f),
                                    (pixel.y.toFloat() - (pixel.y.toFloat() - (mViewPortHandler.contentTop() - 14))),
                                    iconPaint
                                ))
                            }
                        }
                    }
                }
            }

            // Groups by chained gaps: a point joins the current group when it is within
            // maxDistance of the previous point, so a group can be wider than maxDistance. Example
            // with a maximum of 20: x = 0, 15, 30, 60 gives [0, 15, 30] and [60].
            fun groupByProximity(points: List<ArrowPoint>, maxDistance: Int): List<List<ArrowPoint>> {
                if (points.isEmpty()) return emptyList()

                val sortedPoints = points.sortedBy { it.x }

                val result = mutableListOf<MutableList<ArrowPoint>>()
                var currentGroup = mutableListOf(sortedPoints.first())

                for (i in 1 until sortedPoints.size) {
                    if (sortedPoints[i].x - sortedPoints[i - 1].x <= maxDistance) {
                        currentGroup.add(sortedPoints[i])
                    } else {
                        result.add(currentGroup)
                        currentGroup = mutableListOf(sortedPoints[i])
                    }
                }

                result.add(currentGroup)
                return result
            }

            val allLists = listOf(compinRangeGoodList, compTooLowGoodList, breathGoodList, breathTooHighList, compBadRecoilList)

            // Each list is grouped on its own with a 20 px threshold, so arrows of different kinds
            // are never merged with each other.
            allLists.forEach { list ->
                var newList = ArrayList<ArrowPoint>()

                val groups = groupByProximity(list, 20)

                for (group in groups) {
                    if (group.size == 1) {
                        newList.add(group[0])
                    } else {
                        // A group is drawn as one icon at the midpoint of its first and last x, at
                        // the largest y in the group, using the first point's bitmap and paint.
                        // Points at x = 0 and 30 give one icon at 15. The non-null assertion holds
                        // because groups are never empty.
                        newList.add(ArrowPoint(group[0].icon, (group[0].x + group.last().x) / 2, group.maxByOrNull { it.y }!!.y, group[0].paint))
                    }
                }
                newList.forEach { item ->
                    c.drawBitmap(item.icon, item.x, item.y, item.paint)
                }
            }
        }

        /**
         * A pending icon draw: bitmap, left and top pixel position, and the tinted paint to draw
         * it with.
         */
        inner class ArrowPoint(
            val icon: Bitmap,
            val x: Float,
            val y: Float,
            val paint: Paint
        )
    }

    /**
     * Posted to the container so it runs after layout, when the view widths are known. It sizes
     * the thumb's spacer to the share of the session that the main chart currently shows,
     * positions the thumb at the chart's scroll position and updates the seek label.
     */
    internal fun timelineContainerPost(sessionLengthSeconds: Long) {
        binding.timelineContainer.post {
            val currentMaxX = binding.summaryChart.xChartMax
            val currentMinX = binding.summaryChart.xChartMin
            val currentXAxisMin = binding.summaryChart.lowestVisibleX
            val visibleRange = binding.summaryChart.highestVisibleX - currentXAxisMin
            val containerWidth = binding.timelineContainer.width

            val thumbView = binding.timelineThumb.timelineThumb
            val visibleRatio = visibleRange / (currentMaxX - currentMinX)

            // Define max allowed thumb width
            val maxThumbWidth = containerWidth - (binding.timelineThumb.thumbStart.width + binding.timelineThumb.thumbEnd.width)

            // Calculate thumb width based on visible range of main chart, clamped
            val availableThumbWidth = (visibleRatio * containerWidth).toInt().coerceIn(0, maxThumbWidth)

            // Apply spacer width
            val spacerLayout = binding.timelineThumb.thumbSpacer
            spacerLayout.layoutParams = spacerLayout.layoutParams.apply {
                width = availableThumbWidth
            }

            // Position thumb based on scroll position of main chart (map xChartMin/Max to timeline thumb)
            val relativePosition = (currentXAxisMin / currentMaxX)

            // Ensure thumb stays within timelineContainer bounds
            val thumbStartMax = containerWidth - (availableThumbWidth + (binding.timelineThumb.thumbStart.width + binding.timelineThumb.thumbEnd.width)) // Max X position where thumb still fits
            val thumbX = (relativePosition * containerWidth).coerceIn(0f, thumbStartMax.toFloat())

            thumbView.translationX = thumbX
            binding.timelineTimeSeek.translationX = thumbX

            // The seek time comes from the thumb's position over its free travel: 371 / 600 ≈
            // 0.618 of a 95 s session is 58.7 s, truncated to "00:58".
            val seekX = if ((containerWidth - availableThumbWidth) > 0) thumbX / (containerWidth - availableThumbWidth) else 0f
            val seekValueInSeconds = (seekX * sessionLengthSeconds).toLong()

            binding.timelineTimeSeek.text = String.format(
                Locale.getDefault(),
                "%02d:%02d",
                seekValueInSeconds / 60,
                seekValueInSeconds % 60
            )

            // Trigger layout update
            thumbView.requestLayout()
        }
    }
}
