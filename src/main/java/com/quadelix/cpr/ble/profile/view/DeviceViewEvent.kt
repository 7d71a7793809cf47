/*
 * Sealed root of the events sent from the device view, so every subclass lives in this package.
 */
package com.quadelix.cpr.ble.profile.view

sealed class DeviceViewEvent
