/*
 * Declares the settings screen's binding: typed references to a toolbar and five containers, plus
 * four bindable strings (language, guideline, cycle, version) whose setters a subclass supplies.
 * The static inflate and bind helpers all resolve against R.layout.activity_settings. The
 * overloads without a component forward to the deprecated ones with the library's default
 * DataBindingComponent, so both paths produce the same binding type.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public abstract class ActivitySettingsBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cycleContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout guidelineContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout helpContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout languageContainer;
    @NonNull
    public final com.quadelix.cpr.QuadelixToolbar toolbar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout versionContainer;
    /**
     * These are protected so the implementing setters can write them. Each getter returns the last
     * value set, or null before any setter runs.
     */
    @Bindable
    protected String mLanguage;
    @Bindable
    protected String mGuideline;
    @Bindable
    protected String mCycle;
    @Bindable
    protected String mVersion;

    /**
     * _localFieldCount tells the library how many observable fields the binding may register. The
     * view arguments arrive already cast from the bindings array.
     */
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout cycleContainer, androidx.constraintlayout.widget.ConstraintLayout guidelineContainer, androidx.constraintlayout.widget.ConstraintLayout helpContainer, androidx.constraintlayout.widget.ConstraintLayout languageContainer, com.quadelix.cpr.QuadelixToolbar toolbar, androidx.constraintlayout.widget.ConstraintLayout versionContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cycleContainer = cycleContainer;
        this.guidelineContainer = guidelineContainer;
        this.helpContainer = helpContainer;
        this.languageContainer = languageContainer;
        this.toolbar = toolbar;
        this.versionContainer = versionContainer;
    }

    /**
     * In the implementation shown, each setter also marks its dirty bit and requests a rebind.
     * Writing the field alone would not update the view.
     */
    public abstract void setLanguage(@Nullable String language);
    @Nullable
    public String getLanguage() {
        return mLanguage;
    }

    public abstract void setGuideline(@Nullable String guideline);
    @Nullable
    public String getGuideline() {
        return mGuideline;
    }

    public abstract void setCycle(@Nullable String cycle);
    @Nullable
    public String getCycle() {
        return mCycle;
    }

    public abstract void setVersion(@Nullable String version);
    @Nullable
    public String getVersion() {
        return mVersion;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds its binding. The cast holds only because
        // this layout maps to a subclass of this type.
        return (ActivitySettingsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettingsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add binding.getRoot()
        // to a view hierarchy.
        return (ActivitySettingsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, null, false, component);
    }
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySettingsBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Builds the binding over a view that is already inflated from this layout, rather than
        // inflating a new one.
        return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
    }
}
