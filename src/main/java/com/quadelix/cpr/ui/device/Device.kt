/*
 * Describes one characteristic row on the device screen: its display name, whether it can be read
 * or written, whether its value is handled as text or as an integer, and the last written and last
 * received values, both kept as strings.
 */
package com.quadelix.cpr.ui.device

/**
 * The flags are readable, writeable, then string. For example, Battery Level (true, false, false)
 * has a row tap that requests a read, a disabled write field, and numeric content, while Alert
 * (false, true, false) is write-only and parses its input as an Int.
 */
data class Device(
    val name: String,
    val readable: Boolean,
    val writeable: Boolean,
    val string: Boolean,
    var writtenValue: String = "",
    var value: String = ""
) {
    companion object {

        /**
         * The display names double as lookup keys, because DeviceAdapter finds rows by comparing
         * name, so each name in a list has to be unique.
         */
        const val NAME_DEVICE_NAME = "Device Name"
        const val NAME_APPEARANCE = "Appearance"
        const val NAME_PERIPHERAL_PREFERRED_CONNECTION_PARAMETERS = "Peripheral Preferred Connection Parameters"
        const val NAME_CENTRAL_ADDRESS_RESOLUTION = "Central Address Resolution"
        const val NAME_SYSTEM_ID = "System ID"
        const val NAME_MODEL_NUMBER = "Model Number"
        const val NAME_SERIAL_NUMBER = "Serial Number"
        const val NAME_FIRMWARE_REVISION = "Firmware Revision"
        const val NAME_HARDWARE_REVISION = "Hardware Revision"
        const val NAME_SOFTWARE_REVISION = "Software Revision"
        const val NAME_MANUFACTURER_NAME = "Manufacturer Name"
        const val NAME_BATTERY_LEVEL = "Battery Level"
        const val NAME_ALERT = "Alert"

        /**
         * These names cover the characteristics that fall outside the standard Bluetooth set above
         * them.
         */
        const val NAME_WRITEABLE_DEVICE_NAME = "Writeable Device Name"
        const val NAME_BREATH_CALIBRATION = "Breath Calibration"
        const val NAME_COLOR_NUMBER = "Color Number"
        const val NAME_DEVICE_SERIAL_NUMBER = "Device Serial Number"
        const val NAME_SENSOR_NOTIFICATION_CONNECTION = "Sensor Notification Connection"
        const val NAME_SENSOR_DATA_VALUES = "Sensors' Data Values"
        const val NAME_DFU = "DFU"
        const val NAME_LED_FEEDBACK_CONTROL = "LED Feedback Control"

        /**
         * Each entry starts with empty written and read values. Because writtenValue and value are
         * var, any list that reuses these instances shares and changes their state.
         */
        val LIST = listOf(
            Device(NAME_DEVICE_NAME, true, true, true),
            Device(NAME_APPEARANCE, false, false, false),
            Device(NAME_PERIPHERAL_PREFERRED_CONNECTION_PARAMETERS, false, false, false),
            Device(NAME_CENTRAL_ADDRESS_RESOLUTION, false, false, false),
            Device(NAME_SYSTEM_ID, false, false, false),
            Device(NAME_MODEL_NUMBER, false, false, true),
            Device(NAME_SERIAL_NUMBER, false, false, true),
            Device(NAME_FIRMWARE_REVISION, false, false, true),
            Device(NAME_HARDWARE_REVISION, false, false, true),
            Device(NAME_SOFTWARE_REVISION, false, false, true),
            Device(NAME_MANUFACTURER_NAME, false, false, true),
            Device(NAME_BATTERY_LEVEL, true, false, false),
            Device(NAME_ALERT, false, true, false),
            Device(NAME_WRITEABLE_DEVICE_NAME, true, true, true),
            Device(NAME_BREATH_CALIBRATION, true, true, false),
            Device(NAME_COLOR_NUMBER, true, true, false),
            Device(NAME_DEVICE_SERIAL_NUMBER, true, true, true),
            Device(NAME_SENSOR_NOTIFICATION_CONNECTION, true, false, false),
            Device(NAME_SENSOR_DATA_VALUES, false, false, false),
            Device(NAME_LED_FEEDBACK_CONTROL, false, true, false)
        )
    }
}
