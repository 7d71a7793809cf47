/*
 * Binds the configure screen's inflated layout to typed view references. A static table gives each
 * view id a slot in a 38-entry array, mapBindings fills that array from the root view, and the
 * constructor passes the slots to the base class. Slot 0 holds the root CoordinatorLayout, which
 * is kept here rather than in the base class. The binding has one variable, selectionsMade, but no
 * view reads it, so executeBindings has nothing to apply and only clears the dirty flags that
 * invalidateAll sets.
 */
package com.quadelix.cpr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public class ActivityConfigureBindingImpl extends ActivityConfigureBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create for this
     * screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its index in the bindings array. The indices run from 1 to
        // 37 with no gaps, and slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.info, 3);
        sViewsWithIds.put(R.id.info_icon_vertical_center, 4);
        sViewsWithIds.put(R.id.info_icon, 5);
        sViewsWithIds.put(R.id.placement_background, 6);
        sViewsWithIds.put(R.id.placement, 7);
        sViewsWithIds.put(R.id.sticker_placement_text, 8);
        sViewsWithIds.put(R.id.sticker_placement_center, 9);
        sViewsWithIds.put(R.id.secondary_buttons_container, 10);
        sViewsWithIds.put(R.id.manikin_sound, 11);
        sViewsWithIds.put(R.id.secondary_button_middle, 12);
        sViewsWithIds.put(R.id.reset, 13);
        sViewsWithIds.put(R.id.configure_manikin_name_container, 14);
        sViewsWithIds.put(R.id.configure_manikin_name_description, 15);
        sViewsWithIds.put(R.id.configure_manikin_name_entry, 16);
        sViewsWithIds.put(R.id.selection_color_description, 17);
        sViewsWithIds.put(R.id.selection_color, 18);
        sViewsWithIds.put(R.id.selection_color_blue, 19);
        sViewsWithIds.put(R.id.selection_color_orange, 20);
        sViewsWithIds.put(R.id.selection_color_red, 21);
        sViewsWithIds.put(R.id.selection_color_green, 22);
        sViewsWithIds.put(R.id.selection_color_yellow, 23);
        sViewsWithIds.put(R.id.selection_color_black, 24);
        sViewsWithIds.put(R.id.selection_number_description, 25);
        sViewsWithIds.put(R.id.selection_number_top, 26);
        sViewsWithIds.put(R.id.selection_number_one, 27);
        sViewsWithIds.put(R.id.selection_number_two, 28);
        sViewsWithIds.put(R.id.selection_number_three, 29);
        sViewsWithIds.put(R.id.selection_number_four, 30);
        sViewsWithIds.put(R.id.selection_number_five, 31);
        sViewsWithIds.put(R.id.selection_number_bottom, 32);
        sViewsWithIds.put(R.id.selection_number_six, 33);
        sViewsWithIds.put(R.id.selection_number_seven, 34);
        sViewsWithIds.put(R.id.selection_number_eight, 35);
        sViewsWithIds.put(R.id.selection_number_nine, 36);
        sViewsWithIds.put(R.id.select_continue, 37);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public ActivityConfigureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 38 must exceed the highest index in sViewsWithIds, which is 37, so that
        // every slot from 0 through 37 exists in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private ActivityConfigureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so each cast
        // must match the view stored at that slot. For example, bindings[1] is app_bar and goes
        // first as an AppBarLayout, while bindings[37] is select_continue and is passed as a
        // Button. A local field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.Button) bindings[13]
            , (android.view.View) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.Button) bindings[37]
            , (android.widget.RadioGroup) bindings[18]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[24]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[22]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[20]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[21]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[23]
            , (android.widget.RadioGroup) bindings[32]
            , (android.widget.TextView) bindings[25]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[35]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[31]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[30]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[36]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[27]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[34]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[33]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[29]
            , (android.widget.RadioGroup) bindings[26]
            , (com.quadelix.cpr.ToggleableRadioButton) bindings[28]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.quadelix.cpr.QuadelixToolbar) bindings[2]
            );
        // Slot 0 is read as the root CoordinatorLayout, and its tag is cleared once the array has
        // been built.
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        // Attaches this binding to the root view so it can be found from the view later.
        // invalidateAll then replaces the all-ones initial flags with 0x2 and schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding stale with the single bit 0x2 and asks for a rebind. Because
     * executeBindings only resets the flags, that pass changes no view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, including right after construction and
     * before the first pass has run.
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
     * Accepts only variable id 38, the selectionsMade variable, and casts the value to Boolean, so
     * a non-Boolean value throws ClassCastException. Any other id returns false, which tells the
     * caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (38 == variableId) {
            setSelectionsMade((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value. It sets no dirty bit and requests no rebind, since no view expression
     * reads it.
     */
    @Override
    public void setSelectionsMade(@Nullable java.lang.Boolean SelectionsMade) {
        this.mSelectionsMade = SelectionsMade;
    }

    /**
     * No observable fields are registered, because the local field count is 0, so there is never a
     * change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the dirty flags under the same lock that invalidateAll uses. There are no expressions
     * to evaluate.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll call runs after this initializer
     * and replaces the value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
