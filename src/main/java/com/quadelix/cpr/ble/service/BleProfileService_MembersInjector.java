/*
 * Sets the logger field of a BleProfileService. injectMembers takes the Log from a stored
 * provider, and the static injectLogger accepts it directly.
 */
package com.quadelix.cpr.ble.service;

import com.quadelix.cpr.logging.Log;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleProfileService_MembersInjector
    implements MembersInjector<BleProfileService> {
  private final Provider<Log> loggerProvider;

  public BleProfileService_MembersInjector(Provider<Log> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<BleProfileService> create(Provider<Log> loggerProvider) {
    return new BleProfileService_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(BleProfileService instance) {
    // The provider is asked again on every call, so whether repeated injections share one Log
    // depends on how that provider is scoped.
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectLogger(BleProfileService instance, Log logger) {
    instance.logger = logger;
  }
}
