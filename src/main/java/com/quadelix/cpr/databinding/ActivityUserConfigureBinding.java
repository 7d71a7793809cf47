/*
 * Declares the views and the single bindable value of the activity_user_configure layout, along
 * with factory methods that create the binding. The constructor stores the seven views given by
 * the subclass in public final fields. mFromSettings holds whatever the abstract setter records.
 * The inflate and bind overloads all use the activity_user_configure layout id and take
 * DataBindingUtil's default component when none is given.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public abstract class ActivityUserConfigureBinding extends ViewDataBinding {

        @NonNull
        public final com.google.android.material.appbar.AppBarLayout appBar;
        @NonNull
        public final android.widget.TextView description;
        @NonNull
        public final androidx.constraintlayout.widget.ConstraintLayout info;
        @NonNull
        public final android.widget.ImageView infoIcon;
        /**
         * Typed as a plain View, so callers get no widget-specific methods from this field.
         */
        @NonNull
        public final View infoIconVerticalCenter;
        @NonNull
        public final androidx.recyclerview.widget.RecyclerView recyclerViewConfig;
        @NonNull
        public final com.quadelix.cpr.QuadelixToolbar toolbar;
        /**
         * Null until the subclass's setter stores a value; getFromSettings returns it unchanged.
         */
        @Bindable
        protected Boolean mFromSettings;  protected ActivityUserConfigureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBar
        , android.widget.TextView description
        , androidx.constraintlayout.widget.ConstraintLayout info
        , android.widget.ImageView infoIcon
        , View infoIconVerticalCenter
        , androidx.recyclerview.widget.RecyclerView recyclerViewConfig
        , com.quadelix.cpr.QuadelixToolbar toolbar
        ) {
            // _localFieldCount goes straight to ViewDataBinding; the view arguments are stored in
            // their parameter order.
            super(_bindingComponent, _root, _localFieldCount);
            this.appBar = appBar;
            this.description = description;
            this.info = info;
            this.infoIcon = infoIcon;
            this.infoIconVerticalCenter = infoIconVerticalCenter;
            this.recyclerViewConfig = recyclerViewConfig;
            this.toolbar = toolbar;
        }
        /**
         * Abstract so the subclass decides whether storing the flag also schedules a rebind.
         */
        public abstract void setFromSettings(@Nullable Boolean FromSettings);
        @Nullable
        public Boolean getFromSettings() {
            return mFromSettings;
        }
    @NonNull
    public static ActivityUserConfigureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserConfigureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on inflateInternal returning the binding created for
        // activity_user_configure.
        return (ActivityUserConfigureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_configure, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityUserConfigureBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserConfigureBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must place the returned root view itself.
        return (ActivityUserConfigureBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_configure, null, false, component);
    }
    @NonNull
    public static ActivityUserConfigureBinding bind(@NonNull android.view.View view) {
        // Binds to a view already inflated from activity_user_configure, using the default
        // component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUserConfigureBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes the layout id so the base bind method can select the binding for this layout.
        return (ActivityUserConfigureBinding) bind(component, view, R.layout.activity_user_configure);
    }
}
