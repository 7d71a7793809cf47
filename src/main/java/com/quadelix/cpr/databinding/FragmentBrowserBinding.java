/*
 * Holds typed references to the views of the fragment_browser layout: Bluetooth and location bars,
 * a fly-in bar, a device RecyclerView, a swipe-refresh container, and a nested
 * FullScreenInfoBinding for an included layout. inflate creates the layout and hands it to bind.
 * bind looks up each required child by id and builds the instance, and a missing child ends in a
 * NullPointerException naming its resource. The root must be a LinearLayout, since it is cast to
 * one for both rootView and coordinatorLayout.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;
import com.quadelix.cpr.erf.home_screen.views.BluetoothEnableBar;
import com.quadelix.cpr.erf.home_screen.views.BluetoothPermissionsBar;
import com.quadelix.cpr.erf.home_screen.views.LocationEnableBar;
import com.quadelix.cpr.erf.home_screen.views.LocationPermissionBar;
import com.siliconlabs.bledemo.common.views.FlyInBar;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class FragmentBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BluetoothEnableBar bluetoothBar;

  @NonNull
  public final BluetoothPermissionsBar bluetoothPermissionsBar;

  /**
   * The same object as rootView; bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final LinearLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout debugBody;

  @NonNull
  public final FlyInBar flyInBar;

  @NonNull
  public final LocationEnableBar locationBar;

  @NonNull
  public final LocationPermissionBar locationPermissionBar;

  /**
   * A binding for an included layout, not a plain view, so its own children are reached through
   * its fields.
   */
  @NonNull
  public final FullScreenInfoBinding lookingForDevicesBackground;

  @NonNull
  public final RecyclerView rvDebugDevices;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  private FragmentBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull BluetoothEnableBar bluetoothBar,
      @NonNull BluetoothPermissionsBar bluetoothPermissionsBar,
      @NonNull LinearLayout coordinatorLayout, @NonNull RelativeLayout debugBody,
      @NonNull FlyInBar flyInBar, @NonNull LocationEnableBar locationBar,
      @NonNull LocationPermissionBar locationPermissionBar,
      @NonNull FullScreenInfoBinding lookingForDevicesBackground,
      @NonNull RecyclerView rvDebugDevices, @NonNull SwipeRefreshLayout swipeRefreshContainer) {
    this.rootView = rootView;
    this.bluetoothBar = bluetoothBar;
    this.bluetoothPermissionsBar = bluetoothPermissionsBar;
    this.coordinatorLayout = coordinatorLayout;
    this.debugBody = debugBody;
    this.flyInBar = flyInBar;
    this.locationBar = locationBar;
    this.locationPermissionBar = locationPermissionBar;
    this.lookingForDevicesBackground = lookingForDevicesBackground;
    this.rvDebugDevices = rvDebugDevices;
    this.swipeRefreshContainer = swipeRefreshContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; the result is the detached root's binding.
   */
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so the parent only supplies layout params and attaching
   * happens through addView. When attachToParent is true, parent must be non-null because addView
   * is called on it.
   */
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so when a view is missing the break leaves id holding
   * the absent view's id. The lookups run in a fixed order, so the first missing view in that
   * order is the one reported.
   */
  @NonNull
  public static FragmentBrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bluetooth_bar;
      BluetoothEnableBar bluetoothBar = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothBar == null) {
        break missingId;
      }

      id = R.id.bluetooth_permissions_bar;
      BluetoothPermissionsBar bluetoothPermissionsBar = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionsBar == null) {
        break missingId;
      }

      // No lookup is made; if the root is not a LinearLayout, this cast throws ClassCastException.
      LinearLayout coordinatorLayout = (LinearLayout) rootView;

      id = R.id.debug_body;
      RelativeLayout debugBody = ViewBindings.findChildViewById(rootView, id);
      if (debugBody == null) {
        break missingId;
      }

      id = R.id.fly_in_bar;
      FlyInBar flyInBar = ViewBindings.findChildViewById(rootView, id);
      if (flyInBar == null) {
        break missingId;
      }

      id = R.id.location_bar;
      LocationEnableBar locationBar = ViewBindings.findChildViewById(rootView, id);
      if (locationBar == null) {
        break missingId;
      }

      id = R.id.location_permission_bar;
      LocationPermissionBar locationPermissionBar = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionBar == null) {
        break missingId;
      }

      id = R.id.looking_for_devices_background;
      View lookingForDevicesBackground = ViewBindings.findChildViewById(rootView, id);
      if (lookingForDevicesBackground == null) {
        break missingId;
      }
      // The included layout is wrapped by its own bind, which can itself throw if one of its
      // children is missing.
      FullScreenInfoBinding binding_lookingForDevicesBackground = FullScreenInfoBinding.bind(lookingForDevicesBackground);

      id = R.id.rv_debug_devices;
      RecyclerView rvDebugDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDebugDevices == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_container;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      return new FragmentBrowserBinding((LinearLayout) rootView, bluetoothBar,
          bluetoothPermissionsBar, coordinatorLayout, debugBody, flyInBar, locationBar,
          locationPermissionBar, binding_lookingForDevicesBackground, rvDebugDevices,
          swipeRefreshContainer);
    }
    // Reached only through a break; getResourceName turns the int id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
