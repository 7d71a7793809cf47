/*
 * Declares the method a Dagger component implements to inject a StartActivity.
 */
package com.quadelix.cpr.ui;

public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}
