/*
 * Binds the root LinearLayout of R.layout.fragment_graph to twelve typed child views: four bar
 * views, a shadow view, a MainActionButton, two arrow images, two labels, a horizontal scroller
 * and a RecyclerView. Callers inflate the layout or pass an existing root to bind. bind searches
 * for each child id in the written order and returns the holder only when all twelve exist.
 * Otherwise the id of the first missing one becomes a resource name in the exception message.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;
import com.quadelix.cpr.erf.home_screen.views.BluetoothEnableBar;
import com.quadelix.cpr.erf.home_screen.views.BluetoothPermissionsBar;
import com.quadelix.cpr.erf.home_screen.views.LocationEnableBar;
import com.quadelix.cpr.erf.home_screen.views.LocationPermissionBar;
import com.siliconlabs.bledemo.common.views.HorizontalShadow;
import com.siliconlabs.bledemo.common.views.MainActionButton;

public final class FragmentGraphBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot returns the concrete type and bind must cast the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activeFiltersDescription;

  @NonNull
  public final BluetoothEnableBar bluetoothBar;

  @NonNull
  public final BluetoothPermissionsBar bluetoothPermissionsBar;

  @NonNull
  public final HorizontalShadow browserShadowTop;

  @NonNull
  public final LocationEnableBar locationBar;

  @NonNull
  public final LocationPermissionBar locationPermissionBar;

  @NonNull
  public final MainActionButton rssiGraphBtnScanning;

  @NonNull
  public final ImageView rssiGraphTimeArrowEnd;

  @NonNull
  public final ImageView rssiGraphTimeArrowStart;

  @NonNull
  public final TextView rssiLabelDescription;

  @NonNull
  public final HorizontalScrollView rssiLabelWithDevices;

  @NonNull
  public final RecyclerView rssiLegendView;

  /**
   * The two ImageView parameters sit side by side, end before start. Swapping them, or the two
   * TextView arguments, compiles without error, so the order must match the call in bind.
   */
  private FragmentGraphBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activeFiltersDescription, @NonNull BluetoothEnableBar bluetoothBar,
      @NonNull BluetoothPermissionsBar bluetoothPermissionsBar,
      @NonNull HorizontalShadow browserShadowTop, @NonNull LocationEnableBar locationBar,
      @NonNull LocationPermissionBar locationPermissionBar,
      @NonNull MainActionButton rssiGraphBtnScanning, @NonNull ImageView rssiGraphTimeArrowEnd,
      @NonNull ImageView rssiGraphTimeArrowStart, @NonNull TextView rssiLabelDescription,
      @NonNull HorizontalScrollView rssiLabelWithDevices, @NonNull RecyclerView rssiLegendView) {
    this.rootView = rootView;
    this.activeFiltersDescription = activeFiltersDescription;
    this.bluetoothBar = bluetoothBar;
    this.bluetoothPermissionsBar = bluetoothPermissionsBar;
    this.browserShadowTop = browserShadowTop;
    this.locationBar = locationBar;
    this.locationPermissionBar = locationPermissionBar;
    this.rssiGraphBtnScanning = rssiGraphBtnScanning;
    this.rssiGraphTimeArrowEnd = rssiGraphTimeArrowEnd;
    this.rssiGraphTimeArrowStart = rssiGraphTimeArrowStart;
    this.rssiLabelDescription = rssiLabelDescription;
    this.rssiLabelWithDevices = rssiLabelWithDevices;
    this.rssiLegendView = rssiLegendView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent, when given, only supplies layout params. addView below
    // attaches when asked and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraphBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.active_filters_description;
      TextView activeFiltersDescription = ViewBindings.findChildViewById(rootView, id);
      if (activeFiltersDescription == null) {
        break missingId;
      }

      id = R.id.bluetooth_bar;
      BluetoothEnableBar bluetoothBar = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothBar == null) {
        break missingId;
      }

      id = R.id.bluetooth_permissions_bar;
      // The same id is also used by FragmentConnectionsBinding. There is no clash, since each bind
      // searches only below the root it is given.
      BluetoothPermissionsBar bluetoothPermissionsBar = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionsBar == null) {
        break missingId;
      }

      id = R.id.browser_shadow_top;
      // Views from other packages are found the same way; a view with this id but another class
      // throws ClassCastException on assignment.
      HorizontalShadow browserShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (browserShadowTop == null) {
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

      id = R.id.rssi_graph_btn_scanning;
      MainActionButton rssiGraphBtnScanning = ViewBindings.findChildViewById(rootView, id);
      if (rssiGraphBtnScanning == null) {
        break missingId;
      }

      id = R.id.rssi_graph_time_arrow_end;
      // The end arrow is looked up before the start arrow, so when both are missing the message
      // names rssi_graph_time_arrow_end.
      ImageView rssiGraphTimeArrowEnd = ViewBindings.findChildViewById(rootView, id);
      if (rssiGraphTimeArrowEnd == null) {
        break missingId;
      }

      id = R.id.rssi_graph_time_arrow_start;
      ImageView rssiGraphTimeArrowStart = ViewBindings.findChildViewById(rootView, id);
      if (rssiGraphTimeArrowStart == null) {
        break missingId;
      }

      id = R.id.rssi_label_description;
      TextView rssiLabelDescription = ViewBindings.findChildViewById(rootView, id);
      if (rssiLabelDescription == null) {
        break missingId;
      }

      id = R.id.rssi_label_with_devices;
      HorizontalScrollView rssiLabelWithDevices = ViewBindings.findChildViewById(rootView, id);
      if (rssiLabelWithDevices == null) {
        break missingId;
      }

      id = R.id.rssi_legend_view;
      // Last of the twelve lookups; getting past it means every required child was found.
      RecyclerView rssiLegendView = ViewBindings.findChildViewById(rootView, id);
      if (rssiLegendView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentGraphBinding((LinearLayout) rootView, activeFiltersDescription,
          bluetoothBar, bluetoothPermissionsBar, browserShadowTop, locationBar, locationPermissionBar,
          rssiGraphBtnScanning, rssiGraphTimeArrowEnd, rssiGraphTimeArrowStart, rssiLabelDescription,
          rssiLabelWithDevices, rssiLegendView);
    }
    // Example: with bluetooth_bar missing, only active_filters_description has been found, id
    // holds R.id.bluetooth_bar and the message ends with a name of the form
    // package:id/bluetooth_bar. getResourceName throws Resources.NotFoundException instead if the
    // id has no name in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
