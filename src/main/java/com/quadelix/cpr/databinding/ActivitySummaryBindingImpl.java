/*
 * Fills the summary screen's title from four bindable values: session number, date-time text,
 * guideline and total cycles. Each setter stores its value, sets a bit in mDirtyFlags under the
 * lock, notifies observers by id and requests a rebind. executeBindings then formats all four
 * values into R.string.summary_title and sets the title text. Every mask it tests is 0x1f, so any
 * single change rebuilds the whole title.
 */
package com.quadelix.cpr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public class ActivitySummaryBindingImpl extends ActivitySummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 come from this table. Slot 0 (the root) and slot 1 (the title) are the
        // tagged views the constructor clears.
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.recycler_view_user_sessions, 4);
        sViewsWithIds.put(R.id.return_home, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivitySummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 passed here is one more than the highest slot index, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.quadelix.cpr.QuadelixToolbar) bindings[3]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.summaryTitle.setTag(null);
        setRootTag(root);
        // Bit 0x10 is set here, and 0x1f includes it, so the first pass builds the title even
        // though every value is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Maps each variable id to its typed setter and returns false for an id this layout does not
     * use. A value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // dateTimeStr
        if (25 == variableId) {
            setDateTimeStr((String) variable);
        }
        // totalCyclesStr
        else if (46 == variableId) {
            setTotalCyclesStr((String) variable);
        }
        // sessionNumberStr
        else if (39 == variableId) {
            setSessionNumberStr((String) variable);
        }
        // guideline
        else if (28 == variableId) {
            setGuideline((com.quadelix.cpr.data.QuadelixConfig.Guideline.Value) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDateTimeStr(@Nullable String DateTimeStr) {
        // The field is written outside the lock and the flag bit inside it. The id passed to
        // notifyPropertyChanged matches the one setVariable accepts.
        this.mDateTimeStr = DateTimeStr;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setTotalCyclesStr(@Nullable String TotalCyclesStr) {
        this.mTotalCyclesStr = TotalCyclesStr;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setSessionNumberStr(@Nullable String SessionNumberStr) {
        this.mSessionNumberStr = SessionNumberStr;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setGuideline(@Nullable com.quadelix.cpr.data.QuadelixConfig.Guideline.Value Guideline) {
        this.mGuideline = Guideline;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared atomically, so a setter racing with this pass
            // schedules another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dateTimeStr = mDateTimeStr;
        java.lang.String totalCyclesStr = mTotalCyclesStr;
        java.lang.String sessionNumberStr = mSessionNumberStr;
        com.quadelix.cpr.data.QuadelixConfig.Guideline.Value guideline = mGuideline;
        java.lang.String summaryTitleAndroidStringSummaryTitleSessionNumberStrDateTimeStrGuidelineToLocalizedStringGetRootContextTotalCyclesStr = null;
        java.lang.String guidelineToLocalizedStringGetRootContext = null;

        // Mask 0x1f covers all four values plus invalidateAll, so a change to any one of them
        // rebuilds the whole string.
        if ((dirtyFlags & 0x1fL) != 0) {



                // A null guideline is not dereferenced. Its localized text stays null and is still
                // passed as the third format argument.
                if (guideline != null) {
                    // read guideline.toLocalizedString(getRoot().getContext())
                    guidelineToLocalizedStringGetRootContext = guideline.toLocalizedString(getRoot().getContext());
                }

                // read summaryTitle.getResources().getString(R.string.summary_title, sessionNumberStr, dateTimeStr, guideline.toLocalizedString(getRoot().getContext()), totalCyclesStr)
                summaryTitleAndroidStringSummaryTitleSessionNumberStrDateTimeStrGuidelineToLocalizedStringGetRootContextTotalCyclesStr = summaryTitle.getResources().getString(R.string.summary_title, sessionNumberStr, dateTimeStr, guidelineToLocalizedStringGetRootContext, totalCyclesStr);
        }
        // This test repeats the mask above, so the title is set exactly when it was rebuilt.
        if ((dirtyFlags & 0x1fL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryTitle, summaryTitleAndroidStringSummaryTitleSessionNumberStrDateTimeStrGuidelineToLocalizedStringGetRootContextTotalCyclesStr);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are watched; the local field count is 0.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateTimeStr
        flag 1 (0x2L): totalCyclesStr
        flag 2 (0x4L): sessionNumberStr
        flag 3 (0x8L): guideline
        flag 4 (0x10L): null
    flag mapping end*/
}
