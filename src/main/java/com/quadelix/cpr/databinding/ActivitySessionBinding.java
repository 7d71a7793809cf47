/*
 * Declares the typed view handles and seven nullable bindable inputs for the session screen's
 * layout, leaving every setter abstract so a subclass decides how each value reaches the views.
 * The static inflate and bind methods create or attach an instance for R.layout.activity_session,
 * using the default binding component unless one is supplied. The getters just return the stored
 * field, which is null until something assigns it.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.quadelix.cpr.R;

public abstract class ActivitySessionBinding extends ViewDataBinding {
  @NonNull
  public final LinearProgressIndicator cycleProgressBar;

  @NonNull
  public final ConstraintLayout cycleProgressContainer;

  @NonNull
  public final ConstraintLayout loadingOverlay;

  @NonNull
  public final RecyclerView recyclerViewUserSessions;

  @NonNull
  public final TextView sessionCancel;

  @NonNull
  public final TextView sessionCycles;

  @NonNull
  public final Button sessionEnd;

  @NonNull
  public final ConstraintLayout startOverlay;

  @NonNull
  public final TextView startOverlayText;

  /**
   * The cycle inputs come as separate Integer and String fields, each set on its own, so nothing
   * here keeps a count and its text in step.
   */
  @Bindable
  protected Boolean mAllWereConnected;

  @Bindable
  protected Boolean mSessionStarted;

  @Bindable
  protected Boolean mShowCycleProgress;

  @Bindable
  protected Integer mCurrentCycle;

  @Bindable
  protected String mCurrentCycleStr;

  @Bindable
  protected Integer mTotalCycles;

  @Bindable
  protected String mTotalCyclesStr;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding. The views are assigned in argument
   * order to final fields, so they cannot be replaced after construction.
   */
  protected ActivitySessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearProgressIndicator cycleProgressBar, ConstraintLayout cycleProgressContainer,
      ConstraintLayout loadingOverlay, RecyclerView recyclerViewUserSessions,
      TextView sessionCancel, TextView sessionCycles, Button sessionEnd, ConstraintLayout startOverlay,
      TextView startOverlayText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cycleProgressBar = cycleProgressBar;
    this.cycleProgressContainer = cycleProgressContainer;
    this.loadingOverlay = loadingOverlay;
    this.recyclerViewUserSessions = recyclerViewUserSessions;
    this.sessionCancel = sessionCancel;
    this.sessionCycles = sessionCycles;
    this.sessionEnd = sessionEnd;
    this.startOverlay = startOverlay;
    this.startOverlayText = startOverlayText;
  }

  /**
   * The getter below reads mAllWereConnected directly, so it reflects a new value only if the
   * subclass setter stores it in that field. The same holds for each setter and getter pair below.
   */
  public abstract void setAllWereConnected(@Nullable Boolean allWereConnected);

  @Nullable
  public Boolean getAllWereConnected() {
    return mAllWereConnected;
  }

  public abstract void setSessionStarted(@Nullable Boolean sessionStarted);

  @Nullable
  public Boolean getSessionStarted() {
    return mSessionStarted;
  }

  public abstract void setShowCycleProgress(@Nullable Boolean showCycleProgress);

  @Nullable
  public Boolean getShowCycleProgress() {
    return mShowCycleProgress;
  }

  public abstract void setCurrentCycle(@Nullable Integer currentCycle);

  @Nullable
  public Integer getCurrentCycle() {
    return mCurrentCycle;
  }

  public abstract void setCurrentCycleStr(@Nullable String currentCycleStr);

  @Nullable
  public String getCurrentCycleStr() {
    return mCurrentCycleStr;
  }

  public abstract void setTotalCycles(@Nullable Integer totalCycles);

  @Nullable
  public Integer getTotalCycles() {
    return mTotalCycles;
  }

  public abstract void setTotalCyclesStr(@Nullable String totalCyclesStr);

  @Nullable
  public String getTotalCyclesStr() {
    return mTotalCyclesStr;
  }

  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_session into root, attaching it when attachToRoot is true, and returns the
    // binding for the inflated view.
    return ViewDataBinding.<ActivitySessionBinding>inflateInternal(inflater, R.layout.activity_session, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the view is not attached, and LayoutInflater has no parent from which to
    // build layout parameters for the root element.
    return ViewDataBinding.<ActivitySessionBinding>inflateInternal(inflater, R.layout.activity_session, null, false, component);
  }

  public static ActivitySessionBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from activity_session instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySessionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the result is then cast
    // to this type.
    return (ActivitySessionBinding)bind(component, view, R.layout.activity_session);
  }
}
