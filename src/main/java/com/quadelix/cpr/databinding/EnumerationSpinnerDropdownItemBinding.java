/*
 * Binds the enumeration_spinner_dropdown_item layout, whose root TextView is its only view, so
 * there are no child lookups. Inflate creates the layout and passes it to bind, which checks and
 * casts the root.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quadelix.cpr.R;

public final class EnumerationSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private EnumerationSpinnerDropdownItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EnumerationSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnumerationSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.enumeration_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnumerationSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // A null root fails at once with a named exception; a root that is not a TextView fails the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EnumerationSpinnerDropdownItemBinding((TextView) rootView);
  }
}
