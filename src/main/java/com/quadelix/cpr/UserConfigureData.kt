/*
 * Parcelable base for selectable items that render themselves as list text.
 */
package com.quadelix.cpr

import android.content.Context
import android.os.Parcelable

abstract class UserConfigureData : Parcelable {
    var selected = false

    abstract fun toListDisplay(context: Context): String
}
