/*
 * Keeps the device a BLE request starts on in a shared Ref.ObjectRef, so the caller can use it
 * once the request completes.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.callback.BeforeCallback

class WriteableDeviceNameBeforeCallback(private val device: Ref.ObjectRef<BluetoothDevice>) :
    BeforeCallback {
    override fun onRequestStarted(device: BluetoothDevice) {
        this.device.element = device
    }
}
