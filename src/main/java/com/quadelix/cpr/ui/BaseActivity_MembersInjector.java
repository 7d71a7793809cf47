/*
 * Fills the logger, preference manager and metric manager fields of a BaseActivity after it
 * exists, because Android creates activities itself and Dagger cannot use their constructors.
 * injectMembers pulls one value from each provider and hands it to a static setter. The setters
 * are public so that injectors for subclasses can set these inherited fields without their own
 * copies.
 */
package com.quadelix.cpr.ui;

import com.quadelix.cpr.helpers.MetricManager;
import com.quadelix.cpr.helpers.PreferenceManager;
import com.quadelix.cpr.logging.Log;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Log> loggerProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<MetricManager> metricManagerProvider;

  public BaseActivity_MembersInjector(Provider<Log> loggerProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<MetricManager> metricManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.metricManagerProvider = metricManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(Provider<Log> loggerProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<MetricManager> metricManagerProvider) {
    return new BaseActivity_MembersInjector(loggerProvider, preferenceManagerProvider, metricManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each provider is asked again on every injectMembers call. Whether two activities share a
    // Log, PreferenceManager or MetricManager therefore depends on the providers passed to create.
    injectLogger(instance, loggerProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectMetricManager(instance, metricManagerProvider.get());
  }

  /**
   * The code writes the field directly, so logger must stay visible to this package.
   * StartActivity_MembersInjector calls this setter for its own instances.
   */
  public static void injectLogger(BaseActivity instance, Log logger) {
    instance.logger = logger;
  }

  public static void injectPreferenceManager(BaseActivity instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  public static void injectMetricManager(BaseActivity instance, MetricManager metricManager) {
    instance.metricManager = metricManager;
  }
}
