/*
 * Instances come only from inflate or bind, which go through ViewDataBinding with
 * R.layout.activity_select and cast the result. The constructor then fixes every view field once,
 * so the references never change afterwards. The six Boolean values go the other way: callers
 * write them through the abstract setters, and the getters here read the protected fields back
 * directly. Included notices appear as their own binding objects, so their inner views are reached
 * through those fields rather than through this class.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

/**
 * Base for the activity_select layout. The public fields are the views with ids and the four
 * included notices. The six Booleans are the bindable values; the subclass implements their
 * setters and marks dirty bits.
 */
public abstract class ActivitySelectBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    /**
     * A binding, not a View: the views inside the included layout are reached through this
     * object's own fields.
     */
    @NonNull
    public final com.quadelix.cpr.databinding.InfoNoBluetoothBinding bluetoothOff;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout errorContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout info;
    @NonNull
    public final android.widget.ImageView infoIcon;
    @NonNull
    public final android.view.View infoIconVerticalCenter;
    @NonNull
    public final com.quadelix.cpr.databinding.InfoNoBluetoothPermissionBinding noBluetoothPermission;
    @NonNull
    public final com.quadelix.cpr.databinding.InfoNoDevicesBinding noDevices;
    @NonNull
    public final com.quadelix.cpr.databinding.InfoNoLocationPermissionBinding noLocationPermission;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewBleDevices;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.Button selectContinue;
    @NonNull
    public final android.widget.Button selectErrorContinue;
    @NonNull
    public final android.widget.ImageView selectErrorNotice;
    @NonNull
    public final android.widget.TextView selectErrorText;
    @NonNull
    public final android.widget.RelativeLayout selectLoadingPanel;
    @NonNull
    public final android.widget.ProgressBar stateScanning;
    @NonNull
    public final com.quadelix.cpr.QuadelixToolbar toolbar;
    /**
     * Boxed Boolean, so null is a third state besides true and false; Kotlin callers see the
     * getter as Boolean? and must handle null.
     */
    @Bindable
    protected java.lang.Boolean mScanning;
    @Bindable
    protected java.lang.Boolean mSelections;
    @Bindable
    protected java.lang.Boolean mShowNoBluetoothPermission;
    /**
     * This class never writes it; only the subclass's setter can change it.
     */
    @Bindable
    protected java.lang.Boolean mDevicesPresent;
    /**
     * The three show flags are independent: nothing here keeps them mutually exclusive, so callers
     * decide which notice appears.
     */
    @Bindable
    protected java.lang.Boolean mShowBluetoothOff;
    @Bindable
    protected java.lang.Boolean mShowNoLocationPermission;

    /**
     * _localFieldCount is the number of observed fields. ActivitySelectBindingImpl passes 4, one
     * per included notice.
     */
    protected ActivitySelectBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, com.quadelix.cpr.databinding.InfoNoBluetoothBinding bluetoothOff, androidx.constraintlayout.widget.ConstraintLayout constraintLayout, androidx.constraintlayout.widget.ConstraintLayout errorContainer, androidx.constraintlayout.widget.ConstraintLayout info, android.widget.ImageView infoIcon, android.view.View infoIconVerticalCenter, com.quadelix.cpr.databinding.InfoNoBluetoothPermissionBinding noBluetoothPermission, com.quadelix.cpr.databinding.InfoNoDevicesBinding noDevices, com.quadelix.cpr.databinding.InfoNoLocationPermissionBinding noLocationPermission, androidx.recyclerview.widget.RecyclerView recyclerViewBleDevices, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, android.widget.Button selectContinue, android.widget.Button selectErrorContinue, android.widget.ImageView selectErrorNotice, android.widget.TextView selectErrorText, android.widget.RelativeLayout selectLoadingPanel, android.widget.ProgressBar stateScanning, com.quadelix.cpr.QuadelixToolbar toolbar) {
        // super runs before any view field is assigned, so those final fields are still null while
        // the base constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        // Every view field is final and set only here, so each keeps the same reference for the
        // life of the binding.
        this.appBar = appBar;
        this.bluetoothOff = bluetoothOff;
        this.constraintLayout = constraintLayout;
        this.errorContainer = errorContainer;
        this.info = info;
        this.infoIcon = infoIcon;
        this.infoIconVerticalCenter = infoIconVerticalCenter;
        this.noBluetoothPermission = noBluetoothPermission;
        this.noDevices = noDevices;
        this.noLocationPermission = noLocationPermission;
        this.recyclerViewBleDevices = recyclerViewBleDevices;
        this.refreshLayout = refreshLayout;
        this.selectContinue = selectContinue;
        this.selectErrorContinue = selectErrorContinue;
        this.selectErrorNotice = selectErrorNotice;
        this.selectErrorText = selectErrorText;
        this.selectLoadingPanel = selectLoadingPanel;
        this.stateScanning = stateScanning;
        this.toolbar = toolbar;
    }

    /**
     * Each getter returns the last value set, or null before any set.
     */
    public abstract void setScanning(@Nullable java.lang.Boolean scanning);
    @Nullable
    public java.lang.Boolean getScanning() {
        return mScanning;
    }

    /**
     * Setters are abstract, so any change tracking beyond the stored field lives in the concrete
     * binding; assigning the protected field directly bypasses it.
     */
    public abstract void setSelections(@Nullable java.lang.Boolean selections);
    @Nullable
    public java.lang.Boolean getSelections() {
        return mSelections;
    }

    public abstract void setShowNoBluetoothPermission(@Nullable java.lang.Boolean showNoBluetoothPermission);
    @Nullable
    public java.lang.Boolean getShowNoBluetoothPermission() {
        return mShowNoBluetoothPermission;
    }

    public abstract void setDevicesPresent(@Nullable java.lang.Boolean devicesPresent);
    @Nullable
    public java.lang.Boolean getDevicesPresent() {
        return mDevicesPresent;
    }

    public abstract void setShowBluetoothOff(@Nullable java.lang.Boolean showBluetoothOff);
    @Nullable
    public java.lang.Boolean getShowBluetoothOff() {
        return mShowBluetoothOff;
    }

    public abstract void setShowNoLocationPermission(@Nullable java.lang.Boolean showNoLocationPermission);
    @Nullable
    public java.lang.Boolean getShowNoLocationPermission() {
        return mShowNoLocationPermission;
    }

    @NonNull
    public static ActivitySelectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component; root lends layout params and, when attachToRoot is true,
        // also becomes the parent of the inflated view.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySelectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast narrows the result to this type; the layout id argument is what ties the
        // factory to activity_select.
        return (ActivitySelectBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_select, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySelectBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is used, so the returned root has no layout params until it is added to a
        // container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySelectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Deprecated twin of inflate(inflater): it uses the same null parent and no attaching, but
        // takes the component explicitly.
        return (ActivitySelectBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_select, null, false, component);
    }
    /**
     * Binds a view that is already inflated. The view must come from activity_select.
     */
    @NonNull
    public static ActivitySelectBinding bind(@NonNull android.view.View view) {
        // Uses the default component, like the inflate overloads that take none.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySelectBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Looks up the binding through ViewDataBinding for the activity_select layout id and casts
        // it to this type.
        return (ActivitySelectBinding)bind(component, view, R.layout.activity_select);
    }
}
