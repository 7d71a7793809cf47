/*
 * Keeps the session screen's views in step with seven nullable variables, using a bitmask of dirty
 * flags so that only views whose inputs changed are updated. Each setter that drives a view stores
 * its value, sets its bit under the object's lock, notifies observers and asks for a rebind.
 * executeBindings then takes and clears the bits in one step, works out visibilities and a
 * formatted cycle string, and applies them. The constructor maps the inflated tree into a ten-slot
 * array, passes typed views to the superclass and ends with invalidateAll, so the first pass
 * applies every binding.
 */
package com.quadelix.cpr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public class ActivitySessionBindingImpl extends ActivitySessionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached only by id take slots 5 to 9 of the bindings array. Slots 0 to 4 hold the
        // root and the four views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cycle_progress_bar, 5);
        sViewsWithIds.put(R.id.recycler_view_user_sessions, 6);
        sViewsWithIds.put(R.id.start_overlay_text, 7);
        sViewsWithIds.put(R.id.session_cancel, 8);
        sViewsWithIds.put(R.id.session_end, 9);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivitySessionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the size of the bindings array and must cover every index read below, 0
        // through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySessionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags that mapBindings used to find these views leaves no layout data in the
        // tags once binding starts.
        this.cycleProgressContainer.setTag(null);
        this.loadingOverlay.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sessionCycles.setTag(null);
        this.startOverlay.setTag(null);
        setRootTag(root);
        // The dirty state must be set before the first executeBindings, or no view would receive
        // its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of each top-level mask tested in executeBindings, so this bit alone
                // makes every view be recomputed.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No included layouts or observed fields are checked, so any set bit is the only
            // source of pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on numeric property ids and returns false for an id this layout does not use.
        // The casts throw ClassCastException if a value of the wrong type is passed.
        boolean variableSet = true;
        if (19 == variableId) {
            setCurrentCycle((Integer) variable);
        }
        else if (42 == variableId) {
            setShowCycleProgress((Boolean) variable);
        }
        else if (20 == variableId) {
            setCurrentCycleStr((String) variable);
        }
        else if (45 == variableId) {
            setTotalCycles((Integer) variable);
        }
        else if (40 == variableId) {
            setSessionStarted((Boolean) variable);
        }
        else if (46 == variableId) {
            setTotalCyclesStr((String) variable);
        }
        else if (5 == variableId) {
            setAllWereConnected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentCycle(@Nullable Integer currentCycle) {
        // Only stores the value; no bit is set and no rebind is requested, because executeBindings
        // never reads this field.
        this.mCurrentCycle = currentCycle;
    }
    @Override
    public void setShowCycleProgress(@Nullable Boolean showCycleProgress) {
        this.mShowCycleProgress = showCycleProgress;
        synchronized(this) {
            // Bit 0x2 is caught by the 0x82 mask, which drives the cycle progress container.
            mDirtyFlags |= 0x2L;
        }
        // The id matches the one setVariable uses for this property, so observers and setVariable
        // agree.
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setCurrentCycleStr(@Nullable String currentCycleStr) {
        this.mCurrentCycleStr = currentCycleStr;
        synchronized(this) {
            // Bit 0x4 is caught by the 0xa4 mask, which reformats the cycle text from both
            // strings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setTotalCycles(@Nullable Integer totalCycles) {
        // Like setCurrentCycle, this only stores the value, since no binding reads it.
        this.mTotalCycles = totalCycles;
    }
    @Override
    public void setSessionStarted(@Nullable Boolean sessionStarted) {
        this.mSessionStarted = sessionStarted;
        synchronized(this) {
            // Bit 0x10 is caught by the 0xd0 masks, which recompute the start overlay.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setTotalCyclesStr(@Nullable String totalCyclesStr) {
        this.mTotalCyclesStr = totalCyclesStr;
        synchronized(this) {
            // Bit 0x20 is also caught by the 0xa4 mask, so changing either cycle string rebuilds
            // the whole text.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setAllWereConnected(@Nullable Boolean allWereConnected) {
        this.mAllWereConnected = allWereConnected;
        synchronized(this) {
            // Bit 0x40 is caught by both 0xc0 (loading overlay) and 0xd0 (start overlay), because
            // both visibilities depend on it.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observable fields ever report
        // changes here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // new bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showCycleProgress = mShowCycleProgress;
        java.lang.String currentCycleStr = mCurrentCycleStr;
        java.lang.Boolean sessionStarted = mSessionStarted;
        java.lang.String totalCyclesStr = mTotalCyclesStr;
        java.lang.Boolean allWereConnected = mAllWereConnected;
        java.lang.String sessionCyclesAndroidStringSessionCycles = null;
        boolean sessionStartedUnboxed = false;
        int showCycleProgressViewVISIBLEViewGONE = 0;
        int allWereConnectedViewGONEViewVISIBLE = 0;
        int allWereConnectedViewVISIBLEViewGONE = 0;
        int sessionStartedViewGONEAllWereConnectedViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x82L) != 0) {
            // read showCycleProgress
            boolean showCycleProgressUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(showCycleProgress);
            if(showCycleProgressUnboxed) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
            // read showCycleProgress ? View.VISIBLE : View.GONE
            showCycleProgressViewVISIBLEViewGONE = ((showCycleProgressUnboxed) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            // read @string/session_cycles
            sessionCyclesAndroidStringSessionCycles = this.sessionCycles.getResources().getString(R.string.session_cycles, currentCycleStr, totalCyclesStr);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // read sessionStarted
            sessionStartedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(sessionStarted);
            if(sessionStartedUnboxed) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // read allWereConnected
            boolean allWereConnectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(allWereConnected);
            if(allWereConnectedUnboxed) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            // read allWereConnected ? View.GONE : View.VISIBLE
            allWereConnectedViewGONEViewVISIBLE = ((allWereConnectedUnboxed) ? (View.GONE) : (View.VISIBLE));
        }
        // Reached only when this pass found sessionStarted false, because no setter sets 0x100.
        if ((dirtyFlags & 0x100L) != 0) {
            // read allWereConnected
            boolean allWereConnectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(allWereConnected);
            if(!allWereConnectedUnboxed) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
            // read allWereConnected ? View.VISIBLE : View.GONE
            allWereConnectedViewVISIBLEViewGONE = ((allWereConnectedUnboxed) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // read sessionStarted ? View.GONE : (allWereConnected ? View.VISIBLE : View.GONE)
            sessionStartedViewGONEAllWereConnectedViewVISIBLEViewGONE = ((sessionStartedUnboxed) ? (View.GONE) : (allWereConnectedViewVISIBLEViewGONE));
        }

        // The apply phase reuses the compute masks, so each view is touched only when one of its
        // inputs was marked.
        if ((dirtyFlags & 0x82L) != 0) {
            this.cycleProgressContainer.setVisibility(showCycleProgressViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.loadingOverlay.setVisibility(allWereConnectedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sessionCycles, sessionCyclesAndroidStringSessionCycles);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.startOverlay.setVisibility(sessionStartedViewGONEAllWereConnectedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
