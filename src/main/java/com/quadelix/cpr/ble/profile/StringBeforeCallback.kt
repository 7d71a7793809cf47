/*
 * Saves the device a BLE request starts on into a shared Ref.ObjectRef, so later code can read it
 * back.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.callback.BeforeCallback

class StringBeforeCallback(private val device: Ref.ObjectRef<BluetoothDevice>) : BeforeCallback {
    override fun onRequestStarted(device: BluetoothDevice) {
        this.device.element = device
    }
}
