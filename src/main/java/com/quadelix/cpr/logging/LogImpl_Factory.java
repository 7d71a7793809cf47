/*
 * Lets Dagger build a LogImpl that wraps a LogManager. get pulls the manager from the stored
 * provider and hands it to newInstance.
 */
package com.quadelix.cpr.logging;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogImpl_Factory implements Factory<LogImpl> {
  private final Provider<LogManager> managerProvider;

  public LogImpl_Factory(Provider<LogManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public LogImpl get() {
    // Each call builds a new LogImpl and looks up the manager again, so any sharing comes from the
    // provider.
    return newInstance(managerProvider.get());
  }

  public static LogImpl_Factory create(Provider<LogManager> managerProvider) {
    return new LogImpl_Factory(managerProvider);
  }

  public static LogImpl newInstance(LogManager manager) {
    return new LogImpl(manager);
  }
}
