/*
 * Holds typed references to the device services screen's views, found by id under an inflated
 * LinearLayout root, with no expressions or variables involved. inflate builds the view tree from
 * R.layout.activity_device_services and hands it to bind. bind resolves each required child in a
 * fixed order inside a labeled block. The first lookup that returns null breaks out of the block,
 * and the id left in the local is turned into a resource name for the thrown exception, so the
 * binding is built only when every lookup succeeds.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quadelix.cpr.R;
import com.siliconlabs.bledemo.common.views.FlyInBar;

public final class ActivityDeviceServicesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. It is kept private, while the children are
   * public final fields fixed at construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar connectingSpinner;

  @NonNull
  public final RelativeLayout connectionInfo;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dataRate;

  @NonNull
  public final FlyInBar flyInBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Chronometer otaChronometer;

  @NonNull
  public final ProgressBar otaProgressBar;

  @NonNull
  public final ConstraintLayout otaProgressParent;

  @NonNull
  public final TextView otaProgressPercent;

  @NonNull
  public final BottomNavigationView servicesBottomNav;

  @NonNull
  public final LinearLayout servicesContainer;

  @NonNull
  public final FragmentContainerView servicesFragmentContainer;

  @NonNull
  public final LinearLayout tvBondStateWithRssi;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvDevNameCard;

  @NonNull
  public final Button tvOtaFirmware;

  /**
   * Private, so instances only come from bind, which makes sure every argument was found before
   * construction.
   */
  private ActivityDeviceServicesBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar connectingSpinner, @NonNull RelativeLayout connectionInfo,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout container,
      @NonNull TextView dataRate, @NonNull FlyInBar flyInBar,
      @NonNull FrameLayout fragmentContainer, @NonNull Chronometer otaChronometer,
      @NonNull ProgressBar otaProgressBar, @NonNull ConstraintLayout otaProgressParent,
      @NonNull TextView otaProgressPercent, @NonNull BottomNavigationView servicesBottomNav,
      @NonNull LinearLayout servicesContainer,
      @NonNull FragmentContainerView servicesFragmentContainer,
      @NonNull LinearLayout tvBondStateWithRssi, @NonNull TextView tvDevName,
      @NonNull TextView tvDevNameCard, @NonNull Button tvOtaFirmware) {
    this.rootView = rootView;
    this.connectingSpinner = connectingSpinner;
    this.connectionInfo = connectionInfo;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.dataRate = dataRate;
    this.flyInBar = flyInBar;
    this.fragmentContainer = fragmentContainer;
    this.otaChronometer = otaChronometer;
    this.otaProgressBar = otaProgressBar;
    this.otaProgressParent = otaProgressParent;
    this.otaProgressPercent = otaProgressPercent;
    this.servicesBottomNav = servicesBottomNav;
    this.servicesContainer = servicesContainer;
    this.servicesFragmentContainer = servicesFragmentContainer;
    this.tvBondStateWithRssi = tvBondStateWithRssi;
    this.tvDevName = tvDevName;
    this.tvDevNameCard = tvDevNameCard;
    this.tvOtaFirmware = tvOtaFirmware;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent, so the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityDeviceServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater take layout params from parent
    // without adding the view, so attaching is done explicitly below. When attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_device_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast on the first missing view instead of returning a partial binding. For example, if
   * fly_in_bar were absent, the five earlier lookups would succeed, id would be left at
   * R.id.fly_in_bar, and the exception would name that resource.
   */
  @NonNull
  public static ActivityDeviceServicesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor parameters, so the reported id is always
      // the earliest missing one in this order.
      id = R.id.connecting_spinner;
      ProgressBar connectingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectingSpinner == null) {
        break missingId;
      }

      id = R.id.connection_info;
      RelativeLayout connectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfo == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.data_rate;
      TextView dataRate = ViewBindings.findChildViewById(rootView, id);
      if (dataRate == null) {
        break missingId;
      }

      id = R.id.fly_in_bar;
      // The lookup's generic result is assigned to the custom FlyInBar type, so a view with this
      // id of another class fails here with ClassCastException.
      FlyInBar flyInBar = ViewBindings.findChildViewById(rootView, id);
      if (flyInBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ota_chronometer;
      Chronometer otaChronometer = ViewBindings.findChildViewById(rootView, id);
      if (otaChronometer == null) {
        break missingId;
      }

      id = R.id.ota_progress_bar;
      ProgressBar otaProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (otaProgressBar == null) {
        break missingId;
      }

      id = R.id.ota_progress_parent;
      ConstraintLayout otaProgressParent = ViewBindings.findChildViewById(rootView, id);
      if (otaProgressParent == null) {
        break missingId;
      }

      id = R.id.ota_progress_percent;
      TextView otaProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (otaProgressPercent == null) {
        break missingId;
      }

      id = R.id.services_bottom_nav;
      BottomNavigationView servicesBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (servicesBottomNav == null) {
        break missingId;
      }

      id = R.id.services_container;
      LinearLayout servicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      id = R.id.services_fragment_container;
      // Both this container and the FrameLayout above are resolved by id only. The binding does
      // not add or inspect any fragments.
      FragmentContainerView servicesFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesFragmentContainer == null) {
        break missingId;
      }

      id = R.id.tv_bond_state_with_rssi;
      LinearLayout tvBondStateWithRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvBondStateWithRssi == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      id = R.id.tv_dev_name_card;
      TextView tvDevNameCard = ViewBindings.findChildViewById(rootView, id);
      if (tvDevNameCard == null) {
        break missingId;
      }

      id = R.id.tv_ota_firmware;
      Button tvOtaFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaFirmware == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind works only on a root whose class is
      // LinearLayout; any other class throws ClassCastException.
      return new ActivityDeviceServicesBinding((LinearLayout) rootView, connectingSpinner,
          connectionInfo, constraintLayout, container, dataRate, flyInBar, fragmentContainer,
          otaChronometer, otaProgressBar, otaProgressParent, otaProgressPercent, servicesBottomNav,
          servicesContainer, servicesFragmentContainer, tvBondStateWithRssi, tvDevName, tvDevNameCard,
          tvOtaFirmware);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message, and it throws Resources.NotFoundException if the id
    // is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
