/*
 * Field injector for SessionViewModel that writes its sessionDataManager field. injectMembers
 * reads the provider and delegates to the static setter, which SessionViewModel_Factory also calls
 * right after construction. The field must be reachable from this package, so it cannot be
 * private.
 */
package com.quadelix.cpr.ui.session;

import com.quadelix.cpr.data.SessionDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionViewModel_MembersInjector implements MembersInjector<SessionViewModel> {
  private final Provider<SessionDataManager> sessionDataManagerProvider;

  public SessionViewModel_MembersInjector(
      Provider<SessionDataManager> sessionDataManagerProvider) {
    this.sessionDataManagerProvider = sessionDataManagerProvider;
  }

  public static MembersInjector<SessionViewModel> create(
      Provider<SessionDataManager> sessionDataManagerProvider) {
    return new SessionViewModel_MembersInjector(sessionDataManagerProvider);
  }

  @Override
  public void injectMembers(SessionViewModel instance) {
    injectSessionDataManager(instance, sessionDataManagerProvider.get());
  }

  public static void injectSessionDataManager(SessionViewModel instance,
      SessionDataManager sessionDataManager) {
    // Plain assignment with no null check, replacing any earlier value.
    instance.sessionDataManager = sessionDataManager;
  }
}
