/*
 * Resolves the six named children of a descriptor_container root into final fields in one pass:
 * two LinearLayout containers and four TextViews. Callers reach the root through getRoot() and the
 * children through the public fields. A layout missing any of them fails when bind runs, not when
 * the view is first used.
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

/**
 * ViewBinding for the {@code descriptor_container} layout resource
 * (descriptor_container.xml).
 */
public final class DescriptorContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerDescriptorUuid;

  @NonNull
  public final LinearLayout containerDescriptorValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvUuid;

  @NonNull
  public final TextView tvValue;

  /**
   * Private, so only bind builds instances, after every lookup below has succeeded.
   */
  private DescriptorContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerDescriptorUuid,
      @NonNull LinearLayout containerDescriptorValue, @NonNull TextView tvName,
      @NonNull TextView tvRead, @NonNull TextView tvUuid, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.containerDescriptorUuid = containerDescriptorUuid;
    this.containerDescriptorValue = containerDescriptorValue;
    this.tvName = tvName;
    this.tvRead = tvRead;
    this.tvUuid = tvUuid;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptorContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptorContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given. The inflater itself never attaches, so the
    // root joins parent only through the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.descriptor_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptorContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in the order the assignments appear, so when several views are missing only the
    // first is reported. For example, with tv_name present but tv_read and tv_value absent, the
    // message names tv_read.
    missingId: {
      id = R.id.container_descriptor_uuid;
      LinearLayout containerDescriptorUuid = ViewBindings.findChildViewById(rootView, id);
      if (containerDescriptorUuid == null) {
        break missingId;
      }

      id = R.id.container_descriptor_value;
      LinearLayout containerDescriptorValue = ViewBindings.findChildViewById(rootView, id);
      if (containerDescriptorValue == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_uuid;
      TextView tvUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvUuid == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Unlike the views above, the root is not looked up but cast directly. So the layout's root
      // must be a LinearLayout, or a ClassCastException is thrown.
      return new DescriptorContainerBinding((LinearLayout) rootView, containerDescriptorUuid,
          containerDescriptorValue, tvName, tvRead, tvUuid, tvValue);
    }
    // The message carries the full package:type/entry name from getResourceName rather than the
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
