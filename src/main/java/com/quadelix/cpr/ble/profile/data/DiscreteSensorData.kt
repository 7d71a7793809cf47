package com.quadelix.cpr.ble.profile.data

data class DiscreteSensorData(
    val address: String,
    val start: Long,
    val time: Long,
    val data: SensorData
) : Iterable<String> {
    /**
     * Yields address, start, time, sequence, depth and airPressure as strings, in that order, then
     * for newer firmware its four range/pressure pairs; fromIterator reads back the same order.
     */
    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            var index = 0
            val rangesAndPressures = if (data.isNewFw) data.drop(1) else emptyList()
            /**
             * Indices 0 through 5 give six values, and newer firmware's pairs eight more.
             */
            override fun hasNext() = index <= 5 + rangesAndPressures.size
            override fun next(): String {
                val returnValue = when (val field = index++) {
                    0 -> address
                    1 -> start.toString()
                    2 -> time.toString()
                    3 -> data.sequence.toString()
                    4 -> data.depth.toString()
                    5 -> data.airPressure.toString()
                    in 6..13 -> rangesAndPressures[field - 6]
                    else -> throw NoSuchElementException()
                }
                return returnValue
            }
        }
     }
    companion object {
        fun fromIterator(iterator: Iterator<String>): DiscreteSensorData {
            var address = ""
            var start = 0L
            var time = 0L
            var sequence: UByte = 0u
            var depth: Int? = 0
            var airPressure: Int? = 0
            val rangesAndPressures = mutableListOf<String?>()
            // The iterator writes a null field as "null".
            fun nullable(value: String) = value.takeIf { it != "null" }

            // Fields missing from a short input keep the defaults above. A fifteenth value throws
            // NoSuchElementException, and a non-numeric value other than "null" throws
            // NumberFormatException.
            iterator.withIndex().forEachRemaining {
                when (it.index) {
                    0 -> address = it.value
                    1 -> start = it.value.toLong()
                    2 -> time = it.value.toLong()
                    // Accepts only 0 to 255.
                    3 -> sequence = it.value.toUByte()
                    4 -> depth = nullable(it.value)?.toInt()
                    5 -> airPressure = nullable(it.value)?.toInt()
                    in 6..13 -> rangesAndPressures += nullable(it.value)
                    else -> throw NoSuchElementException()
                }
            }
            return DiscreteSensorData(
                address = address, start = start, time = time, data = SensorData(
                    sequence = sequence,
                    depth = depth,
                    airPressure = airPressure,
                    isNewFw = rangesAndPressures.isNotEmpty(),
                    range1 = rangesAndPressures.getOrNull(0)?.toUByte(),
                    pressure1 = rangesAndPressures.getOrNull(1)?.toUShort(),
                    range2 = rangesAndPressures.getOrNull(2)?.toUByte(),
                    pressure2 = rangesAndPressures.getOrNull(3)?.toUShort(),
                    range3 = rangesAndPressures.getOrNull(4)?.toUByte(),
                    pressure3 = rangesAndPressures.getOrNull(5)?.toUShort(),
                    range4 = rangesAndPressures.getOrNull(6)?.toUByte(),
                    pressure4 = rangesAndPressures.getOrNull(7)?.toUShort()
                )
            )
        }
    }
}
