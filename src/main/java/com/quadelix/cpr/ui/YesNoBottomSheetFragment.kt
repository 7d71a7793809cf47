/*
 * Shows a bottom sheet with a title and two buttons whose texts come from the arguments set by
 * newInstance. If the hosting context implements YesNoClickListener, onAttach picks it up and
 * onDetach drops it. The host hears when the view is created, when yes is pressed (with the
 * optional tag passed back unchanged) and when the sheet is dismissed. Both buttons close the
 * sheet.
 */
package com.quadelix.cpr.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quadelix.cpr.databinding.BottomSheetYesNoBinding

class YesNoBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetYesNoBinding
    private var listener: YesNoClickListener? = null
    private var sheetTag: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetYesNoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs before the arguments are read, so the host is notified even if a missing
        // argument then throws.
        listener?.onYesNoBottomSheetCreated()

        val args = requireArguments()
        // newInstance always puts these three strings, so this throw is reached only if the sheet
        // was built some other way.
        val title = args.getString(ARGS_TITLE) ?: throw IllegalArgumentException("title required")
        val no = args.getString(ARGS_NO) ?: throw IllegalArgumentException("no required")
        val yes = args.getString(ARGS_YES) ?: throw IllegalArgumentException("yes required")
        sheetTag = args.getString(ARGS_TAG)

        binding.title.text = title
        binding.no.text = no
        binding.yes.text = yes

        binding.no.setOnClickListener {
            dismiss()
        }

        // The listener is told before dismiss, and onDismiss then reports the dismissal, so a yes
        // tap gives onYesClicked followed by onYesNoBottomSheetDismissed.
        binding.yes.setOnClickListener {
            listener?.onYesClicked(sheetTag)
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for every way the sheet closes, including the no button and swiping it away.
        listener?.onYesNoBottomSheetDismissed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is YesNoClickListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface YesNoClickListener {
        fun onYesNoBottomSheetCreated()
        fun onYesClicked(tag: String?)
        fun onYesNoBottomSheetDismissed()
    }

    companion object {
        private const val ARGS_TITLE = "title"
        private const val ARGS_NO = "no"
        private const val ARGS_YES = "yes"
        private const val ARGS_TAG = "tag"

        @JvmStatic
        fun newInstance(
            title: String,
            no: String,
            yes: String,
            tag: String? = null
        ) : YesNoBottomSheetFragment {
            val fragment = YesNoBottomSheetFragment()
            val args = Bundle()
            args.putString(ARGS_TITLE, title)
            args.putString(ARGS_NO, no)
            args.putString(ARGS_YES, yes)
            // The tag key is left out when tag is null, and getString reads the missing key back
            // as null.
            tag?.let {
                args.putString(ARGS_TAG, it)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
