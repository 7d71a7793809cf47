/*
 * Binds an MTU request dialog: a CardView root with request and cancel buttons and an embedded
 * seek control. The seek control is kept as its own nested SeekControlBinding rather than a plain
 * view. bind resolves the two buttons, finds the seek control's root by seek_bar_mtu, and wraps it
 * with SeekControlBinding.bind. Callers then reach its children through seekBarMtu.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class DialogRequestMtuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancelRequest;

  @NonNull
  public final Button request;

  /**
   * Nested binding whose root is the view found under seek_bar_mtu.
   */
  @NonNull
  public final SeekControlBinding seekBarMtu;

  private DialogRequestMtuBinding(@NonNull CardView rootView, @NonNull Button cancelRequest,
      @NonNull Button request, @NonNull SeekControlBinding seekBarMtu) {
    this.rootView = rootView;
    this.cancelRequest = cancelRequest;
    this.request = request;
    this.seekBarMtu = seekBarMtu;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestMtuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestMtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_mtu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestMtuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_request;
      Button cancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequest == null) {
        break missingId;
      }

      id = R.id.request;
      Button request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
        break missingId;
      }

      id = R.id.seek_bar_mtu;
      // Kept as a plain View, because its only use is as the root handed to
      // SeekControlBinding.bind.
      View seekBarMtu = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMtu == null) {
        break missingId;
      }
      // Runs only after all three lookups succeed; any exception it throws bypasses the missingId
      // handling below, which covers only this class's own ids.
      SeekControlBinding binding_seekBarMtu = SeekControlBinding.bind(seekBarMtu);

      // The constructor takes two Button arguments, so swapping cancelRequest and request would
      // still compile.
      return new DialogRequestMtuBinding((CardView) rootView, cancelRequest, request,
          binding_seekBarMtu);
    }
    // id here is cancel_request, request or seek_bar_mtu, whichever was the first to come back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
