/*
 * Filters log calls against a cached local level and writes the calls that pass to
 * android.util.Log, using the Throwable overload only when one is given. The level starts as
 * LogManager's stored value and changes through saveLocalLogLevel. It is re-read from storage only
 * when getLocalLogLevel is called.
 */
package com.quadelix.cpr.logging

import com.quadelix.cpr.SingletonHolder
import javax.inject.Inject

class LogImpl @Inject constructor(
    manager: LogManager
) : Log(manager) {

    /**
     * Compared against Android priority constants: for example, 4 (INFO) drops verbose and debug
     * but passes info, warning and error.
     */
    private var local = manager.getLocalLogLevel()

    override fun saveLocalLogLevel(level: Int) {
        local = level
        manager.saveLocalLogLevel(level)
    }

    override fun getLocalLogLevel(): Int {
        // Refreshes the cache, so a level written directly through LogManager only takes effect
        // here after this call.
        local = manager.getLocalLogLevel()
        return local
    }

    override fun verbose(tag: String, msg: String, tr: Throwable?) {
        if (local <= android.util.Log.VERBOSE) {
            if (tr != null) android.util.Log.v(tag, msg, tr) else android.util.Log.v(tag, msg)
        }
    }

    override fun debug(tag: String, msg: String, tr: Throwable?) {
        if (local <= android.util.Log.DEBUG) {
            if (tr != null) android.util.Log.d(tag, msg, tr) else android.util.Log.d(tag, msg)
        }
    }

    override fun info(tag: String, msg: String, tr: Throwable?) {
        if (local <= android.util.Log.INFO) {
            if (tr != null) android.util.Log.i(tag, msg, tr) else android.util.Log.i(tag, msg)
        }
    }

    override fun warning(tag: String, msg: String, tr: Throwable?) {
        if (local <= android.util.Log.WARN) {
            if (tr != null) android.util.Log.w(tag, msg, tr) else android.util.Log.w(tag, msg)
        }
    }

    override fun error(tag: String, msg: String, tr: Throwable?) {
        if (local <= android.util.Log.ERROR) {
            if (tr != null) android.util.Log.e(tag, msg, tr) else android.util.Log.e(tag, msg)
        }
    }

    companion object : SingletonHolder<LogImpl, LogManager>(::LogImpl) {
        val TAG: String = LogImpl::class.java.simpleName
    }
}
