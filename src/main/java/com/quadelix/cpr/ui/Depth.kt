/*
 * A custom View that draws a vertical gauge: a rounded background bar, a shaded low–high band, a
 * fill from one end up to the current value, an optional fading marker line, a coloured end cap
 * and text labels for low and high beside the bar. Values are read from XML attributes in init and
 * can be changed later through the setters. The low, high, unit and labelTextSize setters rebuild
 * the label text and its measurements, while the min, max, value, marker and recoilBad setters
 * only request a redraw. Every position is mapped linearly from [min, max] onto the bar, measured
 * from the top or the bottom depending on orientation. The marker fade is driven by onDraw itself:
 * clearMarker sets a flag, and each draw lowers the alpha and schedules the next frame.
 */
package com.quadelix.cpr.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.quadelix.cpr.R
import com.quadelix.cpr.helpers.convertDpToPx

class Depth : View {
    enum class Orientation {
        TOP,
        BOTTOM,
    }

    enum class LabelOrientation {
        LEFT,
        RIGHT,
    }

    enum class Unit {
        INCHES,
        CENTIMETERS,
        MILLILITERS,
        NONE,
    }

    private var defaultWidth = 0
    private var defaultHeight = 0

    private var orientation: Orientation = Orientation.TOP
    private var _unit = Unit.NONE
    private var labelOrientation: LabelOrientation = LabelOrientation.LEFT

    private var _labelTextSize: Float = 12f
    private var _min: Float = 0f
    private var _max: Float = 0f
    private var _low: Float = 0f
    private var _high: Float = 0f
    /**
     * A negative value means there is no reading; onDraw draws the fill only when value is zero or
     * more.
     */
    private var _value: Float = -1f
    /**
     * null leaves the end cap in the primary colour, true makes it the bad colour and false the
     * good colour.
     */
    private var _recoilBad: Boolean? = null
    /**
     * The marker is drawn only while it is strictly greater than min.
     */
    private var _marker: Float = Float.MIN_VALUE

    /**
     * Fade state for the marker. Alpha starts at 255 and drops by 17 on each draw while
     * clearingMarker is set, so a fade takes 15 steps, about 15 × 32 = 480 ms.
     */
    private var clearingMarker: Boolean = false
    private var markerAlpha: Int = 255

    private var lowStr: String = ""
    private var highStr: String = ""
    /**
     * The format holds no decimals when both low and high are whole numbers, otherwise one
     * decimal, plus the unit suffix.
     */
    private var strFormat: String = ""

    private var paint: Paint? = null
    private var alphaPaint: Paint? = null
    private var textPaint: TextPaint? = null

    /**
     * Label widths are cached so that labels on the left can be right-aligned against the bar
     * without measuring them on every draw.
     */
    private var lowTextWidth: Float = 0f
    private var highTextWidth: Float = 0f

    private var lowTextMetrics: Paint.FontMetrics? = null
    private var highTextMetrics: Paint.FontMetrics? = null

    var labelTextSize: Float
        get() = _labelTextSize
        set(size) {
            _labelTextSize = size
            invalidatePaintAndMeasurements()
        }

    /**
     * Only stores the value and redraws; the clamping of low, high and value done in init is not
     * repeated here.
     */
    var min: Float
        get() = _min
        set(min) {
            _min = min
            invalidate()
        }

    var unit: Unit
        get() = _unit
        set(u) {
            // Rebuilds strFormat and the label strings through the low setter.
            _unit = u
            low = _low
            invalidate()
        }

    var max: Float
        get() = _max
        set(max) {
            _max = max
            invalidate()
        }

    /**
     * The decimal count depends on both bounds. With INCHES, low 5 and high 6 give "%.0f in", so
     * the labels read "5 in" and "6 in". Low 5.5 switches to "%.1f in", giving "5.5 in" and "6.0
     * in". MILLILITERS puts no space before "ml".
     */
    var low: Float
        get() = _low
        set(low) {
            _low = low
            strFormat = when (unit) {
                Unit.INCHES -> if (_low % 1 == 0f && _high % 1 == 0f) {
                    "%.0f in"
                } else {
                    "%.1f in"
                }
                Unit.CENTIMETERS -> if (_low % 1 == 0f && _high % 1 == 0f) {
                    "%.0f cm"
                } else {
                    "%.1f cm"
                }
                Unit.MILLILITERS -> if (_low % 1 == 0f && _high % 1 == 0f) {
                    "%.0fml"
                } else {
                    "%.1fml"
                }
                Unit.NONE -> if (_low % 1 == 0f && _high % 1 == 0f) {
                    "%.0f"
                } else {
                    "%.1f"
                }
            }
            invalidatePaintAndMeasurements()
        }

    /**
     * Picks the format the same way as the low setter, so whichever bound is set last decides the
     * decimals.
     */
    var high: Float
        get() = _high
        set(high) {
            _high = high
            strFormat = when (unit) {
                Unit.INCHES -> if (_low % 1 == 0f && _high % 1 == 0f) {
                    "%.0f in"
                } else {
                    "%.1f in"
                }
                Unit.CENTIMETERS -> if (_low % 1 == 0f && _high % 1 == 0f) {
                    "%.0f cm"
                } else {
                    "%.1f cm"
                }
                Unit.MILLILITERS -> if (_low % 1 == 0f && _high % 1 == 0f) {
                    "%.0fml"
                } else {
                    "%.1fml"
                }
                Unit.NONE -> if (_low % 1 == 0f && _high % 1 == 0f) {
                    "%.0f"
                } else {
                    "%.1f"
                }
            }
            invalidatePaintAndMeasurements()
        }

    var value: Float
        get() = _value
        set(value) {
            _value = value
            invalidate()
        }

    var recoilBad: Boolean?
        get() = _recoilBad
        set(value) {
            _recoilBad = value
            invalidate()
        }

    /**
     * Setting a marker cancels any fade in progress and restores full opacity, so a new marker
     * always appears solid.
     */
    var marker: Float
        get() = _marker
        set(marker) {
            clearingMarker = false
            markerAlpha = 255
            _marker = marker
            invalidate()
        }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    /**
     * Starts fading out the marker
     */
    fun clearMarker() {
        // Flags the fade and invalidates, so the fade starts on the next draw. A call
        // during a fade, or after the marker has faded, does nothing.
        if (!clearingMarker && markerAlpha == 255) {
            clearingMarker = true
            invalidate()
        }
    }

    /**
     * Order matters here. The unit assignment runs the low setter before textPaint exists, so it
     * only sets strFormat. That is why strFormat is computed again after clamping, and why the
     * label measurements are built by the last call, once textPaint has been created.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Load attributes
        defaultWidth = convertDpToPx(context, 94.90f).toInt()
        defaultHeight = convertDpToPx(context, 157.18f).toInt()

        val array = context.obtainStyledAttributes(
            attrs, R.styleable.Depth, defStyle, 0
        )

        // Enum attributes are read as ordinals, with -1 meaning the attribute is absent.
        orientation = array.getInt(
            R.styleable.Depth_depthOrientation, -1
        ).let {
            if (it >= 0) {
                Orientation.values()[it]
            } else {
                Orientation.TOP
            }
        }

        unit = array.getInt(
            R.styleable.Depth_depthUnit, -1
        ).let {
            if (it >= 0) {
                Unit.values()[it]
            } else {
                Unit.NONE
            }
        }

        labelOrientation = array.getInt(
            R.styleable.Depth_depthLabelOrientation, -1
        ).let {
            if (it >= 0) {
                LabelOrientation.values()[it]
            } else {
                LabelOrientation.LEFT
            }
        }

        // The value from before reading attributes is kept, so clamping applies only when the
        // attribute actually supplies a value.
        val lastVal = _value

        _labelTextSize = array.getDimension(
            R.styleable.Depth_depthLabelTextSize,
            _labelTextSize
        )

        // Float.MIN_VALUE is the smallest positive float, so a missing bound ends up just above
        // zero, not negative.
        _min = array.getFloat(
            R.styleable.Depth_depthMin,
            Float.MIN_VALUE
        )

        _max = array.getFloat(
            R.styleable.Depth_depthMax,
            Float.MIN_VALUE
        )

        _low = array.getFloat(
            R.styleable.Depth_depthLow,
            Float.MIN_VALUE
        )

        _high = array.getFloat(
            R.styleable.Depth_depthHigh,
            Float.MIN_VALUE
        )

        _value = array.getFloat(
            R.styleable.Depth_depthValue,
            lastVal,
        )

        // With no marker attribute the marker equals min, which onDraw treats as no marker.
        _marker = array.getFloat(
            R.styleable.Depth_depthMarker,
            _min
        )

        // Clamps the band into the range, then makes sure low is not above high. For example, with
        // min 0 and max 10, low -2 becomes 0 and high 12 becomes 10. With low 8 and high 5, low
        // drops to 5.
        if (_low < _min) {
            _low = _min
        }

        if (_high > _max) {
            _high = _max
        }

        if (_low > _high) {
            _low = _high
        }

        if (_high < _low) {
            _high = _low
        }

        // If the value attribute is absent, _value stays -1 and is not pulled up to min, so the
        // fill stays hidden.
        if (_value != lastVal) {
            if (_value < _min) {
                _value = _min
            } else if (_value > _max) {
                _value = _max
            }
        }

        strFormat = when (unit) {
            Unit.INCHES -> if (_low % 1 == 0f && _high % 1 == 0f) {
                "%.0f in"
            } else {
                "%.1f in"
            }
            Unit.CENTIMETERS -> if (_low % 1 == 0f && _high % 1 == 0f) {
                "%.0f cm"
            } else {
                "%.1f cm"
            }
            Unit.MILLILITERS -> if (_low % 1 == 0f && _high % 1 == 0f) {
                "%.0fml"
            } else {
                "%.1fml"
            }
            Unit.NONE -> if (_low % 1 == 0f && _high % 1 == 0f) {
                "%.0f"
            } else {
                "%.1f"
            }
        }

        // The TypedArray is released once every attribute has been read.
        array.recycle()

        // Set up the bar paint
        paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

        // Set up the marker paint
        alphaPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            alpha = markerAlpha
        }

        // Set up a default TextPaint object
        textPaint = TextPaint().apply {
            typeface = Typeface.DEFAULT_BOLD
            flags = Paint.ANTI_ALIAS_FLAG
            textAlign = Paint.Align.LEFT
        }

        // Update TextPaint and text measurements from attributes
        invalidatePaintAndMeasurements()
    }

    /**
     * Does nothing until textPaint has been created in init. Both metrics come from the same
     * paint, so they are equal.
     */
    private fun invalidatePaintAndMeasurements() {
        textPaint?.let {
            it.textSize = _labelTextSize
            it.color = ContextCompat.getColor(context, R.color.colorPrimary)

            lowStr = String.format(strFormat, low)

            highStr = String.format(strFormat, high)

            lowTextWidth = it.measureText(lowStr)
            lowTextMetrics = it.fontMetrics

            highTextWidth = it.measureText(highStr)
            highTextMetrics = it.fontMetrics
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paddingLeft = paddingLeft
        val paddingTop = paddingTop
        val paddingRight = paddingRight
        val paddingBottom = paddingBottom
        // Falls back to the default dp size when the view has not been laid out yet.
        val contentWidth = if (width == 0) defaultWidth else width
        val contentHeight = if (height == 0) defaultHeight else height

        val spinnerWidth = contentWidth - paddingLeft - paddingRight
        val spinnerHeight = contentHeight - paddingTop - paddingBottom

        // The bar takes one half of the width and the labels take the other. For a width of 200
        // with no padding, LEFT gives a bar from 100 to 200, and RIGHT gives a bar from 0 to 100.
        val left = when (labelOrientation) {
            LabelOrientation.LEFT -> paddingLeft + (spinnerWidth / 2)
            LabelOrientation.RIGHT -> paddingLeft
        }.toFloat()

        val extra = when (labelOrientation) {
            LabelOrientation.LEFT -> spinnerWidth
            LabelOrientation.RIGHT -> spinnerWidth / 2
        }.toFloat()

        val right = paddingLeft + extra

        // Draw the bar
        val radius = convertDpToPx(context, RADIUS)

        // The mapped range is inset by one radius at each end, so the rounded corners stay outside
        // the range of values.
        val barHeight = spinnerHeight.toFloat() - (2 * radius)
        val barTop = paddingTop.toFloat() + radius
        val barBottom = barTop + barHeight

        // Example: with min 0, max 10, low 5, barTop 4 and barHeight 200, TOP gives 4 + 0.5 × 200
        // = 104, while BOTTOM gives barBottom - 100.
        val lowY = when (orientation) {
            Orientation.TOP -> barTop + (low - min) / (max - min) * barHeight
            Orientation.BOTTOM -> barBottom - (low - min) / (max - min) * barHeight
        }

        val highY = when (orientation) {
            Orientation.TOP -> barTop + (high - min) / (max - min) * barHeight
            Orientation.BOTTOM -> barBottom - (high - min) / (max - min) * barHeight
        }

        val textPadding = convertDpToPx(context, TEXT_PADDING)

        // Each label's baseline sits at the mapped y plus the font's bottom metric. Left labels
        // end textPadding before the bar because their measured width is subtracted.
        if (labelOrientation == LabelOrientation.LEFT) {
            // Draw low label
            canvas.drawText(
                lowStr,
                (left - textPadding) - lowTextWidth,
                lowY + lowTextMetrics!!.bottom,
                textPaint!!,
            )

            // Draw high label
            canvas.drawText(
                highStr,
                (left - textPadding) - highTextWidth,
                highY + highTextMetrics!!.bottom,
                textPaint!!,
            )
        } else if (labelOrientation == LabelOrientation.RIGHT) {
            // Draw low label
            canvas.drawText(
                lowStr,
                right + textPadding,
                lowY + lowTextMetrics!!.bottom,
                textPaint!!,
            )

            // Draw high label
            canvas.drawText(
                highStr,
                right + textPadding,
                highY + highTextMetrics!!.bottom,
                textPaint!!
            )
        }

        // Draw background
        paint?.let {
            it.color = Color.parseColor("#E3E6F4")

            canvas.drawRoundRect(
                left,
                paddingTop.toFloat(),
                right,
                paddingTop + spinnerHeight.toFloat(),
                radius, radius,
                it,
            )

            // Draw low-high range
            it.color = Color.parseColor("#CFD4EA")

            // Shades the band between the low and high positions across the full bar width.
            canvas.drawRect(
                left,
                lowY,
                right,
                highY,
                it,
            )

            // Because the marker defaults to min, no marker is drawn unless one has been set above
            // it.
            if (_marker > _min) {
                // Once alpha reaches zero or below, the fade is over and the marker is skipped.
                // Alpha stays there until the marker setter restores it, so clearMarker has no
                // effect in the meantime.
                if (markerAlpha <= 0) {
                    clearingMarker = false
                } else {
                    val markerWidth = convertDpToPx(context, 4f)

                    // A marker outside the low–high band is drawn in the bad colour, and one
                    // inside it in the good colour.
                    alphaPaint?.color = if (_marker < low || _marker > high) {
                        ContextCompat.getColor(context, R.color.colorDepthBad)
                    } else {
                        ContextCompat.getColor(context, R.color.colorDepthGood)
                    }

                    if (clearingMarker) {
                        // Starting from 255, 15 steps of 17 bring the alpha exactly to 0.
                        markerAlpha -= MARKER_ALPHA_STEP
                    }

                    // Paint alpha is kept at zero or above even if the counter goes below zero.
                    if (markerAlpha < 0) {
                        alphaPaint?.alpha = 0
                    } else {
                        alphaPaint?.alpha = markerAlpha
                    }

                    // The marker is a strip markerWidth tall, centred on its mapped position and
                    // spanning the bar width.
                    if (orientation == Orientation.TOP) {
                        canvas.drawRect(
                            left,
                            barTop + (_marker - min) / (max - min) * barHeight - markerWidth / 2f,
                            right,
                            barTop + (_marker - min) / (max - min) * barHeight + markerWidth / 2f,
                            alphaPaint!!,
                        )
                    } else if (orientation == Orientation.BOTTOM) {
                        canvas.drawRect(
                            left,
                            barBottom - (_marker - min) / (max - min) * barHeight - markerWidth / 2f,
                            right,
                            barBottom - (_marker - min) / (max - min) * barHeight + markerWidth / 2f,
                            alphaPaint!!,
                        )
                    }

                    // Keep redrawing until the marker has faded out
                    if (clearingMarker && markerAlpha > 0) {
                        // Each frame schedules the next one 32 ms later, so the fade keeps running
                        // without any outside calls.
                        postInvalidateDelayed(MARKER_FADE_STEP)
                    } else {
                        clearingMarker = false
                    }
                }
            }

            // Draw current data point
            if (value >= 0f) {
                it.color = ContextCompat.getColor(context, R.color.colorPrimary)

                // This cap is RADIUS × 2, which is 8 dp tall.
                val halfRadius = convertDpToPx(context, RADIUS * 2).toFloat()

                if (orientation == Orientation.TOP) {
                    canvas.drawRoundRect(
                        left,
                        paddingTop.toFloat(),
                        right,
                        paddingTop.toFloat() + halfRadius,
                        radius, radius,
                        it,
                    )

                    // In TOP orientation the fill grows downward from barTop.
                    canvas.drawRect(
                        left,
                        barTop,
                        right,
                        barTop + barHeight * ((value - min) / (max - min)),
                        it,
                    )
                } else if (orientation == Orientation.BOTTOM) {
                    canvas.drawRoundRect(
                        left,
                        paddingTop.toFloat() + spinnerHeight.toFloat() - halfRadius,
                        right,
                        paddingTop.toFloat() + spinnerHeight.toFloat(),
                        radius, radius,
                        it,
                    )

                    // In BOTTOM orientation the fill grows upward from barBottom.
                    canvas.drawRect(
                        left,
                        barBottom - barHeight * ((value - min) / (max - min)),
                        right,
                        barBottom,
                        it,
                    )
                }
            }

            // Draw handle
            val colour = when {
                recoilBad == true -> {
                    ContextCompat.getColor(context, R.color.colorDepthBad)
                }
                recoilBad == false -> {
                    ContextCompat.getColor(context, R.color.colorDepthGood)
                }
                else -> ContextCompat.getColor(context, R.color.colorPrimary)
            }

            it.color = colour

            val halfRadius = convertDpToPx(context, RADIUS * 2).toFloat()

            // The end cap is drawn last, at the end where the fill starts, so it covers the fill's
            // own cap with the colour for recoilBad.
            if (orientation == Orientation.TOP) {
                canvas.drawRoundRect(
                    left,
                    paddingTop.toFloat(),
                    right,
                    paddingTop.toFloat() + halfRadius,
                    radius, radius,
                    it,
                )
            } else if (orientation == Orientation.BOTTOM) {
                canvas.drawRoundRect(
                    left,
                    paddingTop.toFloat() + spinnerHeight.toFloat() - halfRadius,
                    right,
                    paddingTop.toFloat() + spinnerHeight.toFloat(),
                    radius, radius,
                    it,
                )
            }
        }
    }

    /**
     * Sizes are in dp and are converted on each draw; the step values are in milliseconds and
     * alpha units.
     */
    companion object {
        private const val MARKER_FADE_MS = 500
        private const val MARKER_FADE_STEP: Long = 32
        private const val MARKER_ALPHA_STEP: Int = 17
        private const val LINE_HEIGHT = 4f
        private const val RADIUS = 4f
        private const val TEXT_PADDING: Float = 5f
    }
}
