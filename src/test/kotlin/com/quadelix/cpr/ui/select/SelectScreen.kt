/*
 * Select helpers shared by this package's tests: opening Select and waiting for a given row count,
 * listing the laid-out rows, and reading the Manikin saved for an address.
 */
package com.quadelix.cpr.ui.select

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quadelix.cpr.Phone.app
import com.quadelix.cpr.Phone.idle
import com.quadelix.cpr.R
import com.quadelix.cpr.data.Manikin
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.helpers.Preferences
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Opens Select and waits until its list shows [count] rows (the list is diffed off the main thread). */
fun select(count: Int): ActivityController<SelectActivity> {
    val controller = Robolectric.buildActivity(SelectActivity::class.java).setup()
    // Polls for up to five seconds of real time. Each pass sleeps 20 ms for the background diff
    // and idles 50 ms to apply it.
    val until = System.nanoTime() + 5_000_000_000L
    while (rows(controller.get()).size != count && System.nanoTime() < until) {
        Thread.sleep(20)
        idle(50)
    }
    // On timeout this fails, showing the expected and actual counts.
    assertEquals(count, rows(controller.get()).size)
    return controller
}

fun rows(activity: SelectActivity): List<View> {
    val list = activity.findViewById<RecyclerView>(R.id.recycler_view_ble_devices)
    // Returns only the children the RecyclerView has laid out.
    return (0 until list.childCount).map { list.getChildAt(it) }
}

fun saved(address: String): Manikin? = PreferenceManager(Preferences.get(app)).getManikin(address)
