/*
 * Holds typed references to the views of the list_item_device row so callers read them as fields
 * instead of repeating id lookups. Either inflate overload creates the row and hands its root to
 * bind; callers that already have an inflated row can call bind directly. bind looks up each
 * required child by id in a fixed order and builds the instance only when all are found, so a
 * binding never holds a partial set of views. Every field is final and set once, so a binding
 * always refers to the one row it was built from.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class ListItemDeviceBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; deviceContainer holds this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView deviceColor;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout deviceContainer;

  @NonNull
  public final ImageView deviceFirmwareNotice;

  @NonNull
  public final TextView deviceFirmwareNoticeText;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceNumber;

  @NonNull
  public final ImageView deviceSelectedCheck;

  @NonNull
  public final ImageView deviceType;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView dots;

  @NonNull
  public final AppCompatImageView rssi;

  /**
   * Private, so instances come only from bind, which has already checked every child for null; the
   * constructor only stores references.
   */
  private ListItemDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView deviceColor,
      @NonNull ConstraintLayout deviceContainer, @NonNull ImageView deviceFirmwareNotice,
      @NonNull TextView deviceFirmwareNoticeText, @NonNull TextView deviceName,
      @NonNull TextView deviceNumber, @NonNull ImageView deviceSelectedCheck,
      @NonNull ImageView deviceType, @NonNull View divider, @NonNull ImageView dots,
      @NonNull AppCompatImageView rssi) {
    this.rootView = rootView;
    this.container = container;
    this.deviceColor = deviceColor;
    this.deviceContainer = deviceContainer;
    this.deviceFirmwareNotice = deviceFirmwareNotice;
    this.deviceFirmwareNoticeText = deviceFirmwareNoticeText;
    this.deviceName = deviceName;
    this.deviceNumber = deviceNumber;
    this.deviceSelectedCheck = deviceSelectedCheck;
    this.deviceType = deviceType;
    this.divider = divider;
    this.dots = dots;
    this.rssi = rssi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row's root gets no LayoutParams from a parent during inflation and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the parent is used only to build the root's
    // LayoutParams and addView below does the attaching; attachToParent true needs a non-null
    // parent or addView fails.
    View root = inflater.inflate(R.layout.list_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDeviceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.container;
      // Lookups run in a fixed order, so when several views are missing only the first one checked
      // is reported.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.device_color;
      ImageView deviceColor = ViewBindings.findChildViewById(rootView, id);
      if (deviceColor == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException here even if later ids such as device_firmware_notice are also
      // missing.
      ConstraintLayout deviceContainer = (ConstraintLayout) rootView;

      id = R.id.device_firmware_notice;
      ImageView deviceFirmwareNotice = ViewBindings.findChildViewById(rootView, id);
      if (deviceFirmwareNotice == null) {
        break missingId;
      }

      id = R.id.device_firmware_notice_text;
      TextView deviceFirmwareNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (deviceFirmwareNoticeText == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_number;
      TextView deviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumber == null) {
        break missingId;
      }

      id = R.id.device_selected_check;
      ImageView deviceSelectedCheck = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectedCheck == null) {
        break missingId;
      }

      id = R.id.device_type;
      ImageView deviceType = ViewBindings.findChildViewById(rootView, id);
      if (deviceType == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dots;
      ImageView dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.rssi;
      AppCompatImageView rssi = ViewBindings.findChildViewById(rootView, id);
      if (rssi == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as deviceContainer.
      return new ListItemDeviceBinding((ConstraintLayout) rootView, container, deviceColor,
          deviceContainer, deviceFirmwareNotice, deviceFirmwareNoticeText, deviceName, deviceNumber,
          deviceSelectedCheck, deviceType, divider, dots, rssi);
    }
    // Example: if container is found but device_color is not, id still holds R.id.device_color,
    // getResourceName gives a name of the form package:id/device_color, and nothing after it is
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller ever receives a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
