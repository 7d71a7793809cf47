package com.quadelix.cpr.ble.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BleProfileService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_BleProfileService() {
    super();
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the fields are set before the service starts.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Built once, on first use; the service component comes from the application's component.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // A subclass's Hilt_ class overrides this; the flag makes repeat calls do nothing.
    if (!injected) {
      injected = true;
      ((BleProfileService_GeneratedInjector) this.generatedComponent()).injectBleProfileService(UnsafeCasts.<BleProfileService>unsafeCast(this));
    }
  }
}
