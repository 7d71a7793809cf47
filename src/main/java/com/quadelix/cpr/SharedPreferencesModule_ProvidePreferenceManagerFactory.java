/*
 * Supplies a PreferenceManager to Dagger by taking SharedPreferences from its provider and passing
 * it to SharedPreferencesModule's providePreferenceManager.
 */
package com.quadelix.cpr;

import android.content.SharedPreferences;

import com.quadelix.cpr.helpers.PreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvidePreferenceManagerFactory implements Factory<PreferenceManager> {
  private final Provider<SharedPreferences> prefsProvider;

  public SharedPreferencesModule_ProvidePreferenceManagerFactory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PreferenceManager get() {
    // No caching here: every get() reads prefsProvider again and calls the module again, unless a
    // scope wraps this factory.
    return providePreferenceManager(prefsProvider.get());
  }

  public static SharedPreferencesModule_ProvidePreferenceManagerFactory create(
      Provider<SharedPreferences> prefsProvider) {
    return new SharedPreferencesModule_ProvidePreferenceManagerFactory(prefsProvider);
  }

  public static PreferenceManager providePreferenceManager(SharedPreferences prefs) {
    // A null from the module throws here instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(SharedPreferencesModule.INSTANCE.providePreferenceManager(prefs));
  }
}
