/*
 * Connects the device-selection screen's layout to six nullable Boolean inputs and turns them into
 * view visibility and one button's enabled state. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * object's lock and updates only the views whose inputs changed. Four included notice layouts are
 * held as child bindings, and invalidation, pending checks, lifecycle owner and binding execution
 * are passed down to each of them. The no-devices notice is the one view whose visibility depends
 * on several inputs at once.
 */
package com.quadelix.cpr.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySelectBindingImpl extends ActivitySelectBinding  {

    /**
     * Declares 22 binding slots and places the four included notice layouts inside the view at
     * slot 2. They fill slots 5 to 8 in the order their names are listed.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots 9 to 21. Slots 0 to 4 are not listed here; they hold the root, a
     * progress bar, two containers and a button, as the casts in the constructor show.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(2, 
            new String[] {"info_no_devices", "info_no_bluetooth", "info_no_location_permission", "info_no_bluetooth_permission"},
            new int[] {5, 6, 7, 8},
            new int[] {com.quadelix.cpr.R.layout.info_no_devices, com.quadelix.cpr.R.layout.info_no_bluetooth,
                com.quadelix.cpr.R.layout.info_no_location_permission, com.quadelix.cpr.R.layout.info_no_bluetooth_permission});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.quadelix.cpr.R.id.app_bar, 9);
        sViewsWithIds.put(com.quadelix.cpr.R.id.toolbar, 10);
        sViewsWithIds.put(com.quadelix.cpr.R.id.constraintLayout, 11);
        sViewsWithIds.put(com.quadelix.cpr.R.id.info, 12);
        sViewsWithIds.put(com.quadelix.cpr.R.id.info_icon_vertical_center, 13);
        sViewsWithIds.put(com.quadelix.cpr.R.id.info_icon, 14);
        sViewsWithIds.put(com.quadelix.cpr.R.id.refresh_layout, 15);
        sViewsWithIds.put(com.quadelix.cpr.R.id.recycler_view_ble_devices, 16);
        sViewsWithIds.put(com.quadelix.cpr.R.id.select_loading_panel, 17);
        sViewsWithIds.put(com.quadelix.cpr.R.id.error_container, 18);
        sViewsWithIds.put(com.quadelix.cpr.R.id.select_error_notice, 19);
        sViewsWithIds.put(com.quadelix.cpr.R.id.select_error_text, 20);
        sViewsWithIds.put(com.quadelix.cpr.R.id.select_error_continue, 21);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Slot 2, the container that holds the four included notices.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    /**
     * Slot 3, shown only when devicesPresent unboxes to true and removed from layout otherwise.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;

    /**
     * mapBindings walks root and fills a 22-element array using sIncludes and sViewsWithIds; the
     * private constructor then unpacks that array by slot.
     */
    public ActivitySelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to super matches the four child bindings that onFieldChange handles as local
     * fields 0 to 3.
     */
    private ActivitySelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (com.quadelix.cpr.databinding.InfoNoBluetoothBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[13]
            , (com.quadelix.cpr.databinding.InfoNoBluetoothPermissionBinding) bindings[8]
            , (com.quadelix.cpr.databinding.InfoNoDevicesBinding) bindings[5]
            , (com.quadelix.cpr.databinding.InfoNoLocationPermissionBinding) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[15]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[1]
            , (com.quadelix.cpr.QuadelixToolbar) bindings[10]
            );
        // Registers the included layout as a child of this binding; the three calls below do the
        // same for the other notices.
        setContainedBinding(this.bluetoothOff);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Tags are cleared on the views this binding writes to; setRootTag below then ties the
        // root view to this binding.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.noBluetoothPermission);
        setContainedBinding(this.noDevices);
        setContainedBinding(this.noLocationPermission);
        this.selectContinue.setTag(null);
        this.stateScanning.setTag(null);
        // Associates this binding with the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the full-invalidation bit, which replaces the all-ones value the field starts with,
        // so the first executeBindings pass recomputes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every mask tested in executeBindings (0x410, 0x420, 0x440,
                // 0x480, 0x500, 0x600, 0x7c0), so this one bit forces every view update. It
                // overwrites rather than ORs, because any single-input bits already set are
                // covered anyway.
                mDirtyFlags = 0x400L;
        }
        // Children are invalidated outside the lock, since each child keeps its own flags.
        noDevices.invalidateAll();
        bluetoothOff.invalidateAll();
        noLocationPermission.invalidateAll();
        noBluetoothPermission.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock; after that each child is asked in turn and the
        // first pending one ends the search.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noDevices.hasPendingBindings()) {
            return true;
        }
        if (bluetoothOff.hasPendingBindings()) {
            return true;
        }
        if (noLocationPermission.hasPendingBindings()) {
            return true;
        }
        if (noBluetoothPermission.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each of the six accepted ids routes to exactly one setter. Any other id leaves all state
        // unchanged and returns false. A value of the wrong type throws ClassCastException at the
        // cast, while null is accepted and later unboxes to false.
        boolean variableSet = true;
        if (36 == variableId) {
            setScanning((java.lang.Boolean) variable);
        }
        else if (37 == variableId) {
            setSelections((java.lang.Boolean) variable);
        }
        else if (43 == variableId) {
            setShowNoBluetoothPermission((java.lang.Boolean) variable);
        }
        else if (26 == variableId) {
            setDevicesPresent((java.lang.Boolean) variable);
        }
        else if (41 == variableId) {
            setShowBluetoothOff((java.lang.Boolean) variable);
        }
        else if (44 == variableId) {
            setShowNoLocationPermission((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanning(@Nullable java.lang.Boolean Scanning) {
        // All six setters follow the same pattern. Each stores the value, ORs in its own bit (0x10
        // here, then 0x20 to 0x200 for the rest in declaration order), notifies with the same id
        // setVariable uses, then schedules a rebind. Only the flag update is inside the lock.
        this.mScanning = Scanning;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setSelections(@Nullable java.lang.Boolean Selections) {
        this.mSelections = Selections;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setShowNoBluetoothPermission(@Nullable java.lang.Boolean ShowNoBluetoothPermission) {
        this.mShowNoBluetoothPermission = ShowNoBluetoothPermission;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setDevicesPresent(@Nullable java.lang.Boolean DevicesPresent) {
        // 0x80 is part of both the 0x480 mask (list container) and the 0x7c0 mask (no-devices
        // notice), so this one input can change two views.
        this.mDevicesPresent = DevicesPresent;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setShowBluetoothOff(@Nullable java.lang.Boolean ShowBluetoothOff) {
        this.mShowBluetoothOff = ShowBluetoothOff;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setShowNoLocationPermission(@Nullable java.lang.Boolean ShowNoLocationPermission) {
        this.mShowNoLocationPermission = ShowNoLocationPermission;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is set on this binding first and then passed to all four children, so the
        // included layouts follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        noDevices.setLifecycleOwner(lifecycleOwner);
        bluetoothOff.setLifecycleOwner(lifecycleOwner);
        noLocationPermission.setLifecycleOwner(lifecycleOwner);
        noBluetoothPermission.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId identifies the child: 0 is the Bluetooth-permission notice, 1 no-devices, 2
        // location permission and 3 Bluetooth off. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeNoBluetoothPermission((com.quadelix.cpr.databinding.InfoNoBluetoothPermissionBinding) object, fieldId);
            case 1 :
                return onChangeNoDevices((com.quadelix.cpr.databinding.InfoNoDevicesBinding) object, fieldId);
            case 2 :
                return onChangeNoLocationPermission((com.quadelix.cpr.databinding.InfoNoLocationPermissionBinding) object, fieldId);
            case 3 :
                return onChangeBluetoothOff((com.quadelix.cpr.databinding.InfoNoBluetoothBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNoBluetoothPermission(com.quadelix.cpr.databinding.InfoNoBluetoothPermissionBinding NoBluetoothPermission, int fieldId) {
        // Only fieldId 0 sets this child's bit (0x1) and reports true; any other field id is
        // ignored. The next three handlers apply the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeNoDevices(com.quadelix.cpr.databinding.InfoNoDevicesBinding NoDevices, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeNoLocationPermission(com.quadelix.cpr.databinding.InfoNoLocationPermissionBinding NoLocationPermission, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeBluetoothOff(com.quadelix.cpr.databinding.InfoNoBluetoothBinding BluetoothOff, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Bits below 0x800 come from the setters and from invalidation. Bits from 0x800 up are set
        // only in this local copy, one for each branch taken, so later blocks know which operands
        // still need reading.
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter that runs during this pass sets
        // a fresh bit for the next pass instead of losing its update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each input is read once into a local, so the whole pass works on one consistent set of
        // values.
        java.lang.Boolean scanning = mScanning;
        java.lang.Boolean selections = mSelections;
        java.lang.Boolean showNoBluetoothPermission = mShowNoBluetoothPermission;
        java.lang.Boolean devicesPresent = mDevicesPresent;
        java.lang.Boolean showBluetoothOff = mShowBluetoothOff;
        java.lang.Boolean showNoLocationPermission = mShowNoLocationPermission;
        boolean showBluetoothOffAndroidxDatabindingViewDataBindingSafeUnboxShowBluetoothOff = false;
        int showNoDevicesInt = 0;
        int showNoBluetoothPermissionViewVISIBLEViewGONE = 0;
        int devicesPresentViewVISIBLEViewGONE = 0;
        boolean showNoDevicesJavaLangBooleanFalse = false;
        int scanningViewVISIBLEViewINVISIBLE = 0;
        boolean showNoDevices = false;
        int bluetoothOffViewVISIBLEViewGONE = 0;
        int showNoLocationPermissionViewGONEViewVISIBLE = 0;
        boolean devicesPresentJavaLangBooleanFalse = false;
        boolean showNoBluetoothPermissionJavaLangBooleanFalse = false;
        boolean showNoLocationPermissionJavaLangBooleanFalse = false;
        boolean scanningAndroidxDatabindingViewDataBindingSafeUnboxScanning = false;
        boolean showBluetoothOffJavaLangBooleanFalse = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowNoBluetoothPermission = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelections = false;
        boolean devicesPresentAndroidxDatabindingViewDataBindingSafeUnboxDevicesPresent = false;
        boolean showNoLocationPermissionAndroidxDatabindingViewDataBindingSafeUnboxShowNoLocationPermission = false;
        boolean noDevicesShown = false;

        // When scanning is false the view becomes INVISIBLE rather than GONE, so the progress
        // indicator keeps its layout space. A null value unboxes to false.
        if ((dirtyFlags & 0x410L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(scanning)
                    scanningAndroidxDatabindingViewDataBindingSafeUnboxScanning = androidx.databinding.ViewDataBinding.safeUnbox(scanning);
                if((dirtyFlags & 0x410L) != 0) {
                    if(scanningAndroidxDatabindingViewDataBindingSafeUnboxScanning) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(scanning) ? View.VISIBLE : View.INVISIBLE
                scanningViewVISIBLEViewINVISIBLE = ((scanningAndroidxDatabindingViewDataBindingSafeUnboxScanning) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // A null selections value unboxes to false, which leaves the button disabled.
        if ((dirtyFlags & 0x420L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(selections)
                androidxDatabindingViewDataBindingSafeUnboxSelections = androidx.databinding.ViewDataBinding.safeUnbox(selections);
        }
        if ((dirtyFlags & 0x440L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(showNoBluetoothPermission)
                    androidxDatabindingViewDataBindingSafeUnboxShowNoBluetoothPermission = androidx.databinding.ViewDataBinding.safeUnbox(showNoBluetoothPermission);
                if((dirtyFlags & 0x440L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxShowNoBluetoothPermission) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(showNoBluetoothPermission) ? View.VISIBLE : View.GONE
                showNoBluetoothPermissionViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxShowNoBluetoothPermission) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The mask 0x7c0 equals 0x40|0x80|0x100|0x200|0x400. A change to any of the four notice
        // inputs, or a full invalidation, recomputes the no-devices chain, which starts from
        // !devicesPresent.
        if ((dirtyFlags & 0x7c0L) != 0) {

                // read !androidx.databinding.ViewDataBinding.safeUnbox(devicesPresent)
                devicesPresentJavaLangBooleanFalse = !androidx.databinding.ViewDataBinding.safeUnbox(devicesPresent);
                if((dirtyFlags & 0x7c0L) != 0) {
                    if(devicesPresentJavaLangBooleanFalse) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

            // This check is nested because 0x480 lies inside 0x7c0. Only a devicesPresent change
            // or a full invalidation recomputes the list container's visibility.
            if((dirtyFlags & 0x480L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(devicesPresent)
                    devicesPresentAndroidxDatabindingViewDataBindingSafeUnboxDevicesPresent = androidx.databinding.ViewDataBinding.safeUnbox(devicesPresent);
                if((dirtyFlags & 0x480L) != 0) {
                    if(devicesPresentAndroidxDatabindingViewDataBindingSafeUnboxDevicesPresent) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(devicesPresent) ? View.VISIBLE : View.GONE
                devicesPresentViewVISIBLEViewGONE = ((devicesPresentAndroidxDatabindingViewDataBindingSafeUnboxDevicesPresent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x500L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(showBluetoothOff)
                    showBluetoothOffAndroidxDatabindingViewDataBindingSafeUnboxShowBluetoothOff = androidx.databinding.ViewDataBinding.safeUnbox(showBluetoothOff);
                if((dirtyFlags & 0x500L) != 0) {
                    if(showBluetoothOffAndroidxDatabindingViewDataBindingSafeUnboxShowBluetoothOff) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(showBluetoothOff) ? View.VISIBLE : View.GONE
                bluetoothOffViewVISIBLEViewGONE = ((showBluetoothOffAndroidxDatabindingViewDataBindingSafeUnboxShowBluetoothOff) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x600L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(showNoLocationPermission)
                    showNoLocationPermissionAndroidxDatabindingViewDataBindingSafeUnboxShowNoLocationPermission = androidx.databinding.ViewDataBinding.safeUnbox(showNoLocationPermission);
                if((dirtyFlags & 0x600L) != 0) {
                    if(showNoLocationPermissionAndroidxDatabindingViewDataBindingSafeUnboxShowNoLocationPermission) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(showNoLocationPermission) ? View.VISIBLE : View.GONE
                showNoLocationPermissionViewGONEViewVISIBLE = ((showNoLocationPermissionAndroidxDatabindingViewDataBindingSafeUnboxShowNoLocationPermission) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x40000 is set above only when !devicesPresent was true. The location flag is
        // therefore read only when the chain still needs it; otherwise it stays false and is
        // ignored.
        if ((dirtyFlags & 0x40000L) != 0) {
                // read !androidx.databinding.ViewDataBinding.safeUnbox(showNoLocationPermission)
                showNoLocationPermissionJavaLangBooleanFalse = !androidx.databinding.ViewDataBinding.safeUnbox(showNoLocationPermission);
        }
        // The ternaries form a short-circuit AND: the notice shows only if devices are absent and
        // none of the other three notices is requested. Example: devicesPresent false,
        // showNoLocationPermission null, showNoBluetoothPermission false and showBluetoothOff
        // true. The steps give true, then true (null unboxes to false), then true, then false at
        // the Bluetooth step, so the notice is GONE.
        if ((dirtyFlags & 0x7c0L) != 0) {

                // read !devicesPresent ? !showNoLocationPermission : false
                showNoDevices = ((devicesPresentJavaLangBooleanFalse) ? (showNoLocationPermissionJavaLangBooleanFalse) : (false));
                if((dirtyFlags & 0x7c0L) != 0) {
                    if(showNoDevices) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
        }
        // The Bluetooth-permission flag is read only when the previous step was true (bit
        // 0x4000000), which mirrors the short-circuit.
        if ((dirtyFlags & 0x4000000L) != 0) {
                // read !androidx.databinding.ViewDataBinding.safeUnbox(showNoBluetoothPermission)
                showNoBluetoothPermissionJavaLangBooleanFalse = !androidx.databinding.ViewDataBinding.safeUnbox(showNoBluetoothPermission);
        }
        if ((dirtyFlags & 0x7c0L) != 0) {

                // read (!devicesPresent ? !showNoLocationPermission : false) ? !showNoBluetoothPermission : false
                showNoDevicesJavaLangBooleanFalse = ((showNoDevices) ? (showNoBluetoothPermissionJavaLangBooleanFalse) : (false));
                if((dirtyFlags & 0x7c0L) != 0) {
                    if(showNoDevicesJavaLangBooleanFalse) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
        }
        // Likewise, showBluetoothOff is read here only when the chain reached this step still true
        // (bit 0x1000).
        if ((dirtyFlags & 0x1000L) != 0) {
                // read !androidx.databinding.ViewDataBinding.safeUnbox(showBluetoothOff)
                showBluetoothOffJavaLangBooleanFalse = !androidx.databinding.ViewDataBinding.safeUnbox(showBluetoothOff);
        }
        if ((dirtyFlags & 0x7c0L) != 0) {

                // no devices notice only when no other notice applies: previous result ? !showBluetoothOff : false
                noDevicesShown = ((showNoDevicesJavaLangBooleanFalse) ? (showBluetoothOffJavaLangBooleanFalse) : (false));
                if((dirtyFlags & 0x7c0L) != 0) {
                    if(noDevicesShown) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // GONE rather than INVISIBLE, so a hidden notice takes no space.
                showNoDevicesInt = ((noDevicesShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // In this write phase each view is touched only when its mask matches, so an unchanged
        // input causes no setter call on its view.
        if ((dirtyFlags & 0x500L) != 0) {

            this.bluetoothOff.getRoot().setVisibility(bluetoothOffViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x480L) != 0) {

            this.mboundView3.setVisibility(devicesPresentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x440L) != 0) {

            this.noBluetoothPermission.getRoot().setVisibility(showNoBluetoothPermissionViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x7c0L) != 0) {

            // This uses the wide 0x7c0 mask because the notice depends on four inputs.
            this.noDevices.getRoot().setVisibility(showNoDevicesInt);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            this.noLocationPermission.getRoot().setVisibility(showNoLocationPermissionViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x420L) != 0) {

            this.selectContinue.setEnabled(androidxDatabindingViewDataBindingSafeUnboxSelections);
        }
        if ((dirtyFlags & 0x410L) != 0) {

            this.stateScanning.setVisibility(scanningViewVISIBLEViewINVISIBLE);
        }
        // The children run their own pending bindings after this binding's views are set, and each
        // child decides from its own flags what to update.
        executeBindingsOn(noDevices);
        executeBindingsOn(bluetoothOff);
        executeBindingsOn(noLocationPermission);
        executeBindingsOn(noBluetoothPermission);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffff_ffffffffL;
}
