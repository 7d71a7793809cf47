/*
 * Connects the activity_user layout to three bindable values, of which only the session-started
 * flag reaches a view: it decides whether the start overlay is shown. setSessionStarted sets bit
 * 0x2, notifies listeners and requests a rebind. executeBindings then takes and clears the flags
 * and, when 0x2 or the full-invalidation bit 0x8 is set, shows or hides the overlay. setColor and
 * setNumber only store their values.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadelix.cpr.R;

public class ActivityUserBindingImpl extends ActivityUserBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 9 are found by id, slot 0 is the root, and slot 1 is the start overlay, the
        // one view whose visibility is bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.session_start_overlay_text, 6);
        sViewsWithIds.put(R.id.session_cancel, 7);
        sViewsWithIds.put(R.id.bottom_container, 8);
        sViewsWithIds.put(R.id.session_end, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 must exceed the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.quadelix.cpr.QuadelixToolbar) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The overlay's tag is cleared because it is the bound view; the other views keep their
        // tags.
        this.startOverlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of the mask 0xa, so a full invalidation recomputes the overlay's
                // visibility.
                mDirtyFlags = 0x8L;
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
        if (8 == variableId) {
            setColor((String) variable);
        }
        else if (40 == variableId) {
            setSessionStarted((Boolean) variable);
        }
        else if (33 == variableId) {
            setNumber((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setColor(@Nullable String Color) {
        this.mColor = Color;
    }
    public void setSessionStarted(@Nullable Boolean SessionStarted) {
        // Bit 0x2 marks the overlay for recomputation.
        this.mSessionStarted = SessionStarted;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    public void setNumber(@Nullable String Number) {
        this.mNumber = Number;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean sessionStarted = mSessionStarted;
        int androidxDatabindingViewDataBindingSafeUnboxRoomModelConverterTypeConvertersBooleanToIntsessionStarted = 0;

        // 0xa is 0x8 | 0x2: for example, setSessionStarted(true) sets 0x2, and 0x2 & 0xa is
        // nonzero, so the overlay becomes GONE; a null flag unboxes to false and leaves it
        // VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {

                    // the overlay is hidden once the session has started
                    androidxDatabindingViewDataBindingSafeUnboxRoomModelConverterTypeConvertersBooleanToIntsessionStarted = androidx.databinding.ViewDataBinding.safeUnbox(sessionStarted)
                        ? android.view.View.GONE
                        : android.view.View.VISIBLE;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Visibility is written only under the same mask that computed it.
            this.startOverlay.setVisibility(androidxDatabindingViewDataBindingSafeUnboxRoomModelConverterTypeConvertersBooleanToIntsessionStarted);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): sessionStarted
        flag 3 (0x8L): null
    flag mapping end*/
}
