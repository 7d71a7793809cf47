// Stand-in for MPAndroidChart's ViewPortHandler, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.utils

import android.graphics.RectF

/**
 * The content area of a chart and its zoom. scaleX/scaleY are the zoom factors (1 = all of the
 * axis range fits); offsetX/offsetY are the share of the zoomed content that lies left of / above
 * the content area, so the state does not depend on the view's size.
 */
class ViewPortHandler {
    val contentRect = RectF()
    var chartWidth = 0f
        private set
    var chartHeight = 0f
        private set
    var scaleX = 1f
        private set
    var scaleY = 1f
        private set
    var offsetX = 0f
        private set
    var offsetY = 0f
        private set

    fun setChartDimens(width: Float, height: Float) {
        chartWidth = width
        chartHeight = height
    }

    fun restrainViewPort(left: Float, top: Float, right: Float, bottom: Float) {
        contentRect.set(left, top, chartWidth - right, chartHeight - bottom)
    }

    fun contentLeft() = contentRect.left
    fun contentTop() = contentRect.top
    fun contentRight() = contentRect.right
    fun contentBottom() = contentRect.bottom
    fun contentWidth() = contentRect.width()
    fun contentHeight() = contentRect.height()

    /** Shows the whole range again. */
    fun fitScreen() {
        scaleX = 1f
        scaleY = 1f
        offsetX = 0f
        offsetY = 0f
    }

    /** Zooms by the factors, keeping the content under the pixel (x, y) in place. */
    fun zoom(sx: Float, sy: Float, x: Float, y: Float, maxScaleX: Float, maxScaleY: Float) {
        val fx = if (contentWidth() > 0) ((x - contentLeft()) / contentWidth()).coerceIn(0f, 1f) else 0f
        val fy = if (contentHeight() > 0) ((y - contentTop()) / contentHeight()).coerceIn(0f, 1f) else 0f
        val ux = offsetX + fx / scaleX
        val uy = offsetY + fy / scaleY
        scaleX = (scaleX * sx).coerceIn(1f, maxOf(1f, maxScaleX))
        scaleY = (scaleY * sy).coerceIn(1f, maxOf(1f, maxScaleY))
        offsetX = ux - fx / scaleX
        offsetY = uy - fy / scaleY
        limit()
    }

    /** Moves the content by a distance in pixels. */
    fun translate(dx: Float, dy: Float) {
        if (contentWidth() > 0) offsetX -= dx / (scaleX * contentWidth())
        if (contentHeight() > 0) offsetY -= dy / (scaleY * contentHeight())
        limit()
    }

    /** Puts the left edge of the content area at a share of the whole x range. */
    fun moveToX(share: Float) {
        offsetX = share
        limit()
    }

    private fun limit() {
        offsetX = offsetX.coerceIn(0f, 1f - 1f / scaleX)
        offsetY = offsetY.coerceIn(0f, 1f - 1f / scaleY)
    }
}
