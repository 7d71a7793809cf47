/*
 * Builds SessionDataManager objects in two stages. First the constructor receives a Context, then
 * the logger and preferenceManager fields are filled through SessionDataManager_MembersInjector.
 * Each get() call makes a new instance and queries each of the three providers once.
 */
package com.quadelix.cpr.data;

import android.content.Context;

import com.quadelix.cpr.helpers.PreferenceManager;
import com.quadelix.cpr.logging.Log;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionDataManager_Factory implements Factory<SessionDataManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Log> loggerProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public SessionDataManager_Factory(Provider<Context> contextProvider,
      Provider<Log> loggerProvider, Provider<PreferenceManager> preferenceManagerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public SessionDataManager get() {
    // The constructor runs before either field is set, so it cannot use logger or
    // preferenceManager.
    SessionDataManager instance = newInstance(contextProvider.get());
    SessionDataManager_MembersInjector.injectLogger(instance, loggerProvider.get());
    // Uses the same order as injectMembers, logger first and then preferenceManager. Neither
    // assignment depends on the other.
    SessionDataManager_MembersInjector.injectPreferenceManager(instance, preferenceManagerProvider.get());
    return instance;
  }

  public static SessionDataManager_Factory create(Provider<Context> contextProvider,
      Provider<Log> loggerProvider, Provider<PreferenceManager> preferenceManagerProvider) {
    return new SessionDataManager_Factory(contextProvider, loggerProvider, preferenceManagerProvider);
  }

  public static SessionDataManager newInstance(Context context) {
    return new SessionDataManager(context);
  }
}
