/*
 * Gives typed, direct access to the root LinearLayout of R.layout.fragment_configure and to its
 * TabLayout and ViewPager2 children. Either inflate method builds the view tree and passes its
 * root to bind. bind finds both children in turn and returns a holder whose final references never
 * change, or throws NullPointerException naming the first child it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quadelix.cpr.R;

public final class FragmentConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout configureTabLayout;

  @NonNull
  public final ViewPager2 configureViewPager2;

  private FragmentConfigureBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout configureTabLayout, @NonNull ViewPager2 configureViewPager2) {
    this.rootView = rootView;
    this.configureTabLayout = configureTabLayout;
    this.configureViewPager2 = configureViewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so parent only supplies layout params and addView below does any
    // attaching. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfigureBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.configure_tab_layout;
      // Searches the root's descendants, not the root itself. The generic result is cast to the
      // declared type, so a view with this id but another class throws ClassCastException.
      TabLayout configureTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (configureTabLayout == null) {
        break missingId;
      }

      id = R.id.configure_view_pager2;
      ViewPager2 configureViewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (configureViewPager2 == null) {
        break missingId;
      }

      return new FragmentConfigureBinding((LinearLayout) rootView, configureTabLayout,
          configureViewPager2);
    }
    // Reached only through a break, so id holds the lookup that failed. If the tab layout is found
    // but the pager is not, the message names configure_view_pager2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
