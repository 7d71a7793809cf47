/*
 * Wraps the fragment_service_mappings layout: a LinearLayout root that holds the rv_services
 * RecyclerView. inflate builds the view, and bind looks up the list and throws if the list is
 * absent.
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

public final class FragmentServiceMappingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvServices;

  private FragmentServiceMappingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvServices) {
    this.rootView = rootView;
    this.rvServices = rvServices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceMappingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceMappingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_service_mappings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceMappingsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block signals a failed lookup, and id still holds the resource
    // id that was searched for.
    missingId: {
      id = R.id.rv_services;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      return new FragmentServiceMappingsBinding((LinearLayout) rootView, rvServices);
    }
    // The message carries the resource name of the missing view, so a layout that lacks
    // rv_services fails here at bind time and returns no binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
