/*
 * Groups three write-mode value sections, ASCII, decimal and hex, from the
 * characteristic_raw_values_write_mode layout. Each section is found by ID and wrapped by
 * CharacteristicRawValueWriteModeBinding.bind, so the caller gets three nested bindings, each with
 * an edit text and a paste icon. A successful bind returns every reference at once, and any
 * missing view, outer or inner, throws a NullPointerException.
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

public final class CharacteristicRawValuesWriteModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CharacteristicRawValueWriteModeBinding asciiWrite;

  @NonNull
  public final CharacteristicRawValueWriteModeBinding decimalWrite;

  @NonNull
  public final CharacteristicRawValueWriteModeBinding hexWrite;

  /**
   * Private. bind passes the three nested bindings in ascii, decimal, hex order, matching this
   * parameter list.
   */
  private CharacteristicRawValuesWriteModeBinding(@NonNull LinearLayout rootView,
      @NonNull CharacteristicRawValueWriteModeBinding asciiWrite,
      @NonNull CharacteristicRawValueWriteModeBinding decimalWrite,
      @NonNull CharacteristicRawValueWriteModeBinding hexWrite) {
    this.rootView = rootView;
    this.asciiWrite = asciiWrite;
    this.decimalWrite = decimalWrite;
    this.hexWrite = hexWrite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacteristicRawValuesWriteModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacteristicRawValuesWriteModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so bind always runs on a detached view. With
    // attachToParent true, a null parent makes the addView below throw.
    View root = inflater.inflate(R.layout.characteristic_raw_values_write_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacteristicRawValuesWriteModeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.ascii_write;
      View asciiWrite = ViewBindings.findChildViewById(rootView, id);
      if (asciiWrite == null) {
        break missingId;
      }
      // Each section root becomes the root of its nested binding and is cast to LinearLayout
      // there. So every section must have a LinearLayout root that contains
      // et_char_value_write_mode and iv_paste_char_value.
      CharacteristicRawValueWriteModeBinding binding_asciiWrite = CharacteristicRawValueWriteModeBinding.bind(asciiWrite);

      id = R.id.decimal_write;
      View decimalWrite = ViewBindings.findChildViewById(rootView, id);
      if (decimalWrite == null) {
        break missingId;
      }
      CharacteristicRawValueWriteModeBinding binding_decimalWrite = CharacteristicRawValueWriteModeBinding.bind(decimalWrite);

      id = R.id.hex_write;
      View hexWrite = ViewBindings.findChildViewById(rootView, id);
      if (hexWrite == null) {
        break missingId;
      }
      CharacteristicRawValueWriteModeBinding binding_hexWrite = CharacteristicRawValueWriteModeBinding.bind(hexWrite);

      return new CharacteristicRawValuesWriteModeBinding((LinearLayout) rootView,
          binding_asciiWrite, binding_decimalWrite, binding_hexWrite);
    }
    // id is the last outer ID assigned before the break, e.g. R.id.decimal_write when ascii_write
    // bound and decimal_write is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
