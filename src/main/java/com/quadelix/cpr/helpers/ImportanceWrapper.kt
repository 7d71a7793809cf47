/*
 * Maps one importance code to the two Android notification scales, so a single setting serves
 * both. getNew gives NotificationManager channel importance and getOld gives NotificationCompat
 * legacy priority. getValue returns the channel form.
 */
package com.quadelix.cpr.helpers

import android.app.NotificationManager
import androidx.core.app.NotificationCompat

class ImportanceWrapper(private val value: Int) {

    companion object {

        /**
         * Any code outside MIN..MAX, including DEFAULT, falls through to the default level in both
         * mappings.
         */
        const val DEFAULT = 0

        const val MIN = 1
        const val LOW = 2
        const val HIGH = 3
        const val MAX = 4

    }

    fun getValue(): Int {

        return getNew()

    }

    // Channel importance for NotificationManager
    fun getNew(): Int {

        return when(value) {

            MIN -> NotificationManager.IMPORTANCE_MIN
            LOW -> NotificationManager.IMPORTANCE_LOW
            HIGH -> NotificationManager.IMPORTANCE_HIGH
            MAX -> NotificationManager.IMPORTANCE_MAX
            else -> NotificationManager.IMPORTANCE_DEFAULT

        }

    }

    // Legacy notification priority
    fun getOld(): Int {

        return when(value) {

            MIN -> NotificationCompat.PRIORITY_MIN
            LOW -> NotificationCompat.PRIORITY_LOW
            HIGH -> NotificationCompat.PRIORITY_HIGH
            MAX -> NotificationCompat.PRIORITY_MAX
            else -> NotificationCompat.PRIORITY_DEFAULT

        }

    }

}
