/*
 * Binds the characteristic_field_normal_value_write_mode layout: a LinearLayout root holding the
 * field-name text view and an EditText for entering the value. Both inflate overloads end in bind,
 * which looks up the name before the edit field. bind throws a NullPointerException naming the
 * first missing ID, so a returned binding has both views set.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class CharacteristicFieldNormalValueWriteModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView characteristicFieldName;

  /**
   * Unlike the bitfield write-mode binding, which holds a Spinner for the value, this layout holds
   * an EditText under its own ID.
   */
  @NonNull
  public final EditText characteristicFieldValueEdit;

  private CharacteristicFieldNormalValueWriteModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView characteristicFieldName,
      @NonNull EditText characteristicFieldValueEdit) {
    this.rootView = rootView;
    this.characteristicFieldName = characteristicFieldName;
    this.characteristicFieldValueEdit = characteristicFieldValueEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacteristicFieldNormalValueWriteModeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacteristicFieldNormalValueWriteModeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the new root, not the parent. The
    // explicit addView below attaches it only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.characteristic_field_normal_value_write_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacteristicFieldNormalValueWriteModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.characteristic_field_name;
      TextView characteristicFieldName = ViewBindings.findChildViewById(rootView, id);
      if (characteristicFieldName == null) {
        break missingId;
      }

      id = R.id.characteristic_field_value_edit;
      // If the layout puts a non-EditText view under this ID, the assignment throws a
      // ClassCastException rather than the missing-view error.
      EditText characteristicFieldValueEdit = ViewBindings.findChildViewById(rootView, id);
      if (characteristicFieldValueEdit == null) {
        break missingId;
      }

      return new CharacteristicFieldNormalValueWriteModeBinding((LinearLayout) rootView,
          characteristicFieldName, characteristicFieldValueEdit);
    }
    // id holds the ID of the lookup that broke out of the block, and getResourceName turns it into
    // a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
