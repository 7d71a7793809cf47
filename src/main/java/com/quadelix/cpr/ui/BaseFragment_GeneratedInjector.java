/*
 * Declares the method a Dagger component implements to inject a BaseFragment.
 */
package com.quadelix.cpr.ui;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
