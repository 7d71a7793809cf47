/*
 * Reset-compression-count command carrying one byte value, typed RESET_COMPRESSION_COUNT for
 * dispatch.
 */
package com.quadelix.cpr.ble.profile.data

data class ResetCompressionCount(val value: Byte) : DeviceServiceCommand(DeviceServiceCommandType.RESET_COMPRESSION_COUNT)
