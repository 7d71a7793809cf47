package com.quadelix.cpr.ble

import android.app.Application
import android.app.Service
import com.quadelix.cpr.LogModule_ProvideLogFactory
import com.quadelix.cpr.LogModule_ProvideLogManagerFactory
import com.quadelix.cpr.SharedPreferencesModule_ProvidePreferenceManagerFactory
import com.quadelix.cpr.SharedPreferencesModule_ProvideSharedPreferencesFactory
import com.quadelix.cpr.ble.profile.DeviceManager
import com.quadelix.cpr.ble.profile.DeviceService
import com.quadelix.cpr.ble.profile.DeviceService_GeneratedInjector
import com.quadelix.cpr.ble.profile.DeviceService_MembersInjector
import com.quadelix.cpr.ble.profile.data.DeviceRepository_Factory
import com.quadelix.cpr.ble.profile.data.DeviceRepository_MembersInjector
import com.quadelix.cpr.ble.service.BleProfileService
import com.quadelix.cpr.ble.service.BleProfileService_GeneratedInjector
import com.quadelix.cpr.ble.service.BleProfileService_MembersInjector
import com.quadelix.cpr.ble.service.ServiceManager_Factory
import com.quadelix.cpr.data.SessionDataManager_Factory
import com.quadelix.cpr.data.SessionDataManager_MembersInjector
import com.quadelix.cpr.ui.BleViewModel
import com.quadelix.cpr.ui.BleViewModel_Factory
import com.quadelix.cpr.ui.BleViewModel_MembersInjector
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application of the device-service tests: the singleton and service components that Hilt
 * generates, reduced to the device-service classes and built from the committed factories and
 * members injectors (the screens are not in the build yet, so the app's whole component is not).
 */
class BleTestApplication : Application(), GeneratedComponentManager<Any> {
    private val prefs by lazy { SharedPreferencesModule_ProvideSharedPreferencesFactory.provideSharedPreferences(this) }
    val log by lazy { LogModule_ProvideLogFactory.provideLog(LogModule_ProvideLogManagerFactory.provideLogManager(prefs)) }
    val sessionDataManager by lazy {
        SessionDataManager_Factory.newInstance(this).also {
            SessionDataManager_MembersInjector.injectLogger(it, log)
            SessionDataManager_MembersInjector.injectPreferenceManager(
                it, SharedPreferencesModule_ProvidePreferenceManagerFactory.providePreferenceManager(prefs)
            )
        }
    }
    val repository by lazy {
        DeviceRepository_Factory.newInstance().also { DeviceRepository_MembersInjector.injectSessionDataManager(it, sessionDataManager) }
    }

    /** A BleViewModel as its Hilt factory makes one for a screen. */
    fun bleViewModel(): BleViewModel =
        BleViewModel_Factory.newInstance(this, repository, ServiceManager_Factory.newInstance(this))
            .also { BleViewModel_MembersInjector.injectSessionDataManager(it, sessionDataManager) }

    private val singleton = object : GeneratedComponent, DeviceManager.DeviceManagerEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        override fun logger() = log

        override fun serviceComponentBuilder() = object : ServiceComponentBuilder {
            override fun service(service: Service) = this

            override fun build(): ServiceComponent = object : ServiceComponent, GeneratedComponent,
                DeviceService_GeneratedInjector, BleProfileService_GeneratedInjector {
                override fun injectDeviceService(deviceService: DeviceService) =
                    DeviceService_MembersInjector.create({ log }, { repository }).injectMembers(deviceService)

                override fun injectBleProfileService(service: BleProfileService) =
                    BleProfileService_MembersInjector.injectLogger(service, log)
            }
        }
    }

    override fun generatedComponent(): Any = singleton
}
