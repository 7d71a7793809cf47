/*
 * Field injector for UserViewModel that writes its sessionDataManager field. injectMembers reads
 * the provider and uses the static setter, which UserViewModel_Factory also calls after
 * construction. The field must not be private, since this class assigns it directly.
 */
package com.quadelix.cpr.ui.user;

import com.quadelix.cpr.data.SessionDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserViewModel_MembersInjector implements MembersInjector<UserViewModel> {
  private final Provider<SessionDataManager> sessionDataManagerProvider;

  public UserViewModel_MembersInjector(Provider<SessionDataManager> sessionDataManagerProvider) {
    this.sessionDataManagerProvider = sessionDataManagerProvider;
  }

  public static MembersInjector<UserViewModel> create(
      Provider<SessionDataManager> sessionDataManagerProvider) {
    return new UserViewModel_MembersInjector(sessionDataManagerProvider);
  }

  @Override
  public void injectMembers(UserViewModel instance) {
    injectSessionDataManager(instance, sessionDataManagerProvider.get());
  }

  public static void injectSessionDataManager(UserViewModel instance,
      SessionDataManager sessionDataManager) {
    // Assigns directly with no null check, overwriting any earlier value.
    instance.sessionDataManager = sessionDataManager;
  }
}
