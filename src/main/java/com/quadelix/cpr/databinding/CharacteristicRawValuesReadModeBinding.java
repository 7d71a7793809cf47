/*
 * Binds the characteristic_raw_values_read_mode layout, whose root LinearLayout holds three
 * sections for ASCII, decimal and hex. bind finds each section's root by ID and hands it to
 * CharacteristicRawValueReadModeBinding.bind. Each field is therefore a nested binding carrying
 * its own edit text and copy icon. Lookups run ascii, then decimal, then hex, and the first
 * failure at either level ends binding with a NullPointerException.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class CharacteristicRawValuesReadModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This nested binding's getRoot() is the ascii_readonly view; decimalReadonly and hexReadonly
   * have the same shape.
   */
  @NonNull
  public final CharacteristicRawValueReadModeBinding asciiReadonly;

  @NonNull
  public final CharacteristicRawValueReadModeBinding decimalReadonly;

  @NonNull
  public final CharacteristicRawValueReadModeBinding hexReadonly;

  private CharacteristicRawValuesReadModeBinding(@NonNull LinearLayout rootView,
      @NonNull CharacteristicRawValueReadModeBinding asciiReadonly,
      @NonNull CharacteristicRawValueReadModeBinding decimalReadonly,
      @NonNull CharacteristicRawValueReadModeBinding hexReadonly) {
    this.rootView = rootView;
    this.asciiReadonly = asciiReadonly;
    this.decimalReadonly = decimalReadonly;
    this.hexReadonly = hexReadonly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacteristicRawValuesReadModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacteristicRawValuesReadModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.characteristic_raw_values_read_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacteristicRawValuesReadModeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.ascii_readonly;
      View asciiReadonly = ViewBindings.findChildViewById(rootView, id);
      if (asciiReadonly == null) {
        break missingId;
      }
      // The nested bind can throw on its own. If ascii_readonly exists but lacks its copy icon,
      // the message names iv_copy_char_value_read_mode, and decimal_readonly is never checked.
      CharacteristicRawValueReadModeBinding binding_asciiReadonly = CharacteristicRawValueReadModeBinding.bind(asciiReadonly);

      id = R.id.decimal_readonly;
      View decimalReadonly = ViewBindings.findChildViewById(rootView, id);
      if (decimalReadonly == null) {
        break missingId;
      }
      CharacteristicRawValueReadModeBinding binding_decimalReadonly = CharacteristicRawValueReadModeBinding.bind(decimalReadonly);

      id = R.id.hex_readonly;
      View hexReadonly = ViewBindings.findChildViewById(rootView, id);
      if (hexReadonly == null) {
        break missingId;
      }
      CharacteristicRawValueReadModeBinding binding_hexReadonly = CharacteristicRawValueReadModeBinding.bind(hexReadonly);

      // Reached only when all three sections have bound. The outer root must be a LinearLayout, or
      // this cast throws ClassCastException.
      return new CharacteristicRawValuesReadModeBinding((LinearLayout) rootView,
          binding_asciiReadonly, binding_decimalReadonly, binding_hexReadonly);
    }
    // Only outer IDs reach here, e.g. R.id.hex_readonly when the first two sections exist and the
    // third does not. Inner failures have already thrown inside the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
