/*
 * Binds a connection priority dialog: three AppCompat check boxes for low, balanced and high
 * priority, plus request and cancel buttons, all under a CardView root. bind looks the five up in
 * alphabetical id order: balanced_priority, cancel_request, high_priority, low_priority, request.
 * It builds the instance only if all are found. Nothing here links the three check boxes to one
 * another.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class DialogRequestPriorityBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as AppCompatCheckBox, so the element under balanced_priority must be that class or a
   * subclass; otherwise the assignment from findChildViewById throws a ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox balancedPriority;

  @NonNull
  public final Button cancelRequest;

  @NonNull
  public final AppCompatCheckBox highPriority;

  @NonNull
  public final AppCompatCheckBox lowPriority;

  @NonNull
  public final Button request;

  private DialogRequestPriorityBinding(@NonNull CardView rootView,
      @NonNull AppCompatCheckBox balancedPriority, @NonNull Button cancelRequest,
      @NonNull AppCompatCheckBox highPriority, @NonNull AppCompatCheckBox lowPriority,
      @NonNull Button request) {
    this.rootView = rootView;
    this.balancedPriority = balancedPriority;
    this.cancelRequest = cancelRequest;
    this.highPriority = highPriority;
    this.lowPriority = lowPriority;
    this.request = request;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return parent instead of the new view, so attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.dialog_request_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestPriorityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.balanced_priority;
      AppCompatCheckBox balancedPriority = ViewBindings.findChildViewById(rootView, id);
      if (balancedPriority == null) {
        break missingId;
      }

      // cancel_request and request are also used in the MTU dialog; lookups are scoped to this
      // rootView, so the shared ids do not clash.
      id = R.id.cancel_request;
      Button cancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (cancelRequest == null) {
        break missingId;
      }

      id = R.id.high_priority;
      AppCompatCheckBox highPriority = ViewBindings.findChildViewById(rootView, id);
      if (highPriority == null) {
        break missingId;
      }

      id = R.id.low_priority;
      AppCompatCheckBox lowPriority = ViewBindings.findChildViewById(rootView, id);
      if (lowPriority == null) {
        break missingId;
      }

      id = R.id.request;
      Button request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
        break missingId;
      }

      // The argument order must match the parameter list; three arguments share the
      // AppCompatCheckBox type and two share Button, so a swap would still compile.
      return new DialogRequestPriorityBinding((CardView) rootView, balancedPriority, cancelRequest,
          highPriority, lowPriority, request);
    }
    // For example, if only low_priority is missing, the three earlier lookups pass, id becomes
    // low_priority, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
