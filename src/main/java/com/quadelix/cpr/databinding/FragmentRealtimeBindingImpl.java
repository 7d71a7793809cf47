/*
 * Implements the realtime binding. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * that depend on a changed value. Dependencies are encoded as masks: the breaths container depends
 * on training type and AED mode together, and the hands-off panel depends on AED mode and the
 * hands-off flag. During a pass, higher bits in a local copy record which branch of a condition
 * was taken, so dependent reads run only when needed. Ranges reach the gauge and depth views
 * through binding adapter functions, and the counts and the hands-off time become formatted
 * strings.
 */
package com.quadelix.cpr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;
import com.quadelix.cpr.data.Range;
import com.quadelix.cpr.data.SessionConfig;

public class FragmentRealtimeBindingImpl extends FragmentRealtimeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 11 to 16 of the bindings array are filled from the view ids below, and mapBindings
        // locates the remaining slots itself; there are no included layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compression_container, 11);
        sViewsWithIds.put(R.id.compressions_title, 12);
        sViewsWithIds.put(R.id.hands_off_time_seconds, 13);
        sViewsWithIds.put(R.id.hands_off_time, 14);
        sViewsWithIds.put(R.id.breaths_count, 15);
        sViewsWithIds.put(R.id.realtime_current_instruction, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRealtimeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array: the root in slot 0 and sixteen views in slots 1 to
        // 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentRealtimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are tracked, which is why onFieldChange has no work to do. The slot
        // indices must line up with the base constructor's parameter order; for example, slot 7 is
        // breathOneDepth and slot 1 is compressionRate.
        super(bindingComponent, root, 0
            , (com.quadelix.cpr.ui.Depth) bindings[7]
            , (com.quadelix.cpr.ui.Depth) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.quadelix.cpr.ui.Depth) bindings[3]
            , (com.quadelix.cpr.ui.Gauge) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[16]
            );
        // Only the root and the views from slots 1 to 10 have their tags cleared; the id-mapped
        // views in slots 11 to 16 keep their tags.
        this.breathOneDepth.setTag(null);
        this.breathTwoDepth.setTag(null);
        this.breathsContainer.setTag(null);
        this.breathsTitle.setTag(null);
        this.compressionDepth.setTag(null);
        this.compressionRate.setTag(null);
        this.compressionTotal.setTag(null);
        this.handsOffTimeContainer.setTag(null);
        this.handsOffTimeElapsed.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.middleDivider.setTag(null);
        // Tags the root so the binding can later be found from its view, then marks everything
        // dirty so the first pass writes every view, including views whose values are still null.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x200 is the full-refresh bit, which every mask
                // tested in executeBindings includes. Setter bits run from 0x1 for aedMode to
                // 0x100 for cycleCompressionCount, one per variable in setter order. The field's
                // all-ones start value is replaced here when the constructor calls this method.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from any setter call until executeBindings has taken the flags; this lock
        // pairs with the ones in the setters.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids are the generated binding resource ids
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false without touching any state, and a value of the wrong type
        // fails the cast with ClassCastException. Each id here matches the one the same setter
        // passes to notifyPropertyChanged.
        boolean variableSet = true;
        if (1 == variableId) {
            setAedMode((Boolean) variable);
        }
        else if (13 == variableId) {
            setCompressionRateRange((Range) variable);
        }
        else if (47 == variableId) {
            setTrainingType((com.quadelix.cpr.data.SessionConfig.TrainingType) variable);
        }
        else if (31 == variableId) {
            setHandsOffTimeValue((Float) variable);
        }
        else if (6 == variableId) {
            setBreathVolumeRange((Range) variable);
        }
        else if (23 == variableId) {
            setCycleCompressionTotal((Integer) variable);
        }
        else if (29 == variableId) {
            setHandsOff((Boolean) variable);
        }
        else if (10 == variableId) {
            setCompressionDepthRange((Range) variable);
        }
        else if (22 == variableId) {
            setCycleCompressionCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, OR its own bit under the lock, notify
     * observers of the property, then request a rebind. There is no equality check, so setting an
     * unchanged value still triggers a binding pass for that group.
     */
    public void setAedMode(@Nullable Boolean AedMode) {
        this.mAedMode = AedMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setCompressionRateRange(@Nullable Range CompressionRateRange) {
        this.mCompressionRateRange = CompressionRateRange;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setTrainingType(@Nullable SessionConfig.TrainingType TrainingType) {
        this.mTrainingType = TrainingType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public void setHandsOffTimeValue(@Nullable Float HandsOffTimeValue) {
        this.mHandsOffTimeValue = HandsOffTimeValue;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    public void setBreathVolumeRange(@Nullable Range BreathVolumeRange) {
        this.mBreathVolumeRange = BreathVolumeRange;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setCycleCompressionTotal(@Nullable Integer CycleCompressionTotal) {
        this.mCycleCompressionTotal = CycleCompressionTotal;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setHandsOff(@Nullable Boolean HandsOff) {
        this.mHandsOff = HandsOff;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setCompressionDepthRange(@Nullable Range CompressionDepthRange) {
        this.mCompressionDepthRange = CompressionDepthRange;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setCycleCompressionCount(@Nullable Integer CycleCompressionCount) {
        this.mCycleCompressionCount = CycleCompressionCount;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never calls for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass, and those bits are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so every computation in this pass sees one set of
        // values.
        java.lang.Boolean aedMode = mAedMode;
        boolean aedModeGetValue = false;
        boolean aedModeBoolean2 = false;
        com.quadelix.cpr.data.Range compressionRateRange = mCompressionRateRange;
        double compressionRateRangeHigh = 0.0;
        double compressionRateRangeLow = 0.0;
        com.quadelix.cpr.data.SessionConfig.TrainingType trainingType = mTrainingType;
        java.lang.Float handsOffTimeValue = mHandsOffTimeValue;
        boolean trainingTypeBREATHAndCOMPRESSIONSTrainingType = false;
        int trainingTypeBreathAndCompressionsViewVISIBLEViewINVISIBLE = 0;
        boolean breathsContainerShown = false;
        int breathsContainerVisibility = 0;
        boolean handsOffBoolean = false;
        int handsOffTimeContainerVisibility = 0;
        java.lang.String handsOffTimeElapsedAndroidStringUserHandsOffTimeElapsed = null;
        com.quadelix.cpr.data.Range breathVolumeRange = mBreathVolumeRange;
        double breathVolumeRangeHigh = 0.0;
        double breathVolumeRangeLow = 0.0;
        java.lang.Integer cycleCompressionTotal = mCycleCompressionTotal;
        java.lang.String compressionTotalAndroidStringUserCompressionsTotal = null;
        java.lang.Boolean handsOff = mHandsOff;
        com.quadelix.cpr.data.Range compressionDepthRange = mCompressionDepthRange;
        double compressionDepthRangeHigh = 0.0;
        double compressionDepthRangeLow = 0.0;
        java.lang.Integer cycleCompressionCount = mCycleCompressionCount;

        // 0x241 covers aedMode (0x1), handsOff (0x40) and the full refresh (0x200). A null aedMode
        // unboxes to false, which makes !aedMode true. In that case 0x80000 marks that the
        // hands-off flag must be read, while 0x40000 records the AED-on branch.
        if ((dirtyFlags & 0x241L) != 0) {

                // read aedMode
                aedModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(aedMode);
                // read !aedMode
                aedModeBoolean2 = !aedModeGetValue;
                if(aedModeBoolean2) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
        }
        // A null range skips both reads, so the gauge receives 0.0 for both low and high.
        if ((dirtyFlags & 0x202L) != 0) {

                if (compressionRateRange != null) {
                    // read compressionRateRange.getLow()
                    compressionRateRangeLow = compressionRateRange.getLow();
                    // read compressionRateRange.getHigh()
                    compressionRateRangeHigh = compressionRateRange.getHigh();
                }
        }
        // 0x205 adds the training type bit (0x4) to aedMode and the full refresh, because the
        // breaths container depends on both. 0x4000 marks the case where the type is not
        // BREATH_AND_COMPRESSIONS, in which AED mode decides the breaths container.
        if ((dirtyFlags & 0x205L) != 0) {

                // read (trainingType) == (com.quadelix.cpr.data.SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS)
                trainingTypeBREATHAndCOMPRESSIONSTrainingType = (trainingType) == (com.quadelix.cpr.data.SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS);
            if((dirtyFlags & 0x204L) != 0) {
                if(trainingTypeBREATHAndCOMPRESSIONSTrainingType) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x205L) != 0) {
                if(trainingTypeBREATHAndCOMPRESSIONSTrainingType) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // Uses INVISIBLE rather than GONE, so hidden breath views keep their space in the
            // layout.
            if((dirtyFlags & 0x204L) != 0) {
                // read (trainingType) == (com.quadelix.cpr.data.SessionConfig.TrainingType.BREATH_AND_COMPRESSIONS) ? (View.VISIBLE) : (View.INVISIBLE)
                trainingTypeBreathAndCompressionsViewVISIBLEViewINVISIBLE = ((trainingTypeBREATHAndCOMPRESSIONSTrainingType) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        // Recomputed only when the hands-off time changes; the value is the single format
        // argument, resolved through the TextView's own resources.
        if ((dirtyFlags & 0x208L) != 0) {

                // read R.string.user_hands_off_time_elapsed
                handsOffTimeElapsedAndroidStringUserHandsOffTimeElapsed = handsOffTimeElapsed.getResources().getString(R.string.user_hands_off_time_elapsed, handsOffTimeValue);
        }
        if ((dirtyFlags & 0x210L) != 0) {

                if (breathVolumeRange != null) {
                    // read breathVolumeRange.getLow()
                    breathVolumeRangeLow = breathVolumeRange.getLow();
                    // read breathVolumeRange.getHigh()
                    breathVolumeRangeHigh = breathVolumeRange.getHigh();
                }
        }
        // 0x320 is the count bit (0x100), the total bit (0x20) or the full refresh, since both
        // values feed one string; the count is the first format argument and the total the second.
        if ((dirtyFlags & 0x320L) != 0) {

                // read R.string.user_compressions_total
                compressionTotalAndroidStringUserCompressionsTotal = compressionTotal.getResources().getString(R.string.user_compressions_total, cycleCompressionCount, cycleCompressionTotal);
        }
        if ((dirtyFlags & 0x280L) != 0) {

                // A null range leaves both bounds at 0.0.
                if (compressionDepthRange != null) {
                    // read compressionDepthRange.getHigh()
                    compressionDepthRangeHigh = compressionDepthRange.getHigh();
                    // read compressionDepthRange.getLow()
                    compressionDepthRangeLow = compressionDepthRange.getLow();
                }
        }
        // Needed when only the training type changed: in that case the 0x241 block was skipped and
        // aedModeBoolean2 would still hold false. Example: the type changes to one other than
        // BREATH_AND_COMPRESSIONS while AED mode is off; without this read the breaths container
        // would turn INVISIBLE, but with it the container stays VISIBLE.
        if ((dirtyFlags & 0x4000L) != 0) {

                // read !aedMode, also needed when only the training type changed
                aedModeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(aedMode);
                aedModeBoolean2 = !aedModeGetValue;
            // The hands-off read marker is set only when the 0x241 group itself is dirty, matching
            // the earlier block.
            if((dirtyFlags & 0x241L) != 0) {
                if(aedModeBoolean2) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
        }
        // Example: with BREATH_AND_COMPRESSIONS the container is VISIBLE whatever aedMode is. With
        // any other type, or a null type, it is VISIBLE when aedMode is false or null and
        // INVISIBLE when aedMode is true.
        if ((dirtyFlags & 0x205L) != 0) {

                // read (trainingType) == (BREATH_AND_COMPRESSIONS) ? true : (!aedMode)
                breathsContainerShown = ((trainingTypeBREATHAndCOMPRESSIONSTrainingType) ? (true) : (aedModeBoolean2));
                if(breathsContainerShown) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }

                // read (breathsContainerShown) ? (View.VISIBLE) : (View.INVISIBLE)
                breathsContainerVisibility = ((breathsContainerShown) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // handsOff is unboxed only when AED mode is off; otherwise handsOffBoolean stays false,
        // and a null handsOff also reads as false.
        if ((dirtyFlags & 0x80000L) != 0) {

                // read handsOff
                handsOffBoolean = androidx.databinding.ViewDataBinding.safeUnbox(handsOff);
        }
        // Example: aedMode false with handsOff true gives VISIBLE; aedMode true gives GONE
        // whatever handsOff is, which removes the panel from the layout.
        if ((dirtyFlags & 0x241L) != 0) {

                // read !aedMode ? handsOff : (false)
                handsOffBoolean = ((aedModeBoolean2) ? (handsOffBoolean) : (false));
                if(handsOffBoolean) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }

                // read (handsOffBoolean) ? (View.VISIBLE) : (View.GONE)
                handsOffTimeContainerVisibility = ((handsOffBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // All values are computed above, so each view write below checks only its own group's
        // mask.
        if ((dirtyFlags & 0x204L) != 0) {

            this.breathOneDepth.setVisibility(trainingTypeBreathAndCompressionsViewVISIBLEViewINVISIBLE);
            this.breathTwoDepth.setVisibility(trainingTypeBreathAndCompressionsViewVISIBLEViewINVISIBLE);
            this.breathsTitle.setVisibility(trainingTypeBreathAndCompressionsViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            com.quadelix.cpr.ui.BindingAdaptersKt.setDepthLow(this.breathOneDepth, breathVolumeRangeLow);
            com.quadelix.cpr.ui.BindingAdaptersKt.setDepthHigh(this.breathOneDepth, breathVolumeRangeHigh);
            com.quadelix.cpr.ui.BindingAdaptersKt.setDepthLow(this.breathTwoDepth, breathVolumeRangeLow);
            com.quadelix.cpr.ui.BindingAdaptersKt.setDepthHigh(this.breathTwoDepth, breathVolumeRangeHigh);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            // The divider shares the breaths container's visibility, so the two appear and hide
            // together.
            this.breathsContainer.setVisibility(breathsContainerVisibility);
            this.middleDivider.setVisibility(breathsContainerVisibility);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            com.quadelix.cpr.ui.BindingAdaptersKt.setDepthHigh(this.compressionDepth, compressionDepthRangeHigh);
            com.quadelix.cpr.ui.BindingAdaptersKt.setDepthLow(this.compressionDepth, compressionDepthRangeLow);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            com.quadelix.cpr.ui.BindingAdaptersKt.setGaugeLow(this.compressionRate, compressionRateRangeLow);
            com.quadelix.cpr.ui.BindingAdaptersKt.setGaugeHigh(this.compressionRate, compressionRateRangeHigh);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.compressionTotal, compressionTotalAndroidStringUserCompressionsTotal);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.handsOffTimeContainer.setVisibility(handsOffTimeContainerVisibility);
        }
        if ((dirtyFlags & 0x208L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.handsOffTimeElapsed, handsOffTimeElapsedAndroidStringUserHandsOffTimeElapsed);
        }
    }

}
