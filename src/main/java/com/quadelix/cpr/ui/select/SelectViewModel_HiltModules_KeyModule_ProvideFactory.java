/*
 * Dagger factory that supplies the SelectViewModel key string from KeyModule. create() returns one
 * shared instance, and provide() rejects a null result from the module method.
 */
package com.quadelix.cpr.ui.select;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SelectViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder class once, on first use, so every create() call returns the
   * same INSTANCE without explicit locking.
   */
  private static final class InstanceHolder {
    private static final SelectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
