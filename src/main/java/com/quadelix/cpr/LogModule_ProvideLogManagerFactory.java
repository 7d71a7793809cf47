/*
 * Builds LogManager instances for dependency injection from SharedPreferences. Each get call asks
 * the preferences provider for a value and passes it to LogModule.INSTANCE.provideLogManager.
 * Preconditions.checkNotNullFromProvides throws if that call returns null. The static create
 * method wraps a provider, and provideLogManager accepts preferences directly without going
 * through get.
 */
package com.quadelix.cpr;

import android.content.SharedPreferences;

import com.quadelix.cpr.logging.LogManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LogModule_ProvideLogManagerFactory implements Factory<LogManager> {
  private final Provider<SharedPreferences> prefsProvider;

  public LogModule_ProvideLogManagerFactory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LogManager get() {
    return provideLogManager(prefsProvider.get());
  }

  public static LogModule_ProvideLogManagerFactory create(
      Provider<SharedPreferences> prefsProvider) {
    return new LogModule_ProvideLogManagerFactory(prefsProvider);
  }

  public static LogManager provideLogManager(SharedPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(LogModule.INSTANCE.provideLogManager(prefs));
  }
}
