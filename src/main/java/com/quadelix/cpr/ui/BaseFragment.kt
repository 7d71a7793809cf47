/*
 * Gives fragments the same Hilt-injected logger, metric manager and preference manager as
 * BaseActivity, along with matching toast and snackbar helpers. Toasts call requireContext, so
 * they need the fragment to be attached. showSnack(message) anchors on the fragment's own view and
 * does nothing while that view is null, such as before onCreateView or after onDestroyView.
 */
package com.quadelix.cpr.ui

import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.quadelix.cpr.helpers.MetricManager
import com.quadelix.cpr.helpers.PreferenceManager
import com.quadelix.cpr.logging.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseFragment : Hilt_BaseFragment() {

    @Inject
    lateinit var logger: Log

    @Inject
    lateinit var metricManager: MetricManager

    @Inject
    lateinit var preferenceManager: PreferenceManager

    fun showToast(message: String, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(requireContext(), message, duration).show()
    }

    fun showSnack(message: String, duration: Int = Snackbar.LENGTH_LONG) {
        view?.let {
            Snackbar.make(it, message, duration).show()
        }
    }

    fun showSnack(view: View, message: String, duration: Int = Snackbar.LENGTH_LONG) {
        Snackbar.make(view, message, duration).show()
    }
}
