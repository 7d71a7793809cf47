package com.quadelix.cpr.ble.profile.data

data class DiscreteSensorData(
    val address: String,
    val start: Long,
    val time: Long,
    val data: SensorData
) : Iterable<String> {
    /**
     * Yields address, start, time, sequence, depth and airPressure as strings, in that order;
     * fromIterator reads back the same order.
     */
    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            var index = 0
            /**
             * Indices 0 through 5 give exactly six values.
             */
            override fun hasNext() = index <= 5
            override fun next(): String {
                val returnValue = when (index++) {
                    0 -> address
                    1 -> start.toString()
                    2 -> time.toString()
                    3 -> data.sequence.toString()
                    4 -> data.depth.toString()
                    5 -> data.airPressure.toString()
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
            var depth = 0
            var airPressure = 0

            // Fields missing from a short input keep the defaults above. A seventh value throws
            // NoSuchElementException, and a non-numeric value throws NumberFormatException.
            iterator.withIndex().forEachRemaining {
                when (it.index) {
                    0 -> address = it.value
                    1 -> start = it.value.toLong()
                    2 -> time = it.value.toLong()
                    // Accepts only 0 to 255.
                    3 -> sequence = it.value.toUByte()
                    4 -> depth = it.value.toInt()
                    5 -> airPressure = it.value.toInt()
                    else -> throw NoSuchElementException()
                }
            }
            return DiscreteSensorData(
                address = address, start = start, time = time, data = SensorData(
                    sequence = sequence,
                    depth = depth,
                    airPressure = airPressure
                )
            )
        }
    }
}
