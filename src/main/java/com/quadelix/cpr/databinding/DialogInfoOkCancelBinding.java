/*
 * Binds the five child views of an info dialog layout to final fields of one object: cancel and OK
 * buttons, a "don't show again" check box, and title and content texts. The single-argument
 * inflate passes no parent, the three-argument one may attach the root, and both end in bind. bind
 * either returns a fully populated binding or throws before any instance exists.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class DialogInfoOkCancelBinding implements ViewBinding {
  /**
   * Root of the layout that bind received; getRoot returns it as is.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox cbDontShowAgain;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogInfoOkCancelBinding(@NonNull CardView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull CheckBox cbDontShowAgain, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.cbDontShowAgain = cbDontShowAgain;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoOkCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_width and layout_height are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoOkCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_info_ok_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoOkCancelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one is
      // reported, btn_cancel before btn_ok and so on.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb_dont_show_again;
      CheckBox cbDontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbDontShowAgain == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, so every @NonNull field is set.
      return new DialogInfoOkCancelBinding((CardView) rootView, btnCancel, btnOk, cbDontShowAgain,
          tvDialogContent, tvDialogTitle);
    }
    // getResourceName gives the id in package:type/entry form, which the message appends after its
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
