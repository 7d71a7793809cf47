/*
 * Converts inch lengths and inch ranges to centimetres, treating a null input as zero.
 */
package com.quadelix.cpr.helpers

import com.quadelix.cpr.data.Range
import javax.inject.Inject

class MetricManager @Inject constructor() {

    fun inchesToCM(inches: Float?): Float {

        return (inches ?: 0F).times(2.54F)

    }

    fun inchesToCM(range: Range?): Range {

        var result = Range(0.0, 0.0)

        range?.let {

            // Each bound is converted to Float before being multiplied by 2.54, so low 10.0
            // becomes about 25.4.
            result = Range(
                low = inchesToCM(it.low.toFloat()).toDouble(),
                high = inchesToCM(it.high.toFloat()).toDouble()
            )

        }

        return result

    }

}
