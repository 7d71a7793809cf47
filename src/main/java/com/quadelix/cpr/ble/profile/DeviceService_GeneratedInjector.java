/*
 * Lets a service component inject the fields of a DeviceService.
 */
package com.quadelix.cpr.ble.profile;

public interface DeviceService_GeneratedInjector {
  void injectDeviceService(DeviceService deviceService);
}
