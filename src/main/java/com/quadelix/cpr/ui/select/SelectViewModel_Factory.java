/*
 * Dagger factory for SelectViewModel that mixes constructor and field injection. The constructor
 * receives only the Application. get() then assigns the logger and the preference manager through
 * SelectViewModel_MembersInjector's static setters before returning, so callers receive a fully
 * populated instance. Each get() call creates a new view model and reads all three providers
 * again.
 */
package com.quadelix.cpr.ui.select;

import android.app.Application;

import com.quadelix.cpr.helpers.PreferenceManager;
import com.quadelix.cpr.logging.Log;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectViewModel_Factory implements Factory<SelectViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<Log> loggerProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public SelectViewModel_Factory(Provider<Application> applicationProvider,
      Provider<Log> loggerProvider, Provider<PreferenceManager> preferenceManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.loggerProvider = loggerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public SelectViewModel get() {
    // The fields are assigned only after construction, so SelectViewModel's constructor cannot
    // rely on logger or preferenceManager being injected yet.
    SelectViewModel instance = newInstance(applicationProvider.get());
    SelectViewModel_MembersInjector.injectLogger(instance, loggerProvider.get());
    // The preference manager is assigned after the logger, matching the order used by
    // injectMembers.
    SelectViewModel_MembersInjector.injectPreferenceManager(instance, preferenceManagerProvider.get());
    return instance;
  }

  public static SelectViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<Log> loggerProvider, Provider<PreferenceManager> preferenceManagerProvider) {
    return new SelectViewModel_Factory(applicationProvider, loggerProvider, preferenceManagerProvider);
  }

  public static SelectViewModel newInstance(Application application) {
    return new SelectViewModel(application);
  }
}
