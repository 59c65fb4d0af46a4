/*
 * Dagger factory that builds CarAttributesRepositoryImpl from a provider of its network source.
 * get asks the provider for a value on every call and passes it to newInstance, so whether the
 * same source is shared depends on the provider, not on this class.
 */
package ru.zenrenix.www.carattribute.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.carattribute.data.networksource.CarAttributesNetworkSource;

public final class CarAttributesRepositoryImpl_Factory implements Factory<CarAttributesRepositoryImpl> {
  private final Provider<CarAttributesNetworkSource> networkSourceProvider;

  public CarAttributesRepositoryImpl_Factory(
      Provider<CarAttributesNetworkSource> networkSourceProvider) {
    this.networkSourceProvider = networkSourceProvider;
  }

  @Override
  public CarAttributesRepositoryImpl get() {
    return newInstance(networkSourceProvider.get());
  }

  public static CarAttributesRepositoryImpl_Factory create(
      Provider<CarAttributesNetworkSource> networkSourceProvider) {
    return new CarAttributesRepositoryImpl_Factory(networkSourceProvider);
  }

  /**
   * Calls the constructor directly, so the same wiring can be used without any provider.
   */
  public static CarAttributesRepositoryImpl newInstance(CarAttributesNetworkSource networkSource) {
    return new CarAttributesRepositoryImpl(networkSource);
  }
}
