/*
 * Holds typed references to the views of the session accuracy layout, together with the nullable
 * values that layout shows: training type, AED mode, CCF, total compressions, compression rate,
 * depth and recoil, air volume and hands-off time. The static inflate overloads build the view
 * tree from R.layout.fragment_session_accuracy through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a view that was already inflated from that layout. Both kinds of call return this
 * abstract type. Each getter returns the protected field of the same name, while the setters are
 * abstract, so a concrete subclass decides how a value reaches that field and the views.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.quadelix.cpr.R;
import com.quadelix.cpr.data.SessionConfig;

/**
 * Abstract binding for one layout: view fields are final and fixed at construction, and bound
 * values live in protected fields that subclasses write through the abstract setters.
 */
public abstract class FragmentSessionAccuracyBinding extends ViewDataBinding {

    @NonNull
    public final MaterialDivider depthDivider;

    @NonNull
    public final ConstraintLayout handsOffTimeContainer;

    @NonNull
    public final TextView handsOffTimeDescription;

    @NonNull
    public final ImageView handsOffTimeIcon;

    /**
     * Typed as a plain View rather than a widget class, so only View methods are available on it
     * without a cast.
     */
    @NonNull
    public final View handsOffTimeLine;

    @NonNull
    public final TextView handsOffTimeValue;

    @NonNull
    public final MaterialDivider rateDivider;

    @NonNull
    public final ImageView sessionUserCcfIcon;

    @NonNull
    public final TextView sessionUserCcfTitle;

    @NonNull
    public final ImageView sessionUserVolumeIcon;

    @NonNull
    public final TextView sessionUserVolumeTitle;

    @NonNull
    public final TextView summaryUserCcfAccuracy;

    @NonNull
    public final TextView summaryUserCcfAccuracyPercentHolder;

    @NonNull
    public final ConstraintLayout summaryUserCcfContainer;

    @NonNull
    public final TextView summaryUserDepthAccuracy;

    @NonNull
    public final TextView summaryUserDepthAccuracyPercentHolder;

    @NonNull
    public final ConstraintLayout summaryUserDepthContainer;

    @NonNull
    public final TextView summaryUserDepthTitle;

    @NonNull
    public final TextView summaryUserDepthValue;

    @NonNull
    public final ConstraintLayout summaryUserOverallAccuracyContainer;

    @NonNull
    public final TextView summaryUserRateAccuracy;

    @NonNull
    public final TextView summaryUserRateAccuracyPercentHolder;

    @NonNull
    public final ConstraintLayout summaryUserRateContainer;

    @NonNull
    public final TextView summaryUserRateTitle;

    @NonNull
    public final TextView summaryUserRateValue;

    @NonNull
    public final TextView summaryUserRecoilAccuracy;

    @NonNull
    public final TextView summaryUserRecoilAccuracyPercentHolder;

    @NonNull
    public final ConstraintLayout summaryUserRecoilContainer;

    @NonNull
    public final TextView summaryUserRecoilTitle;

    @NonNull
    public final TextView summaryUserRecoilValue;

    /**
     * The volume card has more text views than the other cards: an accuracy figure, a separate
     * percent value, and two unit holders, one for millilitres and one for percent.
     */
    @NonNull
    public final TextView summaryUserVolumeAccuracy;

    @NonNull
    public final TextView summaryUserVolumeAccuracyMlHolder;

    @NonNull
    public final TextView summaryUserVolumeAccuracyPercentHolder;

    @NonNull
    public final TextView summaryUserVolumeAccuracyPercentValue;

    @NonNull
    public final ConstraintLayout summaryUserVolumeContainer;

    @NonNull
    public final MaterialDivider volumeDivider;

    /**
     * Bound values use boxed or reference types, so each starts as null until its setter is
     * called, and null stays a legal value for every setter.
     */
    @Bindable
    protected SessionConfig.TrainingType mTrainingType;

    @Bindable
    protected Boolean mAedMode;

    @Bindable
    protected Integer mCcf;

    @Bindable
    protected Integer mCompressionsTotal;

    @Bindable
    protected Integer mCompressionRateValue;

    @Bindable
    protected Integer mCompressionRateAccuracy;

    /**
     * Depth is the only compression metric held as a Float; rate, recoil and the accuracy figures
     * are Integers, so a fractional depth survives while those others carry whole numbers.
     */
    @Bindable
    protected Float mCompressionDepthValue;

    @Bindable
    protected Integer mCompressionDepthAccuracy;

    @Bindable
    protected Integer mCompressionRecoilValue;

    @Bindable
    protected Integer mCompressionRecoilAccuracy;

    @Bindable
    protected Integer mAirPressureVolumeValue;

    @Bindable
    protected Integer mAirPressureVolumeAccuracy;

    /**
     * Also a Float, so fractional seconds of hands-off time are kept rather than rounded to an
     * int.
     */
    @Bindable
    protected Float mHandsOffTimeSeconds;

    /**
     * Protected, so only subclasses and code in this package can build an instance; the caller
     * supplies every view already resolved from the layout.
     */
    protected FragmentSessionAccuracyBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             MaterialDivider depthDivider, ConstraintLayout handsOffTimeContainer,
                                             TextView handsOffTimeDescription, ImageView handsOffTimeIcon,
                                             View handsOffTimeLine, TextView handsOffTimeValue,
                                             MaterialDivider rateDivider, ImageView sessionUserCcfIcon,
                                             TextView sessionUserCcfTitle, ImageView sessionUserVolumeIcon,
                                             TextView sessionUserVolumeTitle, TextView summaryUserCcfAccuracy,
                                             TextView summaryUserCcfAccuracyPercentHolder,
                                             ConstraintLayout summaryUserCcfContainer, TextView summaryUserDepthAccuracy,
                                             TextView summaryUserDepthAccuracyPercentHolder,
                                             ConstraintLayout summaryUserDepthContainer, TextView summaryUserDepthTitle,
                                             TextView summaryUserDepthValue,
                                             ConstraintLayout summaryUserOverallAccuracyContainer,
                                             TextView summaryUserRateAccuracy,
                                             TextView summaryUserRateAccuracyPercentHolder,
                                             ConstraintLayout summaryUserRateContainer, TextView summaryUserRateTitle,
                                             TextView summaryUserRateValue, TextView summaryUserRecoilAccuracy,
                                             TextView summaryUserRecoilAccuracyPercentHolder,
                                             ConstraintLayout summaryUserRecoilContainer, TextView summaryUserRecoilTitle,
                                             TextView summaryUserRecoilValue, TextView summaryUserVolumeAccuracy,
                                             TextView summaryUserVolumeAccuracyMlHolder,
                                             TextView summaryUserVolumeAccuracyPercentHolder,
                                             TextView summaryUserVolumeAccuracyPercentValue,
                                             ConstraintLayout summaryUserVolumeContainer,
                                             MaterialDivider volumeDivider) {
        // Java requires the super call first; it hands the binding component, root view and local
        // field count to ViewDataBinding before any field here is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final view field is assigned exactly once; removing any assignment would fail
        // compilation because a final field must be set in every constructor.
        this.depthDivider = depthDivider;
        this.handsOffTimeContainer = handsOffTimeContainer;
        this.handsOffTimeDescription = handsOffTimeDescription;
        this.handsOffTimeIcon = handsOffTimeIcon;
        this.handsOffTimeLine = handsOffTimeLine;
        this.handsOffTimeValue = handsOffTimeValue;
        this.rateDivider = rateDivider;
        this.sessionUserCcfIcon = sessionUserCcfIcon;
        this.sessionUserCcfTitle = sessionUserCcfTitle;
        this.sessionUserVolumeIcon = sessionUserVolumeIcon;
        this.sessionUserVolumeTitle = sessionUserVolumeTitle;
        this.summaryUserCcfAccuracy = summaryUserCcfAccuracy;
        this.summaryUserCcfAccuracyPercentHolder = summaryUserCcfAccuracyPercentHolder;
        this.summaryUserCcfContainer = summaryUserCcfContainer;
        this.summaryUserDepthAccuracy = summaryUserDepthAccuracy;
        this.summaryUserDepthAccuracyPercentHolder = summaryUserDepthAccuracyPercentHolder;
        this.summaryUserDepthContainer = summaryUserDepthContainer;
        this.summaryUserDepthTitle = summaryUserDepthTitle;
        this.summaryUserDepthValue = summaryUserDepthValue;
        this.summaryUserOverallAccuracyContainer = summaryUserOverallAccuracyContainer;
        this.summaryUserRateAccuracy = summaryUserRateAccuracy;
        this.summaryUserRateAccuracyPercentHolder = summaryUserRateAccuracyPercentHolder;
        this.summaryUserRateContainer = summaryUserRateContainer;
        this.summaryUserRateTitle = summaryUserRateTitle;
        this.summaryUserRateValue = summaryUserRateValue;
        this.summaryUserRecoilAccuracy = summaryUserRecoilAccuracy;
        this.summaryUserRecoilAccuracyPercentHolder = summaryUserRecoilAccuracyPercentHolder;
        this.summaryUserRecoilContainer = summaryUserRecoilContainer;
        this.summaryUserRecoilTitle = summaryUserRecoilTitle;
        this.summaryUserRecoilValue = summaryUserRecoilValue;
        this.summaryUserVolumeAccuracy = summaryUserVolumeAccuracy;
        this.summaryUserVolumeAccuracyMlHolder = summaryUserVolumeAccuracyMlHolder;
        this.summaryUserVolumeAccuracyPercentHolder = summaryUserVolumeAccuracyPercentHolder;
        this.summaryUserVolumeAccuracyPercentValue = summaryUserVolumeAccuracyPercentValue;
        this.summaryUserVolumeContainer = summaryUserVolumeContainer;
        this.volumeDivider = volumeDivider;
    }

    /**
     * Abstract, so the base class keeps no logic for storing the value or refreshing the views;
     * the subclass must do both.
     */
    public abstract void setTrainingType(@Nullable SessionConfig.TrainingType trainingType);

    /**
     * Returns only what was last stored in the field, which is null if setTrainingType was never
     * called or was called with null.
     */
    public SessionConfig.TrainingType getTrainingType() {
        return mTrainingType;
    }

    public abstract void setAedMode(@Nullable Boolean aedMode);

    public Boolean getAedMode() {
        return mAedMode;
    }

    public abstract void setCcf(@Nullable Integer ccf);

    /**
     * Like every getter here, it reads the field directly and does no conversion or defaulting, so
     * a null CCF comes back as null.
     */
    public Integer getCcf() {
        return mCcf;
    }

    public abstract void setCompressionsTotal(@Nullable Integer compressionsTotal);

    public Integer getCompressionsTotal() {
        return mCompressionsTotal;
    }

    public abstract void setCompressionRateValue(@Nullable Integer compressionRateValue);

    public Integer getCompressionRateValue() {
        return mCompressionRateValue;
    }

    public abstract void setCompressionRateAccuracy(@Nullable Integer compressionRateAccuracy);

    public Integer getCompressionRateAccuracy() {
        return mCompressionRateAccuracy;
    }

    public abstract void setCompressionDepthValue(@Nullable Float compressionDepthValue);

    public Float getCompressionDepthValue() {
        return mCompressionDepthValue;
    }

    public abstract void setCompressionDepthAccuracy(@Nullable Integer compressionDepthAccuracy);

    public Integer getCompressionDepthAccuracy() {
        return mCompressionDepthAccuracy;
    }

    public abstract void setCompressionRecoilValue(@Nullable Integer compressionRecoilValue);

    public Integer getCompressionRecoilValue() {
        return mCompressionRecoilValue;
    }

    public abstract void setCompressionRecoilAccuracy(@Nullable Integer compressionRecoilAccuracy);

    public Integer getCompressionRecoilAccuracy() {
        return mCompressionRecoilAccuracy;
    }

    public abstract void setAirPressureVolumeValue(@Nullable Integer airPressureVolumeValue);

    public Integer getAirPressureVolumeValue() {
        return mAirPressureVolumeValue;
    }

    public abstract void setAirPressureVolumeAccuracy(@Nullable Integer airPressureVolumeAccuracy);

    public Integer getAirPressureVolumeAccuracy() {
        return mAirPressureVolumeAccuracy;
    }

    public abstract void setHandsOffTimeSeconds(@Nullable Float handsOffTimeSeconds);

    public Float getHandsOffTimeSeconds() {
        return mHandsOffTimeSeconds;
    }

    /**
     * Shortcut that delegates to the four-argument overload, passing
     * DataBindingUtil.getDefaultComponent() as the binding component.
     */
    @NonNull
    public static FragmentSessionAccuracyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that lets the caller pass an explicit binding component instead of the
     * default one.
     */
    @Deprecated
    @NonNull
    public static FragmentSessionAccuracyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                         boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is non-null, the new tree is added to root; with
        // attachToRoot false, root only supplies layout parameters for the inflated top view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_session_accuracy, root, attachToRoot, component);
    }

    /**
     * For callers with no parent view: delegates with the default component and later passes a
     * null root, so the root element's layout parameters are not resolved against any parent.
     */
    @NonNull
    public static FragmentSessionAccuracyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSessionAccuracyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null as the parent and false for attachToRoot, so the returned root view is
        // detached and the caller must add it to a hierarchy.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_session_accuracy, null, false, component);
    }

    /**
     * Binds to an existing view, which must be the root of a tree inflated from
     * fragment_session_accuracy; it uses the default binding component.
     */
    public static FragmentSessionAccuracyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSessionAccuracyBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited three-argument bind returns a ViewDataBinding keyed by the layout id, so
        // the result is cast down to this type before it is returned.
        return (FragmentSessionAccuracyBinding)bind(component, view, R.layout.fragment_session_accuracy);
    }
}
