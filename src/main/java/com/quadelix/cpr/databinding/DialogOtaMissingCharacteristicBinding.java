/*
 * Binds the single OK button of a dialog layout with a CardView root, using the same
 * inflate-then-bind path as the other dialog bindings in this package.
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

public final class DialogOtaMissingCharacteristicBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonOk;

  private DialogOtaMissingCharacteristicBinding(@NonNull CardView rootView,
      @NonNull Button buttonOk) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtaMissingCharacteristicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtaMissingCharacteristicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // still returns the new view for bind.
    View root = inflater.inflate(R.layout.dialog_ota_missing_characteristic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtaMissingCharacteristicBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block; the check throws directly.
    int id = R.id.button_ok;
    Button buttonOk = ViewBindings.findChildViewById(rootView, id);
    if (buttonOk == null) {
      // Only the id can be named here, because the lookup returned null and there is no view to
      // describe.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The CardView cast fails with a ClassCastException if the root has any other type, which is
    // distinct from the NullPointerException thrown for a missing button.
    return new DialogOtaMissingCharacteristicBinding((CardView) rootView, buttonOk);
  }
}
