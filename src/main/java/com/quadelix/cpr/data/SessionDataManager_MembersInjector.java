/*
 * Sets the logger and preferenceManager fields of an already built SessionDataManager.
 * injectMembers sets both from stored providers, and the static helpers set one at a time; the
 * factory calls those helpers directly.
 */
package com.quadelix.cpr.data;

import com.quadelix.cpr.helpers.PreferenceManager;
import com.quadelix.cpr.logging.Log;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionDataManager_MembersInjector
    implements MembersInjector<SessionDataManager> {
  private final Provider<Log> loggerProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public SessionDataManager_MembersInjector(Provider<Log> loggerProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<SessionDataManager> create(Provider<Log> loggerProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new SessionDataManager_MembersInjector(loggerProvider, preferenceManagerProvider);
  }

  @Override
  public void injectMembers(SessionDataManager instance) {
    injectLogger(instance, loggerProvider.get());
    // Both providers are queried on every injectMembers call, so injecting the same instance again
    // may replace both fields.
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  public static void injectLogger(SessionDataManager instance, Log logger) {
    instance.logger = logger;
  }

  public static void injectPreferenceManager(SessionDataManager instance,
      PreferenceManager preferenceManager) {
    // This is a direct assignment with no null check, and the field must not be private for this
    // same-package write to compile.
    instance.preferenceManager = preferenceManager;
  }
}
