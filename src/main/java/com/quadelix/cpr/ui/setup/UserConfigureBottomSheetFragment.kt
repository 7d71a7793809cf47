/*
 * Shows a bottom sheet listing parcelable configuration items under a title; UserConfigureAdapter
 * renders each item and reports events to the listener given to the constructor. newInstance puts
 * the items and title into the fragment arguments. onViewCreated reads them back and throws if
 * either is missing, so the fragment must be built through newInstance. The binding is assigned in
 * onCreateView, so blockUserInput works only once the view exists.
 */
package com.quadelix.cpr.ui.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quadelix.cpr.UserConfigureData
import com.quadelix.cpr.databinding.BottomSheetUserConfigureBinding
import com.quadelix.cpr.ui.UserConfigureAdapter

class UserConfigureBottomSheetFragment<T : UserConfigureData>(private val listener: UserConfigureAdapter.UserConfigureListener<T>) : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetUserConfigureBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetUserConfigureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The element type is whatever newInstance stored; T is erased at runtime, so nothing here
        // checks that the items match the listener's type.
        val items = args.getParcelableArrayList<T>(ARGS_ITEMS) ?: throw IllegalArgumentException("items required")
        val title = args.getString(ARGS_TITLE) ?: throw IllegalArgumentException("title required")
        val context = requireContext()
        with(binding.recyclerViewConfig) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            adapter = UserConfigureAdapter(items, listener, context)
        }
        binding.title.text = title
    }

    fun blockUserInput() {
        binding.recyclerViewConfig.isClickable = false
    }

    companion object {

        /**
         * These keys are shared by newInstance and onViewCreated, so renaming one side breaks the
         * other.
         */
        private const val ARGS_ITEMS = "items"
        private const val ARGS_TITLE = "title"

        @JvmStatic
        fun <T : UserConfigureData> newInstance(listener: UserConfigureAdapter.UserConfigureListener<T>, items: ArrayList<T>, title: String): UserConfigureBottomSheetFragment<T> {
            val fragment = UserConfigureBottomSheetFragment(listener)
            val bundle = Bundle()
            bundle.putParcelableArrayList(ARGS_ITEMS, items)
            bundle.putString(ARGS_TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
