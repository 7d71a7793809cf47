/*
 * Holds typed references to the views of R.layout.fragment_filter: seven check boxes and seven
 * other views, one of them bound through SeekControlBinding. bind checks the fourteen ids one by
 * one in the written order and builds the holder only when every lookup succeeds. The
 * seek_bar_rssi subtree is bound as soon as it is found. The first missing id stops the search, so
 * later views are never looked up and only that one is reported.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quadelix.cpr.R;

public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Exposed through getRoot as its concrete LinearLayout type, which narrows the View return
   * declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox beaconTypeAltBeacon;

  @NonNull
  public final AppCompatCheckBox beaconTypeEddystone;

  @NonNull
  public final AppCompatCheckBox beaconTypeIBeacon;

  @NonNull
  public final AppCompatCheckBox beaconTypeUnspecified;

  @NonNull
  public final MaterialButton btnApplyFilters;

  @NonNull
  public final AppCompatCheckBox cbOnlyBonded;

  @NonNull
  public final AppCompatCheckBox cbOnlyConnectable;

  @NonNull
  public final AppCompatCheckBox cbOnlyFavourites;

  @NonNull
  public final EditText etSearchDeviceName;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final LinearLayout searchPacketNameContainer;

  /**
   * A binding rather than a view, built from the seek_bar_rssi view so its inner views are reached
   * through it.
   */
  @NonNull
  public final SeekControlBinding seekBarRssi;

  @NonNull
  public final TextView textviewBeacon;

  @NonNull
  public final TextView textviewStatus;

  /**
   * Takes fourteen views by position, and seven of them are AppCompatCheckBox. Swapping two of
   * those compiles and silently wires the wrong fields, so the argument order must match the call
   * in bind.
   */
  private FragmentFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox beaconTypeAltBeacon,
      @NonNull AppCompatCheckBox beaconTypeEddystone, @NonNull AppCompatCheckBox beaconTypeIBeacon,
      @NonNull AppCompatCheckBox beaconTypeUnspecified, @NonNull MaterialButton btnApplyFilters,
      @NonNull AppCompatCheckBox cbOnlyBonded, @NonNull AppCompatCheckBox cbOnlyConnectable,
      @NonNull AppCompatCheckBox cbOnlyFavourites, @NonNull EditText etSearchDeviceName,
      @NonNull ScrollView scrollview, @NonNull LinearLayout searchPacketNameContainer,
      @NonNull SeekControlBinding seekBarRssi, @NonNull TextView textviewBeacon,
      @NonNull TextView textviewStatus) {
    this.rootView = rootView;
    this.beaconTypeAltBeacon = beaconTypeAltBeacon;
    this.beaconTypeEddystone = beaconTypeEddystone;
    this.beaconTypeIBeacon = beaconTypeIBeacon;
    this.beaconTypeUnspecified = beaconTypeUnspecified;
    this.btnApplyFilters = btnApplyFilters;
    this.cbOnlyBonded = cbOnlyBonded;
    this.cbOnlyConnectable = cbOnlyConnectable;
    this.cbOnlyFavourites = cbOnlyFavourites;
    this.etSearchDeviceName = etSearchDeviceName;
    this.scrollview = scrollview;
    this.searchPacketNameContainer = searchPacketNameContainer;
    this.seekBarRssi = seekBarRssi;
    this.textviewBeacon = textviewBeacon;
    this.textviewStatus = textviewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so parent only supplies layout params. addView below attaches when asked,
    // and a true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.beacon_type_altBeacon;
      // findChildViewById searches below the root, not the root itself. Its generic result is cast
      // to the declared type, so a view with this id but another class throws ClassCastException.
      AppCompatCheckBox beaconTypeAltBeacon = ViewBindings.findChildViewById(rootView, id);
      if (beaconTypeAltBeacon == null) {
        break missingId;
      }

      id = R.id.beacon_type_eddystone;
      AppCompatCheckBox beaconTypeEddystone = ViewBindings.findChildViewById(rootView, id);
      if (beaconTypeEddystone == null) {
        break missingId;
      }

      id = R.id.beacon_type_iBeacon;
      AppCompatCheckBox beaconTypeIBeacon = ViewBindings.findChildViewById(rootView, id);
      if (beaconTypeIBeacon == null) {
        break missingId;
      }

      id = R.id.beacon_type_unspecified;
      AppCompatCheckBox beaconTypeUnspecified = ViewBindings.findChildViewById(rootView, id);
      if (beaconTypeUnspecified == null) {
        break missingId;
      }

      id = R.id.btn_apply_filters;
      MaterialButton btnApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilters == null) {
        break missingId;
      }

      id = R.id.cb_only_bonded;
      AppCompatCheckBox cbOnlyBonded = ViewBindings.findChildViewById(rootView, id);
      if (cbOnlyBonded == null) {
        break missingId;
      }

      id = R.id.cb_only_connectable;
      AppCompatCheckBox cbOnlyConnectable = ViewBindings.findChildViewById(rootView, id);
      if (cbOnlyConnectable == null) {
        break missingId;
      }

      id = R.id.cb_only_favourites;
      AppCompatCheckBox cbOnlyFavourites = ViewBindings.findChildViewById(rootView, id);
      if (cbOnlyFavourites == null) {
        break missingId;
      }

      id = R.id.et_search_device_name;
      EditText etSearchDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etSearchDeviceName == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.search_packet_name_container;
      LinearLayout searchPacketNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchPacketNameContainer == null) {
        break missingId;
      }

      id = R.id.seek_bar_rssi;
      // Looked up as a plain View because SeekControlBinding.bind takes a View and does its own
      // inner lookups.
      View seekBarRssi = ViewBindings.findChildViewById(rootView, id);
      if (seekBarRssi == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates before textview_beacon and textview_status
      // are searched.
      SeekControlBinding binding_seekBarRssi = SeekControlBinding.bind(seekBarRssi);

      id = R.id.textview_beacon;
      TextView textviewBeacon = ViewBindings.findChildViewById(rootView, id);
      if (textviewBeacon == null) {
        break missingId;
      }

      id = R.id.textview_status;
      TextView textviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentFilterBinding((LinearLayout) rootView, beaconTypeAltBeacon,
          beaconTypeEddystone, beaconTypeIBeacon, beaconTypeUnspecified, btnApplyFilters,
          cbOnlyBonded, cbOnlyConnectable, cbOnlyFavourites, etSearchDeviceName, scrollview,
          searchPacketNameContainer, binding_seekBarRssi, textviewBeacon, textviewStatus);
    }
    // Example: if only et_search_device_name is missing, the seven check boxes and the button are
    // found and the ninth lookup breaks with id set to that view's id. getResourceName then turns
    // it into a name of the form package:id/et_search_device_name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
