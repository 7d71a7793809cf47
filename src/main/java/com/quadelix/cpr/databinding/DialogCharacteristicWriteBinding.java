/*
 * Collects the eleven views of the dialog_characteristic_write dialog into final fields: a
 * CardView root plus three buttons, three text labels, a fields container, a radio group and two
 * radio buttons. bind checks all ten children by ID before constructing anything, so a returned
 * binding never holds a null view. The first absent ID aborts with a NullPointerException naming
 * it. inflate only creates the root and then defers to bind.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

/**
 * ViewBinding for the {@code dialog_characteristic_write} layout resource
 * (dialog_characteristic_write.xml).
 */
public final class DialogCharacteristicWriteBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the inflated root cast to CardView, not a child found by ID.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView characteristicDialogCharacteristicName;

  @NonNull
  public final TextView characteristicDialogCharacteristicUuid;

  @NonNull
  public final TextView characteristicDialogServiceName;

  @NonNull
  public final LinearLayout characteristicWritableFieldsContainer;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final Button saveBtn;

  /**
   * The group and its two buttons are each looked up from the root. These fields therefore give
   * direct access to each button without going through the group.
   */
  @NonNull
  public final RadioGroup writeMethodRadioGroup;

  @NonNull
  public final RadioButton writeWithRespRadioButton;

  @NonNull
  public final RadioButton writeWithoutRespRadioButton;

  /**
   * Private. Parameter order matches the field order and the order of the lookups in bind.
   */
  private DialogCharacteristicWriteBinding(@NonNull CardView rootView, @NonNull Button cancelBtn,
      @NonNull TextView characteristicDialogCharacteristicName,
      @NonNull TextView characteristicDialogCharacteristicUuid,
      @NonNull TextView characteristicDialogServiceName,
      @NonNull LinearLayout characteristicWritableFieldsContainer, @NonNull Button clearBtn,
      @NonNull Button saveBtn, @NonNull RadioGroup writeMethodRadioGroup,
      @NonNull RadioButton writeWithRespRadioButton,
      @NonNull RadioButton writeWithoutRespRadioButton) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.characteristicDialogCharacteristicName = characteristicDialogCharacteristicName;
    this.characteristicDialogCharacteristicUuid = characteristicDialogCharacteristicUuid;
    this.characteristicDialogServiceName = characteristicDialogServiceName;
    this.characteristicWritableFieldsContainer = characteristicWritableFieldsContainer;
    this.clearBtn = clearBtn;
    this.saveBtn = saveBtn;
    this.writeMethodRadioGroup = writeMethodRadioGroup;
    this.writeWithRespRadioButton = writeWithRespRadioButton;
    this.writeWithoutRespRadioButton = writeWithoutRespRadioButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCharacteristicWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCharacteristicWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with parent for layout params but is not attached. The following addView
    // attaches it only when asked, and then parent cannot be null.
    View root = inflater.inflate(R.layout.dialog_characteristic_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCharacteristicWriteBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step stores the ID before its lookup, so a break leaves id pointing at the missing
    // view. For example, if cancel_btn and the three labels are found but
    // characteristic_writable_fields_container is not, the exception names that container. The
    // buttons after it are never searched.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.characteristic_dialog_characteristic_name;
      TextView characteristicDialogCharacteristicName = ViewBindings.findChildViewById(rootView, id);
      if (characteristicDialogCharacteristicName == null) {
        break missingId;
      }

      id = R.id.characteristic_dialog_characteristic_uuid;
      TextView characteristicDialogCharacteristicUuid = ViewBindings.findChildViewById(rootView, id);
      if (characteristicDialogCharacteristicUuid == null) {
        break missingId;
      }

      id = R.id.characteristic_dialog_service_name;
      TextView characteristicDialogServiceName = ViewBindings.findChildViewById(rootView, id);
      if (characteristicDialogServiceName == null) {
        break missingId;
      }

      id = R.id.characteristic_writable_fields_container;
      LinearLayout characteristicWritableFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (characteristicWritableFieldsContainer == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.write_method_radio_group;
      RadioGroup writeMethodRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (writeMethodRadioGroup == null) {
        break missingId;
      }

      // Both radio buttons are searched from the root rather than from writeMethodRadioGroup, so
      // their lookup does not depend on the group reference above.
      id = R.id.write_with_resp_radio_button;
      RadioButton writeWithRespRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (writeWithRespRadioButton == null) {
        break missingId;
      }

      id = R.id.write_without_resp_radio_button;
      RadioButton writeWithoutRespRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (writeWithoutRespRadioButton == null) {
        break missingId;
      }

      // All ten lookups succeeded. The cast requires the layout's root to be a CardView and throws
      // ClassCastException otherwise.
      return new DialogCharacteristicWriteBinding((CardView) rootView, cancelBtn,
          characteristicDialogCharacteristicName, characteristicDialogCharacteristicUuid,
          characteristicDialogServiceName, characteristicWritableFieldsContainer, clearBtn, saveBtn,
          writeMethodRadioGroup, writeWithRespRadioButton, writeWithoutRespRadioButton);
    }
    // Reached only by a break from the labeled block. getResourceName turns the stored int into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
