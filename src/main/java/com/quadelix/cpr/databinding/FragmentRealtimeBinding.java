/*
 * Holds typed references to the realtime layout's views and nine nullable bound values, with the
 * value setters left abstract so a subclass both stores each value and schedules the views to
 * refresh. The getters read the protected fields directly, so they return a new value as soon as
 * its setter has run, before any view has changed. The static inflate and bind methods pass
 * R.layout.fragment_realtime to the data binding framework, which builds the concrete binding. The
 * overloads without a component argument supply DataBindingUtil's default component.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;
import com.quadelix.cpr.data.Range;
import com.quadelix.cpr.data.SessionConfig;
import com.quadelix.cpr.ui.Depth;
import com.quadelix.cpr.ui.Gauge;

public abstract class FragmentRealtimeBinding extends ViewDataBinding {
  @NonNull
  public final Depth breathOneDepth;

  @NonNull
  public final Depth breathTwoDepth;

  @NonNull
  public final ConstraintLayout breathsContainer;

  @NonNull
  public final TextView breathsCount;

  @NonNull
  public final TextView breathsTitle;

  @NonNull
  public final ConstraintLayout compressionContainer;

  @NonNull
  public final Depth compressionDepth;

  @NonNull
  public final Gauge compressionRate;

  @NonNull
  public final TextView compressionTotal;

  @NonNull
  public final TextView compressionsTitle;

  @NonNull
  public final TextView handsOffTime;

  @NonNull
  public final ConstraintLayout handsOffTimeContainer;

  @NonNull
  public final TextView handsOffTimeElapsed;

  @NonNull
  public final TextView handsOffTimeSeconds;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final TextView realtimeCurrentInstruction;

  /**
   * A null value here is unboxed to false when the views are bound, so null behaves the same as
   * AED mode being off.
   */
  @Bindable
  protected Boolean mAedMode;

  @Bindable
  protected Range mCompressionRateRange;

  @Bindable
  protected SessionConfig.TrainingType mTrainingType;

  @Bindable
  protected Float mHandsOffTimeValue;

  @Bindable
  protected Range mBreathVolumeRange;

  @Bindable
  protected Integer mCycleCompressionTotal;

  /**
   * Only takes effect while AED mode is off; a null value also unboxes to false.
   */
  @Bindable
  protected Boolean mHandsOff;

  @Bindable
  protected Range mCompressionDepthRange;

  @Bindable
  protected Integer mCycleCompressionCount;

  /**
   * Each view argument is stored in the field of the same name, so a subclass must pass the views
   * in exactly this order; the first three arguments go straight to ViewDataBinding.
   */
  protected FragmentRealtimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Depth breathOneDepth, Depth breathTwoDepth, ConstraintLayout breathsContainer,
      TextView breathsCount, TextView breathsTitle, ConstraintLayout compressionContainer,
      Depth compressionDepth, Gauge compressionRate, TextView compressionTotal,
      TextView compressionsTitle, TextView handsOffTime, ConstraintLayout handsOffTimeContainer,
      TextView handsOffTimeElapsed, TextView handsOffTimeSeconds, View middleDivider,
      TextView realtimeCurrentInstruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breathOneDepth = breathOneDepth;
    this.breathTwoDepth = breathTwoDepth;
    this.breathsContainer = breathsContainer;
    this.breathsCount = breathsCount;
    this.breathsTitle = breathsTitle;
    this.compressionContainer = compressionContainer;
    this.compressionDepth = compressionDepth;
    this.compressionRate = compressionRate;
    this.compressionTotal = compressionTotal;
    this.compressionsTitle = compressionsTitle;
    this.handsOffTime = handsOffTime;
    this.handsOffTimeContainer = handsOffTimeContainer;
    this.handsOffTimeElapsed = handsOffTimeElapsed;
    this.handsOffTimeSeconds = handsOffTimeSeconds;
    this.middleDivider = middleDivider;
    this.realtimeCurrentInstruction = realtimeCurrentInstruction;
  }

  /**
   * Each setter is abstract: the concrete binding stores the value in the matching protected field
   * and marks it for the next binding pass, while the paired getter only reads that field.
   */
  public abstract void setAedMode(@Nullable Boolean aedMode);

  @Nullable
  public Boolean getAedMode() {
    return mAedMode;
  }

  public abstract void setCompressionRateRange(@Nullable Range compressionRateRange);

  @Nullable
  public Range getCompressionRateRange() {
    return mCompressionRateRange;
  }

  public abstract void setTrainingType(@Nullable SessionConfig.TrainingType trainingType);

  @Nullable
  public SessionConfig.TrainingType getTrainingType() {
    return mTrainingType;
  }

  public abstract void setHandsOffTimeValue(@Nullable Float handsOffTimeValue);

  @Nullable
  public Float getHandsOffTimeValue() {
    return mHandsOffTimeValue;
  }

  public abstract void setBreathVolumeRange(@Nullable Range breathVolumeRange);

  @Nullable
  public Range getBreathVolumeRange() {
    return mBreathVolumeRange;
  }

  public abstract void setCycleCompressionTotal(@Nullable Integer cycleCompressionTotal);

  @Nullable
  public Integer getCycleCompressionTotal() {
    return mCycleCompressionTotal;
  }

  public abstract void setHandsOff(@Nullable Boolean handsOff);

  @Nullable
  public Boolean getHandsOff() {
    return mHandsOff;
  }

  public abstract void setCompressionDepthRange(@Nullable Range compressionDepthRange);

  @Nullable
  public Range getCompressionDepthRange() {
    return mCompressionDepthRange;
  }

  public abstract void setCycleCompressionCount(@Nullable Integer cycleCompressionCount);

  @Nullable
  public Integer getCycleCompressionCount() {
    return mCycleCompressionCount;
  }

  /**
   * Inflates the layout and returns its binding; with attachToRoot true the view is added to root,
   * and with false root only supplies layout parameters.
   */
  @NonNull
  public static FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRealtimeBinding>inflateInternal(inflater, R.layout.fragment_realtime, root, attachToRoot, component);
  }

  /**
   * With no parent, the root view is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRealtimeBinding>inflateInternal(inflater, R.layout.fragment_realtime, null, false, component);
  }

  /**
   * For a view that has already been inflated from fragment_realtime.
   */
  public static FragmentRealtimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRealtimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the framework pick the binding class for the view, and the result is cast
    // back to this type.
    return (FragmentRealtimeBinding)bind(component, view, R.layout.fragment_realtime);
  }
}
