/*
 * Defines one immutable record that groups a device's identity, revision strings, settings and
 * live counters, with a default for every field so that DeviceData() builds a placeholder before
 * any value is known.
 */
package com.quadelix.cpr.ble.profile.data

/**
 * Every property is a constructor val, so a changed snapshot comes from the generated copy(). Most
 * fields default to empty strings or zero, the two nested types to their INVALID constants,
 * sensorData to null and requestStatus to IDLE. colorNumber defaults to Short.MIN_VALUE, so a
 * stored zero there differs from the default.
 */
data class DeviceData(
    val address: String = "",
    val deviceName: String = "",
    val appearance: Short = 0,
    val peripheralPreferredConnectionParameters: PeripheralPreferredConnectionParameters =
        PeripheralPreferredConnectionParameters.INVALID,
    val centralAddressResolution: Byte = 0,
    val systemID: SystemID = SystemID.INVALID,
    val modelNumber: String = "",
    val serialNumber: String = "",
    val firmwareRevision: String = "",
    val hardwareRevision: String = "",
    val softwareRevision: String = "",
    val manufacturerName: String = "",
    val batteryLevel: Int = 0,
    val writeableDeviceName: String = "",
    val breathCalibration: Short = 0,
    val colorNumber: Short = Short.MIN_VALUE,
    val colorId: Byte = 0,
    val numberId: Byte = 0,
    val newFW: Boolean = false,
    val deviceSerialNumber: String = "",
    val buzzerVolume: Byte = 0,
    val sensorNotificationConnection: Byte = 0,
    val sensorData: SensorData? = null,
    val compressionsPerMinute: UInt = 0u,
    val totalCompressions: UInt = 0u,
    val totalBreaths: UInt = 0u,
    val currentLEDState: Byte = 0,
    val requestStatus: RequestStatus = RequestStatus.IDLE,
    val recoil: Byte = 0,
    val recoilGood: Boolean = false
)
