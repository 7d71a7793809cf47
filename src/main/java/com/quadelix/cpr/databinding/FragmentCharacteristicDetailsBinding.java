/*
 * Holds typed references to the fragment_characteristic_details layout: a LinearLayout root, a
 * divider view and a LinearLayout of values. inflate creates the layout and passes it to bind.
 * bind looks up both children by id and throws a NullPointerException naming the first one that is
 * missing.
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

public final class FragmentCharacteristicDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View valueDivider;

  @NonNull
  public final LinearLayout valuesLayout;

  /**
   * Private, so instances come only from inflate or bind.
   */
  private FragmentCharacteristicDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull View valueDivider, @NonNull LinearLayout valuesLayout) {
    this.rootView = rootView;
    this.valueDivider = valueDivider;
    this.valuesLayout = valuesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharacteristicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false, so parent supplies only layout params; when attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentCharacteristicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_characteristic_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so a break leaves it naming the missing view; the divider is
   * checked before the values layout.
   */
  @NonNull
  public static FragmentCharacteristicDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.value_divider;
      View valueDivider = ViewBindings.findChildViewById(rootView, id);
      if (valueDivider == null) {
        break missingId;
      }

      id = R.id.values_layout;
      LinearLayout valuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (valuesLayout == null) {
        break missingId;
      }

      // The root is cast without a check and throws ClassCastException if it is not a
      // LinearLayout.
      return new FragmentCharacteristicDetailsBinding((LinearLayout) rootView, valueDivider,
          valuesLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
