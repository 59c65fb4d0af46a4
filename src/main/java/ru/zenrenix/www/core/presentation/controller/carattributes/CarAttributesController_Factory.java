/*
 * Creates CarAttributesController objects for Dagger from car attribute network access, a
 * CarAttributeValuesDao and a user source. create and the constructor store the three providers.
 * get resolves them and passes the results to newInstance, which calls the controller constructor.
 */
package ru.zenrenix.www.core.presentation.controller.carattributes;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.CarAttributeValuesDao;
import ru.zenrenix.www.core.data.network.carattributes.CarAttributesNetwork;
import ru.zenrenix.www.core.data.usersource.UserSource;

public final class CarAttributesController_Factory implements Factory<CarAttributesController> {
  private final Provider<CarAttributesNetwork> carAttributesNetworkProvider;

  /**
   * Holds the provider of CarAttributeValuesDao, whose value newInstance passes to the controller
   * as its second argument.
   */
  private final Provider<CarAttributeValuesDao> carAttributesDaoProvider;

  private final Provider<UserSource> userSourceProvider;

  public CarAttributesController_Factory(
      Provider<CarAttributesNetwork> carAttributesNetworkProvider,
      Provider<CarAttributeValuesDao> carAttributesDaoProvider,
      Provider<UserSource> userSourceProvider) {
    this.carAttributesNetworkProvider = carAttributesNetworkProvider;
    this.carAttributesDaoProvider = carAttributesDaoProvider;
    this.userSourceProvider = userSourceProvider;
  }

  @Override
  public CarAttributesController get() {
    // The arguments follow newInstance's order: network, DAO, then user source. The three types
    // are distinct, so a mismatched order would not compile.
    return newInstance(carAttributesNetworkProvider.get(), carAttributesDaoProvider.get(), userSourceProvider.get());
  }

  public static CarAttributesController_Factory create(
      Provider<CarAttributesNetwork> carAttributesNetworkProvider,
      Provider<CarAttributeValuesDao> carAttributesDaoProvider,
      Provider<UserSource> userSourceProvider) {
    return new CarAttributesController_Factory(carAttributesNetworkProvider, carAttributesDaoProvider, userSourceProvider);
  }

  public static CarAttributesController newInstance(CarAttributesNetwork carAttributesNetwork,
      CarAttributeValuesDao carAttributesDao, UserSource userSource) {
    return new CarAttributesController(carAttributesNetwork, carAttributesDao, userSource);
  }
}
