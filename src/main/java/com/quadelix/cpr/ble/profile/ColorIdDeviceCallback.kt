package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.callback.BeforeCallback

// Remembers the device on which the request was started.
class ColorIdDeviceCallback(private val device: Ref.ObjectRef<BluetoothDevice>) :
    BeforeCallback {

    override fun onRequestStarted(device: BluetoothDevice) {
        this.device.element = device
    }

}
