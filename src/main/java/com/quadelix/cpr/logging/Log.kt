package com.quadelix.cpr.logging

/**
 * Level values are Android log priorities; the tr parameter defaults to null.
 */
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
}
