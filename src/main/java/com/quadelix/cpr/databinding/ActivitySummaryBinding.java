/*
 * Declares the summary screen's binding type, with public references to its app bar, session list,
 * return button, title text and toolbar. It also holds four bindable values that a subclass turns
 * into the title text. The static inflate and bind factories create an instance from
 * R.layout.activity_summary, and the overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.quadelix.cpr.QuadelixToolbar;
import com.quadelix.cpr.R;
import com.quadelix.cpr.data.QuadelixConfig;

/**
 * Subclasses supply the abstract setters. The getters only return the stored protected fields,
 * which may be null.
 */
public abstract class ActivitySummaryBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerViewUserSessions;

  @NonNull
  public final Button returnHome;

  @NonNull
  public final TextView summaryTitle;

  @NonNull
  public final QuadelixToolbar toolbar;

  @Bindable
  protected String mDateTimeStr;

  @Bindable
  protected QuadelixConfig.Guideline.Value mGuideline;

  @Bindable
  protected String mSessionNumberStr;

  @Bindable
  protected String mTotalCyclesStr;

  /**
   * The views arrive already cast by the subclass, in this parameter order. The local field count
   * is passed to ViewDataBinding unchanged.
   */
  protected ActivitySummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, RecyclerView recyclerViewUserSessions, Button returnHome,
      TextView summaryTitle, QuadelixToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.recyclerViewUserSessions = recyclerViewUserSessions;
    this.returnHome = returnHome;
    this.summaryTitle = summaryTitle;
    this.toolbar = toolbar;
  }

  /**
   * An implementation is expected to store the value and arrange a rebind; the getter just reads
   * the field back.
   */
  public abstract void setDateTimeStr(@Nullable String DateTimeStr);

  @Nullable
  public String getSessionNumberStr() {
    return mSessionNumberStr;
  }

  @Nullable
  public String getDateTimeStr() {
    return mDateTimeStr;
  }

  public abstract void setGuideline(@Nullable QuadelixConfig.Guideline.Value Guideline);

  @Nullable
  public QuadelixConfig.Guideline.Value getGuideline() {
    return mGuideline;
  }

  public abstract void setTotalCyclesStr(@Nullable String TotalCyclesStr);

  public abstract void setSessionNumberStr(@Nullable String SessionNumberStr);

  @Nullable
  public String getTotalCyclesStr() {
    return mTotalCyclesStr;
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload, which names the layout resource.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. Root can be null only when
    // attachToRoot is false.
    return ViewDataBinding.<ActivitySummaryBinding>inflateInternal(inflater, R.layout.activity_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<ActivitySummaryBinding>inflateInternal(inflater, R.layout.activity_summary, null, false, component);
  }

  @NonNull
  public static ActivitySummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_summary layout.
    return (ActivitySummaryBinding)bind(component, view, R.layout.activity_summary);
  }
}
