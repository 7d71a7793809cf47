/*
 * Binds the session summary layout to its data: the constructor locates twenty views, setters
 * store values, and executeBindings formats four of those values into text views. The setters for
 * the date, overall score, cycle count, session number and guideline each set a bit in
 * mDirtyFlags, notify listeners and request a rebind. executeBindings then takes and clears the
 * flags under the object lock and reformats only the text views whose bits are set. The other
 * setters store their value without marking anything dirty, so calling them alone schedules no
 * redraw. Flag 0x40000, set by invalidateAll, is part of every mask, so a full invalidation
 * rewrites all four texts.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadelix.cpr.R;

/**
 * The view fields handed to super live in ActivitySummaryUserBinding; this class adds the root
 * view, the variable dispatch and the dirty-flag bookkeeping.
 */
public class ActivitySummaryUserBindingImpl extends ActivitySummaryUserBinding  {

    /**
     * Null means no included layouts are passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array: slots 5 to 19 are found by id, slot 0 is
        // the root, and slots 1 to 4 are the four text views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_container, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.summary_top_container, 7);
        sViewsWithIds.put(R.id.summary_user_top_manikin_icon_container, 8);
        sViewsWithIds.put(R.id.device_color, 9);
        sViewsWithIds.put(R.id.device_ring, 10);
        sViewsWithIds.put(R.id.device_number, 11);
        sViewsWithIds.put(R.id.device_name, 12);
        sViewsWithIds.put(R.id.summary_user_top_icon_container, 13);
        sViewsWithIds.put(R.id.session_user_device_type_icon, 14);
        sViewsWithIds.put(R.id.student_name, 15);
        sViewsWithIds.put(R.id.summary_user_tabs, 16);
        sViewsWithIds.put(R.id.summary_tabs_layout, 17);
        sViewsWithIds.put(R.id.divider, 18);
        sViewsWithIds.put(R.id.view_pager, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The count of 20 must exceed the highest slot used (19); adding a slot above it means raising
     * this count too.
     */
    public ActivitySummaryUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivitySummaryUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order exactly, and the 0
        // means no observable fields are watched, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.quadelix.cpr.QuadelixToolbar) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[19]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags on the root and the four bound text views are cleared before setRootTag links this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.sessionUserOverallGrade.setTag(null);
        this.summaryUserCycles.setTag(null);
        this.summaryUserSubtitle.setTag(null);
        this.summaryUserTitle.setTag(null);
        setRootTag(root);
        // Invalidating at the end of construction makes the first executeBindings fill all four
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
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
        if (4 == variableId) {
            setAirPressureVolumeValue((Integer) variable);
        }
        else if (3 == variableId) {
            setAirPressureVolumeAccuracy((Integer) variable);
        }
        else if (16 == variableId) {
            setCompressionRecoilValue((Integer) variable);
        }
        else if (25 == variableId) {
            setDateTimeStr((String) variable);
        }
        else if (34 == variableId) {
            setOverallScore((Integer) variable);
        }
        else if (1 == variableId) {
            setAedMode((Boolean) variable);
        }
        else if (9 == variableId) {
            setCompressionDepthAccuracy((Integer) variable);
        }
        else if (15 == variableId) {
            setCompressionRecoilAccuracy((Integer) variable);
        }
        else if (7 == variableId) {
            setCcf((Integer) variable);
        }
        else if (17 == variableId) {
            setCompressionsTotal((Integer) variable);
        }
        else if (30 == variableId) {
            setHandsOffTimeSeconds((Float) variable);
        }
        else if (12 == variableId) {
            setCompressionRateAccuracy((Integer) variable);
        }
        else if (47 == variableId) {
            setTrainingType((com.quadelix.cpr.data.SessionConfig.TrainingType) variable);
        }
        else if (46 == variableId) {
            setTotalCyclesStr((String) variable);
        }
        else if (39 == variableId) {
            setSessionNumberStr((String) variable);
        }
        else if (14 == variableId) {
            setCompressionRateValue((Integer) variable);
        }
        else if (28 == variableId) {
            setGuideline((com.quadelix.cpr.data.QuadelixConfig.Guideline.Value) variable);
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
     * Stores the value only: no dirty bit, notification or rebind follows.
     */
    public void setAirPressureVolumeValue(@Nullable Integer AirPressureVolumeValue) {
        this.mAirPressureVolumeValue = AirPressureVolumeValue;
    }
    public void setAirPressureVolumeAccuracy(@Nullable Integer AirPressureVolumeAccuracy) {
        this.mAirPressureVolumeAccuracy = AirPressureVolumeAccuracy;
    }
    public void setCompressionRecoilValue(@Nullable Integer CompressionRecoilValue) {
        this.mCompressionRecoilValue = CompressionRecoilValue;
    }
    public void setDateTimeStr(@Nullable String DateTimeStr) {
        // Bit 0x8 selects the subtitle branch: for example, a new date sets 0x8, and 0x8 & 0x40008
        // is nonzero, so the subtitle text is rebuilt.
        this.mDateTimeStr = DateTimeStr;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setOverallScore(@Nullable Integer OverallScore) {
        // Bit 0x10 drives the overall-grade text; a null score is passed to the format string as
        // null.
        this.mOverallScore = OverallScore;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    public void setAedMode(@Nullable Boolean AedMode) {
        this.mAedMode = AedMode;
    }
    public void setCompressionDepthAccuracy(@Nullable Integer CompressionDepthAccuracy) {
        this.mCompressionDepthAccuracy = CompressionDepthAccuracy;
    }
    public void setCompressionRecoilAccuracy(@Nullable Integer CompressionRecoilAccuracy) {
        this.mCompressionRecoilAccuracy = CompressionRecoilAccuracy;
    }
    public void setCcf(@Nullable Integer Ccf) {
        this.mCcf = Ccf;
    }
    public void setCompressionsTotal(@Nullable Integer CompressionsTotal) {
        this.mCompressionsTotal = CompressionsTotal;
    }
    public void setHandsOffTimeSeconds(@Nullable Float HandsOffTimeSeconds) {
        this.mHandsOffTimeSeconds = HandsOffTimeSeconds;
    }
    public void setCompressionRateAccuracy(@Nullable Integer CompressionRateAccuracy) {
        this.mCompressionRateAccuracy = CompressionRateAccuracy;
    }
    public void setTrainingType(@Nullable com.quadelix.cpr.data.SessionConfig.TrainingType TrainingType) {
        this.mTrainingType = TrainingType;
    }
    public void setTotalCyclesStr(@Nullable String TotalCyclesStr) {
        // Bit 0x2000 drives the cycles text.
        this.mTotalCyclesStr = TotalCyclesStr;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    public void setSessionNumberStr(@Nullable String SessionNumberStr) {
        // Bit 0x4000 shares the title with the guideline, so changing either one rebuilds the
        // whole title.
        this.mSessionNumberStr = SessionNumberStr;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    public void setCompressionRateValue(@Nullable Integer CompressionRateValue) {
        this.mCompressionRateValue = CompressionRateValue;
    }
    public void setGuideline(@Nullable com.quadelix.cpr.data.QuadelixConfig.Guideline.Value Guideline) {
        // Bit 0x10000 is the guideline's share of the title mask 0x54000.
        this.mGuideline = Guideline;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setCompressionDepthValue(@Nullable Float CompressionDepthValue) {
        this.mCompressionDepthValue = CompressionDepthValue;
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
        // Each field is read once into a local, so one pass formats consistent values even if a
        // setter runs meanwhile.
        java.lang.String dateTimeStr = mDateTimeStr;
        java.lang.Integer overallScore = mOverallScore;
        java.lang.String totalCyclesStr = mTotalCyclesStr;
        java.lang.String sessionNumberStr = mSessionNumberStr;
        com.quadelix.cpr.data.QuadelixConfig.Guideline.Value guideline = mGuideline;
        java.lang.String summaryUserSubtitleAndroidStringSummaryUserDisplayTimeDateTimeStr = null;
        java.lang.String sessionUserOverallGradeAndroidStringUserValueOverallOverallScore = null;
        java.lang.String summaryUserCyclesAndroidStringSummaryUserSubtitleTotalCyclesStr = null;
        java.lang.String guidelineToLocalizedString = null;
        java.lang.String summaryUserTitleAndroidStringSummaryUserTitle = null;

        if ((dirtyFlags & 0x40008L) != 0) {
            summaryUserSubtitleAndroidStringSummaryUserDisplayTimeDateTimeStr = summaryUserSubtitle.getResources().getString(R.string.summary_user_display_time, dateTimeStr);
        }
        if ((dirtyFlags & 0x40010L) != 0) {
            sessionUserOverallGradeAndroidStringUserValueOverallOverallScore = sessionUserOverallGrade.getResources().getString(R.string.user_value_overall, overallScore);
        }
        if ((dirtyFlags & 0x42000L) != 0) {
            summaryUserCyclesAndroidStringSummaryUserSubtitleTotalCyclesStr = summaryUserCycles.getResources().getString(R.string.summary_user_subtitle, totalCyclesStr);
        }
        // 0x54000 is 0x40000 | 0x10000 | 0x4000: setting only the session number (0x4000) still
        // gives a nonzero result, so the title is rebuilt with the current guideline.
        if ((dirtyFlags & 0x54000L) != 0) {
            // A null guideline leaves the localized string null, and that null is passed to the
            // title format.
            if (guideline != null) {
                guidelineToLocalizedString = guideline.toLocalizedString(getRoot().getContext());
            }
            summaryUserTitleAndroidStringSummaryUserTitle = summaryUserTitle.getResources().getString(R.string.summary_user_title, sessionNumberStr, guidelineToLocalizedString);
        }
        // Texts are written under the same masks that computed them, so a view whose inputs did
        // not change is left untouched.
        if ((dirtyFlags & 0x40010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sessionUserOverallGrade, sessionUserOverallGradeAndroidStringUserValueOverallOverallScore);
        }
        if ((dirtyFlags & 0x42000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryUserCycles, summaryUserCyclesAndroidStringSummaryUserSubtitleTotalCyclesStr);
        }
        if ((dirtyFlags & 0x40008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryUserSubtitle, summaryUserSubtitleAndroidStringSummaryUserDisplayTimeDateTimeStr);
        }
        if ((dirtyFlags & 0x54000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryUserTitle, summaryUserTitleAndroidStringSummaryUserTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 3 (0x8L): dateTimeStr
        flag 4 (0x10L): overallScore
        flag 13 (0x2000L): totalCyclesStr
        flag 14 (0x4000L): sessionNumberStr
        flag 16 (0x10000L): guideline
        flag 18 (0x40000L): null
    flag mapping end*/
}
