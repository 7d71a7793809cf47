package com.quadelix.cpr.data

import android.os.Looper
import com.quadelix.cpr.ble.service.CloseableCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The manager handles each event on a coroutine of its own scope. */
private val scopeField = SessionDataManager::class.java.getDeclaredField("scope").apply { isAccessible = true }

/** Waits for every coroutine the manager launched, then delivers the LiveData values they posted. */
fun SessionDataManager.settle() {
    val job = (scopeField.get(this) as CoroutineScope).coroutineContext.job
    runBlocking { while (job.children.any()) job.children.toList().joinAll() }
    // A coroutine that threw would have cancelled the scope and every later update with it.
    assertTrue(job.isActive)
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Events that come in the same instant (a stand-in manikin's notifications) would be scored in
 * an order that changes from run to run; from here on they are handled one at a time, in the
 * order they came.
 */
fun SessionDataManager.oneAtATime() {
    scopeField.set(this, CloseableCoroutineScope(Job() + Dispatchers.IO.limitedParallelism(1)))
}
