/*
 * Shows one Bluetooth LE device's characteristics as a list and keeps them in step with the
 * connection state from BleViewModel. onCreate reads the device from the launching Intent, builds
 * the list, starts collecting the per-address state flow and then asks for a connection. Each
 * state updates the binding flags `connecting` and `pending`, and fills the rows once a request is
 * no longer pending. Row taps and row edits come back through DeviceAdapter.Listener and become
 * read or write command events for the same address. While the activity is resumed it also holds a
 * binding to DeviceService, and it sends a DisconnectEvent when it is destroyed.
 */
package com.quadelix.cpr.ui.device

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.os.Bundle
import android.os.IBinder
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quadelix.cpr.R
import com.quadelix.cpr.ble.DiscoveredBluetoothDevice
import com.quadelix.cpr.ble.profile.DeviceService
import com.quadelix.cpr.ble.profile.data.DeviceServiceCommandType
import com.quadelix.cpr.ble.profile.data.RequestStatus
import com.quadelix.cpr.ble.profile.view.ConnectEvent
import com.quadelix.cpr.ble.profile.view.DisconnectEvent
import com.quadelix.cpr.ble.profile.view.DisconnectedState
import com.quadelix.cpr.ble.profile.view.DisplayDataState
import com.quadelix.cpr.ble.profile.view.LoadingState
import com.quadelix.cpr.ble.profile.view.OnCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetAlertCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetBreathCalibrationCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetColorNumberCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetDeviceNameCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetDeviceSerialNumberCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetLEDFeedbackControlCommandSelected
import com.quadelix.cpr.ble.profile.view.OnSetWriteableDeviceNameCommandSelected
import com.quadelix.cpr.databinding.ActivityDeviceBinding
import com.quadelix.cpr.ui.BleViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Acts as the adapter's listener, so each tap or edit on a row comes back here together with that
 * row's Device.
 */
@AndroidEntryPoint
class DeviceActivity : Hilt_DeviceActivity(), DeviceAdapter.Listener {

  companion object {

    /**
     * onCreate needs a DiscoveredBluetoothDevice under this key and throws if the Intent does not
     * carry one.
     */
    const val EXTRA_DEVICE = "com.quadelix.cpr.ble.EXTRA_DEVICE"

    val clazz: Class<DeviceActivity> = DeviceActivity::class.java
  }

  override val clazz: Class<DeviceActivity> = Companion.clazz

  private val viewModel: BleViewModel by viewModels()

  private lateinit var binding: ActivityDeviceBinding

  private lateinit var device: DiscoveredBluetoothDevice

  private var bound: Boolean = false

  /**
   * Holds a value only between onServiceConnected and onServiceDisconnected, so it is null before
   * the first bind and after the service goes away.
   */
  private var deviceService: DeviceService? = null

  private val connection: ServiceConnection = object : ServiceConnection {
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
      // The cast only works when the binder is DeviceService's in-process LocalBinder.
      deviceService = (service as DeviceService.LocalBinder).getService()
      bound = true
    }

    override fun onServiceDisconnected(className: ComponentName) {
      deviceService = null
      bound = false
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityDeviceBinding.inflate(layoutInflater).also { viewBinding ->
      setContentView(viewBinding.root)
    }

    // A missing extra ends onCreate here with Resources.NotFoundException, before any view model
    // event is sent.
    device = intent.getParcelableExtra(EXTRA_DEVICE) ?: throw Resources.NotFoundException()

    binding.toolbar.apply {
      title = device.name ?: getString(R.string.unknown_device)
      subtitle = device.address
      setSupportActionBar(this)
      supportActionBar?.setDisplayShowTitleEnabled(true)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    // Change animations are turned off because rows are rewritten on every data state, and a
    // crossfade on each update would make them flicker.
    binding.deviceCharacteristics.apply {
      layoutManager = LinearLayoutManager(this@DeviceActivity)
      addItemDecoration(DividerItemDecoration(this@DeviceActivity, DividerItemDecoration.VERTICAL))
      (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    // The adapter gets its own mutable copy, so updating rows leaves the shared Device.LIST
    // unchanged.
    val characteristics = Device.LIST.toMutableList()
    val adapter = DeviceAdapter(characteristics, this)

    binding.deviceCharacteristics.adapter = adapter

    // Both flags start false; the state collector below is the only thing that changes them
    // afterwards.
    binding.connecting = false
    binding.pending = false

    // Collection runs in this activity's lifecycle scope and is cancelled when the activity is
    // destroyed.
    viewModel.getState(device.address)
      .onEach { state ->
        when (state) {
          LoadingState -> {
            binding.connecting = true
          }
          is DisplayDataState -> {
            // `connecting` is a nullable Boolean in the binding, hence the explicit comparison
            // with true.
            if (binding.connecting == true) {
              binding.connecting = false
            }
            // While a request is pending, the rows keep whatever values the last non-pending state
            // wrote.
            if (state.data.requestStatus == RequestStatus.PENDING) {
              binding.pending = true
            } else {
              binding.pending = false
              // Rows are found by these literal names, and the same names are matched in the click
              // and write handlers below, so renaming an entry in Device.LIST means changing every
              // one of these strings.
              adapter.update("Device Name", state.data.deviceName)
              adapter.update("Appearance", state.data.appearance.toString())
              adapter.update(
                "Peripheral Preferred Connection Parameters",
                state.data.peripheralPreferredConnectionParameters.toString()
              )
              adapter.update(
                "Central Address Resolution",
                state.data.centralAddressResolution.toString()
              )
              adapter.update("System ID", state.data.systemID.toString())
              adapter.update("Model Number", state.data.modelNumber)
              adapter.update("Serial Number", state.data.serialNumber)
              adapter.update("Firmware Revision", state.data.firmwareRevision)
              adapter.update("Hardware Revision", state.data.hardwareRevision)
              adapter.update("Software Revision", state.data.softwareRevision)
              adapter.update("Manufacturer Name", state.data.manufacturerName)
              adapter.update("Battery Level", state.data.batteryLevel.toString())
              adapter.update("Writeable Device Name", state.data.writeableDeviceName)
              adapter.update("Breath Calibration", state.data.breathCalibration.toString())
              adapter.update("Device Serial Number", state.data.deviceSerialNumber)
              adapter.update("Color Number", state.data.colorNumber.toString())
              adapter.update(
                "Sensor Notification Connection",
                state.data.sensorNotificationConnection.toString()
              )
              adapter.update("Sensors' Data Values", state.data.sensorData.toString())
            }
          }
          is DisconnectedState -> {
            // Reconnect automatically after the device drops the connection
            viewModel.onEvent(device.address, ConnectEvent(device))
            // Every DisconnectedState sends another ConnectEvent, so the screen keeps retrying for
            // as long as it receives states.
            binding.connecting = true
          }
          else -> {
            /*no-op*/
          }
        }
      }
      .launchIn(lifecycleScope)

    logger.verbose("DeviceActivity", "Connection Test -> ConnectEvent 1")
    // Collection has already started above, so the view model's answers to this first connect
    // request go to the collector.
    viewModel.onEvent(
      device.address,
      ConnectEvent(device)
    )
  }

  override fun onResume() {
    super.onResume()
    // The bind is paired with the unbind in onPause, so the activity holds the service only while
    // it is in the foreground.
    bindToService()
  }

  override fun onPause() {
    super.onPause()
    unbindFromService()
  }

  override fun onDestroy() {
    super.onDestroy()
    viewModel.onEvent(
      device.address,
      DisconnectEvent
    )
  }

  private fun bindToService() {
    // Flag 0 leaves out BIND_AUTO_CREATE, so the bind only connects to a DeviceService that is
    // already running.
    try {
      Intent(this, DeviceService::class.java).also { intent ->
        bindService(intent, connection, 0)
      }
    } catch (e: RuntimeException) {
      logger.error(tag, "bindToService", e)
    }
  }

  private fun unbindFromService() {
    try {
      // unbindService throws IllegalArgumentException when nothing is bound, for example if the
      // earlier bind failed; the catch below logs that case.
      unbindService(connection)
    } catch (e: RuntimeException) {
      logger.error(tag, "unbindFromService", e)
    }
  }

  override fun onDeviceCharacteristicClicked(device: Device) {
    // Only readable rows send a read command; any other name, including a name that is not in the
    // list, does nothing.
    when (device.name) {
      "Device Name" -> {
        viewModel.onEvent(
          this.device.address,
          OnCommandSelected(DeviceServiceCommandType.GET_DEVICE_NAME)
        )
      }
      "Writeable Device Name" -> {
        viewModel.onEvent(
          this.device.address,
          OnCommandSelected(DeviceServiceCommandType.GET_WRITEABLE_DEVICE_NAME)
        )
      }
      "Breath Calibration" -> {
        viewModel.onEvent(
          this.device.address,
          OnCommandSelected(DeviceServiceCommandType.GET_BREATH_CALIBRATION)
        )
      }
      "Battery Level" -> {
        viewModel.onEvent(
          this.device.address,
          OnCommandSelected(DeviceServiceCommandType.GET_BATTERY_LEVEL)
        )
      }
      "Device Serial Number" -> {
        viewModel.onEvent(
          this.device.address,
          OnCommandSelected(DeviceServiceCommandType.GET_DEVICE_SERIAL_NUMBER)
        )
      }
      "Color Number" -> {
        viewModel.onEvent(
          this.device.address,
          OnCommandSelected(DeviceServiceCommandType.GET_COLOR_NUMBER)
        )
      }
      "Sensor Notification Connection" -> {
        viewModel.onEvent(
          this.device.address,
          OnCommandSelected(DeviceServiceCommandType.GET_SENSOR_NOTIFICATION_CONNECTION)
        )
      }
      else -> {
        /*no-op*/
      }
    }
  }

  /**
   * String edits are handled here and Int edits in the overload below, so a name such as "Color
   * Number" sent with a String value falls through to the no-op branch.
   */
  override fun onDeviceCharacteristicWritten(device: Device, value: String) {
    when (device.name) {
      "Device Name" -> {
        viewModel.onEvent(
          this.device.address,
          OnSetDeviceNameCommandSelected(value)
        )
      }
      "Writeable Device Name" -> {
        viewModel.onEvent(
          this.device.address,
          OnSetWriteableDeviceNameCommandSelected(value)
        )
      }
      "Device Serial Number" -> {
        viewModel.onEvent(
          this.device.address,
          OnSetDeviceSerialNumberCommandSelected(value)
        )
      }
      else -> {
        /*no-op*/
      }
    }
  }

  override fun onDeviceCharacteristicWritten(device: Device, value: Int) {
    when (device.name) {
      "Breath Calibration" -> {
        // toShort keeps only the low 16 bits, so 70000 becomes 4464 (70000 − 65536) and 40000
        // becomes −25536.
        viewModel.onEvent(
          this.device.address,
          OnSetBreathCalibrationCommandSelected(value.toShort())
        )
      }
      "Color Number" -> {
        viewModel.onEvent(
          this.device.address,
          OnSetColorNumberCommandSelected(value.toShort())
        )
      }
      "LED Feedback Control" -> {
        // toByte keeps only the low 8 bits, so 300 becomes 44 and 200 becomes −56.
        viewModel.onEvent(
          this.device.address,
          OnSetLEDFeedbackControlCommandSelected(value.toByte())
        )
      }
      "Alert" -> {
        viewModel.onEvent(
          this.device.address,
          OnSetAlertCommandSelected(value.toByte())
        )
      }
      else -> {
        /*no-op*/
      }
    }
  }
}
