/*
 * Registers BleViewModel with Hilt's view model lookup. BindsModule puts the instance into a map
 * under a string key, and KeyModule adds the same string to a set of known keys.
 */
package com.quadelix.cpr.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BleViewModel_HiltModules {
  private BleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the full class name. It must match the string in KeyModule.provide, or the
     * view model cannot be looked up by that key.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.quadelix.cpr.ui.BleViewModel")
    public abstract ViewModel binds(BleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the key to the set marked with HiltViewModelMap.KeySet. Changing it without changing
     * the map key breaks the pairing.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.quadelix.cpr.ui.BleViewModel";
    }
  }
}
