/*
 * Creates CarReservationNetworkImpl objects. On each get() it reads an AppNetwork from its
 * provider and passes it to the constructor through newInstance.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class CarReservationNetworkImpl_Factory implements Factory<CarReservationNetworkImpl> {
  private final Provider<AppNetwork> appNetworkProvider;

  public CarReservationNetworkImpl_Factory(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  @Override
  public CarReservationNetworkImpl get() {
    return newInstance(appNetworkProvider.get());
  }

  public static CarReservationNetworkImpl_Factory create(
      Provider<AppNetwork> appNetworkProvider) {
    return new CarReservationNetworkImpl_Factory(appNetworkProvider);
  }

  /**
   * Callers that already hold an AppNetwork can call this directly and skip the provider. It does
   * nothing beyond calling the constructor.
   */
  public static CarReservationNetworkImpl newInstance(AppNetwork appNetwork) {
    return new CarReservationNetworkImpl(appNetwork);
  }
}
