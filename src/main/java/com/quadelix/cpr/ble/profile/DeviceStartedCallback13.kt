/*
 * Saves the device a request starts on into the given ObjectRef, readable by anyone sharing that
 * ref.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.callback.BeforeCallback

class DeviceStartedCallback13(private val device: Ref.ObjectRef<BluetoothDevice>) : BeforeCallback {
    override fun onRequestStarted(d: BluetoothDevice) {
        device.element = d
    }
}
