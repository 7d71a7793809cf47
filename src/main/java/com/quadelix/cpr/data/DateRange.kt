package com.quadelix.cpr.data

/**
 * A span of time in milliseconds since the epoch. end stays 0 while the span is still open.
 */
open class DateRange(
    var start: Long = 0,
    var end: Long = 0
)
