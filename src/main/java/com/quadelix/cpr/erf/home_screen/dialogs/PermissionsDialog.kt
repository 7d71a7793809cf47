package com.quadelix.cpr.erf.home_screen.dialogs

import android.Manifest
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.quadelix.cpr.R
import com.quadelix.cpr.databinding.DialogPermissionsBinding

/**
 * Explains why the permissions the system flagged for a rationale are needed. The callback runs
 * when the dialog goes away, by its button or otherwise.
 */
class PermissionsDialog(
    private val permissions: List<String> = emptyList(),
    private val callback: Callback? = null
) : DialogFragment() {

    interface Callback {
        fun onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system makes a shown dialog anew, without its permissions and callback, when the
        // phone turns; the activity, made anew too, shows its own one.
        if (callback == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogPermissionsBinding.inflate(inflater, container, false)
        // One paragraph per kind of permission: location, or the Android 12 Bluetooth ones.
        val rationales = permissions.map {
            if (it == Manifest.permission.ACCESS_FINE_LOCATION) {
                R.string.permissions_rationale_location_html
            } else {
                R.string.permissions_rationale_nearby_devices_html
            }
        }.distinct().joinToString("<br/><br/>") { getString(it) }
        binding.rationaleText.text = HtmlCompat.fromHtml(rationales, HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.btnUnderstood.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }
}
