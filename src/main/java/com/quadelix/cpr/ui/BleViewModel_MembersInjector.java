/*
 * Sets the SessionDataManager field of a BleViewModel that already exists. injectMembers reads the
 * provider once per call. The static setter is also what BleViewModel_Factory calls after
 * construction.
 */
package com.quadelix.cpr.ui;

import com.quadelix.cpr.data.SessionDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleViewModel_MembersInjector implements MembersInjector<BleViewModel> {
  private final Provider<SessionDataManager> sessionDataManagerProvider;

  public BleViewModel_MembersInjector(Provider<SessionDataManager> sessionDataManagerProvider) {
    this.sessionDataManagerProvider = sessionDataManagerProvider;
  }

  public static MembersInjector<BleViewModel> create(
      Provider<SessionDataManager> sessionDataManagerProvider) {
    return new BleViewModel_MembersInjector(sessionDataManagerProvider);
  }

  @Override
  public void injectMembers(BleViewModel instance) {
    injectSessionDataManager(instance, sessionDataManagerProvider.get());
  }

  public static void injectSessionDataManager(BleViewModel instance,
      SessionDataManager sessionDataManager) {
    // Direct assignment means the sessionDataManager field must stay visible to this package.
    instance.sessionDataManager = sessionDataManager;
  }
}
