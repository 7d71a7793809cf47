// Stand-in for MPAndroidChart's entries, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.data

open class Entry(val x: Float, val y: Float)

/** A stacked bar entry: y is the sum of its values. */
open class BarEntry(x: Float, val yVals: FloatArray) : Entry(x, yVals.sum())
