/*
 * Makes StartActivity inject itself once a context is available. The constructor registers a
 * listener that calls inject, and the injected flag ensures the component injects each activity
 * object only once.
 */
package com.quadelix.cpr.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_StartActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_StartActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registration has to happen in the constructor so that the listener is already in place when
    // the activity later gets its context.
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
    // Repeat calls return here, so the first call decides which objects the fields hold for this
    // activity object.
    if (injected) {
      return;
    }
    injected = true;
    ((StartActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
        .generatedComponent()).injectStartActivity(
        (StartActivity) UnsafeCasts.<StartActivity>unsafeCast(this));
  }
}
