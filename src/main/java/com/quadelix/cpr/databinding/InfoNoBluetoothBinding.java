/*
 * Typed access to the info_no_bluetooth layout, whose one button, actionEnableBluetooth, is
 * exposed as a field. The inflate overloads build the views from R.layout.info_no_bluetooth, and
 * bind wraps a view already inflated from it, such as the one included in activity_select. The
 * short overloads pass DataBindingUtil's default component to the deprecated ones, which take it
 * explicitly.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

/**
 * Base for the info_no_bluetooth layout, included by activity_select. The Bluetooth-off notice with its enable action.
 */
public abstract class InfoNoBluetoothBinding extends ViewDataBinding {

    /**
     * Filled by InfoNoBluetoothBindingImpl from mapping slot 1, which it finds by the
     * action_enable_bluetooth id.
     */
    @NonNull
    public final android.widget.Button actionEnableBluetooth;

    protected InfoNoBluetoothBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button actionEnableBluetooth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionEnableBluetooth = actionEnableBluetooth;
    }

    @NonNull
    public static InfoNoBluetoothBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; when attachToRoot is true, the inflated views are
        // added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoBluetoothBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (InfoNoBluetoothBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.info_no_bluetooth, root, attachToRoot, component);
    }
    @NonNull
    public static InfoNoBluetoothBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoBluetoothBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent and no attach, the caller must add the returned root to a hierarchy.
        return (InfoNoBluetoothBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.info_no_bluetooth, null, false, component);
    }
    @NonNull
    public static InfoNoBluetoothBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoBluetoothBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be the root of an info_no_bluetooth hierarchy; the result is cast to this
        // type.
        return (InfoNoBluetoothBinding)bind(component, view, R.layout.info_no_bluetooth);
    }
}
