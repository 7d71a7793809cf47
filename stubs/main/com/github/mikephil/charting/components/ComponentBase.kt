// Stand-in for MPAndroidChart's chart components, written for this project (the library is not on Maven Central).
package com.github.mikephil.charting.components

open class ComponentBase {
    var isEnabled = true
}

/** The stand-in draws no legend; the app switches it off. */
class Legend : ComponentBase()

/** The stand-in draws no description; the app switches it off. */
class Description : ComponentBase()

/** A vertical line drawn across the chart at an x value. */
class LimitLine(val limit: Float) {
    var lineWidth = 1f
    var lineColor = android.graphics.Color.RED
}
