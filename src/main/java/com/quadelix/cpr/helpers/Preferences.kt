package com.quadelix.cpr.helpers

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one SharedPreferences file, the default one named after the package.
 */
object Preferences {

    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
}
