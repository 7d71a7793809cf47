/*
 * Gives typed access to the characteristic_container layout: a LinearLayout tree with title, UUID
 * and rename text views, a descriptors label, and several nested LinearLayout containers. inflate
 * creates the tree and hands it to bind. bind looks up eight children by ID in a fixed order and
 * stops with a NullPointerException naming the first one missing. One field,
 * linearLayoutCharacDetails, is not looked up at all: it is the root itself, so it and getRoot
 * always refer to the same view.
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

public final class CharacteristicContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout characteristicExpansion;

  @NonNull
  public final LinearLayout characteristicPropsContainer;

  @NonNull
  public final TextView characteristicTitle;

  @NonNull
  public final TextView characteristicUuid;

  /**
   * descriptorsView and linearLayoutDescriptor are looked up under different IDs, so they are
   * distinct views even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout descriptorsView;

  /**
   * Same object as rootView; bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final LinearLayout linearLayoutCharacDetails;

  @NonNull
  public final LinearLayout linearLayoutDescriptor;

  @NonNull
  public final TextView textViewDescriptorsLabel;

  @NonNull
  public final TextView tvRenameChar;

  private CharacteristicContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout characteristicExpansion,
      @NonNull LinearLayout characteristicPropsContainer, @NonNull TextView characteristicTitle,
      @NonNull TextView characteristicUuid, @NonNull LinearLayout descriptorsView,
      @NonNull LinearLayout linearLayoutCharacDetails, @NonNull LinearLayout linearLayoutDescriptor,
      @NonNull TextView textViewDescriptorsLabel, @NonNull TextView tvRenameChar) {
    this.rootView = rootView;
    this.characteristicExpansion = characteristicExpansion;
    this.characteristicPropsContainer = characteristicPropsContainer;
    this.characteristicTitle = characteristicTitle;
    this.characteristicUuid = characteristicUuid;
    this.descriptorsView = descriptorsView;
    this.linearLayoutCharacDetails = linearLayoutCharacDetails;
    this.linearLayoutDescriptor = linearLayoutDescriptor;
    this.textViewDescriptorsLabel = textViewDescriptorsLabel;
    this.tvRenameChar = tvRenameChar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacteristicContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CharacteristicContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.characteristic_container, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacteristicContainerBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID the error reports when several are missing. For example,
    // if both characteristic_title and tv_rename_char are absent, the block breaks at
    // characteristic_title, which is the only one named.
    missingId: {
      id = R.id.characteristic_expansion;
      LinearLayout characteristicExpansion = ViewBindings.findChildViewById(rootView, id);
      if (characteristicExpansion == null) {
        break missingId;
      }

      id = R.id.characteristic_props_container;
      LinearLayout characteristicPropsContainer = ViewBindings.findChildViewById(rootView, id);
      if (characteristicPropsContainer == null) {
        break missingId;
      }

      id = R.id.characteristic_title;
      TextView characteristicTitle = ViewBindings.findChildViewById(rootView, id);
      if (characteristicTitle == null) {
        break missingId;
      }

      id = R.id.characteristic_uuid;
      TextView characteristicUuid = ViewBindings.findChildViewById(rootView, id);
      if (characteristicUuid == null) {
        break missingId;
      }

      id = R.id.descriptors_view;
      LinearLayout descriptorsView = ViewBindings.findChildViewById(rootView, id);
      if (descriptorsView == null) {
        break missingId;
      }

      // No lookup happens here: the root is taken as this container. If the root is not a
      // LinearLayout, the cast throws a ClassCastException rather than the missing-ID error.
      LinearLayout linearLayoutCharacDetails = (LinearLayout) rootView;

      id = R.id.linear_layout_descriptor;
      LinearLayout linearLayoutDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDescriptor == null) {
        break missingId;
      }

      id = R.id.text_view_descriptors_label;
      TextView textViewDescriptorsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescriptorsLabel == null) {
        break missingId;
      }

      id = R.id.tv_rename_char;
      TextView tvRenameChar = ViewBindings.findChildViewById(rootView, id);
      if (tvRenameChar == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and linearLayoutCharacDetails end
      // up as the same reference.
      return new CharacteristicContainerBinding((LinearLayout) rootView, characteristicExpansion,
          characteristicPropsContainer, characteristicTitle, characteristicUuid, descriptorsView,
          linearLayoutCharacDetails, linearLayoutDescriptor, textViewDescriptorsLabel,
          tvRenameChar);
    }
    // id still holds the value assigned just before the break, which is the lookup that failed, so
    // the message names the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
