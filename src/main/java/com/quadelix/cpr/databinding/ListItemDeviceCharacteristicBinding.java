/*
 * Gives typed access to the list_item_device_characteristic row: a name text, a value text, an
 * edit field and a button inside a FrameLayout root. inflate creates the row and passes its root
 * to bind, which fetches each child by id in a fixed order. The resulting instance holds the same
 * view objects for its whole life. bind throws on the first missing child instead of returning a
 * partial binding.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.quadelix.cpr.R;

public final class ListItemDeviceCharacteristicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView characteristicName;

  @NonNull
  public final MaterialTextView characteristicValue;

  /**
   * Same object as rootView; bind takes it from the root rather than from an id lookup.
   */
  @NonNull
  public final FrameLayout deviceCharacteristicContainer;

  @NonNull
  public final AppCompatButton writeButton;

  @NonNull
  public final AppCompatEditText writeValue;

  /**
   * Private; bind is the only caller and passes references it has already checked for null.
   */
  private ListItemDeviceCharacteristicBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView characteristicName, @NonNull MaterialTextView characteristicValue,
      @NonNull FrameLayout deviceCharacteristicContainer, @NonNull AppCompatButton writeButton,
      @NonNull AppCompatEditText writeValue) {
    this.rootView = rootView;
    this.characteristicName = characteristicName;
    this.characteristicValue = characteristicValue;
    this.deviceCharacteristicContainer = deviceCharacteristicContainer;
    this.writeButton = writeButton;
    this.writeValue = writeValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDeviceCharacteristicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDeviceCharacteristicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies LayoutParams; addView below attaches it, and
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.list_item_device_characteristic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDeviceCharacteristicBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.characteristic_name;
      // Checked in the order name, value, button, edit field, so the first missing one in that
      // order is the one named in the error.
      MaterialTextView characteristicName = ViewBindings.findChildViewById(rootView, id);
      if (characteristicName == null) {
        break missingId;
      }

      id = R.id.characteristic_value;
      MaterialTextView characteristicValue = ViewBindings.findChildViewById(rootView, id);
      if (characteristicValue == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, before write_button and
      // write_value are checked.
      FrameLayout deviceCharacteristicContainer = (FrameLayout) rootView;

      id = R.id.write_button;
      AppCompatButton writeButton = ViewBindings.findChildViewById(rootView, id);
      if (writeButton == null) {
        break missingId;
      }

      id = R.id.write_value;
      AppCompatEditText writeValue = ViewBindings.findChildViewById(rootView, id);
      if (writeValue == null) {
        break missingId;
      }

      return new ListItemDeviceCharacteristicBinding((FrameLayout) rootView, characteristicName,
          characteristicValue, deviceCharacteristicContainer, writeButton, writeValue);
    }
    // Example: if only write_value is missing, the name, value and button checks pass, id is left
    // as R.id.write_value, and getResourceName turns it into a name of the form
    // package:id/write_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
