/*
 * Holds a permission dialog's views: a CardView root, an acknowledge button btnUnderstood and a
 * rationale text. bind checks both children under the root, btn_understood first, and on success
 * passes them to the private constructor. inflate only creates the layout, optionally attaches it,
 * and then delegates to bind.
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

public final class DialogPermissionsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnUnderstood;

  @NonNull
  public final TextView rationaleText;

  private DialogPermissionsBinding(@NonNull CardView rootView, @NonNull Button btnUnderstood,
      @NonNull TextView rationaleText) {
    this.rootView = rootView;
    this.btnUnderstood = btnUnderstood;
    this.rationaleText = rationaleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here only when attachToParent is false, since addView below dereferences
    // it.
    View root = inflater.inflate(R.layout.dialog_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_understood;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // so an id placed on the root would not be found, and a root that is not a ViewGroup yields
      // null.
      Button btnUnderstood = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderstood == null) {
        break missingId;
      }

      id = R.id.rationale_text;
      TextView rationaleText = ViewBindings.findChildViewById(rootView, id);
      if (rationaleText == null) {
        break missingId;
      }

      // The two views passed here are the ones just checked for null.
      return new DialogPermissionsBinding((CardView) rootView, btnUnderstood, rationaleText);
    }
    // Reached only through a break, with id holding btn_understood or rationale_text, whichever
    // was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
