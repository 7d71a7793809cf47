package com.quadelix.cpr

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [verticalSpacing] pixels between the rows of a list and [horizontalSpacing] pixels on
 * either side of each row.
 */
class MarginItemDecoration(private val verticalSpacing: Int, private val horizontalSpacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first row gets no space above it.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = verticalSpacing
        }
        outRect.left = horizontalSpacing
        outRect.right = horizontalSpacing
    }
}
