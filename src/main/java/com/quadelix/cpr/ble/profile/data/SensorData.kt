/*
 * Holds one sensor sample in one of two layouts, chosen by isNewFw: the old one has packed depth
 * and air-pressure integers, the new one has four range/pressure pairs. Accessors turn the raw
 * values into inches of depth and millilitres of breath, clamped to fixed maxima.
 * compressionPresent tests the depth of the active layout against a caller's baseline. toString
 * and iteration switch on isNewFw the same way, and no method changes the fields.
 */
package com.quadelix.cpr.ble.profile.data

import com.quadelix.cpr.data.SessionDataManager
import com.quadelix.cpr.helpers.toHex
import com.quadelix.cpr.logging.Logger
import java.nio.ByteBuffer

/**
 * Fields after airPressure default to null or false, so an old-layout sample needs only three
 * arguments; as a data class, all fields, vars included, take part in equals and hashCode.
 */
data class SensorData public constructor(
    val sequence: UByte,
    val depth: Int?,
    val airPressure: Int?,
    var isNewFw: Boolean = false,
    var range1: UByte? = null,
    var pressure1: UShort? = null,
    var range2: UByte? = null,
    var pressure2: UShort? = null,
    var range3: UByte? = null,
    var pressure3: UShort? = null,
    var range4: UByte? = null,
    var pressure4: UShort? = null
) : Iterable<String> {
    companion object {
        private val invalid = SensorData(0u, 0, 0)

        /**
         * Returns the same instance every time, so its var fields are shared by all callers.
         */
        val INVALID: SensorData
            get() = invalid

        /**
         * Byte counts used by toString: 1 sequence + 4 depth + 4 air pressure, and 1 sequence +
         * four pairs of 1 range + 2 pressure.
         */
        const val OLD_SIZE_BYTES: Int = 9
        const val NEW_SIZE_BYTES: Int = 13

        const val BREATH_MULTIPLIER: Int = 8
        const val MAX_AIR_PRESSURE_MILLILITERS: Int = 1000
        const val MAX_DEPTH_INCHES: Float = 2.5F

        const val COMPRESSION_NONE_THRESHOLD: Int = 90
        const val COMPRESSION_BEEP_THRESHOLD: Int = 40
        const val COMPRESSION_FULL_THRESHOLD: Int = 16
    }



    override fun toString(): String {
        if (isNewFw) {
            // ByteBuffer writes big-endian, and any null range or pressure is written as zero.
            val byteBuffer = ByteBuffer.allocate(NEW_SIZE_BYTES)
            byteBuffer.put(sequence.toByte())
            byteBuffer.put(range1?.toByte() ?: 0.toByte())
            byteBuffer.putShort((pressure1?.toShort() ?: 0.toShort()))
            byteBuffer.put(range2?.toByte() ?: 0.toByte())
            byteBuffer.putShort((pressure2?.toShort() ?: 0.toShort()))
            byteBuffer.put(range3?.toByte() ?: 0.toByte())
            byteBuffer.putShort((pressure3?.toShort() ?: 0.toShort()))
            byteBuffer.put(range4?.toByte() ?: 0.toByte())
            byteBuffer.putShort((pressure4?.toShort() ?: 0.toShort()))
            return byteBuffer.array().toHex()
        }

        val byteBuffer = ByteBuffer.allocate(OLD_SIZE_BYTES)
        byteBuffer.put(sequence.toByte())
        byteBuffer.putInt(depth ?: 0)
        byteBuffer.putInt(airPressure ?: 0)
        return byteBuffer.array().toHex()
    }


    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            var index = 0

            /**
             * Nine fields (indices 0..8) in the new layout and three in the old; a null field
             * comes out as the string "null".
             */
            override fun hasNext(): Boolean {
                return if (isNewFw)
                    index <= 8
                else
                    index <= 2
            }

            override fun next(): String {
                if (isNewFw) {
                    return when (index++) {
                        0 -> sequence.toString()
                        1 -> range1.toString()
                        2 -> pressure1.toString()
                        3 -> range2.toString()
                        4 -> pressure2.toString()
                        5 -> range3.toString()
                        6 -> pressure3.toString()
                        7 -> range4.toString()
                        8 -> pressure4.toString()
                        else -> throw NoSuchElementException()
                    }
                }

                return when (index++) {
                    0 -> sequence.toString()
                    1 -> depth.toString()
                    2 -> airPressure.toString()
                    else -> throw NoSuchElementException()
                }
            }
        }
    }


    // Is compression data present
    fun compressionPresent(compressionBaseline: Float): Boolean {
        return when {
            // Either layout counts as a compression only when its depth in inches exceeds the
            // baseline plus SessionDataManager's offset.
            isNewFw -> (getDepthNew() > compressionBaseline + SessionDataManager.COMPRESSION_BASELINE_OFFSET)
            else -> (depthInches > compressionBaseline + SessionDataManager.COMPRESSION_BASELINE_OFFSET)
        }
    }

    fun getValidDepth(): Float? {
        if (depth != null) {
            // average the four bytes of the raw depth value
            val firstValue = depth ushr 24 // highest byte
            val middleValue = depth ushr 16 and 0xFF // second byte
            val lastValue = depth ushr 8 and 0xFF // third byte
            val parsedValue = depth and 0xFF
            // Example: depth 0x0A141E28 gives bytes 10, 20, 30 and 40, which average 25, or about
            // 2.27 inches; an average above 127 wraps negative in toByte and clamps to the
            // maximum.
            val valuesAvg = (firstValue + middleValue + lastValue + parsedValue) / 4

            val convertedAvgDepth = getDepthInches(valuesAvg.toByte())

            Logger.verbose("Sensor Data", "Depth Marker Testing -> getValidDepth test = ${convertedAvgDepth}")
            return convertedAvgDepth
        }

        return null
    }


    val depthInches: Float get() {
        Logger.verbose("Sensor Data", "Depth Marker Testing -> getDepthInches getValidDepth = ${getValidDepth()} else set it to 0")
        // A null depth falls through to getDepthInches(0), which clamps to MAX_DEPTH_INCHES.
        return if (getValidDepth() != null) getValidDepth() ?: 0f else getDepthInches(0)
    }

    fun getAirPressureRaw(): Short {
        return if (airPressure != null) {
            // Keep the low 16 bits as a short
            val byte1 = (airPressure and 0x0000FF00).toShort()
            val byte2 = (airPressure and 0x000000FF).toShort()

            (byte1 + byte2).toShort()

        } else 0
    }

    /**
     * Linear map from a signed byte, clamped to (0, MAX_DEPTH_INCHES]: 50 gives (226 - 125) / 180
     * * 2.5 ≈ 1.40, while 91 or more gives a negative value and returns 0.
     */
    private fun getDepthInches(depthValue: Byte): Float {
        val depth: Float = (-(MAX_DEPTH_INCHES) * depthValue) + 226f
        var adjusted: Float = (depth.div(180f))

        adjusted *= MAX_DEPTH_INCHES
        return when {
            adjusted <= MAX_DEPTH_INCHES && adjusted > 0f -> adjusted
            adjusted > MAX_DEPTH_INCHES -> MAX_DEPTH_INCHES
            else -> 0f
        }
    }


    fun getAirPressureMilliliters(calibration: Short): Short {
        if (this.airPressure == null) {
            return 0
        } else {
            val byteValue3 = this.airPressure ushr 16

            // Averages the upper and lower 16-bit halves: 0x00640068 gives (100 + 104) / 2 = 102.
            val airPressureRaw:Short = ((byteValue3 and 0xFF00).toShort() + (byteValue3 and 0xFF).toShort() +
                    (this.airPressure and 0xFF00).toShort() + (this.airPressure and 0xFF).toShort()).div(2).toShort()

            val baseLineZero = (airPressureRaw - calibration)
            // With calibration 90 the example gives 12 * 8 = 96; the product is cut to a Short
            // before the clamp to 0..MAX_AIR_PRESSURE_MILLILITERS.
            var breathMilliliters = (BREATH_MULTIPLIER * baseLineZero).toShort()

            breathMilliliters = when {
                breathMilliliters < 0 -> 0
                breathMilliliters <= MAX_AIR_PRESSURE_MILLILITERS -> breathMilliliters
                breathMilliliters > MAX_AIR_PRESSURE_MILLILITERS -> MAX_AIR_PRESSURE_MILLILITERS.toShort()
                else -> 0
            }
            return breathMilliliters
        }
    }


    fun getDepthNew(): Float {
        // Only range4 is read, and only when all four ranges are set; otherwise the depth is 0.
        val combinedDepth: Float? = if (range1 != null && range2 != null && range3 != null && range4 != null) {
            range4?.toFloat()
        } else null

        // Divides by 25.4, the millimetre-to-inch factor: 51 gives about 2.01, and 70 gives about
        // 2.76, which clamps to 2.5.
        val convertedAvgDepth = if (combinedDepth != null) combinedDepth.div(25.4f) else null

        if (convertedAvgDepth != null) {
            Logger.verbose("Sensor Data", "Depth Marker Testing -> getDepthNew convertedAvgDepth = ${convertedAvgDepth}")
        }

        return when {
            convertedAvgDepth == null -> 0.0f
            convertedAvgDepth > MAX_DEPTH_INCHES -> MAX_DEPTH_INCHES
            else -> convertedAvgDepth
        }
    }

    val pressureNew: Int get() {
        // Like getDepthNew, returns pressure4 only when all four pressures are set, else 0.
        return if (pressure1 != null && pressure2 != null && pressure3 != null && pressure4 != null) {
            pressure4?.toInt() ?: 0
        } else
            0
    }

    fun getActualPressure(breathBaseline: Float): Int {
        return pressureNew
    }
}
