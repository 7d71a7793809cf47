/*
 * Command that carries one byte and is tagged with SET_LED_FEEDBACK_CONTROL as its command type.
 */
package com.quadelix.cpr.ble.profile.data

data class SetLEDFeedbackControl(val value: Byte): DeviceServiceCommand(DeviceServiceCommandType.SET_LED_FEEDBACK_CONTROL)
