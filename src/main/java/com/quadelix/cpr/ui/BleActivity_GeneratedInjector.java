/*
 * Declares the method a Dagger component implements to inject a BleActivity.
 */
package com.quadelix.cpr.ui;

public interface BleActivity_GeneratedInjector {
  void injectBleActivity(BleActivity bleActivity);
}
