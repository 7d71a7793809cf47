/*
 * Shows a bottom sheet offering to skip or configure the manikin. Skip dismisses the sheet, while
 * configure is passed to the host context, which is held as the listener between attach and
 * detach.
 */
package com.quadelix.cpr.ui.select

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quadelix.cpr.databinding.BottomSheetConfigureManikinBinding

class ConfigureManikinBottomSheetFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetConfigureManikinBinding

    /**
     * Null unless the attached context implements ConfigureClickListener, and cleared on detach,
     * so configure taps are ignored then.
     */
    private var listener: ConfigureClickListener? = null

    companion object {
        @JvmStatic
        fun newInstance() = ConfigureManikinBottomSheetFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetConfigureManikinBinding.inflate(
            inflater,
            container,
            false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.skip.setOnClickListener {
            // Allows state loss, so a tap after the host saved its state still dismisses without
            // throwing.
            dismissAllowingStateLoss()
        }

        binding.configure.setOnClickListener {
            // This tap does not dismiss the sheet itself.
            listener?.onConfigureClicked()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only the context is checked, so a parent fragment implementing the interface is never
        // picked up.
        if (context is ConfigureClickListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    interface ConfigureClickListener {
        fun onConfigureClicked()
    }
}
