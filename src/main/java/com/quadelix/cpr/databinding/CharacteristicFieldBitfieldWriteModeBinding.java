/*
 * Binds the characteristic_field_bitfield_write_mode layout: a field-name text view and a Spinner
 * for choosing the value, under a LinearLayout root. inflate builds the view, optionally attaches
 * it to parent, and passes it to bind. bind fetches the name first and the spinner second. It
 * throws a NullPointerException with the resource name of whichever one is missing first, so both
 * fields are non-null on a returned binding.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class CharacteristicFieldBitfieldWriteModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView characteristicFieldName;

  /**
   * Typed as a Spinner, so a layout that puts a different widget under this ID fails with a
   * ClassCastException at bind time, not with the missing-view error.
   */
  @NonNull
  public final Spinner characteristicFieldValueSpinner;

  private CharacteristicFieldBitfieldWriteModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView characteristicFieldName, @NonNull Spinner characteristicFieldValueSpinner) {
    this.rootView = rootView;
    this.characteristicFieldName = characteristicFieldName;
    this.characteristicFieldValueSpinner = characteristicFieldValueSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacteristicFieldBitfieldWriteModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacteristicFieldBitfieldWriteModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.characteristic_field_bitfield_write_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacteristicFieldBitfieldWriteModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same R.id.characteristic_field_name also identifies the name view in the normal-value
      // and read-mode field layouts, each bound by its own class.
      id = R.id.characteristic_field_name;
      TextView characteristicFieldName = ViewBindings.findChildViewById(rootView, id);
      if (characteristicFieldName == null) {
        break missingId;
      }

      id = R.id.characteristic_field_value_spinner;
      Spinner characteristicFieldValueSpinner = ViewBindings.findChildViewById(rootView, id);
      if (characteristicFieldValueSpinner == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout.
      return new CharacteristicFieldBitfieldWriteModeBinding((LinearLayout) rootView,
          characteristicFieldName, characteristicFieldValueSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
