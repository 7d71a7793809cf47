/*
 * Stores the device a request starts on into the caller's shared holder, for use once the request
 * completes.
 */
package com.quadelix.cpr.ble.profile

import android.bluetooth.BluetoothDevice

import kotlin.jvm.internal.Ref

import no.nordicsemi.android.ble.callback.BeforeCallback

internal class ColorNumberBeforeCallback(private val device: Ref.ObjectRef<BluetoothDevice>) :
    BeforeCallback {
    override fun onRequestStarted(d: BluetoothDevice) {
        device.element = d
    }

}
