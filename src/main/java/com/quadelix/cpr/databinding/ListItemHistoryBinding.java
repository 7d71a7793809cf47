/*
 * Binds the list_item_history row, a ConstraintLayout root holding an icon and three text views,
 * to final fields. inflate builds the view tree and delegates to bind, which resolves each child
 * by id and constructs the binding only once all four are found.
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

public final class ListItemHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView historyUserIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userNumber;

  /**
   * Private: only bind creates instances, after all four lookups have returned non-null.
   */
  private ListItemHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView historyUserIcon, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull TextView userNumber) {
    this.rootView = rootView;
    this.historyUserIcon = historyUserIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.userNumber = userNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies LayoutParams; attaching is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHistoryBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.history_user_icon;
      // Children are checked icon, subtitle, title, user number; only the first missing one is
      // reported.
      ImageView historyUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyUserIcon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_number;
      TextView userNumber = ViewBindings.findChildViewById(rootView, id);
      if (userNumber == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup, so a missing id is reported before a
      // wrong root type could cause ClassCastException.
      return new ListItemHistoryBinding((ConstraintLayout) rootView, historyUserIcon, subtitle,
          title, userNumber);
    }
    // Example: if title is missing, id is R.id.title when the block is left, the message names
    // id/title, and user_number is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
