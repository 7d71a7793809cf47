/*
 * Typed access to the info_no_devices layout, with actionEnableLocation and the noLocation
 * container exposed as fields. inflate builds the hierarchy from R.layout.info_no_devices, and
 * bind wraps an existing root of that layout, such as the copy included in activity_select. The
 * short overloads add DataBindingUtil's default component and forward to the deprecated ones.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

/**
 * Base for the info_no_devices layout, included by activity_select. The no-devices notice; noLocation holds the hint and action shown when location is off.
 */
public abstract class InfoNoDevicesBinding extends ViewDataBinding {

    /**
     * Slot 1 in InfoNoDevicesBindingImpl, found by the action_enable_location id.
     */
    @NonNull
    public final android.widget.Button actionEnableLocation;
    /**
     * Slot 2, by the no_location id, cast to LinearLayout. Changing that view to another type in
     * the layout would fail the cast in the Impl constructor.
     */
    @NonNull
    public final android.widget.LinearLayout noLocation;

    /**
     * _localFieldCount is 0 from the Impl, because the layout observes no fields.
     */
    protected InfoNoDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button actionEnableLocation, android.widget.LinearLayout noLocation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionEnableLocation = actionEnableLocation;
        this.noLocation = noLocation;
    }

    @NonNull
    public static InfoNoDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (InfoNoDevicesBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.info_no_devices, root, attachToRoot, component);
    }
    @NonNull
    public static InfoNoDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoDevicesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must add the returned root.
        return (InfoNoDevicesBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.info_no_devices, null, false, component);
    }
    @NonNull
    public static InfoNoDevicesBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static InfoNoDevicesBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (InfoNoDevicesBinding)bind(component, view, R.layout.info_no_devices);
    }
}
