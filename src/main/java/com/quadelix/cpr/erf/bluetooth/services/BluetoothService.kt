package com.quadelix.cpr.erf.bluetooth.services

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.LocationManager
import android.os.Binder
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.quadelix.cpr.ble.utils.Utils

/**
 * A bound service that follows the Bluetooth adapter and the location setting, and tells its
 * ServicesStateListener when either is turned on or off.
 */
class BluetoothService : Service() {

    interface ServicesStateListener {
        fun onBluetoothStateChanged(isOn: Boolean)
        fun onLocationStateChanged(isOn: Boolean)
    }

    /**
     * Binds [context] to the service, creating it when needed, and hands it to onBound once
     * connected.
     */
    abstract class Binding(private val context: Context) : ServiceConnection {

        abstract fun onBound(service: BluetoothService?)

        fun bind() {
            context.bindService(Intent(context, BluetoothService::class.java), this, Context.BIND_AUTO_CREATE)
        }

        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            onBound((binder as? LocalBinder)?.service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            /*no-op*/
        }
    }

    inner class LocalBinder : Binder() {
        val service: BluetoothService
            get() = this@BluetoothService
    }

    private val binder = LocalBinder()

    private var servicesStateListener: ServicesStateListener? = null

    private var isBluetoothReceiverRegistered = false

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            servicesStateListener?.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON)
        }
    }

    private val locationStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            servicesStateListener?.onLocationStateChanged(isLocationOn())
        }
    }

    override fun onCreate() {
        super.onCreate()
        ContextCompat.registerReceiver(
            this,
            locationStateReceiver,
            IntentFilter(LocationManager.MODE_CHANGED_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        unregisterReceiver(locationStateReceiver)
        if (isBluetoothReceiverRegistered) {
            unregisterReceiver(bluetoothStateReceiver)
        }
        super.onDestroy()
    }

    fun setServicesStateListener(listener: ServicesStateListener?) {
        servicesStateListener = listener
    }

    fun isBluetoothOn(): Boolean = Utils.isBleEnabled(this)

    fun isLocationOn(): Boolean = Utils.isLocationEnabled(this)

    /**
     * From Android 12 the Bluetooth state broadcast needs the Bluetooth permissions, so the
     * service follows it only while they are granted. On being granted it reports the state,
     * which may have changed while it was not followed.
     */
    fun setAreBluetoothPermissionsGranted(granted: Boolean) {
        if (granted && !isBluetoothReceiverRegistered) {
            ContextCompat.registerReceiver(
                this,
                bluetoothStateReceiver,
                IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            isBluetoothReceiverRegistered = true
            servicesStateListener?.onBluetoothStateChanged(isBluetoothOn())
        } else if (!granted && isBluetoothReceiverRegistered) {
            unregisterReceiver(bluetoothStateReceiver)
            isBluetoothReceiverRegistered = false
        }
    }
}
