/*
 * Dagger factory for UserViewModel. It constructs the view model with the Application, then sets
 * its SessionDataManager field through UserViewModel_MembersInjector. Each get() call returns a
 * new instance and reads both providers again.
 */
package com.quadelix.cpr.ui.user;

import android.app.Application;

import com.quadelix.cpr.data.SessionDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserViewModel_Factory implements Factory<UserViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SessionDataManager> sessionDataManagerProvider;

  public UserViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SessionDataManager> sessionDataManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionDataManagerProvider = sessionDataManagerProvider;
  }

  @Override
  public UserViewModel get() {
    // The data manager is injected after construction, so UserViewModel's constructor cannot
    // depend on it.
    UserViewModel instance = newInstance(applicationProvider.get());
    UserViewModel_MembersInjector.injectSessionDataManager(instance, sessionDataManagerProvider.get());
    return instance;
  }

  public static UserViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SessionDataManager> sessionDataManagerProvider) {
    return new UserViewModel_Factory(applicationProvider, sessionDataManagerProvider);
  }

  public static UserViewModel newInstance(Application application) {
    return new UserViewModel(application);
  }
}
