/*
 * Lets Dagger build a LogManager backed by SharedPreferences. create stores the provider, and get
 * reads from it each time before calling newInstance.
 */
package com.quadelix.cpr.logging;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogManager_Factory implements Factory<LogManager> {
  private final Provider<SharedPreferences> prefsProvider;

  public LogManager_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LogManager get() {
    return newInstance(prefsProvider.get());
  }

  public static LogManager_Factory create(Provider<SharedPreferences> prefsProvider) {
    return new LogManager_Factory(prefsProvider);
  }

  /**
   * Static so that other Dagger code can build a LogManager directly from preferences it already
   * holds, without a provider.
   */
  public static LogManager newInstance(SharedPreferences prefs) {
    return new LogManager(prefs);
  }
}
