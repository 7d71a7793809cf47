/*
 * Registers HistoryViewModel with Hilt's view-model lookup through two Dagger modules. BindsModule
 * puts the view model into the map keyed by its fully qualified class name, and KeyModule adds
 * that same name to the key set. The two strings must match exactly, or the view model cannot be
 * found under its key.
 */
package com.quadelix.cpr.ui.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HistoryViewModel_HiltModules {
  private HistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.quadelix.cpr.ui.history.HistoryViewModel")
    public abstract ViewModel binds(HistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.quadelix.cpr.ui.history.HistoryViewModel";
    }
  }
}
