/*
 * Dagger factory for CarAttributesNetworkSourceImpl, which needs a CarAttributesNetwork and an
 * ActivePollNetworkSource. create wraps the two providers, get pulls one value from each, in that
 * order, on every call, and newInstance passes them straight to the constructor. Sharing or reuse
 * of either dependency is decided by the providers handed in, not here.
 */
package ru.zenrenix.www.carattribute.data.networksource;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.activepoll.data.networksource.ActivePollNetworkSource;
import ru.zenrenix.www.core.data.network.carattributes.CarAttributesNetwork;

public final class CarAttributesNetworkSourceImpl_Factory implements Factory<CarAttributesNetworkSourceImpl> {
  private final Provider<CarAttributesNetwork> carAttributesNetworkProvider;

  /**
   * Holds ActivePollNetworkSource values; they go into the constructor as its second argument,
   * after the car-attributes network.
   */
  private final Provider<ActivePollNetworkSource> activePollNetworkProvider;

  public CarAttributesNetworkSourceImpl_Factory(
      Provider<CarAttributesNetwork> carAttributesNetworkProvider,
      Provider<ActivePollNetworkSource> activePollNetworkProvider) {
    this.carAttributesNetworkProvider = carAttributesNetworkProvider;
    this.activePollNetworkProvider = activePollNetworkProvider;
  }

  @Override
  public CarAttributesNetworkSourceImpl get() {
    // Both providers are queried anew on each call, so every get may build fresh dependencies
    // unless the providers cache them.
    return newInstance(carAttributesNetworkProvider.get(), activePollNetworkProvider.get());
  }

  public static CarAttributesNetworkSourceImpl_Factory create(
      Provider<CarAttributesNetwork> carAttributesNetworkProvider,
      Provider<ActivePollNetworkSource> activePollNetworkProvider) {
    return new CarAttributesNetworkSourceImpl_Factory(carAttributesNetworkProvider, activePollNetworkProvider);
  }

  public static CarAttributesNetworkSourceImpl newInstance(
      CarAttributesNetwork carAttributesNetwork, ActivePollNetworkSource activePollNetwork) {
    return new CarAttributesNetworkSourceImpl(carAttributesNetwork, activePollNetwork);
  }
}
