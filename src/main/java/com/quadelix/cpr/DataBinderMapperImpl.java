/*
 * Turns layout resource ids and root-view tags into binding objects for 23 layouts. getDataBinder
 * first maps the resource id through INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 23. It
 * then checks that the view's tag equals the string expected for that layout and builds the
 * matching BindingImpl. getLayoutId goes the other way, from a tag string back to a resource id,
 * through InnerLayoutIdLookup. convertBrIdToString maps binding property ids to their names, and
 * collectDependencies adds the mapper from the androidx base-adapters library. All tables are
 * static, are filled once when their class initializes, and are only read afterwards.
 */
package com.quadelix.cpr;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadelix.cpr.databinding.ActivityAboutBindingImpl;
import com.quadelix.cpr.databinding.ActivityConfigureBindingImpl;
import com.quadelix.cpr.databinding.ActivityDeviceBindingImpl;
import com.quadelix.cpr.databinding.ActivityHistoryBindingImpl;
import com.quadelix.cpr.databinding.ActivityHomeBindingImpl;
import com.quadelix.cpr.databinding.ActivitySelectBindingImpl;
import com.quadelix.cpr.databinding.ActivitySessionBindingImpl;
import com.quadelix.cpr.databinding.ActivitySettingsBindingImpl;
import com.quadelix.cpr.databinding.ActivitySetupBindingImpl;
import com.quadelix.cpr.databinding.ActivitySummaryBindingImpl;
import com.quadelix.cpr.databinding.ActivitySummaryUserBindingImpl;
import com.quadelix.cpr.databinding.ActivityUserBindingImpl;
import com.quadelix.cpr.databinding.ActivityUserConfigureBindingImpl;
import com.quadelix.cpr.databinding.ActivityWelcomeBindingImpl;
import com.quadelix.cpr.databinding.BottomSheetUserConfigureBindingImpl;
import com.quadelix.cpr.databinding.FragmentAveragesBindingImpl;
import com.quadelix.cpr.databinding.FragmentRealtimeBindingImpl;
import com.quadelix.cpr.databinding.FragmentSessionAccuracyBindingImpl;
import com.quadelix.cpr.databinding.FragmentSessionGraphBindingImpl;
import com.quadelix.cpr.databinding.InfoNoBluetoothBindingImpl;
import com.quadelix.cpr.databinding.InfoNoBluetoothPermissionBindingImpl;
import com.quadelix.cpr.databinding.InfoNoDevicesBindingImpl;
import com.quadelix.cpr.databinding.InfoNoLocationPermissionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not a layout of this mapper". Each constant must match one put in the static block and one
   * case in getDataBinder; a mismatch would build the wrong binding or none.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCONFIGURE = 2;

  private static final int LAYOUT_ACTIVITYDEVICE = 3;

  private static final int LAYOUT_ACTIVITYHISTORY = 4;

  private static final int LAYOUT_ACTIVITYHOME = 5;

  private static final int LAYOUT_ACTIVITYSELECT = 6;

  private static final int LAYOUT_ACTIVITYSESSION = 7;

  private static final int LAYOUT_ACTIVITYSETTINGS = 8;

  private static final int LAYOUT_ACTIVITYSETUP = 9;

  private static final int LAYOUT_ACTIVITYSUMMARY = 10;

  private static final int LAYOUT_ACTIVITYSUMMARYUSER = 11;

  private static final int LAYOUT_ACTIVITYUSER = 12;

  private static final int LAYOUT_ACTIVITYUSERCONFIGURE = 13;

  private static final int LAYOUT_ACTIVITYWELCOME = 14;

  private static final int LAYOUT_BOTTOMSHEETUSERCONFIGURE = 15;

  private static final int LAYOUT_FRAGMENTAVERAGES = 16;

  private static final int LAYOUT_FRAGMENTREALTIME = 17;

  private static final int LAYOUT_FRAGMENTSESSIONACCURACY = 18;

  private static final int LAYOUT_FRAGMENTSESSIONGRAPH = 19;

  private static final int LAYOUT_INFONOBLUETOOTH = 20;

  private static final int LAYOUT_INFONOBLUETOOTHPERMISSION = 21;

  private static final int LAYOUT_INFONODEVICES = 22;

  private static final int LAYOUT_INFONOLOCATIONPERMISSION = 23;

  /**
   * Keys are R.layout resource ids and values are the local indices above. The initial capacity of
   * 23 equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // This static block runs once, when the class is first initialized. Any layout added here also
    // needs a case in the single-view getDataBinder and a tag entry in InnerLayoutIdLookup, or
    // lookups in one direction will fail.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_configure, LAYOUT_ACTIVITYCONFIGURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device, LAYOUT_ACTIVITYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select, LAYOUT_ACTIVITYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_session, LAYOUT_ACTIVITYSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setup, LAYOUT_ACTIVITYSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_summary, LAYOUT_ACTIVITYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_summary_user, LAYOUT_ACTIVITYSUMMARYUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user, LAYOUT_ACTIVITYUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_configure, LAYOUT_ACTIVITYUSERCONFIGURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_user_configure, LAYOUT_BOTTOMSHEETUSERCONFIGURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_averages, LAYOUT_FRAGMENTAVERAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_realtime, LAYOUT_FRAGMENTREALTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_session_accuracy, LAYOUT_FRAGMENTSESSIONACCURACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_session_graph, LAYOUT_FRAGMENTSESSIONGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_no_bluetooth, LAYOUT_INFONOBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_no_bluetooth_permission, LAYOUT_INFONOBLUETOOTHPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_no_devices, LAYOUT_INFONODEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_no_location_permission, LAYOUT_INFONOLOCATIONPERMISSION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id absent from the table yields 0, which skips the switch and reaches the null
    // return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here. So an untagged view from an
      // unrelated layout returns null instead of throwing.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked, so this fails with a
      // RuntimeException before any binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Putting the literal first means a tag that is not a String, or a different String,
          // simply compares false. Example: layoutId R.layout.activity_about with tag
          // "layout/activity_home_0" skips this return and throws the IllegalArgumentException
          // below, which names the received tag.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIGURE: {
          if ("layout/activity_configure_0".equals(tag)) {
            return new ActivityConfigureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_configure is invalid. Received: " + tag);
        }
        // Every case follows the same pattern: an exact tag match returns a new binding on this
        // view, and anything else throws. No case falls through to the next one.
        case  LAYOUT_ACTIVITYDEVICE: {
          if ("layout/activity_device_0".equals(tag)) {
            return new ActivityDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORY: {
          if ("layout/activity_history_0".equals(tag)) {
            return new ActivityHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECT: {
          if ("layout/activity_select_0".equals(tag)) {
            return new ActivitySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSESSION: {
          if ("layout/activity_session_0".equals(tag)) {
            return new ActivitySessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_session is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETUP: {
          if ("layout/activity_setup_0".equals(tag)) {
            return new ActivitySetupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setup is invalid. Received: " + tag);
        }
        // The match is exact, so the tag "layout/activity_summary_user_0" fails here even though
        // it shares a prefix. It is accepted only under LAYOUT_ACTIVITYSUMMARYUSER.
        case  LAYOUT_ACTIVITYSUMMARY: {
          if ("layout/activity_summary_0".equals(tag)) {
            return new ActivitySummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_summary is invalid. Received: " + tag);
        }
        // The reverse also holds: a view tagged "layout/activity_summary_0" but passed with
        // R.layout.activity_summary_user reaches this case and throws.
        case  LAYOUT_ACTIVITYSUMMARYUSER: {
          if ("layout/activity_summary_user_0".equals(tag)) {
            return new ActivitySummaryUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_summary_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSER: {
          if ("layout/activity_user_0".equals(tag)) {
            return new ActivityUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERCONFIGURE: {
          if ("layout/activity_user_configure_0".equals(tag)) {
            return new ActivityUserConfigureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_configure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        // The only layout here whose name does not start with activity, fragment or info. It still
        // follows the same tag format, "layout/<name>_0".
        case  LAYOUT_BOTTOMSHEETUSERCONFIGURE: {
          if ("layout/bottom_sheet_user_configure_0".equals(tag)) {
            return new BottomSheetUserConfigureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_user_configure is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAVERAGES: {
          if ("layout/fragment_averages_0".equals(tag)) {
            return new FragmentAveragesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_averages is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREALTIME: {
          if ("layout/fragment_realtime_0".equals(tag)) {
            return new FragmentRealtimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_realtime is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONACCURACY: {
          if ("layout/fragment_session_accuracy_0".equals(tag)) {
            return new FragmentSessionAccuracyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_accuracy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSIONGRAPH: {
          if ("layout/fragment_session_graph_0".equals(tag)) {
            return new FragmentSessionGraphBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session_graph is invalid. Received: " + tag);
        }
        case  LAYOUT_INFONOBLUETOOTH: {
          if ("layout/info_no_bluetooth_0".equals(tag)) {
            return new InfoNoBluetoothBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_no_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_INFONOBLUETOOTHPERMISSION: {
          if ("layout/info_no_bluetooth_permission_0".equals(tag)) {
            return new InfoNoBluetoothPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_no_bluetooth_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_INFONODEVICES: {
          if ("layout/info_no_devices_0".equals(tag)) {
            return new InfoNoDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_no_devices is invalid. Received: " + tag);
        }
        // This is the last case, for local index 23. Because every index from 1 to 23 has a case
        // that either returns or throws, a known id never reaches the final return.
        case  LAYOUT_INFONOLOCATIONPERMISSION: {
          if ("layout/info_no_location_permission_0".equals(tag)) {
            return new InfoNoLocationPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_no_location_permission is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Handles layouts inflated into several root views. A null or empty array returns null before
   * any lookup is made.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the tags of the other views in the array are never
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view method, a known layout whose first root has no tag throws instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still falls through to
      // the null return. No layout in this mapper gets a binding through this method.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 instead of failing, matching the result for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag that is not in the table.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing. Unboxing a null Integer would throw
    // NullPointerException, so an unknown tag such as "layout/other_0" returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 49 gives null. For
    // example, 14 gives "compressionRateValue" and 50 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and a new library mapper are created on every call, so callers do not share an
    // instance.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // This is the mapper from the androidx data binding base-adapters library. It is the single
    // dependency reported.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested static class, InnerBrLookup is initialized only when sKeys is first read, so this
   * table is filled on the first convertBrIdToString call and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Holds 50 entries with ids 0 to 49, assigned in alphabetical order of name. The capacity
     * matches that count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(50);

    static {
      // Id 0 is the data binding "_all" entry, which stands for all properties of a bound object.
      sKeys.put(0, "_all");
      sKeys.put(1, "aedMode");
      sKeys.put(2, "aedModeOn");
      sKeys.put(3, "airPressureVolumeAccuracy");
      sKeys.put(4, "airPressureVolumeValue");
      sKeys.put(5, "allWereConnected");
      sKeys.put(6, "breathVolumeRange");
      sKeys.put(7, "ccf");
      sKeys.put(8, "color");
      sKeys.put(9, "compressionDepthAccuracy");
      sKeys.put(10, "compressionDepthRange");
      sKeys.put(11, "compressionDepthValue");
      sKeys.put(12, "compressionRateAccuracy");
      sKeys.put(13, "compressionRateRange");
      sKeys.put(14, "compressionRateValue");
      sKeys.put(15, "compressionRecoilAccuracy");
      sKeys.put(16, "compressionRecoilValue");
      sKeys.put(17, "compressionsTotal");
      sKeys.put(18, "connecting");
      sKeys.put(19, "currentCycle");
      sKeys.put(20, "currentCycleStr");
      sKeys.put(21, "cycle");
      sKeys.put(22, "cycleCompressionCount");
      sKeys.put(23, "cycleCompressionTotal");
      sKeys.put(24, "cycles");
      sKeys.put(25, "dateTimeStr");
      sKeys.put(26, "devicesPresent");
      sKeys.put(27, "fromSettings");
      sKeys.put(28, "guideline");
      sKeys.put(29, "handsOff");
      sKeys.put(30, "handsOffTimeSeconds");
      sKeys.put(31, "handsOffTimeValue");
      sKeys.put(32, "language");
      sKeys.put(33, "number");
      sKeys.put(34, "overallScore");
      sKeys.put(35, "pending");
      sKeys.put(36, "scanning");
      sKeys.put(37, "selections");
      sKeys.put(38, "selectionsMade");
      sKeys.put(39, "sessionNumberStr");
      sKeys.put(40, "sessionStarted");
      sKeys.put(41, "showBluetoothOff");
      sKeys.put(42, "showCycleProgress");
      sKeys.put(43, "showNoBluetoothPermission");
      sKeys.put(44, "showNoLocationPermission");
      sKeys.put(45, "totalCycles");
      sKeys.put(46, "totalCyclesStr");
      sKeys.put(47, "trainingType");
      sKeys.put(48, "version");
      sKeys.put(49, "versionStr");
    }
  }

  /**
   * Maps the same tag strings that getDataBinder compares against back to their resource ids. A
   * tag accepted there therefore resolves here to the id that selected its case. It is initialized
   * on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_configure_0", R.layout.activity_configure);
      sKeys.put("layout/activity_device_0", R.layout.activity_device);
      sKeys.put("layout/activity_history_0", R.layout.activity_history);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_select_0", R.layout.activity_select);
      sKeys.put("layout/activity_session_0", R.layout.activity_session);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_setup_0", R.layout.activity_setup);
      sKeys.put("layout/activity_summary_0", R.layout.activity_summary);
      sKeys.put("layout/activity_summary_user_0", R.layout.activity_summary_user);
      sKeys.put("layout/activity_user_0", R.layout.activity_user);
      sKeys.put("layout/activity_user_configure_0", R.layout.activity_user_configure);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/bottom_sheet_user_configure_0", R.layout.bottom_sheet_user_configure);
      sKeys.put("layout/fragment_averages_0", R.layout.fragment_averages);
      sKeys.put("layout/fragment_realtime_0", R.layout.fragment_realtime);
      sKeys.put("layout/fragment_session_accuracy_0", R.layout.fragment_session_accuracy);
      sKeys.put("layout/fragment_session_graph_0", R.layout.fragment_session_graph);
      sKeys.put("layout/info_no_bluetooth_0", R.layout.info_no_bluetooth);
      sKeys.put("layout/info_no_bluetooth_permission_0", R.layout.info_no_bluetooth_permission);
      sKeys.put("layout/info_no_devices_0", R.layout.info_no_devices);
      sKeys.put("layout/info_no_location_permission_0", R.layout.info_no_location_permission);
    }
  }
}
