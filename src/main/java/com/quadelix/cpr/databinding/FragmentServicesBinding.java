/*
 * Wraps the fragment_services layout: a SwipeRefreshLayout root around a ScrollView that holds the
 * services LinearLayout. bind looks up the two child views in order and throws on the first one
 * that is missing. The root view also serves as swipeRefreshContainer.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class FragmentServicesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final LinearLayout servicesContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  private FragmentServicesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ScrollView scrollview, @NonNull LinearLayout servicesContainer,
      @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.scrollview = scrollview;
    this.servicesContainer = servicesContainer;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found;
    // scrollview is checked before services_container.
    missingId: {
      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.services_container;
      LinearLayout servicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      // This is the same object as rootView, so getRoot and swipeRefreshContainer return one view;
      // a root of another type fails the cast.
      SwipeRefreshLayout swipeRefreshContainer = (SwipeRefreshLayout) rootView;

      return new FragmentServicesBinding((SwipeRefreshLayout) rootView, scrollview,
          servicesContainer, swipeRefreshContainer);
    }
    // getResourceName turns the failed id into its resource name for the exception message;
    // reaching this line means no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
