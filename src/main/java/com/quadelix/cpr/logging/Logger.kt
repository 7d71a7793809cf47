/*
 * Forwards each severity call directly to android.util.Log with no level filtering and no injected
 * state. It passes the Throwable only when it is non-null and, unlike LogImpl, ignores any stored
 * log level.
 */
package com.quadelix.cpr.logging

object Logger {

    private const val LEVEL = 2

    fun verbose(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null) android.util.Log.v(tag, msg, tr) else android.util.Log.v(tag, msg)
    }

    fun debug(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null) android.util.Log.d(tag, msg, tr) else android.util.Log.d(tag, msg)
    }

    fun info(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null) android.util.Log.i(tag, msg, tr) else android.util.Log.i(tag, msg)
    }

    fun warning(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null) android.util.Log.w(tag, msg, tr) else android.util.Log.w(tag, msg)
    }

    fun error(tag: String, msg: String, tr: Throwable? = null) {
        if (tr != null) android.util.Log.e(tag, msg, tr) else android.util.Log.e(tag, msg)
    }
}
