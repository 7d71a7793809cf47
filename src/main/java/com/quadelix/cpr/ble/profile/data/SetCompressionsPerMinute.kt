/*
 * Command that carries one byte and is tagged with SET_COMPRESSIONS_PER_MINUTE as its command
 * type.
 */
package com.quadelix.cpr.ble.profile.data

data class SetCompressionsPerMinute(val value: Byte): DeviceServiceCommand(DeviceServiceCommandType.SET_COMPRESSIONS_PER_MINUTE)
