/*
 * Supplies the host Activity's default ViewModel factory, read again each time it is invoked.
 */
package com.quadelix.cpr.ui.summaryuser

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Return the [Fragment]'s enclosing [Activity]'s default [ViewModelProvider.Factory].
 */
class ActivityFactoryProducer(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    /**
     * requireActivity throws IllegalStateException if the Fragment is not attached to an Activity.
     */
    override operator fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
