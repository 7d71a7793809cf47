/*
 * Holds typed references to the bottom_sheet_configure_manikin layout: a ConstraintLayout root
 * with configure and skip buttons, a title, and a plain View called secondaryButtonMiddle. Callers
 * reach the views either through inflate, which creates the tree and then calls bind, or by
 * calling bind on a view they already have. bind checks the children in the order configure,
 * secondary_button_middle, skip, title. It fails fast with a NullPointerException carrying the
 * resource name of the first child that is absent.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class BottomSheetConfigureManikinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button configure;

  /**
   * Typed as a plain View, so any widget class the layout puts under secondary_button_middle is
   * accepted; callers needing a specific type must cast it themselves.
   */
  @NonNull
  public final View secondaryButtonMiddle;

  @NonNull
  public final Button skip;

  @NonNull
  public final TextView title;

  private BottomSheetConfigureManikinBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button configure, @NonNull View secondaryButtonMiddle, @NonNull Button skip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.configure = configure;
    this.secondaryButtonMiddle = secondaryButtonMiddle;
    this.skip = skip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetConfigureManikinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetConfigureManikinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added to parent before bind runs, so the returned
    // binding's root is already inside parent.
    View root = inflater.inflate(R.layout.bottom_sheet_configure_manikin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetConfigureManikinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.configure;
      Button configure = ViewBindings.findChildViewById(rootView, id);
      if (configure == null) {
        break missingId;
      }

      id = R.id.secondary_button_middle;
      // Because the variable is a View, this lookup accepts any view class with the ID. The Button
      // and TextView assignments throw a ClassCastException if the layout holds a different type
      // under their IDs.
      View secondaryButtonMiddle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButtonMiddle == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view; every other path ends in the exception
      // below.
      return new BottomSheetConfigureManikinBinding((ConstraintLayout) rootView, configure,
          secondaryButtonMiddle, skip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
