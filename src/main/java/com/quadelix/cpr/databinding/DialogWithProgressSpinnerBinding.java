/*
 * Wraps the views of the dialog_with_progress_spinner layout, a card holding a text view and a
 * circular progress indicator, so callers reach them through typed final fields. Both inflate
 * overloads create the layout and hand its root to bind, which looks up each child by ID and
 * builds the instance; bind also works on a view inflated elsewhere. The root card is held twice:
 * as the private root returned by getRoot and as the public cardView field.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.quadelix.cpr.R;

public final class DialogWithProgressSpinnerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialTextView dialogText;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private DialogWithProgressSpinnerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull MaterialTextView dialogText,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dialogText = dialogText;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithProgressSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithProgressSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it only uses parent for layout parameters, and attaching
    // happens in the next step when asked; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_with_progress_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithProgressSpinnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup break out with id still holding the ID that was
    // not found, so the single throw below can name it.
    missingId: {
      // The root is the card itself, so it is cast rather than searched for; a root of another
      // type throws ClassCastException here.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.dialog_text;
      MaterialTextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new DialogWithProgressSpinnerBinding((MaterialCardView) rootView, cardView, dialogText,
          progressIndicator);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
