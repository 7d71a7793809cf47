/*
 * Builds BleViewModel instances for Dagger in two stages. First the constructor gets the
 * application, device repository and service manager. Then the sessionDataManager field is set
 * through BleViewModel_MembersInjector. create stores the four providers, and each get call reads
 * every provider once for the new view model.
 */
package com.quadelix.cpr.ui;

import android.app.Application;

import com.quadelix.cpr.ble.profile.data.DeviceRepository;
import com.quadelix.cpr.ble.service.ServiceManager;
import com.quadelix.cpr.data.SessionDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleViewModel_Factory implements Factory<BleViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<DeviceRepository> repositoryProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<SessionDataManager> sessionDataManagerProvider;

  public BleViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<SessionDataManager> sessionDataManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.sessionDataManagerProvider = sessionDataManagerProvider;
  }

  @Override
  public BleViewModel get() {
    // Constructor injection runs first, and the field is filled only after the constructor
    // returns. Code inside the BleViewModel constructor therefore sees sessionDataManager as null.
    BleViewModel instance = newInstance(applicationProvider.get(), repositoryProvider.get(), serviceManagerProvider.get());
    // The factory calls this setter itself so that the view model is complete before it is
    // returned. Leaving this line out would hand callers a view model whose session manager is
    // never set.
    BleViewModel_MembersInjector.injectSessionDataManager(instance, sessionDataManagerProvider.get());
    return instance;
  }

  public static BleViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<DeviceRepository> repositoryProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<SessionDataManager> sessionDataManagerProvider) {
    return new BleViewModel_Factory(applicationProvider, repositoryProvider, serviceManagerProvider, sessionDataManagerProvider);
  }

  /**
   * newInstance only calls the constructor. Callers that use it directly must set
   * sessionDataManager themselves.
   */
  public static BleViewModel newInstance(Application application, DeviceRepository repository,
      ServiceManager serviceManager) {
    return new BleViewModel(application, repository, serviceManager);
  }
}
