/*
 * Gives typed access to the adapter_log layout: a LinearLayout root holding two text views,
 * tvLogInfo and tvLogTime. Either inflate overload creates the view tree and hands it to bind. A
 * caller that already has the view can call bind directly. bind looks up each child by ID, stops
 * at the first one it cannot find, and throws an exception naming that ID.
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

public final class AdapterLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, cast to LinearLayout, so it and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout logContainer;

  @NonNull
  public final TextView tvLogInfo;

  @NonNull
  public final TextView tvLogTime;

  private AdapterLogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout logContainer,
      @NonNull TextView tvLogInfo, @NonNull TextView tvLogTime) {
    this.rootView = rootView;
    this.logContainer = logContainer;
    this.tvLogInfo = tvLogInfo;
    this.tvLogTime = tvLogTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, because inflate with attachToRoot true would
    // return parent rather than the new view. Passing parent still gives the root its layout
    // params, and the addView call below does the attaching.
    View root = inflater.inflate(R.layout.adapter_log, parent, false);
    // When attachToParent is true, parent must be non-null despite the @Nullable mark, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit. Each failed lookup breaks out with id still
    // holding the ID that was not found, and the code after the block turns that ID into the error
    // message.
    missingId: {
      LinearLayout logContainer = (LinearLayout) rootView;

      id = R.id.tv_log_info;
      TextView tvLogInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogInfo == null) {
        break missingId;
      }

      id = R.id.tv_log_time;
      TextView tvLogTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLogTime == null) {
        break missingId;
      }

      return new AdapterLogBinding((LinearLayout) rootView, logContainer, tvLogInfo, tvLogTime);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
