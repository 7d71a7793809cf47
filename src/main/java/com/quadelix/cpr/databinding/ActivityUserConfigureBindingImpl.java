/*
 * A static table maps seven view ids to slots 1 to 7, mapBindings fills the slot array from the
 * inflated root, and the private constructor passes those views to the base class while keeping
 * the CoordinatorLayout root in slot 0. setVariable routes the one known variable id to
 * setFromSettings, which only stores the value. The dirty flags are bookkeeping only:
 * invalidateAll marks flag 1, and executeBindings clears everything without touching a view.
 */
package com.quadelix.cpr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

/**
 * Every view of activity_user_configure is found by its id. fromSettings is stored for the getter;
 * no view expression reads it.
 */
public class ActivityUserConfigureBindingImpl extends ActivityUserConfigureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.info, 3);
        sViewsWithIds.put(R.id.info_icon_vertical_center, 4);
        sViewsWithIds.put(R.id.info_icon, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.recycler_view_config, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityUserConfigureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root and the seven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityUserConfigureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the ActivityUserConfigureBinding constructor order, not slot order.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.quadelix.cpr.QuadelixToolbar) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is flag 1, the null entry of the flag mapping; neither invalidateAll nor
                // the setter ever sets flag 0, the fromSettings flag.
                mDirtyFlags = 0x2L;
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
        // 27 is BR.fromSettings.
        if (27 == variableId) {
            // A value of a type other than Boolean fails here with a ClassCastException; null
            // passes the cast.
            setFromSettings((java.lang.Boolean) variable);
        }
        else {
            // Any other id returns false, so the caller can tell the variable was not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFromSettings(@Nullable java.lang.Boolean FromSettings) {
        // Only stores the value: it sets no dirty bit and calls no requestRebind, so setting it
        // schedules no binding pass.
        this.mFromSettings = FromSettings;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every flag at once; there are no expressions to evaluate, so a pass costs
            // only the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fromSettings
        flag 1 (0x2L): null
    flag mapping end*/
}
