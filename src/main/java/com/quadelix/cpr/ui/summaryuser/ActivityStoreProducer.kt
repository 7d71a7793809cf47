/*
 * Returns the host Activity's ViewModelStore on each call; requireActivity throws if the Fragment
 * is not yet attached.
 */
package com.quadelix.cpr.ui.summaryuser

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Return the [Fragment]'s enclosing [Activity]'s Store
 */
class ActivityStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
