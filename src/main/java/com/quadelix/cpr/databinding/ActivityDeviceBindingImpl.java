/*
 * Implements the device binding by setting three containers' visibility from the pending and
 * connecting variables. Each setter stores its value, sets its own dirty bit (0x1 for pending, 0x2
 * for connecting), notifies observers and requests a rebind, while invalidateAll sets 0x4 to mean
 * everything. executeBindings then snapshots and clears the flags, and it recomputes and applies
 * only the visibilities whose inputs changed. It tests 0x5 for pending and 0x6 for connecting, so
 * a full invalidation reaches both.
 */
package com.quadelix.cpr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public class ActivityDeviceBindingImpl extends ActivityDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only four views are looked up by id, in slots 4 to 7. Slots 1 to 3 hold the three views
        // with bound visibility, slot 0 holds the root, and all four of those have their tags
        // cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.connection_state, 6);
        sViewsWithIds.put(R.id.pending_progress_bar, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order. For example, slot 6
        // (connection_state) is the MaterialTextView passed first, and slot 1 is the RecyclerView
        // passed second.
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Clears the tags on the root and the three bound containers once mapping is done. It then
        // registers the binding on the root and schedules the first full pass.
        this.deviceCharacteristics.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pendingContainer.setTag(null);
        this.progressContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x4 sets neither variable bit, but it lies inside both masks 0x5 and 0x6, so the next pass
     * recomputes all three visibilities.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Ids 35 and 18 are the same ids the setters pass to notifyPropertyChanged, and any other
        // id returns false. A non-Boolean value throws ClassCastException at the cast.
        if (35 == variableId) {
            setPending((java.lang.Boolean) variable);
        }
        else if (18 == variableId) {
            setConnecting((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The flag is set before the rebind is requested, so the scheduled pass sees the change. The
     * lock keeps this update from racing with executeBindings as it clears the flags.
     */
    @Override
    public void setPending(@Nullable java.lang.Boolean Pending) {
        this.mPending = Pending;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setConnecting(@Nullable java.lang.Boolean Connecting) {
        this.mConnecting = Connecting;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter called during this pass sets
        // a fresh bit and triggers another pass, so the change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean pending = mPending;
        java.lang.Boolean connecting = mConnecting;
        int pendingContainerVISIBLEViewGONE = 0;
        int progressContainerVISIBLEGONEViewVISIBLE = 0;
        int deviceCharacteristicsVISIBLEGONEViewVISIBLE = 0;
        boolean connectingJavaLangObjectNull = false;
        boolean pendingViewVISIBLEViewGONE = false;

        // safeUnbox treats null as false, so an unset pending hides pendingContainer. pending null
        // or false gives GONE, and pending true gives VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {

                    // read pending
                    pendingViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(pending);
                if((dirtyFlags & 0x5L) != 0) {
                    if(pendingViewVISIBLEViewGONE) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read pending ? VISIBLE : GONE
                    pendingContainerVISIBLEViewGONE = ((pendingViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // connectingJavaLangObjectNull holds the negation of connecting, with null treated as
        // false. If connecting is null or false, deviceCharacteristics is shown and
        // progressContainer is hidden; if it is true, the reverse happens, so exactly one of the
        // two is visible.
        if ((dirtyFlags & 0x6L) != 0) {

                    // read !connecting
                    connectingJavaLangObjectNull = !androidx.databinding.ViewDataBinding.safeUnbox(connecting);
                if((dirtyFlags & 0x6L) != 0) {
                    if(connectingJavaLangObjectNull) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }

                    // read connecting ? VISIBLE : GONE
                    progressContainerVISIBLEGONEViewVISIBLE = ((connectingJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                    // read !connecting ? VISIBLE : GONE
                    deviceCharacteristicsVISIBLEGONEViewVISIBLE = ((connectingJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are only touched when their inputs are dirty. After setPending alone the flags are
        // 0x1, so this block is skipped and the connecting-driven views keep their last
        // visibility.
        if ((dirtyFlags & 0x6L) != 0) {

            this.deviceCharacteristics.setVisibility(deviceCharacteristicsVISIBLEGONEViewVISIBLE);
            this.progressContainer.setVisibility(progressContainerVISIBLEGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.pendingContainer.setVisibility(pendingContainerVISIBLEViewGONE);
        }
    }
    /**
     * Starts as all ones until the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
