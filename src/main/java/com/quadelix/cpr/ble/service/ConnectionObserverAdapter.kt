/*
 * Turns each BLE-library connection callback into one debug line: the callback name, the device
 * address and, for the failure and disconnect callbacks, the reason code as a raw integer with no
 * mapping to text. The logger passed to the constructor is the only state, and no callback changes
 * anything else.
 */
package com.quadelix.cpr.ble.service

import android.bluetooth.BluetoothDevice
import com.quadelix.cpr.logging.Log
import no.nordicsemi.android.ble.observer.ConnectionObserver

/**
 * A ConnectionObserver that only logs each connection event; subclasses override the events they
 * act on and may call these for the log line.
 */
open class ConnectionObserverAdapter(private val logger: Log) : ConnectionObserver {
    override fun onDeviceConnecting(device: BluetoothDevice) {
        logger.debug(TAG, "onDeviceConnecting() ${device.address}")
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        logger.debug(TAG, "onDeviceConnected() ${device.address}")
    }

    override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
        logger.debug(TAG, "onDeviceFailedToConnect() ${device.address} reason = $reason")
    }

    override fun onDeviceReady(device: BluetoothDevice) {
        logger.debug(TAG, "onDeviceReady() ${device.address}")
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice) {
        logger.debug(TAG, "onDeviceDisconnecting() ${device.address}")
    }

    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
        logger.debug(TAG, "onDeviceDisconnected() ${device.address} reason = $reason")
    }

    companion object {
        /**
         * TAG names this class explicitly, so a subclass that calls these methods still logs under
         * ConnectionObserverAdapter and not under its own name.
         */
        val TAG: String = ConnectionObserverAdapter::class.java.simpleName
    }
}
