/*
 * Builds Log instances for dependency injection. On each get call it asks the injected LogManager
 * provider for a manager and passes it to LogModule.INSTANCE.provideLog.
 * Preconditions.checkNotNullFromProvides throws if that call returns null. The static create
 * method wraps a provider, and provideLog can be called directly with a manager.
 */
package com.quadelix.cpr;

import com.quadelix.cpr.logging.Log;
import com.quadelix.cpr.logging.LogManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogModule_ProvideLogFactory implements Factory<Log> {
  private final Provider<LogManager> managerProvider;

  public LogModule_ProvideLogFactory(Provider<LogManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public Log get() {
    return provideLog(managerProvider.get());
  }

  public static LogModule_ProvideLogFactory create(Provider<LogManager> managerProvider) {
    return new LogModule_ProvideLogFactory(managerProvider);
  }

  public static Log provideLog(LogManager manager) {
    return Preconditions.checkNotNullFromProvides(LogModule.INSTANCE.provideLog(manager));
  }
}
