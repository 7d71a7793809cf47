package com.quadelix.cpr.data

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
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
