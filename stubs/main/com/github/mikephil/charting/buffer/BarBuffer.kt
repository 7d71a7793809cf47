// Stand-in for MPAndroidChart's BarBuffer, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.buffer

/** Pixel bounds of a data set's bars, four floats (left, top, right, bottom) per entry. */
class BarBuffer(size: Int) {
    val buffer = FloatArray(size)
}
