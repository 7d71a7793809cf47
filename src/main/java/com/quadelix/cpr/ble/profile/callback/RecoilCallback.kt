/*
 * Declares the hook that receives a recoil byte from a device.
 */
package com.quadelix.cpr.ble.profile.callback

import android.bluetooth.BluetoothDevice

interface RecoilCallback {
    fun onRecoilChanged(device: BluetoothDevice, recoil: Byte)
}
