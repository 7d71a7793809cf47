/*
 * Dagger factory that builds a HistoryViewModel through constructor injection, passing both the
 * Application and the SessionDataManager as constructor arguments. Each get() call reads one value
 * from each provider and hands them to newInstance, so every call yields a new view model.
 * create() only wraps the two providers, and newInstance lets callers that already hold the values
 * skip the providers.
 */
package com.quadelix.cpr.ui.history;

import android.app.Application;

import com.quadelix.cpr.data.SessionDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SessionDataManager> sessionDataManagerProvider;

  public HistoryViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SessionDataManager> sessionDataManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionDataManagerProvider = sessionDataManagerProvider;
  }

  @Override
  public HistoryViewModel get() {
    // Providers are read on every call, so a provider that is not scoped also supplies a fresh
    // dependency for each view model.
    return newInstance(applicationProvider.get(), sessionDataManagerProvider.get());
  }

  public static HistoryViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SessionDataManager> sessionDataManagerProvider) {
    return new HistoryViewModel_Factory(applicationProvider, sessionDataManagerProvider);
  }

  public static HistoryViewModel newInstance(Application application,
      SessionDataManager sessionDataManager) {
    return new HistoryViewModel(application, sessionDataManager);
  }
}
