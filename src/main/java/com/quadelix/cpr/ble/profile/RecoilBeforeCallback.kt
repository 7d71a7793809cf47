/*
 * Stores the device a BLE request starts on into a shared Ref.ObjectRef, so code after suspend()
 * can read it.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.callback.BeforeCallback

class RecoilBeforeCallback(private val device: Ref.ObjectRef<BluetoothDevice>) : BeforeCallback {
    override fun onRequestStarted(device: BluetoothDevice) {
        this.device.element = device
    }
}
