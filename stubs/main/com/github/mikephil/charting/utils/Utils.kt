// Stand-in for MPAndroidChart's Utils, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.utils

import android.graphics.Paint
import android.graphics.Rect

object Utils {
    /** The height of the text's bounds in pixels. */
    @JvmStatic
    fun calcTextHeight(paint: Paint, demoText: String): Int {
        val bounds = Rect()
        paint.getTextBounds(demoText, 0, demoText.length, bounds)
        return bounds.height()
    }
}
