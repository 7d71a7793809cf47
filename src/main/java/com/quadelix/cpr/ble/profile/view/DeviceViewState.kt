/*
 * Sealed root of the states the device view can show, so every subclass lives in this package.
 */
package com.quadelix.cpr.ble.profile.view

sealed class DeviceViewState
