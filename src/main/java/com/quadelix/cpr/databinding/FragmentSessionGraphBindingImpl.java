/*
 * Binds the session graph layout, which has no variables: it locates the views once, hands them to
 * FragmentSessionGraphBinding, and its binding pass only clears the dirty word. mapBindings fills
 * an 11-slot array in which slot 0 is the root, slot 1 the tagged timeline container, and slots 2
 * to 10 come from the id table.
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

import com.github.mikephil.charting.charts.CombinedChart;
import com.quadelix.cpr.R;

public class FragmentSessionGraphBindingImpl extends FragmentSessionGraphBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 2 holds the root view of the included thumb, which the constructor wraps in
        // TimelineThumbBinding.
        sViewsWithIds.put(R.id.timeline_thumb, 2);
        sViewsWithIds.put(R.id.timeline_chart_start_time, 3);
        sViewsWithIds.put(R.id.timeline_chart_end_time, 4);
        sViewsWithIds.put(R.id.timeline_chart, 5);
        sViewsWithIds.put(R.id.timeline_time_seek, 6);
        sViewsWithIds.put(R.id.zoomable_container, 7);
        sViewsWithIds.put(R.id.summary_chart, 8);
        sViewsWithIds.put(R.id.compression_icon, 9);
        sViewsWithIds.put(R.id.breaths_icon, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentSessionGraphBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSessionGraphBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor. The thumb binding is created only
        // when slot 2 was filled; otherwise null is passed.
        super(bindingComponent, root, 0
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (CombinedChart) bindings[8]
            , (CombinedChart) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (bindings[2] != null) ? TimelineThumbBinding.bind((View) bindings[2]) : null
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag that mapBindings used to find the timeline container.
        this.timelineContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // There are no variables, so every id is reported as set and the value is not stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, the pass only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
