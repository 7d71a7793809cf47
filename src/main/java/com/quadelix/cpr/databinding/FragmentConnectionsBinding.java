/*
 * Wraps the root LinearLayout of R.layout.fragment_connections, two bar views and a nested
 * FragmentMainViewBinding for the included main view. bind looks up the bars, then finds the
 * included root and hands it to FragmentMainViewBinding.bind, so one call binds both levels. The
 * first missing view at either level ends the call with NullPointerException.
 */
package com.quadelix.cpr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadelix.cpr.R;
import com.quadelix.cpr.erf.home_screen.views.BluetoothEnableBar;
import com.quadelix.cpr.erf.home_screen.views.BluetoothPermissionsBar;

public final class FragmentConnectionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BluetoothEnableBar bluetoothEnable;

  @NonNull
  public final BluetoothPermissionsBar bluetoothPermissionsBar;

  /**
   * Holds the nested binding rather than the view; the included view itself is
   * fragmentMainView.getRoot().
   */
  @NonNull
  public final FragmentMainViewBinding fragmentMainView;

  private FragmentConnectionsBinding(@NonNull LinearLayout rootView,
      @NonNull BluetoothEnableBar bluetoothEnable,
      @NonNull BluetoothPermissionsBar bluetoothPermissionsBar,
      @NonNull FragmentMainViewBinding fragmentMainView) {
    this.rootView = rootView;
    this.bluetoothEnable = bluetoothEnable;
    this.bluetoothPermissionsBar = bluetoothPermissionsBar;
    this.fragmentMainView = fragmentMainView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bluetooth_enable;
      BluetoothEnableBar bluetoothEnable = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothEnable == null) {
        break missingId;
      }

      id = R.id.bluetooth_permissions_bar;
      BluetoothPermissionsBar bluetoothPermissionsBar = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPermissionsBar == null) {
        break missingId;
      }

      id = R.id.fragment_main_view;
      // Found as a plain View because its children are bound by the nested class, which also casts
      // it to RelativeLayout.
      View fragmentMainView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMainView == null) {
        break missingId;
      }
      // Runs before the outer holder is built. If a view inside the include is missing, such as
      // rv_main_view, the exception thrown there names the inner id and this method's own message
      // is never reached.
      FragmentMainViewBinding binding_fragmentMainView = FragmentMainViewBinding.bind(fragmentMainView);

      return new FragmentConnectionsBinding((LinearLayout) rootView, bluetoothEnable,
          bluetoothPermissionsBar, binding_fragmentMainView);
    }
    // Only outer lookups reach here. With bluetooth_enable present and bluetooth_permissions_bar
    // absent, id still holds the second id when the break jumps here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
