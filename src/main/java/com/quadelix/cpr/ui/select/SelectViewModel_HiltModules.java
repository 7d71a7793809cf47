/*
 * Registers SelectViewModel with Hilt's view-model lookup through two Dagger modules. BindsModule
 * binds the view model into the map under its fully qualified class name, and KeyModule
 * contributes the same name to the key set. Renaming the class means changing both strings
 * together.
 */
package com.quadelix.cpr.ui.select;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectViewModel_HiltModules {
  private SelectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.quadelix.cpr.ui.select.SelectViewModel")
    public abstract ViewModel binds(SelectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.quadelix.cpr.ui.select.SelectViewModel";
    }
  }
}
