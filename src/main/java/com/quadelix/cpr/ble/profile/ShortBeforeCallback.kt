/*
 * Records the device a BLE request starts on into a shared Ref.ObjectRef for reading after the
 * request completes.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.callback.BeforeCallback

class ShortBeforeCallback(private val device: Ref.ObjectRef<BluetoothDevice>) : BeforeCallback {
    override fun onRequestStarted(device: BluetoothDevice) {
        this.device.element = device
    }
}
