/*
 * State that carries the DeviceData the view should display.
 */
package com.quadelix.cpr.ble.profile.view

import com.quadelix.cpr.ble.profile.data.DeviceData

data class DisplayDataState(val data: DeviceData): DeviceViewState()
