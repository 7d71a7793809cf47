/*
 * Runs Hilt field injection for DeviceActivity once, as soon as the activity has a context. The
 * constructor registers a context-available listener that calls inject(). inject() sets a flag,
 * casts this activity to its component holder, and passes the activity to the injector that the
 * component implements.
 */
package com.quadelix.cpr.ui.device;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.quadelix.cpr.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeviceActivity extends BaseActivity {
  /**
   * Set before injecting, so any later call to inject() returns without injecting again.
   */
  private boolean injected = false;

  Hilt_DeviceActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor, so injection runs when the activity first receives its
    // context rather than when a subclass remembers to call it.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Flipping the flag before the injector call means a re-entrant inject() during injection is
      // a no-op.
      injected = true;
      ((DeviceActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDeviceActivity(UnsafeCasts.<DeviceActivity>unsafeCast(this));
    }
  }
}
