/*
 * Open base for device service commands, each tagged with a DeviceServiceCommandType.
 */
package com.quadelix.cpr.ble.profile.data

open class DeviceServiceCommand(val type: DeviceServiceCommandType)
