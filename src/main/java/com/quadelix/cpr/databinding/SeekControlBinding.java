/*
 * Wraps the seek_control layout: a SeekBar, a text view and two further text views under a
 * RelativeLayout root. Both inflate overloads end in bind, which looks up the four children in a
 * fixed order and returns the holder only when every one is present. A missing child stops the
 * lookup at once, and its id is turned into a resource name for the NullPointerException message.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class SeekControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar seekControlBar;

  @NonNull
  public final TextView seekControlText;

  @NonNull
  public final TextView textviewSeekbarMax;

  @NonNull
  public final TextView textviewSeekbarMin;

  private SeekControlBinding(@NonNull RelativeLayout rootView, @NonNull SeekBar seekControlBar,
      @NonNull TextView seekControlText, @NonNull TextView textviewSeekbarMax,
      @NonNull TextView textviewSeekbarMin) {
    this.rootView = rootView;
    this.seekControlBar = seekControlBar;
    this.seekControlText = seekControlText;
    this.textviewSeekbarMax = textviewSeekbarMax;
    this.textviewSeekbarMin = textviewSeekbarMin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the RelativeLayout root; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.seek_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekControlBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Lookup order is bar, text, max, min. If both seek_control_text and textview_seekbar_min
      // are absent, the error names seek_control_text, and the min view is never searched for.
      id = R.id.seek_control_bar;
      SeekBar seekControlBar = ViewBindings.findChildViewById(rootView, id);
      if (seekControlBar == null) {
        break missingId;
      }

      id = R.id.seek_control_text;
      TextView seekControlText = ViewBindings.findChildViewById(rootView, id);
      if (seekControlText == null) {
        break missingId;
      }

      id = R.id.textview_seekbar_max;
      TextView textviewSeekbarMax = ViewBindings.findChildViewById(rootView, id);
      if (textviewSeekbarMax == null) {
        break missingId;
      }

      id = R.id.textview_seekbar_min;
      TextView textviewSeekbarMin = ViewBindings.findChildViewById(rootView, id);
      if (textviewSeekbarMin == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a root of another type throws ClassCastException
      // only after all four children were found.
      return new SeekControlBinding((RelativeLayout) rootView, seekControlBar, seekControlText,
          textviewSeekbarMax, textviewSeekbarMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
