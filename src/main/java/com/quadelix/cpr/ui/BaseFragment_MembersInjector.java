/*
 * Fills the logger, preference manager and metric manager fields of a BaseFragment, which Android
 * creates without Dagger's help. injectMembers reads each of the three providers once and assigns
 * the results through static setters. Those setters can also serve injectors for subclasses that
 * inherit these fields.
 */
package com.quadelix.cpr.ui;

import com.quadelix.cpr.helpers.MetricManager;
import com.quadelix.cpr.helpers.PreferenceManager;
import com.quadelix.cpr.logging.Log;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Log> loggerProvider;

  private final Provider<PreferenceManager> preferenceManagerProvider;

  private final Provider<MetricManager> metricManagerProvider;

  public BaseFragment_MembersInjector(Provider<Log> loggerProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<MetricManager> metricManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.metricManagerProvider = metricManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Log> loggerProvider,
      Provider<PreferenceManager> preferenceManagerProvider,
      Provider<MetricManager> metricManagerProvider) {
    return new BaseFragment_MembersInjector(loggerProvider, preferenceManagerProvider, metricManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The order only matters if a provider has side effects. Nothing is set until all three
    // providers have been read, one after another.
    injectLogger(instance, loggerProvider.get());
    injectPreferenceManager(instance, preferenceManagerProvider.get());
    injectMetricManager(instance, metricManagerProvider.get());
  }

  /**
   * The code assigns the field directly, so logger on BaseFragment must stay visible to this
   * package. Making it private would stop this line from compiling.
   */
  public static void injectLogger(BaseFragment instance, Log logger) {
    instance.logger = logger;
  }

  public static void injectPreferenceManager(BaseFragment instance,
      PreferenceManager preferenceManager) {
    instance.preferenceManager = preferenceManager;
  }

  public static void injectMetricManager(BaseFragment instance, MetricManager metricManager) {
    instance.metricManager = metricManager;
  }
}
