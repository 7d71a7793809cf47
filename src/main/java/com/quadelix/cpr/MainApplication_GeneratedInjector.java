/*
 * Declares one method that takes a MainApplication to inject; the interface holds no state.
 */
package com.quadelix.cpr;

public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
