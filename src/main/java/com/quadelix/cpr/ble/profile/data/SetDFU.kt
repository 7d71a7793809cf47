/*
 * Command that carries a DFU value and is tagged with SET_DFU as its command type.
 */
package com.quadelix.cpr.ble.profile.data

data class SetDFU(val value: DFU): DeviceServiceCommand(DeviceServiceCommandType.SET_DFU)
