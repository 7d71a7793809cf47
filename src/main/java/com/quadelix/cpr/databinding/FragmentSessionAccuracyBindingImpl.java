/*
 * Keeps the session accuracy summary screen in step with thirteen nullable values. Each setter
 * stores its value, sets one bit in mDirtyFlags and asks for a rebind; executeBindings later reads
 * and clears those bits and refreshes only the views whose inputs changed. Texts are built from
 * string resources fetched through the target view, two containers are shown or hidden from
 * aedMode and trainingType, and a NaN depth or hands-off reading is shown as zero. setVariable
 * reaches the same setters by numeric id, and bit 0x2000 from invalidateAll is part of every test,
 * so a full invalidation refreshes every bound view.
 */
package com.quadelix.cpr.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.divider.MaterialDivider;
import com.quadelix.cpr.R;
import com.quadelix.cpr.data.SessionConfig;

public class FragmentSessionAccuracyBindingImpl extends FragmentSessionAccuracyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout maps no included layouts.
        sIncludes = null;
        // Views that carry no binding expression are found by resource id and put in slots 13 to
        // 36 of the array mapBindings fills. Slots 0 to 12 hold the root and the bound views.
        // Every slot must stay below the array size of 37 passed in the public constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.summary_user_overall_accuracy_container, 13);
        sViewsWithIds.put(R.id.summary_user_ccf_container, 14);
        sViewsWithIds.put(R.id.session_user_ccf_icon, 15);
        sViewsWithIds.put(R.id.session_user_ccf_title, 16);
        sViewsWithIds.put(R.id.summary_user_ccf_accuracy_percent_holder, 17);
        sViewsWithIds.put(R.id.summary_user_rate_container, 18);
        sViewsWithIds.put(R.id.summary_user_rate_title, 19);
        sViewsWithIds.put(R.id.summary_user_rate_accuracy_percent_holder, 20);
        sViewsWithIds.put(R.id.rate_divider, 21);
        sViewsWithIds.put(R.id.summary_user_depth_container, 22);
        sViewsWithIds.put(R.id.summary_user_depth_title, 23);
        sViewsWithIds.put(R.id.summary_user_depth_accuracy_percent_holder, 24);
        sViewsWithIds.put(R.id.depth_divider, 25);
        sViewsWithIds.put(R.id.summary_user_recoil_container, 26);
        sViewsWithIds.put(R.id.summary_user_recoil_title, 27);
        sViewsWithIds.put(R.id.summary_user_recoil_accuracy_percent_holder, 28);
        sViewsWithIds.put(R.id.session_user_volume_icon, 29);
        sViewsWithIds.put(R.id.session_user_volume_title, 30);
        sViewsWithIds.put(R.id.summary_user_volume_accuracy_ml_holder, 31);
        sViewsWithIds.put(R.id.volume_divider, 32);
        sViewsWithIds.put(R.id.summary_user_volume_accuracy_percent_holder, 33);
        sViewsWithIds.put(R.id.hands_off_time_icon, 34);
        sViewsWithIds.put(R.id.hands_off_time_description, 35);
        sViewsWithIds.put(R.id.hands_off_time_line, 36);
    }
    /**
     * Root layout from slot 0, held here because it is not among the views handed to the parent
     * constructor.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root view tree once and fills a 37-entry array, using the slots fixed
     * in sViewsWithIds and the binding tags on the bound views; the private constructor then casts
     * the entries.
     */
    public FragmentSessionAccuracyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentSessionAccuracyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parent constructor's parameter order, while each index comes
        // from the mapping. A view of another type in that slot fails here with
        // ClassCastException. The 0 means no observable fields are watched, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (MaterialDivider) bindings[25]
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[35]
            , (ImageView) bindings[34]
            , (View) bindings[36]
            , (TextView) bindings[12]
            , (MaterialDivider) bindings[21]
            , (ImageView) bindings[15]
            , (TextView) bindings[16]
            , (ImageView) bindings[29]
            , (TextView) bindings[30]
            , (TextView) bindings[1]
            , (TextView) bindings[17]
            , (ConstraintLayout) bindings[14]
            , (TextView) bindings[4]
            , (TextView) bindings[24]
            , (ConstraintLayout) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[13]
            , (TextView) bindings[2]
            , (TextView) bindings[20]
            , (ConstraintLayout) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[28]
            , (ConstraintLayout) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[31]
            , (TextView) bindings[33]
            , (TextView) bindings[10]
            , (ConstraintLayout) bindings[8]
            , (MaterialDivider) bindings[32]
            );
        // Clears the tags on the thirteen bound views and the root, the tags that mapBindings used
        // to locate them.
        this.handsOffTimeContainer.setTag(null);
        this.handsOffTimeValue.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.summaryUserCcfAccuracy.setTag(null);
        this.summaryUserDepthAccuracy.setTag(null);
        this.summaryUserDepthValue.setTag(null);
        this.summaryUserRateAccuracy.setTag(null);
        this.summaryUserRateValue.setTag(null);
        this.summaryUserRecoilAccuracy.setTag(null);
        this.summaryUserRecoilValue.setTag(null);
        this.summaryUserVolumeAccuracy.setTag(null);
        this.summaryUserVolumeAccuracyPercentValue.setTag(null);
        this.summaryUserVolumeContainer.setTag(null);
        // Ties this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first full pass, so every bound view gets its text and visibility even
        // while all values are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2000 alone is enough because every test in
                // executeBindings includes it, so any per-variable bits it overwrites are still
                // covered.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setAirPressureVolumeAccuracy((Integer) variable);
        }
        else if (1 == variableId) {
            setAedMode((Boolean) variable);
        }
        else if (7 == variableId) {
            setCcf((Integer) variable);
        }
        else if (17 == variableId) {
            setCompressionsTotal((Integer) variable);
        }
        else if (12 == variableId) {
            setCompressionRateAccuracy((Integer) variable);
        }
        else if (47 == variableId) {
            setTrainingType((SessionConfig.TrainingType) variable);
        }
        else if (14 == variableId) {
            setCompressionRateValue((Integer) variable);
        }
        else if (4 == variableId) {
            setAirPressureVolumeValue((Integer) variable);
        }
        else if (16 == variableId) {
            setCompressionRecoilValue((Integer) variable);
        }
        else if (9 == variableId) {
            setCompressionDepthAccuracy((Integer) variable);
        }
        else if (15 == variableId) {
            setCompressionRecoilAccuracy((Integer) variable);
        }
        else if (30 == variableId) {
            setHandsOffTimeSeconds((Float) variable);
        }
        else if (11 == variableId) {
            setCompressionDepthValue((Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, set its own bit under the lock
     * executeBindings uses, announce the change under the id setVariable uses, then request a
     * rebind. Bit 0x1 feeds only the volume accuracy percent text.
     */
    @Override
    public void setAirPressureVolumeAccuracy(@Nullable Integer AirPressureVolumeAccuracy) {
        this.mAirPressureVolumeAccuracy = AirPressureVolumeAccuracy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x2 drives only the visibility of the hands-off time container.
     */
    @Override
    public void setAedMode(@Nullable Boolean AedMode) {
        this.mAedMode = AedMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setCcf(@Nullable Integer Ccf) {
        this.mCcf = Ccf;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is tested together with 0x100, because the recoil text uses both the recoil value
     * and this total.
     */
    @Override
    public void setCompressionsTotal(@Nullable Integer CompressionsTotal) {
        this.mCompressionsTotal = CompressionsTotal;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setCompressionRateAccuracy(@Nullable Integer CompressionRateAccuracy) {
        this.mCompressionRateAccuracy = CompressionRateAccuracy;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x20 drives only the visibility of the volume container.
     */
    @Override
    public void setTrainingType(@Nullable SessionConfig.TrainingType TrainingType) {
        this.mTrainingType = TrainingType;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setCompressionRateValue(@Nullable Integer CompressionRateValue) {
        this.mCompressionRateValue = CompressionRateValue;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setAirPressureVolumeValue(@Nullable Integer AirPressureVolumeValue) {
        this.mAirPressureVolumeValue = AirPressureVolumeValue;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setCompressionRecoilValue(@Nullable Integer CompressionRecoilValue) {
        this.mCompressionRecoilValue = CompressionRecoilValue;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setCompressionDepthAccuracy(@Nullable Integer CompressionDepthAccuracy) {
        this.mCompressionDepthAccuracy = CompressionDepthAccuracy;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setCompressionRecoilAccuracy(@Nullable Integer CompressionRecoilAccuracy) {
        this.mCompressionRecoilAccuracy = CompressionRecoilAccuracy;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Bit 0x800 feeds the hands-off text, where a NaN value is replaced by zero.
     */
    @Override
    public void setHandsOffTimeSeconds(@Nullable Float HandsOffTimeSeconds) {
        this.mHandsOffTimeSeconds = HandsOffTimeSeconds;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 feeds the depth value text, where a NaN value is replaced by zero.
     */
    @Override
    public void setCompressionDepthValue(@Nullable Float CompressionDepthValue) {
        this.mCompressionDepthValue = CompressionDepthValue;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since the binding watches no observable fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs after the lock is
        // released sets its bit again and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the whole pass working on one set of values, even if a setter changes
        // a field partway through.
        Integer airPressureVolumeAccuracy = mAirPressureVolumeAccuracy;
        Boolean aedMode = mAedMode;
        Integer ccf = mCcf;
        Integer compressionsTotal = mCompressionsTotal;
        Integer compressionRateAccuracy = mCompressionRateAccuracy;
        SessionConfig.TrainingType trainingType = mTrainingType;
        Integer compressionRateValue = mCompressionRateValue;
        Integer airPressureVolumeValue = mAirPressureVolumeValue;
        Integer compressionRecoilValue = mCompressionRecoilValue;
        Integer compressionDepthAccuracy = mCompressionDepthAccuracy;
        Integer compressionRecoilAccuracy = mCompressionRecoilAccuracy;
        Float handsOffTimeSeconds = mHandsOffTimeSeconds;
        Float compressionDepthValue = mCompressionDepthValue;

        // These defaults are read only under the same flag test that first assigns them; 0 equals
        // View.VISIBLE.
        String volumeAccuracyText = null;
        int handsOffTimeVisibility = 0;
        String ccfAccuracyText = null;
        String recoilValueText = null;
        String rateAccuracyText = null;
        int volumeContainerVisibility = 0;
        String rateValueText = null;
        String volumeValueText = null;
        String depthAccuracyText = null;
        String recoilAccuracyText = null;
        boolean handsOffTimeSecondsIsNaN = false;
        String handsOffTimeText = null;
        String handsOffTimeZeroText = null;
        boolean compressionDepthValueIsNaN = false;
        String depthValueText = null;
        String depthValueZeroText = null;

        // Each test ORs the variable's own bit with 0x2000. For example, 0x2001 passes after
        // setAirPressureVolumeAccuracy or after invalidateAll.
        if ((dirtyFlags & 0x2001L) != 0) {
                volumeAccuracyText = summaryUserVolumeAccuracyPercentValue.getResources().getString(R.string.user_value_accuracy, airPressureVolumeAccuracy);
        }
        if ((dirtyFlags & 0x2002L) != 0) {
                // safeUnbox turns a null aedMode into false, so the hands-off container stays
                // visible until aedMode is set to true.
                if(ViewDataBinding.safeUnbox(aedMode)) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }

                // hands-off time is hidden in AED mode
                handsOffTimeVisibility = (ViewDataBinding.safeUnbox(aedMode) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x2004L) != 0) {
                ccfAccuracyText = summaryUserCcfAccuracy.getResources().getString(R.string.user_value_accuracy, ccf);
        }
        // 0x2108 is 0x2000 | 0x100 | 0x8, so a change to either the recoil value or the
        // compressions total re-formats the text, with the recoil value as the first format
        // argument and the total as the second.
        if ((dirtyFlags & 0x2108L) != 0) {
                recoilValueText = summaryUserRecoilValue.getResources().getString(R.string.user_value_recoil, compressionRecoilValue, compressionsTotal);
        }
        if ((dirtyFlags & 0x2010L) != 0) {
                rateAccuracyText = summaryUserRateAccuracy.getResources().getString(R.string.user_value_accuracy, compressionRateAccuracy);
        }
        if ((dirtyFlags & 0x2020L) != 0) {
                // Only BREATH_AND_COMPRESSIONS shows the volume container. A null or any other
                // training type sets GONE, so the container takes no layout space.
                if((trainingType)==(SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS)) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }

                volumeContainerVisibility = ((trainingType)==(SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x2040L) != 0) {
                rateValueText = summaryUserRateValue.getResources().getString(R.string.user_value_rate, compressionRateValue);
        }
        if ((dirtyFlags & 0x2080L) != 0) {
                volumeValueText = summaryUserVolumeAccuracy.getResources().getString(R.string.user_value_volume, airPressureVolumeValue);
        }
        if ((dirtyFlags & 0x2200L) != 0) {
                depthAccuracyText = summaryUserDepthAccuracy.getResources().getString(R.string.user_value_accuracy, compressionDepthAccuracy);
        }
        if ((dirtyFlags & 0x2400L) != 0) {
                recoilAccuracyText = summaryUserRecoilAccuracy.getResources().getString(R.string.user_value_accuracy, compressionRecoilAccuracy);
        }
        if ((dirtyFlags & 0x2800L) != 0) {
                // A null value is not counted as NaN, so it takes the normal branch and reaches
                // the format unchanged.
                handsOffTimeSecondsIsNaN = handsOffTimeSeconds!=null? (handsOffTimeSeconds.isNaN()):false;

                if(handsOffTimeSecondsIsNaN) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
        }
        // 0x3000 is 0x2000 | 0x1000, the bit set by setCompressionDepthValue.
        if ((dirtyFlags & 0x3000L) != 0) {
                compressionDepthValueIsNaN = compressionDepthValue!=null? (compressionDepthValue.isNaN()):false;

                if(compressionDepthValueIsNaN) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
        }
        // a NaN value is shown as zero
        if ((dirtyFlags & 0x2800L) != 0) {
            // Zero is passed as a Float, so the same format string gets a float argument; a NaN
            // reading is formatted exactly as 0.0f would be.
            if((handsOffTimeSecondsIsNaN)) {
                        handsOffTimeZeroText = handsOffTimeValue.getResources().getString(R.string.user_value_hands_off_time, Float.valueOf(0.0f));
            }
            else {
                        handsOffTimeText = handsOffTimeValue.getResources().getString(R.string.user_value_hands_off_time, handsOffTimeSeconds);
            }
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            if((compressionDepthValueIsNaN)) {
                        depthValueZeroText = summaryUserDepthValue.getResources().getString(R.string.user_value_depth, Float.valueOf(0.0f));
            }
            else {
                        depthValueText = summaryUserDepthValue.getResources().getString(R.string.user_value_depth, compressionDepthValue);
            }
        }
        // Views are written only after every text is built, each under the same mask that built
        // it, so a view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x2001L) != 0) {
            TextViewBindingAdapter.setText(this.summaryUserVolumeAccuracyPercentValue, volumeAccuracyText);
        }
        if ((dirtyFlags & 0x2002L) != 0) {
            this.handsOffTimeContainer.setVisibility(handsOffTimeVisibility);
        }
        if ((dirtyFlags & 0x2004L) != 0) {
            TextViewBindingAdapter.setText(this.summaryUserCcfAccuracy, ccfAccuracyText);
        }
        if ((dirtyFlags & 0x2200L) != 0) {
            TextViewBindingAdapter.setText(this.summaryUserDepthAccuracy, depthAccuracyText);
        }
        if ((dirtyFlags & 0x2800L) != 0) {
            // Exactly one of the two texts was set by the branch above, and this picks it with the
            // same NaN flag.
            TextViewBindingAdapter.setText(this.handsOffTimeValue, (handsOffTimeSecondsIsNaN) ? handsOffTimeZeroText : handsOffTimeText);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            TextViewBindingAdapter.setText(this.summaryUserDepthValue, (compressionDepthValueIsNaN) ? depthValueZeroText : depthValueText);
        }
        if ((dirtyFlags & 0x2010L) != 0) {
            TextViewBindingAdapter.setText(this.summaryUserRateAccuracy, rateAccuracyText);
        }
        if ((dirtyFlags & 0x2040L) != 0) {
            TextViewBindingAdapter.setText(this.summaryUserRateValue, rateValueText);
        }
        if ((dirtyFlags & 0x2400L) != 0) {
            TextViewBindingAdapter.setText(this.summaryUserRecoilAccuracy, recoilAccuracyText);
        }
        if ((dirtyFlags & 0x2108L) != 0) {
            TextViewBindingAdapter.setText(this.summaryUserRecoilValue, recoilValueText);
        }
        if ((dirtyFlags & 0x2080L) != 0) {
            TextViewBindingAdapter.setText(this.summaryUserVolumeAccuracy, volumeValueText);
        }
        // Applies the visibility chosen from trainingType under the same 0x2020 mask.
        if ((dirtyFlags & 0x2020L) != 0) {
            this.summaryUserVolumeContainer.setVisibility(volumeContainerVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
