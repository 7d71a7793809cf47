// Stand-in for MPAndroidChart's Transformer, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.utils

import android.graphics.RectF

class MPPointD(val x: Double, val y: Double)

/** Maps values of one y axis (and the x axis) to pixels over the view port, zoom included. */
class Transformer(private val viewPortHandler: ViewPortHandler) {
    private var xMin = 0f
    private var deltaX = 1f
    private var yMin = 0f
    private var deltaY = 1f
    private var inverted = false

    fun prepare(xMin: Float, deltaX: Float, yMin: Float, deltaY: Float, inverted: Boolean) {
        this.xMin = xMin
        this.deltaX = if (deltaX == 0f) 1f else deltaX
        this.yMin = yMin
        this.deltaY = if (deltaY == 0f) 1f else deltaY
        this.inverted = inverted
    }

    private fun pixelX(x: Float) = with(viewPortHandler) {
        contentLeft() + ((x - xMin) / deltaX - offsetX) * scaleX * contentWidth()
    }

    private fun pixelY(y: Float): Float = with(viewPortHandler) {
        val share = (y - yMin) / deltaY
        contentTop() + ((if (inverted) share else 1f - share) - offsetY) * scaleY * contentHeight()
    }

    /** Turns (x, y) value pairs into pixels in place. */
    fun pointValuesToPixel(pts: FloatArray) {
        for (i in 0 until pts.size - 1 step 2) {
            pts[i] = pixelX(pts[i])
            pts[i + 1] = pixelY(pts[i + 1])
        }
    }

    fun getPixelForValues(x: Float, y: Float): MPPointD =
        MPPointD(pixelX(x).toDouble(), pixelY(y).toDouble())

    /** Turns a rect of values into pixels, its y values scaled by the animation phase first. */
    fun rectToPixelPhase(r: RectF, phaseY: Float) {
        r.set(pixelX(r.left), pixelY(r.top * phaseY), pixelX(r.right), pixelY(r.bottom * phaseY))
        r.sort()
    }
}
