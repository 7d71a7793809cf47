/*
 * Lets Dagger build a PreferenceManager around SharedPreferences. get asks the stored provider for
 * the preferences and passes them to newInstance, which calls the constructor.
 */
package com.quadelix.cpr.helpers;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceManager_Factory implements Factory<PreferenceManager> {
  private final Provider<SharedPreferences> prefsProvider;

  public PreferenceManager_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PreferenceManager get() {
    // The provider is asked again on every call, so whether instances share one SharedPreferences
    // depends on the provider given to create.
    return newInstance(prefsProvider.get());
  }

  public static PreferenceManager_Factory create(Provider<SharedPreferences> prefsProvider) {
    return new PreferenceManager_Factory(prefsProvider);
  }

  public static PreferenceManager newInstance(SharedPreferences prefs) {
    return new PreferenceManager(prefs);
  }
}
