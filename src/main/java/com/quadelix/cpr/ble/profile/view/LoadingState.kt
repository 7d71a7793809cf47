/*
 * Singleton state for while data is loading; it holds no data.
 */
package com.quadelix.cpr.ble.profile.view

object LoadingState: DeviceViewState()
