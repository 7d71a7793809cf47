/*
 * Declares the method a Dagger component implements to inject a BaseActivity.
 */
package com.quadelix.cpr.ui;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
