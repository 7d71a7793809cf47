/*
 * Event that reports which DeviceServiceCommandType was selected.
 */
package com.quadelix.cpr.ble.profile.view

import com.quadelix.cpr.ble.profile.data.DeviceServiceCommandType

data class OnCommandSelected(val type: DeviceServiceCommandType): DeviceViewEvent()
