/*
 * Declares the data-binding form of the bottom_sheet_user_configure layout, exposing its
 * RecyclerView and title as fields that a subclass constructor fills in. Every static factory ends
 * in ViewDataBinding's inflateInternal or bind, using this layout's resource ID. The overloads
 * without a component argument pass DataBindingUtil's default component. The deprecated ones
 * accept an explicit component instead.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quadelix.cpr.R;

public abstract class BottomSheetUserConfigureBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewConfig;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount tells the base class how many observed fields the binding tracks; the
   * subclass supplies its own count, 0 for this layout.
   */
  protected BottomSheetUserConfigureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewConfig, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewConfig = recyclerViewConfig;
    this.title = title;
  }

  @NonNull
  public static BottomSheetUserConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetUserConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type of the generic inflateInternal, so this
    // path needs no cast. The bind overload below casts its result instead.
    return ViewDataBinding.<BottomSheetUserConfigureBinding>inflateInternal(inflater, R.layout.bottom_sheet_user_configure, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetUserConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetUserConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller adds it wherever it is needed.
    return ViewDataBinding.<BottomSheetUserConfigureBinding>inflateInternal(inflater, R.layout.bottom_sheet_user_configure, null, false, component);
  }

  @NonNull
  public static BottomSheetUserConfigureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetUserConfigureBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding by the given layout ID, and the cast assumes that
    // binding is this type. A view inflated from a different layout would not bind correctly.
    return (BottomSheetUserConfigureBinding)bind(component, view, R.layout.bottom_sheet_user_configure);
  }
}
