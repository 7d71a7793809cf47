/*
 * Draws a shaded header band above the first row of each day in a RecyclerView of DateRange items,
 * labelled Today, Yesterday or a full date. init groups the items by startOfDay of their start and
 * records the adapter position where each day begins. getItemOffsets reserves band height above
 * exactly those positions, and onDraw paints band and label into that space for the children
 * currently laid out. Positions are right only if the given list matches adapter order with each
 * day's items adjacent.
 */
package com.quadelix.cpr

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.data.DateRange
import com.quadelix.cpr.helpers.convertDpToPx
import com.quadelix.cpr.helpers.startOfDay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateRangeHeaderDecoration(context: Context, items: List<DateRange>) :
    RecyclerView.ItemDecoration() {
    private val paint: Paint
    private val textPaint: TextPaint
    private val height = convertDpToPx(context, HEIGHT).toInt()
    private val textMargin = convertDpToPx(context, LEFT_MARGIN).toInt()
    private val fontMetrics: Paint.FontMetrics
    private val timestamps: List<Pair<Int, Long>>
    /**
     * Today and Yesterday are judged against the day this decoration was built, not the day it
     * draws.
     */
    private val startOfToday: Long = startOfDay(System.currentTimeMillis())
    private val bounds = Rect()

    init {
        paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = Color.parseColor("#F2F2F3")
        }
        textPaint = TextPaint().apply {
            isAntiAlias = true
            flags = Paint.ANTI_ALIAS_FLAG
            textAlign = Paint.Align.LEFT
            textSize = convertDpToPx(context, TEXT_SIZE)
            color = ContextCompat.getColor(context, R.color.colorText)
        }
        // Pairs of (adapter position of the first item of a day, start of that day)
        val ts = mutableListOf<Pair<Int, Long>>()
        // groupBy keeps groups in first-seen order, so running sizes give start positions: three
        // items on one day then two on the next yield positions 0 and 3.
        items
            .groupBy { startOfDay(it.start) }
            .also {
                var index = 0
                for ((date, list) in it) {
                    ts.add(Pair(index, date))
                    index += list.size
                }
            }
        timestamps = ts

        textPaint.measureText("Abc")
        fontMetrics = textPaint.fontMetrics
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()
        val left: Float
        val right: Float
        // With clipToPadding the band spans only the padded area and drawing is clipped there.
        if (parent.clipToPadding) {
            left = parent.paddingLeft.toFloat()
            right = (parent.width - parent.paddingRight).toFloat()
            canvas.clipRect(
                left,
                parent.paddingTop.toFloat(),
                right,
                parent.height.toFloat() - parent.paddingBottom
            )
        } else {
            left = 0f
            right = parent.width.toFloat()
        }
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(view)
            // A view without an adapter position reports -1, which never matches a recorded start
            // index, so it gets no header.
            val timestampInfo = timestamps.firstOrNull { x -> x.first == position }
            if (timestampInfo != null) {
                parent.getDecoratedBoundsWithMargins(view, bounds)
                // Decorated bounds include the top offset from getItemOffsets, so the band fills
                // that reserved space; translationY makes it follow animated rows.
                val top: Float = bounds.top + view.translationY
                val bottom = top + height.toFloat()
                canvas.drawRect(left, top, right, bottom, paint)
                val text = getTimeLabel(timestampInfo.second)
                // The baseline sits at the band's vertical middle, shifted down by
                // fontMetrics.bottom.
                canvas.drawText(
                    text,
                    left + textMargin,
                    top + (bottom - top) / 2 + fontMetrics.bottom,
                    textPaint
                )
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val timestampInfo = timestamps.firstOrNull { x -> x.first == position }
        if (timestampInfo == null) {
            outRect.set(0, 0, 0, 0)
        } else {
            outRect.set(0, height, 0, 0)
        }
    }

    private fun getTimeLabel(time: Long): String {
        // One millisecond before today's start falls in the previous day, which gives the
        // Yesterday comparison its target.
        return if (startOfDay(time) == startOfToday) {
            "Today"
        } else if (startOfDay(time) == startOfDay(startOfToday - 1)) {
            "Yesterday"
        } else {
            // Locale.US keeps English month names whatever the device language.
            val formatter = SimpleDateFormat("MMMM d, yyyy", Locale.US)
            formatter.format(Date(time))
        }
    }

    companion object {
        private const val HEIGHT = 36f
        private const val TEXT_SIZE = 12f
        private const val LEFT_MARGIN = 20f
    }
}
