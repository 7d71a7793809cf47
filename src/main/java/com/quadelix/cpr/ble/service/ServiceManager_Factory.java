/*
 * Supplies ServiceManager objects for Dagger by passing the Context from a stored provider into
 * the constructor. No fields are injected afterwards.
 */
package com.quadelix.cpr.ble.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceManager_Factory implements Factory<ServiceManager> {
  private final Provider<Context> contextProvider;

  public ServiceManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ServiceManager get() {
    // Builds a new ServiceManager on every get() call.
    return newInstance(contextProvider.get());
  }

  public static ServiceManager_Factory create(Provider<Context> contextProvider) {
    return new ServiceManager_Factory(contextProvider);
  }

  public static ServiceManager newInstance(Context context) {
    return new ServiceManager(context);
  }
}
