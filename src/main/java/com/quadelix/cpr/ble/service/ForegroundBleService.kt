/*
 * Adds a foreground notification on top of BleProfileService. Subclasses call
 * startForegroundService, updateForegroundService and stopForegroundService, and a private flag
 * keeps startForeground from being repeated while already in the foreground and keeps
 * stopForeground from running otherwise. Each start or update rebuilds the notification, creating
 * its channel first, with text chosen by how many device managers the base service holds. On
 * destroy the notification is cancelled before the base class disconnects and closes its managers.
 */
package com.quadelix.cpr.ble.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.quadelix.cpr.R

abstract class ForegroundBleService : BleProfileService() {
    /**
     * True between startForegroundService and stopForegroundService; it gates all three public
     * calls.
     */
    private var foreground = false

    override fun onDestroy() {
        cancelNotification()
        super.onDestroy()
    }

    /**
     * Call in the service to start as a foreground service.
     */
    protected fun startForegroundService() {
        if (!foreground) {
            startForeground(NOTIFICATION_ID, createNotification())
            foreground = true
        }
    }

    /**
     * Call in the service to stop as a foreground service.
     */
    protected fun stopForegroundService() {
        if (foreground) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            foreground = false
        }
    }

    /**
     * Updates the foreground service notification
     */
    protected fun updateForegroundService() {
        // Only refreshes while in the foreground, because calling startForeground again with the
        // same id replaces the notification already shown.
        if (foreground) {
            startForeground(NOTIFICATION_ID, createNotification())
        }
    }

    private fun createNotification(): Notification {
        // Runs on every build; registering an existing channel id again does not add a second
        // channel.
        createNotificationChannel(CHANNEL_ID)

        // Tapping the notification opens the app's launch activity.
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                packageManager.getLaunchIntentForPackage(packageName),
                PendingIntent.FLAG_IMMUTABLE
            )
        // Counts stored managers, including devices still connecting. For example, 3 gives the
        // plural string formatted with 3, and 0 gives the "none" string.
        val managerSize = this.managerSize
        val msg = if (managerSize == 1) {
            getString(R.string.device_notification_connected_message_single)
        } else if (managerSize > 1){
            getString(R.string.device_notification_connected_message_multiple, managerSize)
        } else {
            getString(R.string.device_notification_connected_message_none)
        }

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(msg)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setContentIntent(pendingIntent)
            .build()
    }

    /**
     * Creates Notification Channel. This is required in Android O+ to display notifications.
     *
     * @param channelId id of notification channel to be created
     */
    private fun createNotificationChannel(channelId: String) {
        val name = getString(R.string.quadelix_connected_devices_title)
        val description = getString(R.string.quadelix_connected_devices_description)
        // Low importance shows the notification without sound.
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(channelId, name, importance)
        channel.description = description
        channel.setShowBadge(false)
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    private fun cancelNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(NOTIFICATION_ID)
    }
    companion object {
        private const val CHANNEL_ID = "FOREGROUND_BLE_SERVICE"
        /**
         * The same id is used by startForeground and cancel, so both act on one notification.
         */
        private const val NOTIFICATION_ID = 200
    }
}
