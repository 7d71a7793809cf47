/*
 * Declares the hook that injects dependencies into a BleProfileService instance.
 */
package com.quadelix.cpr.ble.service;

// Injector interface for com.quadelix.cpr.ble.service.BleProfileService.
public interface BleProfileService_GeneratedInjector {
  void injectBleProfileService(BleProfileService service);
}
