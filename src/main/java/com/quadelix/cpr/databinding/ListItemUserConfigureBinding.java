/*
 * Wraps the list_item_user_configure layout so callers get its check icon, description text and
 * root container as typed fields instead of repeated lookups. Either inflate overload funnels into
 * bind, which looks up each required child by id and builds the holder only when all of them are
 * present. A missing child ends in a NullPointerException that names it. The root is cast to
 * ConstraintLayout and reused as configContainer, so both fields hold the same view.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class ListItemUserConfigureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ConstraintLayout configContainer;

  @NonNull
  public final TextView description;

  private ListItemUserConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView check, @NonNull ConstraintLayout configContainer,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.check = check;
    this.configContainer = configContainer;
    this.description = description;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout parameters without attaching, so the attach
    // below happens exactly once; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.list_item_user_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserConfigureBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // check is looked up before description, so if both are missing the error names check only.
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      ConstraintLayout configContainer = (ConstraintLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ListItemUserConfigureBinding((ConstraintLayout) rootView, check,
          configContainer, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
