/*
 * Draws a dial image, a needle bitmap rotated across a 230-degree sweep to show value between min
 * and max, and the min, max, low and high numbers as text labels. Each property setter stores its
 * backing field, re-measures label text when a labelled number changes, and invalidates so onDraw
 * repaints. init must run first because it creates textPaint, which the re-measuring step uses.
 * All positions are given against a 202 by 158 dp design and scaled to the real content size.
 */
package com.quadelix.cpr.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.quadelix.cpr.R
import com.quadelix.cpr.helpers.convertDpToPx

class Gauge : View {

    constructor(context: Context): super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * Pixel size for all four labels; init reads the attribute with getDimension, which returns
     * pixels, and keeps 12f only when the attribute is absent.
     */
    private var _labelTextSize = 12f
    var labelTextSize: Float
        get() = _labelTextSize
        set(value) {
            _labelTextSize = value
            invalidateTextPaintAndMeasurements()
        }

    private var _min = 0

    var min: Int
        get() = _min
        set(value) {
            _min = value
            invalidateTextPaintAndMeasurements()
            invalidate()
        }

    private var _max = 0
    var max: Int
        get() = _max
        set(value) {
            _max = value
            invalidateTextPaintAndMeasurements()
            invalidate()
        }

    private var _low = 0
    var low: Int
        get() = _low
        set(value) {
            _low = value
            invalidateTextPaintAndMeasurements()
            invalidate()
        }

    private var _high = 0
    var high: Int
        get() = _high
        set(value) {
            _high = value
            invalidateTextPaintAndMeasurements()
            invalidate()
        }

    private var _handsOff: Boolean = false
    var handsOff: Boolean
        get() = _handsOff
        set(value) {
            _handsOff = value
            invalidate()
        }


    private var _value = 0
    var value: Int
        get() = _value
        set(value) {
            // Clamped against the current bounds at set time: with min 0 and max 100, 130 stores
            // 100 and -5 stores 0. Later changes to min or max don't re-clamp a stored value.
            _value = when {
                value < min -> min
                value > max -> max
                else -> value
            }
            invalidate()
        }

    /**
     * Pixel size of the 202 by 158 dp design, used as the size before layout and as the divisor
     * when scaling design offsets.
     */
    private var defaultWidth = 0
    private var defaultHeight = 0

    private lateinit var arrow: Bitmap
    private lateinit var arrowBad: Bitmap
    private var arrowMatrix: Matrix? = null

    private lateinit var textPaint: TextPaint

    private var minTextWidth = 0f
    private lateinit var minTextMetrics: Paint.FontMetrics
    private var maxTextWidth = 0f
    private lateinit var maxTextMetrics: Paint.FontMetrics
    private var lowTextWidth = 0f
    private lateinit var lowTextMetrics: Paint.FontMetrics
    private var highTextWidth = 0f
    private lateinit var highTextMetrics: Paint.FontMetrics

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        defaultWidth = convertDpToPx(context, 202f).toInt()
        defaultHeight = convertDpToPx(context, 158f).toInt()

        // Both needle images are rasterised once; a missing drawable throws IllegalStateException.
        arrow = AppCompatResources.getDrawable(context, R.drawable.gauge_arrow)?.toBitmap() ?: throw IllegalStateException()
        arrowBad = AppCompatResources.getDrawable(context, R.drawable.gauge_arrow_bad)?.toBitmap() ?: throw IllegalStateException()
        arrowMatrix = Matrix()

        // Load attributes
        val a = context.obtainStyledAttributes(attrs, R.styleable.Gauge, defStyle, 0)

        _labelTextSize = a.getDimension(R.styleable.Gauge_gaugeLabelTextSize, labelTextSize)

        // A bound replaces its default of 0 only when the attribute is present, so the
        // Int.MIN_VALUE fallbacks are never returned.
        if (a.hasValue(R.styleable.Gauge_gaugeMin)) {
            _min = a.getInt(R.styleable.Gauge_gaugeMin, Int.MIN_VALUE)
        }
        if (a.hasValue(R.styleable.Gauge_gaugeMax)) {
            _max = a.getInt(R.styleable.Gauge_gaugeMax, Int.MIN_VALUE)
        }
        if (a.hasValue(R.styleable.Gauge_gaugeLow)) {
            _low = a.getInt(R.styleable.Gauge_gaugeLow, Int.MIN_VALUE)
        }
        if (a.hasValue(R.styleable.Gauge_gaugeHigh)) {
            _high = a.getInt(R.styleable.Gauge_gaugeHigh, Int.MIN_VALUE)
        }
        if (a.hasValue(R.styleable.Gauge_gaugeValue)) {
            _value = a.getInt(R.styleable.Gauge_gaugeValue, min)
        }

        // Clamping waits until every attribute is read, so it uses the final min and max.
        if (value < min) {
            _value = min
        } else if (value > max) {
            _value = max
        }


        a.recycle()

        // textPaint must exist before invalidateTextPaintAndMeasurements, which dereferences it.
        textPaint = TextPaint().apply {
            flags = Paint.ANTI_ALIAS_FLAG  //The ANTI_ALIAS_FLAG bit controls the setting of antialiasing with draw calls
            textAlign = Paint.Align.LEFT // Set the text alignment pivot point direction.
        }

        // Update TextPaint, text measurements, and recommended text position
        invalidateTextPaintAndMeasurements()
    }

    /**
     * Font metrics depend on size and typeface, not on the text, so the four metrics objects hold
     * equal values.
     */
    private fun invalidateTextPaintAndMeasurements() {
        textPaint.apply {
            textSize = _labelTextSize
            color = Color.parseColor("#7888B9")
        }

        minTextWidth = textPaint.measureText(min.toString())
        minTextMetrics = textPaint.fontMetrics

        maxTextWidth = textPaint.measureText(max.toString())
        maxTextMetrics = textPaint.fontMetrics

        lowTextWidth = textPaint.measureText(low.toString())
        lowTextMetrics = textPaint.fontMetrics

        highTextWidth = textPaint.measureText(high.toString())
        highTextMetrics = textPaint.fontMetrics
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Get user set padding values
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom

        // Get the set width or set the defaults
        val finalWidth = if (width == 0) {
            defaultWidth
        } else {
            width
        }

        // Get the set height or set the defaults
        val finalHeight = if (height == 0) {
            defaultHeight
        } else {
            height
        }

        // Set the circle boundary to have the padding
        val contentWidth = finalWidth - paddingLeft - paddingRight
        val contentHeight = finalHeight - paddingTop - paddingBottom

        // Draw the gauge
        ContextCompat.getDrawable(context, R.drawable.gauge)?.apply {
            // We set the same size as the screen but we offset the drawing from the left and the top with the padding values
            setBounds(paddingLeft, paddingTop, paddingLeft + contentWidth, paddingTop + contentHeight)
            draw(canvas)
        }

        // Top area of the gauge dial
        val borderMarginTop = convertDpToPx(context, 38f) / defaultWidth * contentWidth

        if (!handsOff) {
            getArrow(contentWidth, borderMarginTop).apply {
                // The square needle bitmap is centred half the content width from the left padding
                // and half the content width below the top padding, so the pivot is placed by
                // width, not height.
                canvas.drawBitmap(
                    this,
                    paddingLeft + (contentWidth / 2) - (width / 2).toFloat(),
                    paddingTop + (contentWidth / 2) - (height / 2).toFloat(),
                    null
                )
            }
        }

        // Draw the min, max, low and high labels
        var text = min.toString()
        // x scales the design offset by contentWidth / defaultWidth; y scales by contentHeight /
        // defaultHeight.
        var textX = paddingLeft + convertDpToPx(context, 1.66f) / defaultWidth * contentWidth
        // Subtracting bottom lifts the baseline so the label's descent ends at the 159.25 dp line.
        var textY = convertDpToPx(context, 159.25f) / defaultHeight * contentHeight - minTextMetrics.bottom

        canvas.drawText(text, textX, textY, textPaint)

        text = max.toString()
        textX = paddingLeft + convertDpToPx(context, 183.33f) / defaultWidth * contentWidth
        textY = convertDpToPx(context, 159.25f) / defaultHeight * contentHeight - maxTextMetrics.bottom

        canvas.drawText(text, textX, textY, textPaint)

        text = low.toString()
        textX = paddingLeft + convertDpToPx(context, 35.50f) / defaultWidth * contentWidth
        // top is negative, so subtracting it drops the baseline by the ascent and the label hangs
        // from the top edge.
        textY = convertDpToPx(context, 0.15f) / defaultHeight * contentHeight - highTextMetrics.top

        canvas.drawText(text, textX, textY, textPaint)

        text = high.toString()
        textX = paddingLeft + convertDpToPx(context, 145f) / defaultWidth * contentWidth
        textY = convertDpToPx(context, 0.15f) / defaultHeight * contentHeight - highTextMetrics.top

        canvas.drawText(text, textX, textY, textPaint)
    }

    companion object {
        private const val TOTAL_DEGREES = 230f
    }

    /**
     * value in low..high selects arrow; any value outside selects arrowBad. The result is a new
     * bitmap on every call.
     */
    private fun getArrow(contentWidth: Int, borderMarginTop: Float): Bitmap {
        val arrowToDraw = if (value in low..high) {
            arrow
        } else {
            arrowBad
        }

        // Maps value onto -115..115 degrees: with min 0 and max 100, value 50 gives 0 (straight
        // up) and 75 gives 75 / 100 * 230 - 115 = 57.5, clockwise under Canvas.rotate.
        var angle = ((value - min).toFloat() / (max - min) * TOTAL_DEGREES) - TOTAL_DEGREES / 2
        // Inner dial width plus one needle length, e.g. 404 - 2 * 76 + 40 = 292 for a 40 px
        // needle.
        val bitmapSize = (contentWidth - (borderMarginTop * 2) + arrowToDraw.height).toInt()

        val bitmapResult =
            // Create another bitmap that will hold the results of the filter.
            Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
        // Prepare a new canvas with the new bitmap.
        val canvas = Canvas(bitmapResult)

        // Rotate the canvas around the center of the circular gauge.
        canvas.rotate(angle, (bitmapResult.width / 2).toFloat(), (bitmapResult.height / 2).toFloat())
        // The canvas is rotated first, so the needle drawn upright at the top edge lands at the
        // angle around the centre.
        canvas.drawBitmap(arrowToDraw, (bitmapSize / 2 - (arrow.width / 2)).toFloat(), 0f, null)

        return bitmapResult
    }
}
