/*
 * Typed access to the info_no_location_permission layout and its grant and settings buttons.
 * inflate builds the views from R.layout.info_no_location_permission, and bind wraps an existing
 * root of it. The short overloads add DataBindingUtil's default component and forward to the
 * deprecated ones, and only those call ViewDataBinding.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

/**
 * Base for the info_no_location_permission layout, included by activity_select. The missing location permission notice: grant, or open the app settings when denied for good.
 */
public abstract class InfoNoLocationPermissionBinding extends ViewDataBinding {

    /**
     * Slot 1 in InfoNoLocationPermissionBindingImpl, found by the action_grant_location_permission
     * id.
     */
    @NonNull
    public final android.widget.Button actionGrantLocationPermission;
    /**
     * Slot 2, by action_permission_settings, the same id used in the Bluetooth permission layout.
     * The lookup stays inside this binding's root, so with both layouts included in
     * activity_select, each binding still gets its own button.
     */
    @NonNull
    public final android.widget.Button actionPermissionSettings;

    /**
     * Parameters follow slot order, grant then settings. Both are Buttons, so a swap would not
     * fail any cast but would cross the two fields.
     */
    protected InfoNoLocationPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button actionGrantLocationPermission, android.widget.Button actionPermissionSettings) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionGrantLocationPermission = actionGrantLocationPermission;
        this.actionPermissionSettings = actionPermissionSettings;
    }

    @NonNull
    public static InfoNoLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (InfoNoLocationPermissionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.info_no_location_permission, root, attachToRoot, component);
    }
    @NonNull
    public static InfoNoLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoLocationPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (InfoNoLocationPermissionBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.info_no_location_permission, null, false, component);
    }
    @NonNull
    public static InfoNoLocationPermissionBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoLocationPermissionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The view must be a root of this layout; the returned binding is cast to this type.
        return (InfoNoLocationPermissionBinding)bind(component, view, R.layout.info_no_location_permission);
    }
}
