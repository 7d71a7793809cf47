/*
 * Supplies SharedPreferences for the Context given by its provider, by calling the method on
 * SharedPreferencesModule's INSTANCE.
 */
package com.quadelix.cpr;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesModule_ProvideSharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Fetches the context and calls the module on each get; nothing is cached here.
    return provideSharedPreferences(contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    // Same as calling the constructor.
    return new SharedPreferencesModule_ProvideSharedPreferencesFactory(contextProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, because this binding may not be null.
   */
  public static SharedPreferences provideSharedPreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(SharedPreferencesModule.INSTANCE.provideSharedPreferences(context));
  }
}
