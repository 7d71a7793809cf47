package com.quadelix.cpr.ui.summaryuser

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.constraintlayout.widget.ConstraintLayout

class ZoomableConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var scaleGestureDetector: ScaleGestureDetector
    private var scaleFactor = 1.0f
    private var zoomListener: OnZoomChangeListener? = null
    private var isScaling = false // Flag to track if scaling is in progress

    // Interface to notify zoom changes
    interface OnZoomChangeListener {
        fun onZoomChanged(scaleFactor: Float)
    }

    /**
     * Must run before the first touch event reaches this layout, or the lateinit detector throws
     * UninitializedPropertyAccessException.
     */
    fun initZoom() {
        scaleGestureDetector =
            ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    isScaling = true // Scaling has started
                    return true
                }

                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // Adjust pivot point to zoom around where the user touches
                    pivotX = detector.focusX
                    pivotY = detector.focusY

                    // Adjust the scale factor based on pinch gesture
                    scaleFactor *= detector.scaleFactor
                    // The stored product is clamped, so overshooting does not pile up. For
                    // example, 2.5 × 1.4 = 3.5 becomes 3.0, and a pinch-in shrinks from 3.0 at
                    // once.
                    scaleFactor = scaleFactor.coerceIn(1.0f, 3.0f) // Limit zoom between 1.0x and 3.0x

                    // Apply the scale to the layout
                    scaleX = scaleFactor
                    scaleY = scaleFactor
                    zoomListener?.onZoomChanged(scaleFactor)
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    isScaling = false // Scaling has ended
                }
            })
    }

    // Intercept touch events and pass them to ScaleGestureDetector before dispatching
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The detector sees every event, even before interception starts, so it can catch the
        // second pointer going down.
        scaleGestureDetector.onTouchEvent(ev) // Pass the event for zooming

        // If scaling is in progress, we intercept touch events so child views don't handle them
        if (isScaling) {
            // Once intercepted, children get ACTION_CANCEL and later events of the gesture go to
            // onTouchEvent here.
            return true // This will stop the touch event from being propagated to child views
        }

        return false // Otherwise, allow normal touch processing
    }

    // Handle touch events for scaling while allowing normal touch processing
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // ScaleGestureDetector should process the event first
        return scaleGestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    // Method to set the zoom listener
    fun setOnZoomChangeListener(listener: OnZoomChangeListener) {
        zoomListener = listener
    }
}
