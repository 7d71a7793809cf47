/*
 * Defines the injected logging contract: storing and reading a local level, plus five severity
 * methods that each take an optional Throwable, with the LogManager exposed to implementations.
 * The companion and top-level helpers only forward to the instance passed in.
 */
package com.quadelix.cpr.logging

abstract class Log(
    val manager: LogManager
) {

    abstract fun saveLocalLogLevel(level: Int)

    abstract fun getLocalLogLevel(): Int

    abstract fun verbose(tag: String, msg: String, tr: Throwable? = null)

    abstract fun debug(tag: String, msg: String, tr: Throwable? = null)

    abstract fun info(tag: String, msg: String, tr: Throwable? = null)

    abstract fun warning(tag: String, msg: String, tr: Throwable? = null)

    abstract fun error(tag: String, msg: String, tr: Throwable? = null)

    /**
     * Static-style forms, Log.verbose(logger, tag, msg), for code that holds the injected Log.
     */
    companion object {
        fun verbose(logger: Log, tag: String, msg: String, tr: Throwable? = null) = logger.verbose(tag, msg, tr)

        fun error(logger: Log, tag: String, msg: String, tr: Throwable? = null) = logger.error(tag, msg, tr)
    }
}

/**
 * Top-level form of Log.verbose(logger, tag, msg).
 */
fun verbose(logger: Log, tag: String, msg: String, tr: Throwable? = null) = logger.verbose(tag, msg, tr)
