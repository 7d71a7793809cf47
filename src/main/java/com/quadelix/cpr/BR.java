/*
 * Maps each name to a fixed int key so that code can refer to a property by number rather than by
 * string. The keys run from 0 to 49 with no gaps or repeats, and after the reserved 0 they follow
 * the alphabetical order of their names.
 */
package com.quadelix.cpr;

public class BR {
  /**
   * Zero is kept apart from the named properties, ahead of the alphabetical run that starts at 1.
   */
  public static final int _all = 0;

  /**
   * Keys are handed out by name order, so inserting a new name such as "alarm" would take 2 and
   * push every later value up by one. Any stored or compared number would then point at a
   * different property.
   */
  public static final int aedMode = 1;

  public static final int aedModeOn = 2;

  public static final int airPressureVolumeAccuracy = 3;

  public static final int airPressureVolumeValue = 4;

  public static final int allWereConnected = 5;

  public static final int breathVolumeRange = 6;

  public static final int ccf = 7;

  public static final int color = 8;

  public static final int compressionDepthAccuracy = 9;

  public static final int compressionDepthRange = 10;

  public static final int compressionDepthValue = 11;

  public static final int compressionRateAccuracy = 12;

  public static final int compressionRateRange = 13;

  public static final int compressionRateValue = 14;

  public static final int compressionRecoilAccuracy = 15;

  public static final int compressionRecoilValue = 16;

  public static final int compressionsTotal = 17;

  public static final int connecting = 18;

  public static final int currentCycle = 19;

  public static final int currentCycleStr = 20;

  public static final int cycle = 21;

  public static final int cycleCompressionCount = 22;

  public static final int cycleCompressionTotal = 23;

  public static final int cycles = 24;

  public static final int dateTimeStr = 25;

  public static final int devicesPresent = 26;

  public static final int fromSettings = 27;

  public static final int guideline = 28;

  public static final int handsOff = 29;

  public static final int handsOffTimeSeconds = 30;

  public static final int handsOffTimeValue = 31;

  public static final int language = 32;

  public static final int number = 33;

  public static final int overallScore = 34;

  public static final int pending = 35;

  public static final int scanning = 36;

  public static final int selections = 37;

  public static final int selectionsMade = 38;

  public static final int sessionNumberStr = 39;

  public static final int sessionStarted = 40;

  public static final int showBluetoothOff = 41;

  public static final int showCycleProgress = 42;

  public static final int showNoBluetoothPermission = 43;

  public static final int showNoLocationPermission = 44;

  public static final int totalCycles = 45;

  public static final int totalCyclesStr = 46;

  public static final int trainingType = 47;

  /**
   * Here version is 48 and versionStr is 49 only because "versionStr" sorts after "version".
   */
  public static final int version = 48;

  public static final int versionStr = 49;
}
