/*
 * Wraps the RelativeLayout root of R.layout.fragment_main_view with a MainActionButton, a
 * RecyclerView and a nested FullScreenInfoBinding for the full_screen_info subtree.
 * FragmentConnectionsBinding calls bind on its included view, so a missing id here also fails that
 * outer bind.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;
import com.siliconlabs.bledemo.common.views.MainActionButton;

public final class FragmentMainViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MainActionButton extendedFabMainView;

  /**
   * Holds the nested binding built from the full_screen_info view, not that view itself.
   */
  @NonNull
  public final FullScreenInfoBinding fullScreenInfo;

  @NonNull
  public final RecyclerView rvMainView;

  private FragmentMainViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MainActionButton extendedFabMainView, @NonNull FullScreenInfoBinding fullScreenInfo,
      @NonNull RecyclerView rvMainView) {
    this.rootView = rootView;
    this.extendedFabMainView = extendedFabMainView;
    this.fullScreenInfo = fullScreenInfo;
    this.rvMainView = rvMainView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater. parent, when given, only provides
    // layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.extended_fab_main_view;
      MainActionButton extendedFabMainView = ViewBindings.findChildViewById(rootView, id);
      if (extendedFabMainView == null) {
        break missingId;
      }

      id = R.id.full_screen_info;
      // Kept as a plain View since FullScreenInfoBinding.bind does the typed lookups inside it.
      View fullScreenInfo = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenInfo == null) {
        break missingId;
      }
      // Runs before rv_main_view is searched, so a failure inside the nested bind is reported even
      // when rv_main_view is also missing.
      FullScreenInfoBinding binding_fullScreenInfo = FullScreenInfoBinding.bind(fullScreenInfo);

      id = R.id.rv_main_view;
      RecyclerView rvMainView = ViewBindings.findChildViewById(rootView, id);
      if (rvMainView == null) {
        break missingId;
      }

      return new FragmentMainViewBinding((RelativeLayout) rootView, extendedFabMainView,
          binding_fullScreenInfo, rvMainView);
    }
    // Example: if extended_fab_main_view exists but full_screen_info does not, id holds
    // R.id.full_screen_info and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
