/*
 * Gives typed access to the service_container layout, a MaterialCardView holding title, UUID,
 * rename and more-info texts, an ExpandArrow, a separator, a characteristics container and a
 * no-characteristics message. inflate creates the tree without attaching it, optionally adds it to
 * parent, and passes the root to bind. bind resolves eight children one by one in a fixed order
 * and stops at the first missing id, reporting its resource name in a NullPointerException. Only
 * when all eight resolve does it construct the holder. The root itself fills serviceInfoCardView
 * as well as rootView.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.quadelix.cpr.R;
import com.siliconlabs.bledemo.common.views.ExpandArrow;

public final class ServiceContainerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View characteristicsSeparator;

  @NonNull
  public final ExpandArrow expandArrow;

  @NonNull
  public final LinearLayout serviceCharacteristicsContainer;

  @NonNull
  public final MaterialCardView serviceInfoCardView;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final TextView serviceUuid;

  @NonNull
  public final MaterialTextView tvMoreInfo;

  @NonNull
  public final MaterialTextView tvNoCharacteristics;

  @NonNull
  public final TextView tvRenameService;

  private ServiceContainerBinding(@NonNull MaterialCardView rootView,
      @NonNull View characteristicsSeparator, @NonNull ExpandArrow expandArrow,
      @NonNull LinearLayout serviceCharacteristicsContainer,
      @NonNull MaterialCardView serviceInfoCardView, @NonNull TextView serviceTitle,
      @NonNull TextView serviceUuid, @NonNull MaterialTextView tvMoreInfo,
      @NonNull MaterialTextView tvNoCharacteristics, @NonNull TextView tvRenameService) {
    this.rootView = rootView;
    this.characteristicsSeparator = characteristicsSeparator;
    this.expandArrow = expandArrow;
    this.serviceCharacteristicsContainer = serviceCharacteristicsContainer;
    this.serviceInfoCardView = serviceInfoCardView;
    this.serviceTitle = serviceTitle;
    this.serviceUuid = serviceUuid;
    this.tvMoreInfo = tvMoreInfo;
    this.tvNoCharacteristics = tvNoCharacteristics;
    this.tvRenameService = tvRenameService;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view as the card itself rather than parent;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.service_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceContainerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.characteristics_separator;
      // findChildViewById is generic, so the declared type of each local decides the cast. A child
      // of another type fails with ClassCastException rather than with the missing-id error.
      View characteristicsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (characteristicsSeparator == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      ExpandArrow expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.service_characteristics_container;
      LinearLayout serviceCharacteristicsContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceCharacteristicsContainer == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a MaterialCardView throws
      // ClassCastException only if the first three children were found.
      MaterialCardView serviceInfoCardView = (MaterialCardView) rootView;

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.service_uuid;
      TextView serviceUuid = ViewBindings.findChildViewById(rootView, id);
      if (serviceUuid == null) {
        break missingId;
      }

      id = R.id.tv_more_info;
      MaterialTextView tvMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInfo == null) {
        break missingId;
      }

      id = R.id.tv_no_characteristics;
      MaterialTextView tvNoCharacteristics = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCharacteristics == null) {
        break missingId;
      }

      id = R.id.tv_rename_service;
      TextView tvRenameService = ViewBindings.findChildViewById(rootView, id);
      if (tvRenameService == null) {
        break missingId;
      }

      // Example: if tv_more_info and tv_rename_service are both missing, bind stops at
      // tv_more_info, so only that id appears in the message.
      return new ServiceContainerBinding((MaterialCardView) rootView, characteristicsSeparator,
          expandArrow, serviceCharacteristicsContainer, serviceInfoCardView, serviceTitle,
          serviceUuid, tvMoreInfo, tvNoCharacteristics, tvRenameService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
