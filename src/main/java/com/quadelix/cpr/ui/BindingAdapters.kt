package com.quadelix.cpr.ui

import androidx.databinding.BindingAdapter

// Binding adapters of the layouts' Depth and Gauge attributes; the guideline ranges come as Doubles.

@BindingAdapter("depthLow")
fun setDepthLow(view: Depth, low: Double) {
    view.low = low.toFloat()
}

@BindingAdapter("depthHigh")
fun setDepthHigh(view: Depth, high: Double) {
    view.high = high.toFloat()
}

@BindingAdapter("gaugeLow")
fun setGaugeLow(view: Gauge, low: Double) {
    view.low = low.toInt()
}

@BindingAdapter("gaugeHigh")
fun setGaugeHigh(view: Gauge, high: Double) {
    view.high = high.toInt()
}
