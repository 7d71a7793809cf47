/*
 * Wraps a loading dialog layout, a CardView root with a progress spinner, a header text and a log
 * text, in one object with typed fields. inflate builds the view tree, and bind resolves the three
 * children by id in a fixed order. If a child is absent, bind throws a NullPointerException that
 * names the first missing one.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar connectingSpinner;

  @NonNull
  public final TextView loadingHeader;

  @NonNull
  public final TextView loadingLog;

  private DialogLoadingBinding(@NonNull CardView rootView, @NonNull ProgressBar connectingSpinner,
      @NonNull TextView loadingHeader, @NonNull TextView loadingLog) {
    this.rootView = rootView;
    this.connectingSpinner = connectingSpinner;
    this.loadingHeader = loadingHeader;
    this.loadingLog = loadingLog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attachToParent is true, because an inflater that attaches
    // returns parent rather than the new view, and bind would then search the wrong root.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    // The view is added once, here, and only after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order is connecting_spinner, loading_header, then loadingLog; the first lookup that
      // returns null ends the block.
      id = R.id.connecting_spinner;
      ProgressBar connectingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (connectingSpinner == null) {
        break missingId;
      }

      id = R.id.loading_header;
      TextView loadingHeader = ViewBindings.findChildViewById(rootView, id);
      if (loadingHeader == null) {
        break missingId;
      }

      id = R.id.loadingLog;
      TextView loadingLog = ViewBindings.findChildViewById(rootView, id);
      if (loadingLog == null) {
        break missingId;
      }

      // The cast succeeds only when the layout root is a CardView, the type that getRoot returns.
      return new DialogLoadingBinding((CardView) rootView, connectingSpinner, loadingHeader,
          loadingLog);
    }
    // For example, if only loadingLog is absent, id holds that value when the block is left, and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
