/*
 * Replaces the Toolbar's own title with a bold, single-line TextView centred in the bar. Both
 * setTitle overloads and getTitle go through a lazily built view, so whichever is called first
 * creates and adds it, and later calls reuse it.
 */
package com.quadelix.cpr

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

class QuadelixToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Toolbar(context, attrs) {

    /**
     * Null until the first title call; after that it stays the one child used for the title.
     */
    private var centeredTitleTextView: TextView? = null

    override fun setTitle(resId: Int) {
        getCenteredTitleTextView().setText(resId)
    }

    override fun setTitle(title: CharSequence?) {
        getCenteredTitleTextView().text = title
    }

    override fun getTitle(): CharSequence {
        return getCenteredTitleTextView().text
    }

    private fun getCenteredTitleTextView(): TextView {
        if (centeredTitleTextView == null) {
            centeredTitleTextView = TextView(context)
            val tv = centeredTitleTextView!!
            // Keeps the current typeface family and only switches it to bold.
            tv.setTypeface(tv.typeface, Typeface.BOLD)
            tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText))
            tv.textSize = 16F
            // maxHeight is in pixels, so 32sp is converted to keep pace with the text size.
            tv.maxHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 32F, resources.displayMetrics
            ).toInt()
            tv.isSingleLine = true
            // Long titles end with an ellipsis instead of wrapping.
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.gravity = Gravity.CENTER
            tv.includeFontPadding = false
            tv.layoutParams = LayoutParams(Gravity.CENTER)
            addView(tv)
        }
        return centeredTitleTextView!!
    }
}
