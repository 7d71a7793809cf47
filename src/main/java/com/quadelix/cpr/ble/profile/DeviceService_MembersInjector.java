/*
 * Fills DeviceService's injected fields from two providers: the logger, set through
 * BleProfileService_MembersInjector, and the repository, set directly here. Each injectMembers
 * call fetches new values from both providers.
 */
package com.quadelix.cpr.ble.profile;

import com.quadelix.cpr.ble.profile.data.DeviceRepository;
import com.quadelix.cpr.ble.service.BleProfileService_MembersInjector;
import com.quadelix.cpr.logging.Log;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceService_MembersInjector implements MembersInjector<DeviceService> {
  private final Provider<Log> loggerProvider;

  private final Provider<DeviceRepository> repositoryProvider;

  public DeviceService_MembersInjector(Provider<Log> loggerProvider,
      Provider<DeviceRepository> repositoryProvider) {
    this.loggerProvider = loggerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DeviceService> create(Provider<Log> loggerProvider,
      Provider<DeviceRepository> repositoryProvider) {
    return new DeviceService_MembersInjector(loggerProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(DeviceService instance) {
    // The logger goes first, through the static setter that BleProfileService's injector owns.
    BleProfileService_MembersInjector.injectLogger(instance, loggerProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(DeviceService instance, DeviceRepository repository) {
    // Direct field write, so repository must stay non-private and visible within this package.
    instance.repository = repository;
  }
}
