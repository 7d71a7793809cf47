/*
 * Declares the views and bindable values of the activity_user layout, along with the factory
 * methods that create a binding for it. The constructor fills the public view fields once from the
 * views the subclass passes in. The protected fields hold the values returned by the getters and
 * are set through the abstract setters. The inflate overloads build the layout from an inflater,
 * and the bind overloads attach to an existing view; the overloads without a component use
 * DataBindingUtil's default component.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public abstract class ActivityUserBinding extends ViewDataBinding {

        @NonNull
        public final com.google.android.material.appbar.AppBarLayout appbar;
        @NonNull
        public final android.widget.FrameLayout bottomContainer;
        @NonNull
        public final android.widget.TextView sessionCancel;
        @NonNull
        public final android.widget.Button sessionEnd;
        @NonNull
        public final android.widget.TextView sessionStartOverlayText;
        @NonNull
        public final androidx.constraintlayout.widget.ConstraintLayout startOverlay;
        @NonNull
        public final com.google.android.material.tabs.TabLayout tabs;
        @NonNull
        public final com.quadelix.cpr.QuadelixToolbar toolbar;
        @NonNull
        public final androidx.viewpager2.widget.ViewPager2 viewPager;
        /**
         * Bindable values start null; each getter returns whatever the subclass's setter last
         * stored.
         */
        @Bindable
        protected String mColor;
        @Bindable
        protected Boolean mSessionStarted;
        /**
         * The view arguments arrive in the same order as the fields they fill, and
         * _localFieldCount goes straight to ViewDataBinding.
         */
        @Bindable
        protected String mNumber;  protected ActivityUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , android.widget.FrameLayout bottomContainer
        , android.widget.TextView sessionCancel
        , android.widget.Button sessionEnd
        , android.widget.TextView sessionStartOverlayText
        , androidx.constraintlayout.widget.ConstraintLayout startOverlay
        , com.google.android.material.tabs.TabLayout tabs
        , com.quadelix.cpr.QuadelixToolbar toolbar
        , androidx.viewpager2.widget.ViewPager2 viewPager
        ) {
            super(_bindingComponent, _root, _localFieldCount);
            this.appbar = appbar;
            this.bottomContainer = bottomContainer;
            this.sessionCancel = sessionCancel;
            this.sessionEnd = sessionEnd;
            this.sessionStartOverlayText = sessionStartOverlayText;
            this.startOverlay = startOverlay;
            this.tabs = tabs;
            this.toolbar = toolbar;
            this.viewPager = viewPager;
        }
        /**
         * Abstract so the subclass decides whether a new value marks views dirty and schedules a
         * rebind.
         */
        public abstract void setColor(@Nullable String Color);
        @Nullable
        public String getColor() {
            return mColor;
        }
        public abstract void setSessionStarted(@Nullable Boolean SessionStarted);
        @Nullable
        public Boolean getSessionStarted() {
            return mSessionStarted;
        }
        public abstract void setNumber(@Nullable String Number);
        @Nullable
        public String getNumber() {
            return mNumber;
        }
    @NonNull
    public static ActivityUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast depends on inflateInternal returning the binding created for the activity_user
        // layout.
        return (ActivityUserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_user, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityUserBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return (ActivityUserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_user, null, false, component);
    }
    @NonNull
    public static ActivityUserBinding bind(@NonNull android.view.View view) {
        // Binds to a view that already holds the activity_user layout, using the default
        // component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUserBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes R.layout.activity_user so the base bind method can select the binding for this
        // layout.
        return (ActivityUserBinding) bind(component, view, R.layout.activity_user);
    }
}
