package com.quadelix.cpr

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * A radio button that can be unchecked: tapping it while it is checked clears its group, so the
 * group's checkedRadioButtonId goes back to -1.
 */
class ToggleableRadioButton(context: Context, attrs: AttributeSet?) :
    AppCompatRadioButton(context, attrs) {
    override fun toggle() {
        if (isChecked) {
            (parent as? RadioGroup)?.clearCheck() ?: run { isChecked = false }
        } else {
            super.toggle()
        }
    }
}
