/*
 * Gives typed access to the characteristic_raw_value_write_mode layout: an edit text for the
 * value, a paste icon and the root LinearLayout. inflate creates the root and defers to bind. bind
 * resolves each required child by ID in a fixed order, then either returns a new instance or
 * throws a NullPointerException for the first child it cannot find.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class CharacteristicRawValueWriteModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCharValueWriteMode;

  @NonNull
  public final ImageView ivPasteCharValue;

  @NonNull
  public final LinearLayout searchPacketNameContainer;

  /**
   * Only bind calls this, after both child lookups have returned non-null views.
   */
  private CharacteristicRawValueWriteModeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCharValueWriteMode, @NonNull ImageView ivPasteCharValue,
      @NonNull LinearLayout searchPacketNameContainer) {
    this.rootView = rootView;
    this.etCharValueWriteMode = etCharValueWriteMode;
    this.ivPasteCharValue = ivPasteCharValue;
    this.searchPacketNameContainer = searchPacketNameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacteristicRawValueWriteModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacteristicRawValueWriteModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.characteristic_raw_value_write_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacteristicRawValueWriteModeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.et_char_value_write_mode;
      EditText etCharValueWriteMode = ViewBindings.findChildViewById(rootView, id);
      if (etCharValueWriteMode == null) {
        break missingId;
      }

      id = R.id.iv_paste_char_value;
      ImageView ivPasteCharValue = ViewBindings.findChildViewById(rootView, id);
      if (ivPasteCharValue == null) {
        break missingId;
      }

      // This is the root cast to LinearLayout rather than a view found by ID, so getRoot() and
      // this field are the same view. A root of another type throws ClassCastException.
      LinearLayout searchPacketNameContainer = (LinearLayout) rootView;

      return new CharacteristicRawValueWriteModeBinding((LinearLayout) rootView,
          etCharValueWriteMode, ivPasteCharValue, searchPacketNameContainer);
    }
    // Only the break paths reach this line. If the edit text is missing, id is
    // R.id.et_char_value_write_mode and the paste icon is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
