/*
 * Hosts the home screen's bottom navigation and gets the app's Bluetooth service running. On
 * create it checks location permission and, on Android 12 and later, the Bluetooth permissions. It
 * requests any that are missing and binds the BluetoothService either right away or once the
 * permission result arrives. When the service is bound, it registers this activity as the
 * service's state listener, seeds the view model with permission, Bluetooth and location state,
 * and marks setup finished so onResume can refresh the permission flags. The device list from the
 * navigation args is saved to and restored from the instance state bundle.
 */
package com.quadelix.cpr.erf.home_screen.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationBarView
import com.quadelix.cpr.R
import com.quadelix.cpr.erf.bluetooth.services.BluetoothService
import com.quadelix.cpr.erf.home_screen.dialogs.PermissionsDialog
import com.quadelix.cpr.erf.home_screen.viewmodels.MainActivityViewModel
import com.quadelix.cpr.erf.home_screen.views.HidableBottomNavigationView
import com.quadelix.cpr.logging.Logger
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity: Hilt_MainActivity(), BluetoothService.ServicesStateListener {

    companion object {
        /**
         * Matched in onRequestPermissionsResult, and a result with any other code does not trigger
         * binding.
         */
        private const val PERMISSIONS_REQUEST_CODE = 400
        val clazz = MainActivity::class.java
    }

    private lateinit var binding: BluetoothService.Binding
    private lateinit var viewModel: MainActivityViewModel
    // The app needs Fine Location Permission to be able to scan for BLE Nodes.
    private val neededPermissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
    private val args: MainActivityArgs by navArgs()
    /**
     * Set only by the binding callback and null until then, so every use goes through a safe call.
     */
    var bluetoothService: BluetoothService? = null
    /**
     * Added to neededPermissions and checked only on API S and later, where these are runtime
     * permissions.
     */
    private val android12Permissions = listOf(
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_ADVERTISE,
        Manifest.permission.BLUETOOTH_CONNECT,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.MainAppTheme)
        Logger.verbose("MainActivity", "OTA Test -> onCreate() in Main")


        // The theme is set before super.onCreate so it is in place before any view is inflated.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Show the Home action bar menu
        supportActionBar?.show()
        // Gets the viewmodel for the activity
        viewModel = ViewModelProvider(this)[MainActivityViewModel::class.java]
        // Restore the devices from the saved state
        if (savedInstanceState != null) {
            // On recreation the saved list replaces the navigation-arg list, and fromBundle throws
            // if "devices" is absent, which onSaveInstanceState prevents by always writing it
            // through args.
            args.devices = MainActivityArgs.fromBundle(savedInstanceState).devices
        }
        // Must run after viewModel is assigned, because the binding callback writes into it.
        handlePermissions()
        setupMainNavigationListener()
    }



    override fun onResume() {
        super.onResume()
        // Refresh the permission states once the initial setup is done
        if (viewModel.isSetupFinished) {
            viewModel.isLocationPermissionGranted = isPermissionGranted(neededPermissions[0])
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                viewModel.areBluetoothPermissionsGranted = areBluetoothPermissionsGranted()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the current device list under "devices" so that fromBundle can rebuild it in
        // onCreate.
        args.onSaveInstanceState(outState)
    }


    private fun setupMainNavigationListener() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.main_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val navView: NavigationBarView = findViewById(R.id.main_navigation)
        // Each bottom bar menu item id is matched to a navigation destination id of the
        // NavHostFragment.
        NavigationUI.setupWithNavController(navView, navController)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The argument is inverted for hide, so true shows the bar and false hides it.
     */
    fun toggleMainNavigation(isOn: Boolean) {
        if (isOn) {
            findViewById<HidableBottomNavigationView>(R.id.main_navigation).hide(false)
        } else {
            findViewById<HidableBottomNavigationView>(R.id.main_navigation).hide(true)
        }
    }

    fun toggleHomeIcon(isOn: Boolean) {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(isOn)
            // The indicator is replaced only when enabling; disabling just hides the up button.
            if (isOn) it.setHomeAsUpIndicator(R.drawable.ic_beacon_immediate)
        }
    }

    // If devices were sent as a safe arg, return them
    fun getDevicesFromArgs(): List<String> {
        return if (args.devices.isNotEmpty()) args.devices else listOf()
    }

    private fun bindBluetoothService() {
        Log.v("MainActivity", "bindBluetoothService()")
        // If onBound receives null, the listener and service-state calls are skipped, but
        // setServicesInitialState still sets the permission flags and marks setup finished.
        binding = object : BluetoothService.Binding(this) {
            override fun onBound(service: BluetoothService?) {
                Log.v("MainActivity", "bindBluetoothService() DO WE GET HERE?")
                bluetoothService = service
                bluetoothService?.setServicesStateListener(this@MainActivity)
                setServicesInitialState()
            }
        }
        Log.v("MainActivity", "binding = ${binding}")
        // Reached from handlePermissions when every permission is already granted, or from
        // onRequestPermissionsResult after a request.
        binding.bind()
    }


    /**
     * The order matters: first the permission flags, then the service state, then the observer,
     * and isSetupFinished last so onResume refreshes only after seeding.
     */
    internal fun setServicesInitialState() {
        viewModel.isLocationPermissionGranted = isPermissionGranted(neededPermissions[0])
        viewModel.areBluetoothPermissionsGranted = when {
            // Only needed for Android 12
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> areBluetoothPermissionsGranted()
            else -> true
        }
        bluetoothService?.let { service ->
            viewModel.isBluetoothOn = service.isBluetoothOn()
            viewModel.isLocationOn = service.isLocationOn()
        }
        // Start forwarding Bluetooth permission changes to the service
        observeChanges()
        viewModel.isSetupFinished = true
    }

    private fun observeChanges() {
        // Update the permissions for the Bluetooth Service
        viewModel.areBluetoothPermissionGranted.observe(this) {
            // Each emission pushes the view model's current areBluetoothPermissionsGranted value
            // to the service; the observer is tied to this activity as its owner.
            bluetoothService?.setAreBluetoothPermissionsGranted(viewModel.areBluetoothPermissionsGranted)
        }
    }


    fun getMainNavigation(): HidableBottomNavigationView {
        return findViewById(R.id.main_navigation)
    }


    /**
     * After setup, these callbacks from the service keep the view model's Bluetooth and location
     * flags in step.
     */
    override fun onBluetoothStateChanged(isOn: Boolean) {
        viewModel.isBluetoothOn = isOn
    }

    override fun onLocationStateChanged(isOn: Boolean) {
        viewModel.isLocationOn = isOn
    }


    private fun handlePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Appended after the location permission, so index 0 stays the location permission
            // that onResume and setServicesInitialState read.
            neededPermissions.addAll(android12Permissions)
        }
        // The loop stops at the first missing permission, and binding is then deferred to
        // onRequestPermissionsResult.
        neededPermissions.forEach {
            if (!isPermissionGranted(it)) {
                askForPermissions()
                return
            }
        }
        bindBluetoothService()
    }

    private fun askForPermissions() {
        // Permissions the user has denied before, for which the system advises a rationale, are
        // listed in a dialog first, and the request is made once the dialog is dismissed.
        val deniedPermissions = neededPermissions.filter {
            shouldShowRequestPermissionRationale(it)
        }
        // The full list is requested, including permissions that are already granted.
        val permissionsToRequest = neededPermissions.toTypedArray()
        if (deniedPermissions.isNotEmpty()) {
            val dialog = PermissionsDialog(deniedPermissions, object: PermissionsDialog.Callback {
                override fun onDismiss() {
                    requestPermissions(permissionsToRequest, PERMISSIONS_REQUEST_CODE)
                }
            })
            dialog.show(supportFragmentManager, "permissions_dialog")
        } else {
            requestPermissions(permissionsToRequest, PERMISSIONS_REQUEST_CODE)
        }
    }


    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    // Bluetooth permissions required from Android 12
    private fun areBluetoothPermissionsGranted(): Boolean {
        android12Permissions.forEach {
            Log.v("MainActivity", "ANDROID12PERM | it = $it | isPermissionGranted = ${isPermissionGranted(it)}")
        }
        return android12Permissions.all {
            isPermissionGranted(it)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // Binds whatever the grant results are; denied permissions then appear as false flags
            // in setServicesInitialState.
            bindBluetoothService()
        }
    }

}
