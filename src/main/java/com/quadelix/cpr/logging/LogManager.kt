/*
 * Stores the local log level as a raw Android priority and the remote level as a RemoteLogLevel,
 * both in SharedPreferences. An unset local level reads as VERBOSE, which lets every message
 * through LogImpl's filter.
 */
package com.quadelix.cpr.logging

import android.content.SharedPreferences
import javax.inject.Inject

class LogManager @Inject constructor(
    private val prefs: SharedPreferences
) {

    fun saveLocalLogLevel(level: Int) {
        prefs.edit().putInt(LOG_LEVEL_LOCAL, level).apply()
    }

    fun getLocalLogLevel(): Int {
        return prefs.getInt(LOG_LEVEL_LOCAL, android.util.Log.VERBOSE)
    }

    fun saveRemoteLogLevel(level: RemoteLogLevel) {
        prefs.edit().putInt(LOG_LEVEL_REMOTE, level.value).apply()
    }

    fun getRemoteLogLevel(): RemoteLogLevel {
        // The default is VERBOSE, and a stored int that matches no entry reads as OFF.
        return RemoteLogLevel.valueOf(
            prefs.getInt(LOG_LEVEL_REMOTE, RemoteLogLevel.VERBOSE.value)
        )
    }

    enum class RemoteLogLevel(val value: Int) {
        VERBOSE(0),
        DEBUG(1),
        INFO(2),
        WARN(3),
        ERROR(4),
        OFF(5);

        companion object {
            fun valueOf(value: Int?): RemoteLogLevel {
                // Null or an out-of-range value such as 9 falls back to OFF.
                return RemoteLogLevel.values().find { it.value == value } ?: OFF
            }
        }
    }

    companion object {
        val TAG: String = LogManager::class.java.simpleName

        const val LOG_LEVEL_LOCAL = "log_level_local"
        const val LOG_LEVEL_REMOTE = "log_level_remote"
    }
}
