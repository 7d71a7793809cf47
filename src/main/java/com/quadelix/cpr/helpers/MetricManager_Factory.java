/*
 * Supplies MetricManager objects to Dagger. The factory itself is one shared instance, but each
 * get call builds a new MetricManager.
 */
package com.quadelix.cpr.helpers;

import dagger.internal.Factory;

public final class MetricManager_Factory implements Factory<MetricManager> {
  @Override
  public MetricManager get() {
    return newInstance();
  }

  public static MetricManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MetricManager newInstance() {
    return new MetricManager();
  }

  /**
   * The holder class creates the shared factory only when create first reads INSTANCE, and the JVM
   * runs that initialization once.
   */
  private static final class InstanceHolder {
    private static final MetricManager_Factory INSTANCE = new MetricManager_Factory();
  }
}
