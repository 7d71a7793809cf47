/*
 * Declares the typed view handles and two Boolean binding variables for the device layout, and
 * leaves the setters abstract for the generated subclass to implement. The static inflate and bind
 * methods resolve R.layout.activity_device through ViewDataBinding, which creates the concrete
 * binding and passes the views into the protected constructor.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.quadelix.cpr.R;

public abstract class ActivityDeviceBinding extends ViewDataBinding {
  @NonNull
  public final MaterialTextView connectionState;

  @NonNull
  public final RecyclerView deviceCharacteristics;

  @NonNull
  public final ConstraintLayout pendingContainer;

  @NonNull
  public final ProgressBar pendingProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the last value given to setConnecting. The subclass writes it and reads it when
   * computing visibilities, and it may be null.
   */
  @Bindable
  protected Boolean mConnecting;

  @Bindable
  protected Boolean mPending;

  /**
   * Stores the views the subclass has resolved. The local field count tells the base class how
   * many observable fields it must track.
   */
  protected ActivityDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView connectionState, RecyclerView deviceCharacteristics,
      ConstraintLayout pendingContainer, ProgressBar pendingProgressBar,
      ProgressBar progressBar, ConstraintLayout progressContainer, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectionState = connectionState;
    this.deviceCharacteristics = deviceCharacteristics;
    this.pendingContainer = pendingContainer;
    this.pendingProgressBar = pendingProgressBar;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
    this.toolbar = toolbar;
  }

  public abstract void setConnecting(@Nullable Boolean connecting);

  /**
   * Returns the raw stored value, which stays null until setConnecting is called.
   */
  @Nullable
  public Boolean getConnecting() {
    return mConnecting;
  }

  public abstract void setPending(@Nullable Boolean pending);

  @Nullable
  public Boolean getPending() {
    return mPending;
  }

  /**
   * Uses the default component registered with DataBindingUtil. When attachToRoot is true, the
   * inflated view is added to root.
   */
  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceBinding>inflateInternal(inflater, R.layout.activity_device, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceBinding>inflateInternal(inflater, R.layout.activity_device, null, false, component);
  }

  /**
   * Binds to a view that has already been inflated. The base call looks up
   * R.layout.activity_device, and its result is cast to this type.
   */
  public static ActivityDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDeviceBinding)bind(component, view, R.layout.activity_device);
  }
}
