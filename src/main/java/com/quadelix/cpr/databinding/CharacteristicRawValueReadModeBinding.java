/*
 * Holds direct references to the views of the characteristic_raw_value_read_mode layout: an edit
 * text, a copy icon and the root LinearLayout. Both inflate overloads build the root and pass it
 * to bind. bind checks each required child by ID, then either returns a filled instance or throws
 * a NullPointerException naming the first absent child. Code that already holds an inflated root,
 * such as CharacteristicRawValuesReadModeBinding, calls bind directly.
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

public final class CharacteristicRawValueReadModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCharValueReadMode;

  @NonNull
  public final ImageView ivCopyCharValueReadMode;

  @NonNull
  public final LinearLayout searchPacketNameContainer;

  /**
   * Private, so instances come only from bind, after both child lookups have returned views.
   */
  private CharacteristicRawValueReadModeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCharValueReadMode, @NonNull ImageView ivCopyCharValueReadMode,
      @NonNull LinearLayout searchPacketNameContainer) {
    this.rootView = rootView;
    this.etCharValueReadMode = etCharValueReadMode;
    this.ivCopyCharValueReadMode = ivCopyCharValueReadMode;
    this.searchPacketNameContainer = searchPacketNameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacteristicRawValueReadModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacteristicRawValueReadModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. With
    // attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.characteristic_raw_value_read_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacteristicRawValueReadModeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.et_char_value_read_mode;
      EditText etCharValueReadMode = ViewBindings.findChildViewById(rootView, id);
      if (etCharValueReadMode == null) {
        break missingId;
      }

      id = R.id.iv_copy_char_value_read_mode;
      ImageView ivCopyCharValueReadMode = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyCharValueReadMode == null) {
        break missingId;
      }

      // No lookup here: the root itself is this container. A layout whose root is not a
      // LinearLayout fails with a ClassCastException at this cast.
      LinearLayout searchPacketNameContainer = (LinearLayout) rootView;

      return new CharacteristicRawValueReadModeBinding((LinearLayout) rootView, etCharValueReadMode,
          ivCopyCharValueReadMode, searchPacketNameContainer);
    }
    // For example, if the edit text is present and the copy icon is absent, id still holds
    // R.id.iv_copy_char_value_read_mode. getResourceName turns it into the package:type/entry name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
