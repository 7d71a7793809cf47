package com.quadelix.cpr.erf.home_screen.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The bottom navigation bar of MainActivity, which the activity can hide.
 */
class HidableBottomNavigationView(
    context: Context,
    attrs: AttributeSet?
) : BottomNavigationView(context, attrs) {

    fun hide(hide: Boolean) {
        visibility = if (hide) GONE else VISIBLE
    }
}
