/*
 * The one method through which the Hilt component injects the fields of a DeviceActivity.
 */
package com.quadelix.cpr.ui.device;

public interface DeviceActivity_GeneratedInjector {
  void injectDeviceActivity(DeviceActivity deviceActivity);
}
