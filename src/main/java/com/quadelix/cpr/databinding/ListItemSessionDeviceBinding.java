/*
 * Gives fixed references into the list_item_session_device row, which includes nested containers,
 * a header row, a manikin type image and a grade text view. Either inflate overload builds the
 * view tree and passes its root to bind. bind finds each child by id in a set order, then wraps
 * them in one instance whose fields never change. The root view plays two roles: it is both the
 * binding root and the deviceContainer field. If any looked-up child is absent, bind throws
 * instead of returning.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class ListItemSessionDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceColor;

  /**
   * Identical to the root view; bind fills it with a cast of the root, not by id.
   */
  @NonNull
  public final ConstraintLayout deviceContainer;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceNumber;

  @NonNull
  public final LinearLayout headerRow;

  /**
   * Unlike deviceContainer, this and valueContainer are separate child views found by id.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageView manikinType;

  @NonNull
  public final TextView overallSessionGrade;

  @NonNull
  public final ConstraintLayout valueContainer;

  /**
   * Private; bind supplies every argument after its null check, so the fields are always non-null.
   */
  private ListItemSessionDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceColor, @NonNull ConstraintLayout deviceContainer,
      @NonNull TextView deviceName, @NonNull TextView deviceNumber,
      @NonNull LinearLayout headerRow, @NonNull ConstraintLayout mainContainer,
      @NonNull ImageView manikinType, @NonNull TextView overallSessionGrade,
      @NonNull ConstraintLayout valueContainer) {
    this.rootView = rootView;
    this.deviceColor = deviceColor;
    this.deviceContainer = deviceContainer;
    this.deviceName = deviceName;
    this.deviceNumber = deviceNumber;
    this.headerRow = headerRow;
    this.mainContainer = mainContainer;
    this.manikinType = manikinType;
    this.overallSessionGrade = overallSessionGrade;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSessionDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are generated for the root and the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSessionDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so the parent only shapes LayoutParams; addView
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_session_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSessionDeviceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.device_color;
      // Lookup order fixes which id is reported when more than one is missing: the earliest in
      // this sequence wins.
      ImageView deviceColor = ViewBindings.findChildViewById(rootView, id);
      if (deviceColor == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before device_name
      // and the later ids are checked.
      ConstraintLayout deviceContainer = (ConstraintLayout) rootView;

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

      id = R.id.header_row;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.manikin_type;
      ImageView manikinType = ViewBindings.findChildViewById(rootView, id);
      if (manikinType == null) {
        break missingId;
      }

      id = R.id.overall_session_grade;
      TextView overallSessionGrade = ViewBindings.findChildViewById(rootView, id);
      if (overallSessionGrade == null) {
        break missingId;
      }

      id = R.id.value_container;
      ConstraintLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      // The root is passed both as rootView and as deviceContainer.
      return new ListItemSessionDeviceBinding((ConstraintLayout) rootView, deviceColor,
          deviceContainer, deviceName, deviceNumber, headerRow, mainContainer, manikinType,
          overallSessionGrade, valueContainer);
    }
    // Example: if header_row is absent, id stays R.id.header_row, the message carries a name of
    // the form package:id/header_row, and main_container and later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
