/*
 * Declares the setup screen's binding: typed references to its app bar, toolbar, training-type
 * radio controls, AED mode switch, value rows and begin button, plus five bindable values
 * (guideline, cycles, aedModeOn, selectionsMade, allWereConnected) whose setters a subclass
 * supplies. The static inflate and bind helpers all target R.layout.activity_setup, and the
 * overloads without a component pass the library's default DataBindingComponent to the deprecated
 * ones.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public abstract class ActivitySetupBinding extends ViewDataBinding {

    /**
     * All the view fields are final and set once in the constructor from views the library has
     * already located, so they are non-null for the binding's lifetime.
     */
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial aedMode;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout aedModeContainer;
    @NonNull
    public final android.widget.TextView aedModeDescription;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cyclesContainer;
    @NonNull
    public final android.widget.TextView cyclesValue;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout guidelineContainer;
    @NonNull
    public final android.widget.TextView guidelineValue;
    /**
     * These radio buttons and the trainingType group are exposed only as references here; no
     * binding logic in this class reads or changes their checked state.
     */
    @NonNull
    public final android.widget.RadioButton selectionTrainingTypeBreathCompressions;
    @NonNull
    public final android.widget.RadioButton selectionTrainingTypeCompressions;
    @NonNull
    public final android.widget.Button setupBegin;
    @NonNull
    public final com.quadelix.cpr.QuadelixToolbar toolbar;
    @NonNull
    public final android.widget.RadioGroup trainingType;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout trainingTypeBreathCompressionsContainer;
    @NonNull
    public final android.widget.TextView trainingTypeBreathCompressionsText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout trainingTypeCompressionsContainer;
    @NonNull
    public final android.widget.TextView trainingTypeCompressionsText;
    /**
     * The two strings and three Booleans are nullable wrappers, so a reader must treat null as
     * distinct from false or empty. The getters return exactly what was last set.
     */
    @Bindable
    protected String mGuideline;
    @Bindable
    protected String mCycles;
    @Bindable
    protected Boolean mAedModeOn;
    @Bindable
    protected Boolean mSelectionsMade;
    @Bindable
    protected Boolean mAllWereConnected;

    /**
     * Each argument is stored in the field of the same name. The subclass must pass the views in
     * this parameter order, or a view of the right type could land in the wrong field.
     */
    protected ActivitySetupBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.switchmaterial.SwitchMaterial aedMode, androidx.constraintlayout.widget.ConstraintLayout aedModeContainer, android.widget.TextView aedModeDescription, com.google.android.material.appbar.AppBarLayout appBar, androidx.constraintlayout.widget.ConstraintLayout cyclesContainer, android.widget.TextView cyclesValue, android.widget.TextView description, androidx.constraintlayout.widget.ConstraintLayout guidelineContainer, android.widget.TextView guidelineValue, android.widget.RadioButton selectionTrainingTypeBreathCompressions, android.widget.RadioButton selectionTrainingTypeCompressions, android.widget.Button setupBegin, com.quadelix.cpr.QuadelixToolbar toolbar, android.widget.RadioGroup trainingType, androidx.constraintlayout.widget.ConstraintLayout trainingTypeBreathCompressionsContainer, android.widget.TextView trainingTypeBreathCompressionsText, androidx.constraintlayout.widget.ConstraintLayout trainingTypeCompressionsContainer, android.widget.TextView trainingTypeCompressionsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aedMode = aedMode;
        this.aedModeContainer = aedModeContainer;
        this.aedModeDescription = aedModeDescription;
        this.appBar = appBar;
        this.cyclesContainer = cyclesContainer;
        this.cyclesValue = cyclesValue;
        this.description = description;
        this.guidelineContainer = guidelineContainer;
        this.guidelineValue = guidelineValue;
        this.selectionTrainingTypeBreathCompressions = selectionTrainingTypeBreathCompressions;
        this.selectionTrainingTypeCompressions = selectionTrainingTypeCompressions;
        this.setupBegin = setupBegin;
        this.toolbar = toolbar;
        this.trainingType = trainingType;
        this.trainingTypeBreathCompressionsContainer = trainingTypeBreathCompressionsContainer;
        this.trainingTypeBreathCompressionsText = trainingTypeBreathCompressionsText;
        this.trainingTypeCompressionsContainer = trainingTypeCompressionsContainer;
        this.trainingTypeCompressionsText = trainingTypeCompressionsText;
    }

    public abstract void setGuideline(@Nullable String guideline);
    @Nullable
    public String getGuideline() {
        return mGuideline;
    }

    public abstract void setCycles(@Nullable String cycles);
    @Nullable
    public String getCycles() {
        return mCycles;
    }

    /**
     * Null is allowed and is stored as it is. Any conversion to a plain boolean happens where the
     * value is used, not here.
     */
    public abstract void setAedModeOn(@Nullable Boolean aedModeOn);
    @Nullable
    public Boolean getAedModeOn() {
        return mAedModeOn;
    }

    public abstract void setSelectionsMade(@Nullable Boolean selectionsMade);
    @Nullable
    public Boolean getSelectionsMade() {
        return mSelectionsMade;
    }

    /**
     * As with the other abstract setters, the subclass decides how the new value marks bindings
     * dirty and reaches the views.
     */
    public abstract void setAllWereConnected(@Nullable Boolean allWereConnected);
    @Nullable
    public Boolean getAllWereConnected() {
        return mAllWereConnected;
    }

    @NonNull
    public static ActivitySetupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on R.layout.activity_setup resolving to a subclass of this type.
        return (ActivitySetupBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_setup, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySetupBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetupBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // The view is inflated without a parent, so layout parameters from a parent are not
        // applied until the caller attaches it.
        return (ActivitySetupBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_setup, null, false, component);
    }
    @NonNull
    public static ActivitySetupBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetupBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Reuses a view already inflated from activity_setup instead of inflating again, and casts
        // the result to this type.
        return (ActivitySetupBinding)bind(component, view, R.layout.activity_setup);
    }
}
