/*
 * Groups the views of a location info dialog, an OK button plus a title text and a description
 * text, under a CardView root. The constructor is private, so an instance can come only from
 * inflate or bind. Every instance has therefore passed bind's three lookups.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class DialogLocationInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The id btn_ok is also used by other dialog layouts here; this causes no clash, because lookups
   * start from this binding's rootView.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView infoDialogDescription;

  @NonNull
  public final TextView infoDialogTitle;

  private DialogLocationInfoBinding(@NonNull CardView rootView, @NonNull Button btnOk,
      @NonNull TextView infoDialogDescription, @NonNull TextView infoDialogTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.infoDialogDescription = infoDialogDescription;
    this.infoDialogTitle = infoDialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root view is returned, not parent, so bind below receives the dialog layout even
    // when a parent is given.
    View root = inflater.inflate(R.layout.dialog_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run as btn_ok, then info_dialog_description, then info_dialog_title; the first
      // null result ends the block.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.info_dialog_description;
      TextView infoDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogDescription == null) {
        break missingId;
      }

      id = R.id.info_dialog_title;
      TextView infoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogTitle == null) {
        break missingId;
      }

      // All three children exist at this point; the two TextView arguments share a type, so
      // swapping them would still compile.
      return new DialogLocationInfoBinding((CardView) rootView, btnOk, infoDialogDescription,
          infoDialogTitle);
    }
    // For example, a layout lacking only info_dialog_title leaves id at that value, and the
    // exception message names info_dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
