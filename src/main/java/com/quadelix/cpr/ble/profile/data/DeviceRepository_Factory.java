/*
 * Builds DeviceRepository objects for Dagger. get() creates a bare instance with the no-argument
 * constructor, then sets its sessionDataManager field through DeviceRepository_MembersInjector,
 * taking a value from the stored provider on each call.
 */
package com.quadelix.cpr.ble.profile.data;

import com.quadelix.cpr.data.SessionDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceRepository_Factory implements Factory<DeviceRepository> {
  private final Provider<SessionDataManager> sessionDataManagerProvider;

  public DeviceRepository_Factory(Provider<SessionDataManager> sessionDataManagerProvider) {
    this.sessionDataManagerProvider = sessionDataManagerProvider;
  }

  @Override
  public DeviceRepository get() {
    DeviceRepository instance = newInstance();
    // The field is set only after construction, so code in the DeviceRepository constructor cannot
    // yet see sessionDataManager.
    DeviceRepository_MembersInjector.injectSessionDataManager(instance, sessionDataManagerProvider.get());
    return instance;
  }

  public static DeviceRepository_Factory create(
      Provider<SessionDataManager> sessionDataManagerProvider) {
    return new DeviceRepository_Factory(sessionDataManagerProvider);
  }

  public static DeviceRepository newInstance() {
    return new DeviceRepository();
  }
}
