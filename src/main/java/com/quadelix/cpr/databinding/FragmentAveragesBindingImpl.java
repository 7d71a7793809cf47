/*
 * Fills a results layout from twelve nullable inputs: compression rate, depth and recoil values
 * with their accuracies, breath volume and its accuracy, a compression total, hands-off seconds, a
 * mode flag and a training type. Each setter stores its input, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and formats the strings
 * through the target views' resources. It then writes only the views whose inputs changed.
 * mDirtyFlags is the shared state, always read or changed inside synchronized(this), and the
 * constructor must map every view before its invalidateAll forces the first full pass.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;
import com.quadelix.cpr.data.SessionConfig;

public class FragmentAveragesBindingImpl extends FragmentAveragesBinding {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13 to 33 of the bindings array so that mapBindings can place those
     * views by id; executeBindings never writes to any of them, so they are only passed on as
     * fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.compression_container, 13);
        sViewsWithIds.put(R.id.compressions_title, 14);
        sViewsWithIds.put(R.id.rate_container, 15);
        sViewsWithIds.put(R.id.rate_icon, 16);
        sViewsWithIds.put(R.id.rate_description, 17);
        sViewsWithIds.put(R.id.rate_line, 18);
        sViewsWithIds.put(R.id.depth_container, 19);
        sViewsWithIds.put(R.id.depth_icon, 20);
        sViewsWithIds.put(R.id.depth_description, 21);
        sViewsWithIds.put(R.id.depth_line, 22);
        sViewsWithIds.put(R.id.recoil_container, 23);
        sViewsWithIds.put(R.id.recoil_icon, 24);
        sViewsWithIds.put(R.id.recoil_description, 25);
        sViewsWithIds.put(R.id.recoil_line, 26);
        sViewsWithIds.put(R.id.breaths_container, 27);
        sViewsWithIds.put(R.id.volume_icon, 28);
        sViewsWithIds.put(R.id.volume_description, 29);
        sViewsWithIds.put(R.id.volume_line, 30);
        sViewsWithIds.put(R.id.hands_off_time_icon, 31);
        sViewsWithIds.put(R.id.hands_off_time_description, 32);
        sViewsWithIds.put(R.id.hands_off_time_line, 33);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and fills a 34-entry array (indices 0 to 33): slot 0 is the root
     * ConstraintLayout, slots 1 to 12 are the views executeBindings writes to, and the rest come
     * from sViewsWithIds.
     */
    public FragmentAveragesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentAveragesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view found at that slot or construction throws
        // ClassCastException; the 0 passed before the views says no observable fields are
        // registered, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[31]
            , (android.view.View) bindings[33]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[28]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[9]
            );
        // Tags are cleared on the root and on exactly the twelve views that executeBindings writes
        // to, so the layout tags used to find them during mapBindings are not left on the views.
        this.breathsTitle.setTag(null);
        this.depthAccuracy.setTag(null);
        this.depthValue.setTag(null);
        this.handsOffTimeContainer.setTag(null);
        this.handsOffTimeValue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rateAccuracy.setTag(null);
        this.rateValue.setTag(null);
        this.recoilAccuracy.setTag(null);
        this.recoilValue.setTag(null);
        this.volumeAccuracy.setTag(null);
        this.volumeContainer.setTag(null);
        this.volumeValue.setTag(null);
        // setRootTag links this binding to the root view; invalidateAll must come last, after
        // every field is assigned, because the pass it schedules writes to those views.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: every mask in executeBindings includes 0x1000, so this single bit
     * makes the next pass recompute and write all twelve bound views, and the individual bits add
     * nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still set, that is, when a setter or invalidateAll ran since
     * executeBindings last cleared the flags. The field starts as all ones, so even a fresh
     * instance reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a numeric variable id to its typed setter; each id is the same one that setter passes
     * to notifyPropertyChanged. An unknown id returns false and changes nothing. A null value
     * passes the cast and is stored, while a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setAirPressureVolumeAccuracy((java.lang.Integer) variable);
        }
        else if (1 == variableId) {
            setAedMode((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setCompressionsTotal((java.lang.Integer) variable);
        }
        else if (12 == variableId) {
            setCompressionRateAccuracy((java.lang.Integer) variable);
        }
        else if (47 == variableId) {
            setTrainingType((com.quadelix.cpr.data.SessionConfig.TrainingType) variable);
        }
        else if (14 == variableId) {
            setCompressionRateValue((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setAirPressureVolumeValue((java.lang.Integer) variable);
        }
        else if (16 == variableId) {
            setCompressionRecoilValue((java.lang.Integer) variable);
        }
        else if (9 == variableId) {
            setCompressionDepthAccuracy((java.lang.Integer) variable);
        }
        else if (15 == variableId) {
            setCompressionRecoilAccuracy((java.lang.Integer) variable);
        }
        else if (30 == variableId) {
            setHandsOffTimeSeconds((java.lang.Float) variable);
        }
        else if (11 == variableId) {
            setCompressionDepthValue((java.lang.Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, OR in its own bit under the lock,
     * notify listeners with its variable id, then request a rebind. The view is not touched here;
     * executeBindings reads the stored field later. For example, setAirPressureVolumeAccuracy(80)
     * leaves only bit 0x1 set for volume accuracy.
     */
    @Override
    public void setAirPressureVolumeAccuracy(@Nullable java.lang.Integer AirPressureVolumeAccuracy) {
        this.mAirPressureVolumeAccuracy = AirPressureVolumeAccuracy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Null is accepted; executeBindings reads a null flag as false, which keeps the hands-off time
     * container visible.
     */
    @Override
    public void setAedMode(@Nullable java.lang.Boolean AedMode) {
        this.mAedMode = AedMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * The compression total has no view of its own; it only feeds the recoil string, as its second
     * format argument next to the recoil value.
     */
    @Override
    public void setCompressionsTotal(@Nullable java.lang.Integer CompressionsTotal) {
        this.mCompressionsTotal = CompressionsTotal;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setCompressionRateAccuracy(@Nullable java.lang.Integer CompressionRateAccuracy) {
        this.mCompressionRateAccuracy = CompressionRateAccuracy;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Only equality with BREATH_AND_COMPRESSIONS matters downstream; any other constant, or null,
     * hides the breath title and the volume container.
     */
    @Override
    public void setTrainingType(@Nullable com.quadelix.cpr.data.SessionConfig.TrainingType TrainingType) {
        this.mTrainingType = TrainingType;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setCompressionRateValue(@Nullable java.lang.Integer CompressionRateValue) {
        this.mCompressionRateValue = CompressionRateValue;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setAirPressureVolumeValue(@Nullable java.lang.Integer AirPressureVolumeValue) {
        this.mAirPressureVolumeValue = AirPressureVolumeValue;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setCompressionRecoilValue(@Nullable java.lang.Integer CompressionRecoilValue) {
        this.mCompressionRecoilValue = CompressionRecoilValue;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setCompressionDepthAccuracy(@Nullable java.lang.Integer CompressionDepthAccuracy) {
        this.mCompressionDepthAccuracy = CompressionDepthAccuracy;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setCompressionRecoilAccuracy(@Nullable java.lang.Integer CompressionRecoilAccuracy) {
        this.mCompressionRecoilAccuracy = CompressionRecoilAccuracy;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * The Float goes as is into the hands-off time format string; null is stored like any other
     * value.
     */
    @Override
    public void setHandsOffTimeSeconds(@Nullable java.lang.Float HandsOffTimeSeconds) {
        this.mHandsOffTimeSeconds = HandsOffTimeSeconds;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    /**
     * Depth is the only compression metric held as a Float; it is passed unchanged to the
     * user_value_depth format string.
     */
    @Override
    public void setCompressionDepthValue(@Nullable java.lang.Float CompressionDepthValue) {
        this.mCompressionDepthValue = CompressionDepthValue;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the constructor passes a count of 0), so no field
     * change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs in two phases: first compute each string or visibility whose mask matches the dirty
     * bits, then apply the results under the same masks. This way each view is written once per
     * pass, and only when one of its inputs changed or everything was invalidated.
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock. A setter that runs after this
        // point sets its bit again, so its change is picked up by the next pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The inputs are read into locals once; every expression below uses these copies, not the
        // fields.
        java.lang.Integer airPressureVolumeAccuracy = mAirPressureVolumeAccuracy;
        java.lang.Boolean aedMode = mAedMode;
        java.lang.Integer compressionsTotal = mCompressionsTotal;
        java.lang.Integer compressionRateAccuracy = mCompressionRateAccuracy;
        com.quadelix.cpr.data.SessionConfig.TrainingType trainingType = mTrainingType;
        java.lang.Integer compressionRateValue = mCompressionRateValue;
        java.lang.Integer airPressureVolumeValue = mAirPressureVolumeValue;
        java.lang.Integer compressionRecoilValue = mCompressionRecoilValue;
        java.lang.Integer compressionDepthAccuracy = mCompressionDepthAccuracy;
        java.lang.Integer compressionRecoilAccuracy = mCompressionRecoilAccuracy;
        java.lang.Float handsOffTimeSeconds = mHandsOffTimeSeconds;
        java.lang.Float compressionDepthValue = mCompressionDepthValue;

        // The defaults of null and 0 are never applied to a view, because each write below is
        // guarded by the same mask that computed its value.
        java.lang.String volumeAccuracyResourcesGetStringVolumeAccuracyJavaLangString = null;
        boolean safeUnboxAedMode = false;
        int aedModeViewGONEViewVISIBLE = 0;
        java.lang.String recoilValueResourcesGetStringRecoilValueJavaLangStringCompressionRecoilValueCompressionsTotal = null;
        java.lang.String rateAccuracyResourcesGetStringRateAccuracyJavaLangString = null;
        boolean trainingTypeBREATH_AND_COMPRESSIONS = false;
        int trainingTypeBREATH_AND_COMPRESSIONSViewVISIBLEViewGONE = 0;
        java.lang.String rateValueResourcesGetStringRateValueJavaLangString = null;
        java.lang.String volumeValueResourcesGetStringVolumeValueJavaLangString = null;
        java.lang.String depthAccuracyResourcesGetStringDepthAccuracyJavaLangString = null;
        java.lang.String recoilAccuracyResourcesGetStringRecoilAccuracyJavaLangString = null;
        java.lang.String handsOffTimeValueResourcesGetStringHandsOffTimeJavaLangString = null;
        java.lang.String depthValueResourcesGetStringDepthValueJavaLangString = null;

        // Each mask is an input's bit plus 0x1000. For example, after only setCompressionsTotal,
        // dirtyFlags is 0x4; 0x4 & 0x1084 is nonzero, so the recoil text is rebuilt, while 0x4 &
        // 0x1001 is 0, so this block is skipped.
        if ((dirtyFlags & 0x1001L) != 0) {
                // read volumeAccuracy.getResources().getString(R.string.user_value_accuracy, airPressureVolumeAccuracy)
                volumeAccuracyResourcesGetStringVolumeAccuracyJavaLangString = volumeAccuracy.getResources().getString(R.string.user_value_accuracy, airPressureVolumeAccuracy);
        }
        // aedMode true gives GONE for the hands-off time container; false or null gives VISIBLE.
        if ((dirtyFlags & 0x1002L) != 0) {
                // read safeUnbox(aedMode), a null value counts as false
                safeUnboxAedMode = ViewDataBinding.safeUnbox(aedMode);
            // The chosen branch is recorded as bit 0x4000 or 0x2000, but only in the local copy,
            // which is discarded when this method returns.
            if((dirtyFlags & 0x1002L) != 0) {
                if(safeUnboxAedMode) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // read ((aedMode) ? (View.GONE) : (View.VISIBLE))
            aedModeViewGONEViewVISIBLE = ((safeUnboxAedMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Recoil is the only string with two format arguments, so mask 0x1084 rebuilds it when
        // either the recoil value (0x80) or the compression total (0x4) changes.
        if ((dirtyFlags & 0x1084L) != 0) {
                // read recoilValue.getResources().getString(R.string.user_value_recoil, compressionRecoilValue, compressionsTotal)
                recoilValueResourcesGetStringRecoilValueJavaLangStringCompressionRecoilValueCompressionsTotal = recoilValue.getResources().getString(R.string.user_value_recoil, compressionRecoilValue, compressionsTotal);
        }
        // All four accuracy views share the format resource user_value_accuracy and differ only in
        // the integer passed in; the Resources come from the target view itself.
        if ((dirtyFlags & 0x1008L) != 0) {
                // read rateAccuracy.getResources().getString(R.string.user_value_accuracy, compressionRateAccuracy)
                rateAccuracyResourcesGetStringRateAccuracyJavaLangString = rateAccuracy.getResources().getString(R.string.user_value_accuracy, compressionRateAccuracy);
        }
        // Compares by reference against the enum constant; a null training type simply yields
        // false and therefore GONE.
        if ((dirtyFlags & 0x1010L) != 0) {
                // read trainingType == BREATH_AND_COMPRESSIONS
                trainingTypeBREATH_AND_COMPRESSIONS = (trainingType) == (SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS);
            // As with aedMode, the branch bits 0x10000 and 0x8000 go into the local copy only.
            if((dirtyFlags & 0x1010L) != 0) {
                if(trainingTypeBREATH_AND_COMPRESSIONS) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read (trainingType == BREATH_AND_COMPRESSIONS) ? View.VISIBLE : View.GONE
                trainingTypeBREATH_AND_COMPRESSIONSViewVISIBLEViewGONE = ((trainingTypeBREATH_AND_COMPRESSIONS) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1020L) != 0) {
                // read rateValue.getResources().getString(R.string.user_value_rate, compressionRateValue)
                rateValueResourcesGetStringRateValueJavaLangString = rateValue.getResources().getString(R.string.user_value_rate, compressionRateValue);
        }
        if ((dirtyFlags & 0x1040L) != 0) {
                // read volumeValue.getResources().getString(R.string.user_value_volume, airPressureVolumeValue)
                volumeValueResourcesGetStringVolumeValueJavaLangString = volumeValue.getResources().getString(R.string.user_value_volume, airPressureVolumeValue);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
                // read depthAccuracy.getResources().getString(R.string.user_value_accuracy, compressionDepthAccuracy)
                depthAccuracyResourcesGetStringDepthAccuracyJavaLangString = depthAccuracy.getResources().getString(R.string.user_value_accuracy, compressionDepthAccuracy);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
                // read recoilAccuracy.getResources().getString(R.string.user_value_accuracy, compressionRecoilAccuracy)
                recoilAccuracyResourcesGetStringRecoilAccuracyJavaLangString = recoilAccuracy.getResources().getString(R.string.user_value_accuracy, compressionRecoilAccuracy);
        }
        // The hands-off seconds are a Float, unlike the Integer inputs of the other strings apart
        // from depth.
        if ((dirtyFlags & 0x1400L) != 0) {
                // read handsOffTimeValue.getResources().getString(R.string.user_value_hands_off_time, handsOffTimeSeconds)
                handsOffTimeValueResourcesGetStringHandsOffTimeJavaLangString = handsOffTimeValue.getResources().getString(R.string.user_value_hands_off_time, handsOffTimeSeconds);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
                // read depthValue.getResources().getString(R.string.user_value_depth, compressionDepthValue)
                depthValueResourcesGetStringDepthValueJavaLangString = depthValue.getResources().getString(R.string.user_value_depth, compressionDepthValue);
        }
        // The one visibility value drives two views, so the breath title and the volume container
        // are always shown or hidden together.
        if ((dirtyFlags & 0x1010L) != 0) {
            this.breathsTitle.setVisibility(trainingTypeBREATH_AND_COMPRESSIONSViewVISIBLEViewGONE);
            this.volumeContainer.setVisibility(trainingTypeBREATH_AND_COMPRESSIONSViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.depthAccuracy, depthAccuracyResourcesGetStringDepthAccuracyJavaLangString);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.depthValue, depthValueResourcesGetStringDepthValueJavaLangString);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            // This visibility depends on aedMode alone and is independent of the training type
            // that controls the breath views.
            this.handsOffTimeContainer.setVisibility(aedModeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.handsOffTimeValue, handsOffTimeValueResourcesGetStringHandsOffTimeJavaLangString);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateAccuracy, rateAccuracyResourcesGetStringRateAccuracyJavaLangString);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rateValue, rateValueResourcesGetStringRateValueJavaLangString);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recoilAccuracy, recoilAccuracyResourcesGetStringRecoilAccuracyJavaLangString);
        }
        // Same 0x1084 mask as the computation above, so a change to the compression total alone
        // also rewrites the recoil text.
        if ((dirtyFlags & 0x1084L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recoilValue, recoilValueResourcesGetStringRecoilValueJavaLangStringCompressionRecoilValueCompressionsTotal);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.volumeAccuracy, volumeAccuracyResourcesGetStringVolumeAccuracyJavaLangString);
        }
        // The last write of the pass; the writes are independent of each other, so their order has
        // no effect.
        if ((dirtyFlags & 0x1040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.volumeValue, volumeValueResourcesGetStringVolumeValueJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): airPressureVolumeAccuracy
        flag 1 (0x2L): aedMode
        flag 2 (0x4L): compressionsTotal
        flag 3 (0x8L): compressionRateAccuracy
        flag 4 (0x10L): trainingType
        flag 5 (0x20L): compressionRateValue
        flag 6 (0x40L): airPressureVolumeValue
        flag 7 (0x80L): compressionRecoilValue
        flag 8 (0x100L): compressionDepthAccuracy
        flag 9 (0x200L): compressionRecoilAccuracy
        flag 10 (0x400L): handsOffTimeSeconds
        flag 11 (0x800L): compressionDepthValue
        flag 12 (0x1000L): invalidate all
        flag 13 (0x2000L): aedMode ? View.GONE : View.VISIBLE, false branch
        flag 14 (0x4000L): aedMode ? View.GONE : View.VISIBLE, true branch
        flag 15 (0x8000L): trainingType == BREATH_AND_COMPRESSIONS ? View.VISIBLE : View.GONE, false branch
        flag 16 (0x10000L): trainingType == BREATH_AND_COMPRESSIONS ? View.VISIBLE : View.GONE, true branch
    flag mapping end*/
}
