/*
 * Binds a device selection dialog. Under a CardView root it holds a cancel button, a progress bar,
 * a device count text, an info text, a RecyclerView and a LinearLayout found under
 * no_devices_found. inflate builds the tree, and bind checks six ids in field order, building the
 * instance only if all are present. One of the ids, list, comes from the platform's R rather than
 * the app's, which affects both the lookup and the error text.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class DialogSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final ProgressBar demoScanProgressBar;

  @NonNull
  public final TextView devicesNumber;

  @NonNull
  public final TextView dialogTextInfo;

  @NonNull
  public final RecyclerView list;

  /**
   * Typed as LinearLayout, so the element under no_devices_found must be a LinearLayout or a
   * subclass, or the lookup assignment throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout noDevicesFound;

  private DialogSelectDeviceBinding(@NonNull CardView rootView, @NonNull Button buttonCancel,
      @NonNull ProgressBar demoScanProgressBar, @NonNull TextView devicesNumber,
      @NonNull TextView dialogTextInfo, @NonNull RecyclerView list,
      @NonNull LinearLayout noDevicesFound) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.demoScanProgressBar = demoScanProgressBar;
    this.devicesNumber = devicesNumber;
    this.dialogTextInfo = dialogTextInfo;
    this.list = list;
    this.noDevicesFound = noDevicesFound;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // still returns the new view for bind.
    View root = inflater.inflate(R.layout.dialog_select_device, parent, false);
    // As in every overload, attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Six lookups run in field order; the first one to return null decides the single id named
      // in the error.
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.demo_scan_progress_bar;
      ProgressBar demoScanProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (demoScanProgressBar == null) {
        break missingId;
      }

      id = R.id.devices_number;
      TextView devicesNumber = ViewBindings.findChildViewById(rootView, id);
      if (devicesNumber == null) {
        break missingId;
      }

      id = R.id.dialog_text_info;
      TextView dialogTextInfo = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextInfo == null) {
        break missingId;
      }

      // This is a platform id, not one from the app's R; on failure getResourceName yields
      // "android:id/list" in package:type/entry form.
      id = android.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_devices_found;
      LinearLayout noDevicesFound = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesFound == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; devicesNumber and dialogTextInfo are both
      // TextViews, so swapping them here would compile without error.
      return new DialogSelectDeviceBinding((CardView) rootView, buttonCancel, demoScanProgressBar,
          devicesNumber, dialogTextInfo, list, noDevicesFound);
    }
    // For app ids the name carries the app's resource package instead, so a missing devices_number
    // is reported with the suffix ":id/devices_number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
