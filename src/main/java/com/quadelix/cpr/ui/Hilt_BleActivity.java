/*
 * Makes BleActivity inject itself once a context is available. The constructor registers a
 * listener, and the listener calls inject. A flag makes any later call to inject return at once.
 */
package com.quadelix.cpr.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BleActivity extends BaseActivity {
  /**
   * Starts false for each new activity, so a re-created activity is injected again.
   */
  private boolean injected = false;

  Hilt_BleActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // The listener runs when the activity's context becomes available, which is before the fields
    // are needed in onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    }
    );
  }

  @Override
  protected void inject() {
    // The flag is set before the component call, so a repeat call skips work even if it comes in
    // during injection.
    if (injected) {
      return;
    }
    injected = true;
    ((BleActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
        .generatedComponent()).injectBleActivity(
        (BleActivity) UnsafeCasts.<BleActivity>unsafeCast(this));
  }
}
