/*
 * Declares the data-binding class for the fragment_averages layout: typed view fields for five
 * metric panels (depth, hands-off time, rate, recoil, volume) plus breaths and compressions
 * sections, and bindable variables for the training type, AED mode and the averaged values shown.
 * Each variable pairs a getter that reads its protected backing field with an abstract setter, so
 * the concrete binding decides how a new value is stored and reaches the views. The static inflate
 * and bind methods delegate to ViewDataBinding, which produces that concrete binding for the
 * layout. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;
import com.quadelix.cpr.data.SessionConfig;

public abstract class FragmentAveragesBinding extends ViewDataBinding {
  /**
   * View fields run in alphabetical order, matching the constructor parameters; each metric has a
   * container, description, icon, line and value view, and all but hands-off time also have an
   * accuracy text.
   */
  @NonNull
  public final ConstraintLayout breathsContainer;

  @NonNull
  public final TextView breathsTitle;

  @NonNull
  public final ConstraintLayout compressionContainer;

  @NonNull
  public final TextView compressionsTitle;

  @NonNull
  public final TextView depthAccuracy;

  @NonNull
  public final ConstraintLayout depthContainer;

  @NonNull
  public final TextView depthDescription;

  @NonNull
  public final ImageView depthIcon;

  @NonNull
  public final View depthLine;

  @NonNull
  public final TextView depthValue;

  @NonNull
  public final ConstraintLayout handsOffTimeContainer;

  @NonNull
  public final TextView handsOffTimeDescription;

  @NonNull
  public final ImageView handsOffTimeIcon;

  @NonNull
  public final View handsOffTimeLine;

  @NonNull
  public final TextView handsOffTimeValue;

  @NonNull
  public final TextView rateAccuracy;

  @NonNull
  public final ConstraintLayout rateContainer;

  @NonNull
  public final TextView rateDescription;

  @NonNull
  public final ImageView rateIcon;

  @NonNull
  public final View rateLine;

  @NonNull
  public final TextView rateValue;

  @NonNull
  public final TextView recoilAccuracy;

  @NonNull
  public final ConstraintLayout recoilContainer;

  @NonNull
  public final TextView recoilDescription;

  @NonNull
  public final ImageView recoilIcon;

  @NonNull
  public final View recoilLine;

  @NonNull
  public final TextView recoilValue;

  @NonNull
  public final TextView volumeAccuracy;

  @NonNull
  public final ConstraintLayout volumeContainer;

  @NonNull
  public final TextView volumeDescription;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final View volumeLine;

  @NonNull
  public final TextView volumeValue;

  /**
   * Backing fields are boxed and start null until a setter runs; getters return them as stored, so
   * callers must handle null.
   */
  @Bindable
  protected SessionConfig.TrainingType mTrainingType;

  @Bindable
  protected Boolean mAedMode;

  @Bindable
  protected Integer mCompressionsTotal;

  @Bindable
  protected Integer mCompressionRateValue;

  @Bindable
  protected Integer mCompressionRateAccuracy;

  /**
   * Depth and hands-off time are Float while the other numeric metrics are Integer, so values must
   * be boxed to the matching type.
   */
  @Bindable
  protected Float mCompressionDepthValue;

  @Bindable
  protected Integer mCompressionDepthAccuracy;

  @Bindable
  protected Integer mCompressionRecoilValue;

  @Bindable
  protected Integer mCompressionRecoilAccuracy;

  @Bindable
  protected Integer mAirPressureVolumeValue;

  @Bindable
  protected Integer mAirPressureVolumeAccuracy;

  @Bindable
  protected Float mHandsOffTimeSeconds;

  /**
   * The first three arguments go straight to ViewDataBinding; the view arguments arrive in field
   * order and are stored unchanged.
   */
  protected FragmentAveragesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout breathsContainer, TextView breathsTitle, ConstraintLayout compressionContainer,
      TextView compressionsTitle, TextView depthAccuracy, ConstraintLayout depthContainer,
      TextView depthDescription, ImageView depthIcon, View depthLine, TextView depthValue,
      ConstraintLayout handsOffTimeContainer, TextView handsOffTimeDescription,
      ImageView handsOffTimeIcon, View handsOffTimeLine, TextView handsOffTimeValue,
      TextView rateAccuracy, ConstraintLayout rateContainer, TextView rateDescription,
      ImageView rateIcon, View rateLine, TextView rateValue, TextView recoilAccuracy,
      ConstraintLayout recoilContainer, TextView recoilDescription, ImageView recoilIcon,
      View recoilLine, TextView recoilValue, TextView volumeAccuracy, ConstraintLayout volumeContainer,
      TextView volumeDescription, ImageView volumeIcon, View volumeLine, TextView volumeValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breathsContainer = breathsContainer;
    this.breathsTitle = breathsTitle;
    this.compressionContainer = compressionContainer;
    this.compressionsTitle = compressionsTitle;
    this.depthAccuracy = depthAccuracy;
    this.depthContainer = depthContainer;
    this.depthDescription = depthDescription;
    this.depthIcon = depthIcon;
    this.depthLine = depthLine;
    this.depthValue = depthValue;
    this.handsOffTimeContainer = handsOffTimeContainer;
    this.handsOffTimeDescription = handsOffTimeDescription;
    this.handsOffTimeIcon = handsOffTimeIcon;
    this.handsOffTimeLine = handsOffTimeLine;
    this.handsOffTimeValue = handsOffTimeValue;
    this.rateAccuracy = rateAccuracy;
    this.rateContainer = rateContainer;
    this.rateDescription = rateDescription;
    this.rateIcon = rateIcon;
    this.rateLine = rateLine;
    this.rateValue = rateValue;
    this.recoilAccuracy = recoilAccuracy;
    this.recoilContainer = recoilContainer;
    this.recoilDescription = recoilDescription;
    this.recoilIcon = recoilIcon;
    this.recoilLine = recoilLine;
    this.recoilValue = recoilValue;
    this.volumeAccuracy = volumeAccuracy;
    this.volumeContainer = volumeContainer;
    this.volumeDescription = volumeDescription;
    this.volumeIcon = volumeIcon;
    this.volumeLine = volumeLine;
    this.volumeValue = volumeValue;
  }

  /**
   * Abstract: the concrete binding returned by inflate or bind supplies how a new training type is
   * stored and shown; the same holds for every setter below.
   */
  public abstract void setTrainingType(@Nullable SessionConfig.TrainingType trainingType);

  /**
   * Returns the field as last assigned, null before any setter call.
   */
  @Nullable
  public SessionConfig.TrainingType getTrainingType() {
    return mTrainingType;
  }

  public abstract void setAedMode(@Nullable Boolean aedMode);

  @Nullable
  public Boolean getAedMode() {
    return mAedMode;
  }

  public abstract void setCompressionsTotal(@Nullable Integer compressionsTotal);

  @Nullable
  public Integer getCompressionsTotal() {
    return mCompressionsTotal;
  }

  public abstract void setCompressionRateValue(@Nullable Integer compressionRateValue);

  @Nullable
  public Integer getCompressionRateValue() {
    return mCompressionRateValue;
  }

  public abstract void setCompressionRateAccuracy(@Nullable Integer compressionRateAccuracy);

  @Nullable
  public Integer getCompressionRateAccuracy() {
    return mCompressionRateAccuracy;
  }

  public abstract void setCompressionDepthValue(@Nullable Float compressionDepthValue);

  @Nullable
  public Float getCompressionDepthValue() {
    return mCompressionDepthValue;
  }

  public abstract void setCompressionDepthAccuracy(@Nullable Integer compressionDepthAccuracy);

  @Nullable
  public Integer getCompressionDepthAccuracy() {
    return mCompressionDepthAccuracy;
  }

  public abstract void setCompressionRecoilValue(@Nullable Integer compressionRecoilValue);

  @Nullable
  public Integer getCompressionRecoilValue() {
    return mCompressionRecoilValue;
  }

  public abstract void setCompressionRecoilAccuracy(@Nullable Integer compressionRecoilAccuracy);

  @Nullable
  public Integer getCompressionRecoilAccuracy() {
    return mCompressionRecoilAccuracy;
  }

  public abstract void setAirPressureVolumeValue(@Nullable Integer airPressureVolumeValue);

  @Nullable
  public Integer getAirPressureVolumeValue() {
    return mAirPressureVolumeValue;
  }

  public abstract void setAirPressureVolumeAccuracy(@Nullable Integer airPressureVolumeAccuracy);

  @Nullable
  public Integer getAirPressureVolumeAccuracy() {
    return mAirPressureVolumeAccuracy;
  }

  public abstract void setHandsOffTimeSeconds(@Nullable Float handsOffTimeSeconds);

  @Nullable
  public Float getHandsOffTimeSeconds() {
    return mHandsOffTimeSeconds;
  }

  /**
   * Uses the default component registered with DataBindingUtil, which is null when none has been
   * set.
   */
  @NonNull
  public static FragmentAveragesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAveragesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates fragment_averages and returns its binding; unlike the view-binding
    // classes, attachToParent is forwarded to the inflater rather than handled here.
    return ViewDataBinding.<FragmentAveragesBinding>inflateInternal(inflater, R.layout.fragment_averages, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentAveragesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAveragesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root gets no layout parameters from a
    // container until one adds it.
    return ViewDataBinding.<FragmentAveragesBinding>inflateInternal(inflater, R.layout.fragment_averages, null, false, component);
  }

  @NonNull
  public static FragmentAveragesBinding bind(@NonNull View view) {
    // Same default component as the inflate overloads, so both paths bind with the same component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAveragesBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for fragment_averages; the cast assumes the view was
    // inflated from that layout.
    return (FragmentAveragesBinding)bind(component, view, R.layout.fragment_averages);
  }
}
