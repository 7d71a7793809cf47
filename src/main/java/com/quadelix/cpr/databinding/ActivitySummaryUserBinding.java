/*
 * Declares the binding type for one user's summary screen. It exposes device, grade, name, tab and
 * pager views as public final references, and holds nineteen bindable values. These cover the
 * session header, the training type and AED mode, and per-measure value and accuracy figures for
 * rate, depth, recoil and air volume. It also covers compression totals, the ccf value, overall
 * score and hands-off time. Subclasses implement the abstract setters; the getters return the
 * stored boxed fields. The static factories inflate or bind R.layout.activity_summary_user, and
 * the overloads without a component use DataBindingUtil's default component.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quadelix.cpr.QuadelixToolbar;
import com.quadelix.cpr.R;
import com.quadelix.cpr.data.QuadelixConfig;
import com.quadelix.cpr.data.SessionConfig;

/**
 * Every bindable field is a boxed or reference type, so each getter may return null and callers
 * must check before unboxing.
 */
public abstract class ActivitySummaryUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deviceColor;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceNumber;

  @NonNull
  public final ImageView deviceRing;

  /**
   * Typed as a plain View, since the binding needs nothing beyond View from it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView sessionUserDeviceTypeIcon;

  @NonNull
  public final TextView sessionUserOverallGrade;

  /**
   * Editable text, unlike the other text fields, which are TextViews.
   */
  @NonNull
  public final EditText studentName;

  @NonNull
  public final TabLayout summaryTabsLayout;

  @NonNull
  public final ConstraintLayout summaryTopContainer;

  @NonNull
  public final TextView summaryUserCycles;

  @NonNull
  public final TextView summaryUserSubtitle;

  @NonNull
  public final FrameLayout summaryUserTabs;

  @NonNull
  public final TextView summaryUserTitle;

  @NonNull
  public final ConstraintLayout summaryUserTopIconContainer;

  @NonNull
  public final ConstraintLayout summaryUserTopManikinIconContainer;

  @NonNull
  public final QuadelixToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  /**
   * Pager whose pages sit alongside summaryTabsLayout; the binding only holds the reference.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected Boolean mAedMode;

  @Bindable
  protected Integer mAirPressureVolumeAccuracy;

  @Bindable
  protected Integer mAirPressureVolumeValue;

  @Bindable
  protected Integer mCcf;

  @Bindable
  protected Integer mCompressionDepthAccuracy;

  /**
   * Depth is a Float while the other measured values are Integers, so the fractional part of a
   * depth survives.
   */
  @Bindable
  protected Float mCompressionDepthValue;

  @Bindable
  protected Integer mCompressionRateAccuracy;

  @Bindable
  protected Integer mCompressionRateValue;

  @Bindable
  protected Integer mCompressionRecoilAccuracy;

  @Bindable
  protected Integer mCompressionRecoilValue;

  @Bindable
  protected Integer mCompressionsTotal;

  @Bindable
  protected String mDateTimeStr;

  @Bindable
  protected QuadelixConfig.Guideline.Value mGuideline;

  /**
   * A Float in seconds, so fractional seconds can be stored.
   */
  @Bindable
  protected Float mHandsOffTimeSeconds;

  /**
   * Boxed Integer; null means no score has been set.
   */
  @Bindable
  protected Integer mOverallScore;

  @Bindable
  protected String mSessionNumberStr;

  @Bindable
  protected String mTotalCyclesStr;

  /**
   * Uses the session configuration's TrainingType, while guideline uses the QuadelixConfig type.
   */
  @Bindable
  protected SessionConfig.TrainingType mTrainingType;

  /**
   * A subclass passes the views in exactly this order. Since several neighbouring parameters share
   * a type (several TextViews, ImageViews and ConstraintLayouts), a slip in order compiles but
   * wires the wrong view.
   */
  protected ActivitySummaryUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deviceColor, TextView deviceName, TextView deviceNumber, ImageView deviceRing,
      View divider, ImageView sessionUserDeviceTypeIcon, TextView sessionUserOverallGrade,
      EditText studentName, TabLayout summaryTabsLayout, ConstraintLayout summaryTopContainer,
      TextView summaryUserCycles, TextView summaryUserSubtitle, FrameLayout summaryUserTabs,
      TextView summaryUserTitle, ConstraintLayout summaryUserTopIconContainer,
      ConstraintLayout summaryUserTopManikinIconContainer, QuadelixToolbar toolbar,
      AppBarLayout toolbarContainer, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceColor = deviceColor;
    this.deviceName = deviceName;
    this.deviceNumber = deviceNumber;
    this.deviceRing = deviceRing;
    this.divider = divider;
    this.sessionUserDeviceTypeIcon = sessionUserDeviceTypeIcon;
    this.sessionUserOverallGrade = sessionUserOverallGrade;
    this.studentName = studentName;
    this.summaryTabsLayout = summaryTabsLayout;
    this.summaryTopContainer = summaryTopContainer;
    this.summaryUserCycles = summaryUserCycles;
    this.summaryUserSubtitle = summaryUserSubtitle;
    this.summaryUserTabs = summaryUserTabs;
    this.summaryUserTitle = summaryUserTitle;
    this.summaryUserTopIconContainer = summaryUserTopIconContainer;
    this.summaryUserTopManikinIconContainer = summaryUserTopManikinIconContainer;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.viewPager = viewPager;
  }

  /**
   * Each abstract setter pairs with a getter below that reads the same protected field.
   */
  public abstract void setAedMode(@Nullable Boolean AedMode);

  @Nullable
  public String getSessionNumberStr() {
    return mSessionNumberStr;
  }

  @Nullable
  public String getDateTimeStr() {
    return mDateTimeStr;
  }

  @Nullable
  public SessionConfig.TrainingType getTrainingType() {
    return mTrainingType;
  }

  @Nullable
  public Boolean getAedMode() {
    // Returns the boxed Boolean as stored, with no null-to-false conversion.
    return mAedMode;
  }

  @Nullable
  public QuadelixConfig.Guideline.Value getGuideline() {
    return mGuideline;
  }

  @Nullable
  public String getTotalCyclesStr() {
    return mTotalCyclesStr;
  }

  @Nullable
  public Integer getCcf() {
    return mCcf;
  }

  @Nullable
  public Integer getOverallScore() {
    return mOverallScore;
  }

  @Nullable
  public Integer getCompressionsTotal() {
    return mCompressionsTotal;
  }

  @Nullable
  public Integer getCompressionRateValue() {
    // The value and its accuracy are separate fields with separate setters, so a caller updating
    // both makes two calls.
    return mCompressionRateValue;
  }

  @Nullable
  public Integer getCompressionRateAccuracy() {
    return mCompressionRateAccuracy;
  }

  @Nullable
  public Float getCompressionDepthValue() {
    return mCompressionDepthValue;
  }

  @Nullable
  public Integer getCompressionDepthAccuracy() {
    return mCompressionDepthAccuracy;
  }

  @Nullable
  public Integer getCompressionRecoilValue() {
    return mCompressionRecoilValue;
  }

  @Nullable
  public Integer getCompressionRecoilAccuracy() {
    return mCompressionRecoilAccuracy;
  }

  @Nullable
  public Integer getAirPressureVolumeValue() {
    return mAirPressureVolumeValue;
  }

  @Nullable
  public Integer getAirPressureVolumeAccuracy() {
    return mAirPressureVolumeAccuracy;
  }

  @Nullable
  public Float getHandsOffTimeSeconds() {
    // Returns null until setHandsOffTimeSeconds has stored a value.
    return mHandsOffTimeSeconds;
  }

  public abstract void setSessionNumberStr(@Nullable String SessionNumberStr);

  public abstract void setCompressionRateValue(@Nullable Integer CompressionRateValue);

  public abstract void setTrainingType(@Nullable SessionConfig.TrainingType TrainingType);

  public abstract void setDateTimeStr(@Nullable String DateTimeStr);

  public abstract void setCompressionRecoilAccuracy(@Nullable Integer CompressionRecoilAccuracy);

  public abstract void setGuideline(@Nullable QuadelixConfig.Guideline.Value Guideline);

  public abstract void setHandsOffTimeSeconds(@Nullable Float HandsOffTimeSeconds);

  public abstract void setCompressionsTotal(@Nullable Integer CompressionsTotal);

  public abstract void setCompressionRateAccuracy(@Nullable Integer CompressionRateAccuracy);

  public abstract void setTotalCyclesStr(@Nullable String TotalCyclesStr);

  public abstract void setCcf(@Nullable Integer Ccf);

  public abstract void setOverallScore(@Nullable Integer OverallScore);

  public abstract void setAirPressureVolumeValue(@Nullable Integer AirPressureVolumeValue);

  public abstract void setAirPressureVolumeAccuracy(@Nullable Integer AirPressureVolumeAccuracy);

  public abstract void setCompressionRecoilValue(@Nullable Integer CompressionRecoilValue);

  public abstract void setCompressionDepthAccuracy(@Nullable Integer CompressionDepthAccuracy);

  /**
   * Takes a Float to match mCompressionDepthValue, unlike the Integer setters around it.
   */
  public abstract void setCompressionDepthValue(@Nullable Float CompressionDepthValue);

  @NonNull
  public static ActivitySummaryUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, which names the activity_summary_user layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySummaryUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must not be null, because the inflated tree is added to it.
    return ViewDataBinding.<ActivitySummaryUserBinding>inflateInternal(inflater, R.layout.activity_summary_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySummaryUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySummaryUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and does not attach, so the caller adds the root view itself.
    return ViewDataBinding.<ActivitySummaryUserBinding>inflateInternal(inflater, R.layout.activity_summary_user, null, false, component);
  }

  @NonNull
  public static ActivitySummaryUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySummaryUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySummaryUserBinding)bind(component, view, R.layout.activity_summary_user);
  }
}
