/*
 * Hands out, as a Dagger Factory of String, what UserViewModel_HiltModules.KeyModule.provide
 * returns; get delegates to the static provide, and create returns one shared factory.
 */
package com.quadelix.cpr.ui.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module's value is checked rather than copied; a null from it throws a NullPointerException
   * here.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UserViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
