/*
 * Wraps the views of the popup_window_delete_history layout. The inflate overloads build the view
 * tree from that layout and pass its root to bind. bind looks up seven required child views by id,
 * then either returns a binding holding them with the root or throws, naming the first id it could
 * not find. Callers read the public fields to reach the delete-all row, the select row and the
 * divider between them.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class PopupWindowDeleteHistoryBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given view to FrameLayout, so
   * a root of any other type fails with a ClassCastException before this is set.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout deleteAllContainer;

  @NonNull
  public final ImageView deleteAllIcon;

  @NonNull
  public final TextView deleteAllLabel;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout selectContainer;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView selectLabel;

  private PopupWindowDeleteHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout deleteAllContainer, @NonNull ImageView deleteAllIcon,
      @NonNull TextView deleteAllLabel, @NonNull View divider,
      @NonNull ConstraintLayout selectContainer, @NonNull ImageView selectIcon,
      @NonNull TextView selectLabel) {
    this.rootView = rootView;
    this.deleteAllContainer = deleteAllContainer;
    this.deleteAllIcon = deleteAllIcon;
    this.deleteAllLabel = deleteAllLabel;
    this.divider = divider;
    this.selectContainer = selectContainer;
    this.selectIcon = selectIcon;
    this.selectLabel = selectLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static PopupWindowDeleteHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowDeleteHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so that the returned view is the layout root rather
    // than the parent, and attaching is done by hand below. When parent is given, it still
    // supplies the layout parameters.
    View root = inflater.inflate(R.layout.popup_window_delete_history, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowDeleteHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // holding the first missing view. Views are checked in field order, from delete_all_container
    // to select_label.
    missingId: {
      id = R.id.delete_all_container;
      ConstraintLayout deleteAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllContainer == null) {
        break missingId;
      }

      id = R.id.delete_all_icon;
      ImageView deleteAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllIcon == null) {
        break missingId;
      }

      id = R.id.delete_all_label;
      TextView deleteAllLabel = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.select_container;
      ConstraintLayout selectContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectContainer == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.select_label;
      TextView selectLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectLabel == null) {
        break missingId;
      }

      return new PopupWindowDeleteHistoryBinding((FrameLayout) rootView, deleteAllContainer,
          deleteAllIcon, deleteAllLabel, divider, selectContainer, selectIcon, selectLabel);
    }
    // Turns the numeric id into its resource name for the message. For example, a layout lacking
    // select_icon reports that name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
