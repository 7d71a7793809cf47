/*
 * Holds typed references to the fragment_characteristic_mappings layout: a LinearLayout root and
 * one RecyclerView of characteristics. inflate creates the layout and bind checks that the
 * RecyclerView is present.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class FragmentCharacteristicMappingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCharacteristics;

  private FragmentCharacteristicMappingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCharacteristics) {
    this.rootView = rootView;
    this.rvCharacteristics = rvCharacteristics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCharacteristicMappingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets false so the parent supplies only layout params; attaching is a separate
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentCharacteristicMappingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_characteristic_mappings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCharacteristicMappingsBinding bind(@NonNull View rootView) {
    // With a single required view, a plain if takes the place of a labelled block: a missing
    // RecyclerView throws at once, with its resource name in the message.
    int id = R.id.rv_characteristics;
    RecyclerView rvCharacteristics = ViewBindings.findChildViewById(rootView, id);
    if (rvCharacteristics == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast without a check and throws ClassCastException if it is not a LinearLayout.
    return new FragmentCharacteristicMappingsBinding((LinearLayout) rootView, rvCharacteristics);
  }
}
