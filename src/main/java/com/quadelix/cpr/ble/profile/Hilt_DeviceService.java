/*
 * Base class for DeviceService that runs field injection when the service is created.
 */
package com.quadelix.cpr.ble.profile;

import com.quadelix.cpr.ble.service.ForegroundBleService;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeviceService extends ForegroundBleService {
  private boolean injected = false;

  Hilt_DeviceService() {
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the fields are already set when
    // ForegroundBleService's onCreate runs.
    inject();
    super.onCreate();
  }

  @Override
  protected void inject() {
    // The flag turns later inject calls into no-ops, so fields are set at most once per instance.
    if (!injected) {
      injected = true;
      ((DeviceService_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDeviceService((DeviceService) UnsafeCasts.unsafeCast(this));
    }
  }
}
