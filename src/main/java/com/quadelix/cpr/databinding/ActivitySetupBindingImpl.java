/*
 * Binds the setup screen's views to five values: cycles, selectionsMade, aedModeOn,
 * allWereConnected and guideline. Each setter stores its value, sets one bit in mDirtyFlags under
 * the object's lock, notifies property observers and requests a rebind. executeBindings later
 * takes a snapshot of the flags, clears them and updates only the views whose inputs changed: the
 * switch, the two value texts and the begin button. The constructor finds its views through
 * mapBindings and the static id table, then calls invalidateAll so that the first pass refreshes
 * every view.
 */
package com.quadelix.cpr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public class ActivitySetupBindingImpl extends ActivitySetupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 5 to 18 of the bindings array. Slots 0 to 4 hold the views the
        // constructor later clears tags on, with slot 0 being the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.training_type, 8);
        sViewsWithIds.put(R.id.training_type_breath_compressions_container, 9);
        sViewsWithIds.put(R.id.selection_training_type_breath_compressions, 10);
        sViewsWithIds.put(R.id.training_type_breath_compressions_text, 11);
        sViewsWithIds.put(R.id.training_type_compressions_container, 12);
        sViewsWithIds.put(R.id.selection_training_type_compressions, 13);
        sViewsWithIds.put(R.id.training_type_compressions_text, 14);
        sViewsWithIds.put(R.id.guideline_container, 15);
        sViewsWithIds.put(R.id.cycles_container, 16);
        sViewsWithIds.put(R.id.aed_mode_container, 17);
        sViewsWithIds.put(R.id.aed_mode_description, 18);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivitySetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 passed here must be one more than the highest slot index (18). A new view needs
        // both a table entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order. A wrong slot fails
        // with a ClassCastException when the types differ, or silently wires the wrong view when
        // they match.
        super(bindingComponent, root, 0
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.Button) bindings[4]
            , (com.quadelix.cpr.QuadelixToolbar) bindings[6]
            , (android.widget.RadioGroup) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tags that mapBindings used to locate these views, so none keeps its binding
        // tag after construction.
        this.aedMode.setTag(null);
        this.cyclesValue.setTag(null);
        this.guidelineValue.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setupBegin.setTag(null);
        setRootTag(root);
        // Every value is still null at this point, so the first pass shows defaults: an
        // unchecked-to-checked switch (see the inversion below) and a disabled begin button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask tested in executeBindings (0x21, 0x24, 0x2a,
                // 0x30), so this single bit forces every view to refresh. Assigning the bit rather
                // than OR-ing it in loses nothing, because it already covers every other bit's
                // work.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means some setter or invalidateAll has run since the last
            // executeBindings cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable id to its typed setter, using the same ids the setters pass to
     * notifyPropertyChanged. Returns false for an unknown id. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // cycles
        if (24 == variableId) {
            setCycles((String) variable);
        }
        // selectionsMade
        else if (38 == variableId) {
            setSelectionsMade((java.lang.Boolean) variable);
        }
        // aedModeOn
        else if (2 == variableId) {
            setAedModeOn((java.lang.Boolean) variable);
        }
        // allWereConnected
        else if (5 == variableId) {
            setAllWereConnected((java.lang.Boolean) variable);
        }
        // guideline
        else if (28 == variableId) {
            setGuideline((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCycles(@Nullable String Cycles) {
        // The field is written outside the lock and only the flag update is synchronized.
        // executeBindings reads the fields after taking its flag snapshot.
        this.mCycles = Cycles;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are told before the rebind is requested, so they see the new value before any
        // view has changed.
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setSelectionsMade(@Nullable java.lang.Boolean SelectionsMade) {
        // Bit 0x2 feeds only the begin button's enabled state, through mask 0x2a.
        this.mSelectionsMade = SelectionsMade;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setAedModeOn(@Nullable java.lang.Boolean AedModeOn) {
        // Bit 0x4 feeds only the switch, through mask 0x24.
        this.mAedModeOn = AedModeOn;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setAllWereConnected(@Nullable java.lang.Boolean AllWereConnected) {
        // Bit 0x8 shares mask 0x2a with selectionsMade, because both feed the begin button.
        this.mAllWereConnected = AllWereConnected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setGuideline(@Nullable String Guideline) {
        this.mGuideline = Guideline;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and schedules another pass, so its change is never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cycles = mCycles;
        java.lang.Boolean selectionsMade = mSelectionsMade;
        java.lang.Boolean aedModeOn = mAedModeOn;
        java.lang.Boolean allWereConnected = mAllWereConnected;
        java.lang.String guideline = mGuideline;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectionsMade = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxAllWereConnected = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectionsMade1 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxAedModeOnInvAedModeOn = false;

        // Mask 0x2a covers selectionsMade, allWereConnected and invalidateAll. safeUnbox turns a
        // null Boolean into false.
        if ((dirtyFlags & 0x2aL) != 0) {
                // read selectionsMade
                androidxDatabindingViewDataBindingSafeUnboxSelectionsMade = androidx.databinding.ViewDataBinding.safeUnbox(selectionsMade);
            if((dirtyFlags & 0x2aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelectionsMade) {
                        // Bits 0x80 and 0x40 are set only on the local copy and record which
                        // branch selectionsMade took for the steps below.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(aedModeOn))
                androidxDatabindingViewDataBindingSafeUnboxAedModeOnInvAedModeOn = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(aedModeOn));
        }
        // allWereConnected is read only when selectionsMade was true (bit 0x80). Otherwise it
        // stays false.
        if ((dirtyFlags & 0x80L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(allWereConnected)
                androidxDatabindingViewDataBindingSafeUnboxAllWereConnected = androidx.databinding.ViewDataBinding.safeUnbox(allWereConnected);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(selectionsMade) ? androidx.databinding.ViewDataBinding.safeUnbox(allWereConnected) : false
                androidxDatabindingViewDataBindingSafeUnboxSelectionsMade1 = (androidxDatabindingViewDataBindingSafeUnboxSelectionsMade) ? (androidxDatabindingViewDataBindingSafeUnboxAllWereConnected) : (false);
            if((dirtyFlags & 0x2aL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelectionsMade1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Runs only when aedModeOn changed or a full refresh was requested.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.aedMode, androidxDatabindingViewDataBindingSafeUnboxAedModeOnInvAedModeOn);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Runs only for a cycles change or a full refresh. A null cycles value is passed to
            // the adapter unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cyclesValue, cycles);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.guidelineValue, guideline);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // The begin button is enabled only when selections are made and every device was
            // connected.
            this.setupBegin.setEnabled(androidxDatabindingViewDataBindingSafeUnboxSelectionsMade1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding watches no observable fields; its local field count
        // is 0.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cycles
        flag 1 (0x2L): selectionsMade
        flag 2 (0x4L): aedModeOn
        flag 3 (0x8L): allWereConnected
        flag 4 (0x10L): guideline
        flag 5 (0x20L): null
        flag 6 (0x40L): androidx.databinding.ViewDataBinding.safeUnbox(selectionsMade) is false
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(selectionsMade) is true
        flag 8 (0x100L): setupBegin disabled
        flag 9 (0x200L): setupBegin enabled
    flag mapping end*/
}
