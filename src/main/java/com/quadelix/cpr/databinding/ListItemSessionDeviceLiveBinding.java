/*
 * Wraps the list_item_session_device_live row, which beside device header views holds a
 * current-action icon, a hands-off text, an instruction text with its own container, and a value
 * text with a placeholder. It reuses the device_color, device_name, device_number, header_row,
 * main_container, manikin_type and value_container ids that the other session row binding also
 * looks up. Either inflate overload builds the row and hands its root to bind, which resolves
 * twelve children by id in a fixed order and stores them with the root in final fields. A missing
 * child makes bind throw, so a returned binding always has every view.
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

public final class ListItemSessionDeviceLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceColor;

  /**
   * The root view itself, cast in bind; getRoot() returns the same object.
   */
  @NonNull
  public final ConstraintLayout deviceContainer;

  @NonNull
  public final ImageView deviceCurrentActionIcon;

  @NonNull
  public final TextView deviceCurrentHandsOff;

  @NonNull
  public final TextView deviceCurrentInstruction;

  /**
   * Found by id as a child, so it is a different view from deviceContainer even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout deviceCurrentInstructionContainer;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceNumber;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageView manikinType;

  @NonNull
  public final ConstraintLayout valueContainer;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView valueTypePlaceholder;

  /**
   * Private; reached only from bind once every lookup has succeeded, so no argument is null.
   */
  private ListItemSessionDeviceLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deviceColor, @NonNull ConstraintLayout deviceContainer,
      @NonNull ImageView deviceCurrentActionIcon, @NonNull TextView deviceCurrentHandsOff,
      @NonNull TextView deviceCurrentInstruction,
      @NonNull ConstraintLayout deviceCurrentInstructionContainer, @NonNull TextView deviceName,
      @NonNull TextView deviceNumber, @NonNull LinearLayout headerRow,
      @NonNull ConstraintLayout mainContainer, @NonNull ImageView manikinType,
      @NonNull ConstraintLayout valueContainer, @NonNull TextView valueText,
      @NonNull TextView valueTypePlaceholder) {
    this.rootView = rootView;
    this.deviceColor = deviceColor;
    this.deviceContainer = deviceContainer;
    this.deviceCurrentActionIcon = deviceCurrentActionIcon;
    this.deviceCurrentHandsOff = deviceCurrentHandsOff;
    this.deviceCurrentInstruction = deviceCurrentInstruction;
    this.deviceCurrentInstructionContainer = deviceCurrentInstructionContainer;
    this.deviceName = deviceName;
    this.deviceNumber = deviceNumber;
    this.headerRow = headerRow;
    this.mainContainer = mainContainer;
    this.manikinType = manikinType;
    this.valueContainer = valueContainer;
    this.valueText = valueText;
    this.valueTypePlaceholder = valueTypePlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSessionDeviceLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSessionDeviceLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent is used only for LayoutParams; addView does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_session_device_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSessionDeviceLiveBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.device_color;
      // Each lookup sets id first, so after a break id names the first child missing in this
      // order.
      ImageView deviceColor = ViewBindings.findChildViewById(rootView, id);
      if (deviceColor == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, before any of the current-action,
      // instruction or value views are checked.
      ConstraintLayout deviceContainer = (ConstraintLayout) rootView;

      id = R.id.device_current_action_icon;
      ImageView deviceCurrentActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceCurrentActionIcon == null) {
        break missingId;
      }

      id = R.id.device_current_hands_off;
      TextView deviceCurrentHandsOff = ViewBindings.findChildViewById(rootView, id);
      if (deviceCurrentHandsOff == null) {
        break missingId;
      }

      id = R.id.device_current_instruction;
      TextView deviceCurrentInstruction = ViewBindings.findChildViewById(rootView, id);
      if (deviceCurrentInstruction == null) {
        break missingId;
      }

      id = R.id.device_current_instruction_container;
      // The instruction container is checked after the instruction text, so if both are missing
      // the error names device_current_instruction.
      ConstraintLayout deviceCurrentInstructionContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceCurrentInstructionContainer == null) {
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

      id = R.id.value_container;
      ConstraintLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.value_type_placeholder;
      TextView valueTypePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (valueTypePlaceholder == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as deviceContainer.
      return new ListItemSessionDeviceLiveBinding((ConstraintLayout) rootView, deviceColor,
          deviceContainer, deviceCurrentActionIcon, deviceCurrentHandsOff, deviceCurrentInstruction,
          deviceCurrentInstructionContainer, deviceName, deviceNumber, headerRow, mainContainer,
          manikinType, valueContainer, valueText, valueTypePlaceholder);
    }
    // Example: if only value_type_placeholder is missing, all eleven earlier lookups pass, id is
    // R.id.value_type_placeholder, and the message ends in a name of the form
    // package:id/value_type_placeholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
