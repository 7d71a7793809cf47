/*
 * Typed access to the info_no_bluetooth_permission layout and its two buttons. inflate builds the
 * views from R.layout.info_no_bluetooth_permission, and bind wraps an existing root of that
 * layout. Each short overload only adds DataBindingUtil's default component before forwarding to
 * its deprecated counterpart, so only the deprecated ones touch ViewDataBinding.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

/**
 * Base for the info_no_bluetooth_permission layout, included by activity_select. The missing Bluetooth permission notice: grant, or open the app settings when denied for good.
 */
public abstract class InfoNoBluetoothPermissionBinding extends ViewDataBinding {

    /**
     * Comes from mapping slot 1 in InfoNoBluetoothPermissionBindingImpl, found by the
     * action_grant_bluetooth_permission id.
     */
    @NonNull
    public final android.widget.Button actionGrantBluetoothPermission;
    /**
     * Comes from slot 2, by the action_permission_settings id. InfoNoLocationPermissionBinding
     * uses the same id, but each binding only searches its own root, so the two buttons stay
     * separate.
     */
    @NonNull
    public final android.widget.Button actionPermissionSettings;

    /**
     * The two buttons follow their slot order, 1 then 2. Both are Buttons, so swapping them would
     * hand each field the other button without any cast error.
     */
    protected InfoNoBluetoothPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button actionGrantBluetoothPermission, android.widget.Button actionPermissionSettings) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionGrantBluetoothPermission = actionGrantBluetoothPermission;
        this.actionPermissionSettings = actionPermissionSettings;
    }

    @NonNull
    public static InfoNoBluetoothPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoBluetoothPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (InfoNoBluetoothPermissionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.info_no_bluetooth_permission, root, attachToRoot, component);
    }
    @NonNull
    public static InfoNoBluetoothPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoBluetoothPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the caller adds the root.
        return (InfoNoBluetoothPermissionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.info_no_bluetooth_permission, null, false, component);
    }
    @NonNull
    public static InfoNoBluetoothPermissionBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoBluetoothPermissionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (InfoNoBluetoothPermissionBinding)bind(component, view, R.layout.info_no_bluetooth_permission);
    }
}
