package com.quadelix.cpr.ble.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Bluetooth, location and permission checks for scanning, and the marks that remember whether a
 * permission was asked for before (to tell "denied forever" from "never asked").
 */
object Utils {
    private const val PREFS_NAME = "ble_utils"
    private const val PREFS_LOCATION_NOT_REQUIRED = "location_not_required"
    private const val PREFS_PERMISSION_REQUESTED = "permission_requested"
    private const val PREFS_BLUETOOTH_PERMISSION_REQUESTED = "bluetooth_permission_requested"

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Android 12 (S) and above ask for the Bluetooth scan and connect permissions. */
    fun isSorAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** False when the device has no Bluetooth adapter or it is off. */
    fun isBleEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return manager?.adapter?.isEnabled == true
    }

    /** Before Android 12, scanning needs the location permission. */
    fun isLocationPermissionRequired(): Boolean = !isSorAbove()

    fun isLocationPermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED

    /**
     * Denied forever: asked before, and the system no longer shows a rationale for it.
     */
    fun isLocationPermissionDeniedForever(activity: Activity): Boolean =
        preferences(activity).getBoolean(PREFS_PERMISSION_REQUESTED, false) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)

    fun markLocationPermissionRequested(context: Context) {
        preferences(context).edit().putBoolean(PREFS_PERMISSION_REQUESTED, true).apply()
    }

    fun clearLocationPermissionRequested(context: Context) {
        preferences(context).edit().putBoolean(PREFS_PERMISSION_REQUESTED, false).apply()
    }

    /** Below Android 12 there is no scan permission, so it counts as granted. */
    fun isBluetoothScanPermissionGranted(context: Context): Boolean =
        !isSorAbove() || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) ==
                PackageManager.PERMISSION_GRANTED

    fun isBluetoothConnectPermissionGranted(context: Context): Boolean =
        !isSorAbove() || ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
                PackageManager.PERMISSION_GRANTED

    fun isBluetoothScanPermissionDeniedForever(activity: Activity): Boolean =
        preferences(activity).getBoolean(PREFS_BLUETOOTH_PERMISSION_REQUESTED, false) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.BLUETOOTH_SCAN)

    fun markBluetoothScanPermissionRequested(context: Context) {
        preferences(context).edit().putBoolean(PREFS_BLUETOOTH_PERMISSION_REQUESTED, true).apply()
    }

    fun clearBluetoothPermissionRequested(context: Context) {
        preferences(context).edit().putBoolean(PREFS_BLUETOOTH_PERMISSION_REQUESTED, false).apply()
    }

    /**
     * Location must be on for scan results on most phones, until a result arrives with location
     * off (see markLocationNotRequired).
     */
    fun isLocationRequired(context: Context): Boolean =
        !preferences(context).getBoolean(PREFS_LOCATION_NOT_REQUIRED, false)

    fun markLocationNotRequired(context: Context) {
        preferences(context).edit().putBoolean(PREFS_LOCATION_NOT_REQUIRED, true).apply()
    }

    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return manager != null && LocationManagerCompat.isLocationEnabled(manager)
    }
}
