package com.quadelix.cpr.ui.summaryuser

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Try to return the default [CreationExtras] from the Activity that this [Fragment]
 * is attached to.
 */
class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // Supplied extras win; a missing producer or a null result falls back to the activity
        // defaults.
        extrasProducer?.invoke()?.let { return it }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
