/*
 * Holds typed references to the no_service_warning_bar layout: the root LinearLayout plus its
 * message, info-button and action-button text views. The single-argument inflate delegates to the
 * three-argument one, which inflates detached, optionally adds the root to the given parent and
 * hands it to bind. bind requires the root to be a LinearLayout and every child id to resolve. The
 * first absent id is turned into its resource name and reported in a NullPointerException.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class NoServiceWarningBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout locationDisabled;

  @NonNull
  public final TextView warningBarActionButton;

  @NonNull
  public final TextView warningBarInfoButton;

  @NonNull
  public final TextView warningBarMessage;

  private NoServiceWarningBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout locationDisabled, @NonNull TextView warningBarActionButton,
      @NonNull TextView warningBarInfoButton, @NonNull TextView warningBarMessage) {
    this.rootView = rootView;
    this.locationDisabled = locationDisabled;
    this.warningBarActionButton = warningBarActionButton;
    this.warningBarInfoButton = warningBarInfoButton;
    this.warningBarMessage = warningBarMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoServiceWarningBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoServiceWarningBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's root rather than the
    // parent, which bind needs; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.no_service_warning_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoServiceWarningBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-id error.
      LinearLayout locationDisabled = (LinearLayout) rootView;

      id = R.id.warning_bar_action_button;
      TextView warningBarActionButton = ViewBindings.findChildViewById(rootView, id);
      if (warningBarActionButton == null) {
        break missingId;
      }

      id = R.id.warning_bar_info_button;
      TextView warningBarInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (warningBarInfoButton == null) {
        break missingId;
      }

      id = R.id.warning_bar_message;
      TextView warningBarMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningBarMessage == null) {
        break missingId;
      }

      return new NoServiceWarningBarBinding((LinearLayout) rootView, locationDisabled,
          warningBarActionButton, warningBarInfoButton, warningBarMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
