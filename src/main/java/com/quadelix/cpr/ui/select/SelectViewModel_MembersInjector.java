/*
 * Field injector for SelectViewModel that assigns the logger and preferenceManager fields
 * directly. injectMembers reads one value from each provider and assigns them, logger first.
 * SelectViewModel_Factory calls the same static setters after construction. Because this class
 * writes the fields from the same package, the fields must not be private.
 */
package com.quadelix.cpr.ui.select;

import com.quadelix.cpr.helpers.PreferenceManager;
import com.quadelix.cpr.logging.Log;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectViewModel_MembersInjector implements MembersInjector<SelectViewModel> {
  private final Provider<Log> loggerProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  public SelectViewModel_MembersInjector(Provider<Log> loggerProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  public static MembersInjector<SelectViewModel> create(Provider<Log> loggerProvider,
      Provider<PreferenceManager> preferenceManagerProvider) {
    return new SelectViewModel_MembersInjector(loggerProvider, preferenceManagerProvider);
  }

  @Override
  public void injectMembers(SelectViewModel instance) {
    injectLogger(instance, loggerProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
  }

  /**
   * Overwrites whatever value the field held, with no null check here.
   */
  public static void injectLogger(SelectViewModel instance, Log logger) {
    instance.logger = logger;
  }

  public static void injectPreferenceManager(SelectViewModel instance,
      PreferenceManager preferenceManager) {
    // Assigns only the field, so anything SelectViewModel derives from the preference manager must
    // happen after this call.
    instance.preferenceManager = preferenceManager;
  }
}
