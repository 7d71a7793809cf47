/*
 * Holds typed references for the timeline_thumb layout: a start image, an end image and a spacer
 * view inside a LinearLayout root. inflate produces the tree detached, adds it to parent when
 * attachToParent is true, then calls bind. bind looks up end, spacer and start in that order and
 * throws a NullPointerException naming the first absent id. It reuses the root as timelineThumb.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class TimelineThumbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbEnd;

  @NonNull
  public final View thumbSpacer;

  @NonNull
  public final ImageView thumbStart;

  @NonNull
  public final LinearLayout timelineThumb;

  private TimelineThumbBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbEnd,
      @NonNull View thumbSpacer, @NonNull ImageView thumbStart,
      @NonNull LinearLayout timelineThumb) {
    this.rootView = rootView;
    this.thumbEnd = thumbEnd;
    this.thumbSpacer = thumbSpacer;
    this.thumbStart = thumbStart;
    this.timelineThumb = timelineThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimelineThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the layout's own LinearLayout, which bind needs.
    View root = inflater.inflate(R.layout.timeline_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineThumbBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.thumb_end;
      ImageView thumbEnd = ViewBindings.findChildViewById(rootView, id);
      if (thumbEnd == null) {
        break missingId;
      }

      id = R.id.thumb_spacer;
      View thumbSpacer = ViewBindings.findChildViewById(rootView, id);
      if (thumbSpacer == null) {
        break missingId;
      }

      id = R.id.thumb_start;
      ImageView thumbStart = ViewBindings.findChildViewById(rootView, id);
      if (thumbStart == null) {
        break missingId;
      }

      // Cast after the three lookups, so a non-LinearLayout root throws ClassCastException only
      // once all children were found.
      LinearLayout timelineThumb = (LinearLayout) rootView;

      return new TimelineThumbBinding((LinearLayout) rootView, thumbEnd, thumbSpacer, thumbStart,
          timelineThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
