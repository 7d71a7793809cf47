/*
 * Declares the data-binding base type for the popup_window_message layout, holding the title, the
 * message and two action buttons with their containers as public fields. Its static inflate and
 * bind overloads all funnel into ViewDataBinding, which picks the concrete binding for that layout
 * id. Overloads without a component argument fall back to DataBindingUtil's default component, and
 * the overloads that take one are deprecated.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public abstract class PopupWindowMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout popupWindowMessageAction1;

  @NonNull
  public final Button popupWindowMessageAction1Button;

  @NonNull
  public final ConstraintLayout popupWindowMessageAction2;

  @NonNull
  public final Button popupWindowMessageAction2Button;

  @NonNull
  public final LinearLayout popupWindowMessageActionContainer;

  @NonNull
  public final TextView popupWindowMessageMessage;

  @NonNull
  public final ConstraintLayout popupWindowMessageParentContainer;

  @NonNull
  public final TextView popupWindowMessageTitle;

  /**
   * Only a subclass calls this, after resolving each view and passing them in this parameter
   * order. _localFieldCount tells ViewDataBinding how many observable fields the binding tracks.
   */
  protected PopupWindowMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3,
      ConstraintLayout popupWindowMessageAction1, Button popupWindowMessageAction1Button,
      ConstraintLayout popupWindowMessageAction2, Button popupWindowMessageAction2Button,
      LinearLayout popupWindowMessageActionContainer, TextView popupWindowMessageMessage,
      ConstraintLayout popupWindowMessageParentContainer, TextView popupWindowMessageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.popupWindowMessageAction1 = popupWindowMessageAction1;
    this.popupWindowMessageAction1Button = popupWindowMessageAction1Button;
    this.popupWindowMessageAction2 = popupWindowMessageAction2;
    this.popupWindowMessageAction2Button = popupWindowMessageAction2Button;
    this.popupWindowMessageActionContainer = popupWindowMessageActionContainer;
    this.popupWindowMessageMessage = popupWindowMessageMessage;
    this.popupWindowMessageParentContainer = popupWindowMessageParentContainer;
    this.popupWindowMessageTitle = popupWindowMessageTitle;
  }

  @NonNull
  public static PopupWindowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout and, if asked, attaches it under parent, supplying the default
    // component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.popup_window_message through DataBindingUtil and returns
    // the binding mapped to that layout, typed to this class by the type argument.
    return ViewDataBinding.<PopupWindowMessageBinding>inflateInternal(inflater, R.layout.popup_window_message, parent, attachToParent, component);
  }

  @NonNull
  public static PopupWindowMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: it uses no parent and does no attaching, but still supplies the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupWindowMessageBinding>inflateInternal(inflater, R.layout.popup_window_message, null, false, component);
  }

  @NonNull
  public static PopupWindowMessageBinding bind(@NonNull View view) {
    // Binds an already inflated view tree of this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupWindowMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the data-binding mapper choose the implementation. The cast relies on
    // that mapper returning a subtype of this class for popup_window_message.
    return (PopupWindowMessageBinding)bind(component, view, R.layout.popup_window_message);
  }
}
