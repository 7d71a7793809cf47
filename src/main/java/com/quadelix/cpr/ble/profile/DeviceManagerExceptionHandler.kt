/*
 * Coroutine context element that catches uncaught coroutine exceptions and logs each one as an
 * error, with its throwable, through the DeviceManager's logger under its TAG.
 */
package com.quadelix.cpr.ble.profile

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class DeviceManagerExceptionHandler constructor(private val manager: DeviceManager) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        manager.logger.error(DeviceManager.TAG, "Uncaught exception", exception)
    }
}
