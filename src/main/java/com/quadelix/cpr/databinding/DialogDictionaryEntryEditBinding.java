/*
 * Binds the dialog_dictionary_entry_edit dialog: a CardView root with two buttons, an edit text, a
 * LinearLayout container and two text labels. bind confirms all six children by ID before building
 * an instance. inflate creates the root and calls bind.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

/**
 * ViewBinding for the {@code dialog_dictionary_entry_edit} layout resource
 * (dialog_dictionary_entry_edit.xml).
 */
public final class DialogDictionaryEntryEditBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etNameHint;

  /**
   * In the raw-value bindings, a field of this name is the root itself. Here it is looked up
   * beneath the root by R.id.search_packet_name_container, so it is not the view getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout searchPacketNameContainer;

  @NonNull
  public final TextView tvMappingType;

  @NonNull
  public final TextView tvUuid;

  /**
   * Private; reached only from bind once every lookup has returned a view.
   */
  private DialogDictionaryEntryEditBinding(@NonNull CardView rootView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull EditText etNameHint,
      @NonNull LinearLayout searchPacketNameContainer, @NonNull TextView tvMappingType,
      @NonNull TextView tvUuid) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etNameHint = etNameHint;
    this.searchPacketNameContainer = searchPacketNameContainer;
    this.tvMappingType = tvMappingType;
    this.tvUuid = tvUuid;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDictionaryEntryEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDictionaryEntryEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent throws at the addView below. Passing false
    // leaves attaching to the caller.
    View root = inflater.inflate(R.layout.dialog_dictionary_entry_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDictionaryEntryEditBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The six lookups run in alphabetical order of their IDs. If both btn_save and tv_uuid are
    // missing, only btn_save is reported, because the block breaks at the first null.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_name_hint;
      EditText etNameHint = ViewBindings.findChildViewById(rootView, id);
      if (etNameHint == null) {
        break missingId;
      }

      id = R.id.search_packet_name_container;
      LinearLayout searchPacketNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchPacketNameContainer == null) {
        break missingId;
      }

      id = R.id.tv_mapping_type;
      TextView tvMappingType = ViewBindings.findChildViewById(rootView, id);
      if (tvMappingType == null) {
        break missingId;
      }

      id = R.id.tv_uuid;
      TextView tvUuid = ViewBindings.findChildViewById(rootView, id);
      if (tvUuid == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a CardView fails
      // here with ClassCastException.
      return new DialogDictionaryEntryEditBinding((CardView) rootView, btnCancel, btnSave, etNameHint,
          searchPacketNameContainer, tvMappingType, tvUuid);
    }
    // id holds whichever ID the block broke on. The exception is a NullPointerException, the same
    // type every binding here throws for a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
