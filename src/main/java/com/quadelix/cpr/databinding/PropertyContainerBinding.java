/*
 * Binds the property_container layout to typed fields: an icon, a text and the LinearLayout root.
 * Callers either use inflate, which inflates without attaching, adds the root to parent when
 * requested and then calls bind, or call bind directly on an existing view. bind resolves the icon
 * before the text and fails with a NullPointerException carrying the resource name of the first
 * child it cannot find.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;

public final class PropertyContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout propertyContainer;

  @NonNull
  public final ImageView propertyIcon;

  @NonNull
  public final TextView propertyText;

  private PropertyContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout propertyContainer, @NonNull ImageView propertyIcon,
      @NonNull TextView propertyText) {
    this.rootView = rootView;
    this.propertyContainer = propertyContainer;
    this.propertyIcon = propertyIcon;
    this.propertyText = propertyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertyContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned here is the layout root, not parent, because the inflater is told not to
    // attach; that is what bind must receive.
    View root = inflater.inflate(R.layout.property_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyContainerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // Casting first means a non-LinearLayout root throws ClassCastException before any child
      // lookup.
      LinearLayout propertyContainer = (LinearLayout) rootView;

      id = R.id.property_icon;
      ImageView propertyIcon = ViewBindings.findChildViewById(rootView, id);
      if (propertyIcon == null) {
        break missingId;
      }

      id = R.id.property_text;
      TextView propertyText = ViewBindings.findChildViewById(rootView, id);
      if (propertyText == null) {
        break missingId;
      }

      return new PropertyContainerBinding((LinearLayout) rootView, propertyContainer, propertyIcon,
          propertyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
