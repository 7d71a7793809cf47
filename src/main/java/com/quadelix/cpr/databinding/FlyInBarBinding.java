/*
 * Gives typed access to the fly_in_bar layout: a RelativeLayout root holding a label TextView and
 * a LinearLayout container. The inflate overloads create the layout, optionally add it to the
 * parent, and pass the root to bind. Bind finds both children by ID in a fixed order and throws a
 * NullPointerException naming the first one that is absent, so a layout edit that drops or renames
 * either ID shows up at bind time.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class FlyInBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectingLabelTextview;

  @NonNull
  public final LinearLayout translationAnimationContainer;

  private FlyInBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView connectingLabelTextview,
      @NonNull LinearLayout translationAnimationContainer) {
    this.rootView = rootView;
    this.connectingLabelTextview = connectingLabelTextview;
    this.translationAnimationContainer = translationAnimationContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlyInBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlyInBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is used only for layout parameters,
    // and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.fly_in_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlyInBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed, letting one throw after
    // the block report it.
    missingId: {
      id = R.id.connecting_label_textview;
      // A null result means no view with this ID was found under the root, which sends control to
      // the throw.
      TextView connectingLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (connectingLabelTextview == null) {
        break missingId;
      }

      id = R.id.translation_animation_container;
      LinearLayout translationAnimationContainer = ViewBindings.findChildViewById(rootView, id);
      if (translationAnimationContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException.
      return new FlyInBarBinding((RelativeLayout) rootView, connectingLabelTextview,
          translationAnimationContainer);
    }
    // getResourceName converts the failed numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
