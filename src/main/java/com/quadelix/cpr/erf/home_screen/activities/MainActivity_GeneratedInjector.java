/*
 * Declares the method a Dagger component implements to inject a MainActivity.
 */
package com.quadelix.cpr.erf.home_screen.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
