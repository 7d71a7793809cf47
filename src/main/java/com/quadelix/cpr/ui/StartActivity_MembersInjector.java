/*
 * Fills every injected field of a StartActivity: the three it inherits from BaseActivity and its
 * own sessionDataManager. For the inherited fields it reuses BaseActivity_MembersInjector's static
 * setters instead of writing them again, then sets the subclass field. Because StartActivity is
 * passed where a BaseActivity is expected, it must be a subtype of BaseActivity.
 */
package com.quadelix.cpr.ui;

import com.quadelix.cpr.data.SessionDataManager;
import com.quadelix.cpr.helpers.MetricManager;
import com.quadelix.cpr.helpers.PreferenceManager;
import com.quadelix.cpr.logging.Log;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartActivity_MembersInjector implements MembersInjector<StartActivity> {
  private final Provider<Log> loggerProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<MetricManager> metricManagerProvider;

  private final Provider<SessionDataManager> sessionDataManagerProvider;

  public StartActivity_MembersInjector(Provider<Log> loggerProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<MetricManager> metricManagerProvider,
      Provider<SessionDataManager> sessionDataManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.metricManagerProvider = metricManagerProvider;
    this.sessionDataManagerProvider = sessionDataManagerProvider;
  }

  public static MembersInjector<StartActivity> create(Provider<Log> loggerProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<MetricManager> metricManagerProvider,
      Provider<SessionDataManager> sessionDataManagerProvider) {
    return new StartActivity_MembersInjector(loggerProvider, preferenceManagerProvider, metricManagerProvider, sessionDataManagerProvider);
  }

  @Override
  public void injectMembers(StartActivity instance) {
    // Inherited fields are set first, in the same order BaseActivity_MembersInjector uses. Each
    // provider is read anew on every call.
    BaseActivity_MembersInjector.injectLogger(instance, loggerProvider.get());
    BaseActivity_MembersInjector.injectPreferenceManager(instance, preferenceManagerProvider.get());
    BaseActivity_MembersInjector.injectMetricManager(instance, metricManagerProvider.get());
    // The subclass's own field is set last, after all the inherited ones.
    injectSessionDataManager(instance, sessionDataManagerProvider.get());
  }

  /**
   * Direct assignment means sessionDataManager on StartActivity must stay visible to this package.
   */
  public static void injectSessionDataManager(StartActivity instance,
      SessionDataManager sessionDataManager) {
    instance.sessionDataManager = sessionDataManager;
  }
}
