/*
 * Dagger factory for SessionViewModel. It constructs the view model with the Application, then
 * injects the SessionDataManager into a field through SessionViewModel_MembersInjector. Each get()
 * call produces a new instance and reads both providers again.
 */
package com.quadelix.cpr.ui.session;

import android.app.Application;

import com.quadelix.cpr.data.SessionDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionViewModel_Factory implements Factory<SessionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SessionDataManager> sessionDataManagerProvider;

  public SessionViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SessionDataManager> sessionDataManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionDataManagerProvider = sessionDataManagerProvider;
  }

  @Override
  public SessionViewModel get() {
    // sessionDataManager is set only after the constructor returns, so the constructor must not
    // use it.
    SessionViewModel instance = newInstance(applicationProvider.get());
    SessionViewModel_MembersInjector.injectSessionDataManager(instance, sessionDataManagerProvider.get());
    return instance;
  }

  public static SessionViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SessionDataManager> sessionDataManagerProvider) {
    return new SessionViewModel_Factory(applicationProvider, sessionDataManagerProvider);
  }

  public static SessionViewModel newInstance(Application application) {
    return new SessionViewModel(application);
  }
}
