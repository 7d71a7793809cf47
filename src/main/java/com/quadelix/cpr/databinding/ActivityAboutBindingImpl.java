/*
 * Implements the activity_about binding in three parts. A static table maps view ids to slots of a
 * bindings array, and the constructor casts those slots into the parent's fields. A dirty-flag
 * bitmask then decides when executeBindings writes versionStr into the version TextView.
 * setVersionStr sets a flag and requests a rebind, and executeBindings later reads and clears the
 * flags under a lock before applying the text.
 */
package com.quadelix.cpr.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.R;

public class ActivityAboutBindingImpl extends ActivityAboutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps ids to slots of the bindings array. Slots 0 and 1, the root and the version TextView,
    // are left out because they are found by tag, and 12 slots in all are passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.logo, 3);
    sViewsWithIds.put(R.id.name, 4);
    sViewsWithIds.put(R.id.description, 5);
    sViewsWithIds.put(R.id.main_contact, 6);
    sViewsWithIds.put(R.id.dev_contact, 7);
    sViewsWithIds.put(R.id.items_container, 8);
    sViewsWithIds.put(R.id.privacy_policy_container, 9);
    sViewsWithIds.put(R.id.open_source_licenses_container, 10);
    sViewsWithIds.put(R.id.help_container, 11);
  }
  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (com.quadelix.cpr.QuadelixToolbar) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // These two views were found through their tags, so the tags are cleared once the views are
    // stored.
    this.mboundView0.setTag(null);
    this.version.setTag(null);
    setRootTag(root);
    // Leaves only flag 0x2 set, so the first executeBindings pass writes the version text even if
    // setVersionStr was never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 49 matches the id that setVersionStr passes to notifyPropertyChanged. Any other id returns
    // false, so callers can tell the variable is not part of this layout.
    if (49 == variableId) {
      setVersionStr((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVersionStr(@Nullable java.lang.String VersionStr) {
    this.mVersionStr = VersionStr;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(49);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String versionStr = mVersionStr;
    // Mask 0x3 covers flag 0 (versionStr changed) and flag 1 (set by invalidateAll). After
    // invalidateAll, 0x2 & 0x3 = 0x2 is nonzero, so the text is set even while versionStr is still
    // null.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.version, versionStr);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the constructor passed 0 to the base, so a field
    // change never marks this binding dirty.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): versionStr
      flag 1 (0x2L): null
    flag mapping end*/
}
