/*
 * Fills the sessionDataManager field of an existing DeviceRepository in one of two ways.
 * injectMembers takes the value from a stored provider, while the static injectSessionDataManager
 * takes it directly and is also what the factory calls.
 */
package com.quadelix.cpr.ble.profile.data;

import com.quadelix.cpr.data.SessionDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceRepository_MembersInjector implements MembersInjector<DeviceRepository> {
  private final Provider<SessionDataManager> sessionDataManagerProvider;

  public DeviceRepository_MembersInjector(Provider<SessionDataManager> sessionDataManagerProvider) {
    this.sessionDataManagerProvider = sessionDataManagerProvider;
  }

  public static MembersInjector<DeviceRepository> create(
      Provider<SessionDataManager> sessionDataManagerProvider) {
    return new DeviceRepository_MembersInjector(sessionDataManagerProvider);
  }

  @Override
  public void injectMembers(DeviceRepository instance) {
    injectSessionDataManager(instance, sessionDataManagerProvider.get());
  }

  public static void injectSessionDataManager(DeviceRepository instance,
      SessionDataManager sessionDataManager) {
    // This is a direct field write with no null check, so a null argument is stored as is. The
    // field must not be private for this same-package write to compile.
    instance.sessionDataManager = sessionDataManager;
  }
}
