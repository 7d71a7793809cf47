/*
 * Reacts to touch gestures on a session timeline chart by calling back into SessionGraphFragment.
 * Every gesture callback calls timelineContainerPost with the session length given at
 * construction. The start and end callbacks also set the visibility of the timelineTimeSeek view,
 * showing it when a gesture begins and hiding it when the gesture ends.
 */
package com.quadelix.cpr.ui.summaryuser

import android.view.MotionEvent
import android.view.View

import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

class TimelineGestureListener internal constructor(fragment: SessionGraphFragment, sessionLength: Long) :
    OnChartGestureListener {

    private var fragment = fragment
    /**
     * Passed unchanged to every timelineContainerPost call.
     */
    private var sessionLength = sessionLength
    override fun onChartGestureStart(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?
    ) {
        // Shown at the start of any gesture, before the post.
        fragment.binding.timelineTimeSeek.visibility = View.VISIBLE
        fragment.timelineContainerPost(sessionLength)
    }

    override fun onChartGestureEnd(
        me: MotionEvent?,
        lastPerformedGesture: ChartTouchListener.ChartGesture?
    ) {
        // INVISIBLE rather than GONE keeps the view's layout space, so hiding it does not shift
        // neighbouring views.
        fragment.binding.timelineTimeSeek.visibility = View.INVISIBLE
        fragment.timelineContainerPost(sessionLength)
    }

    override fun onChartLongPressed(me: MotionEvent?) {
        fragment.timelineContainerPost(sessionLength)
    }

    override fun onChartDoubleTapped(me: MotionEvent?) {
        fragment.timelineContainerPost(sessionLength)
    }

    override fun onChartSingleTapped(me: MotionEvent?) {
        fragment.timelineContainerPost(sessionLength)
    }

    override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
        fragment.timelineContainerPost(sessionLength)
    }

    override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        fragment.timelineContainerPost(sessionLength)
    }

    override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        fragment.timelineContainerPost(sessionLength)
    }

}
