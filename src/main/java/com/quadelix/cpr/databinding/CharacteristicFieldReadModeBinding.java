/*
 * Binds the characteristic_field_read_mode layout: a LinearLayout root with three text views for a
 * field's name, status and value. inflate creates the tree, attaches it to parent only when asked,
 * and then calls bind. bind resolves name, status and value in that order and throws a
 * NullPointerException with the resource name of the first one absent. All three fields are
 * therefore non-null on any returned binding.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class CharacteristicFieldReadModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView characteristicFieldName;

  @NonNull
  public final TextView characteristicFieldStatus;

  /**
   * All three views in this layout are TextViews, unlike the write-mode layouts, which bind a
   * Spinner or an EditText for the value.
   */
  @NonNull
  public final TextView characteristicFieldValue;

  private CharacteristicFieldReadModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView characteristicFieldName, @NonNull TextView characteristicFieldStatus,
      @NonNull TextView characteristicFieldValue) {
    this.rootView = rootView;
    this.characteristicFieldName = characteristicFieldName;
    this.characteristicFieldStatus = characteristicFieldStatus;
    this.characteristicFieldValue = characteristicFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacteristicFieldReadModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout params are generated from a container and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacteristicFieldReadModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.characteristic_field_read_mode, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacteristicFieldReadModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.characteristic_field_name;
      TextView characteristicFieldName = ViewBindings.findChildViewById(rootView, id);
      if (characteristicFieldName == null) {
        break missingId;
      }

      id = R.id.characteristic_field_status;
      TextView characteristicFieldStatus = ViewBindings.findChildViewById(rootView, id);
      if (characteristicFieldStatus == null) {
        break missingId;
      }

      id = R.id.characteristic_field_value;
      TextView characteristicFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (characteristicFieldValue == null) {
        break missingId;
      }

      // Every lookup succeeded, so the only remaining failure is a ClassCastException if the root
      // is not a LinearLayout.
      return new CharacteristicFieldReadModeBinding((LinearLayout) rootView,
          characteristicFieldName, characteristicFieldStatus, characteristicFieldValue);
    }
    // Only the first missing ID is reported; views later in the lookup order are not checked once
    // one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
