/*
 * Supplies DriverAttributesModel objects to Dagger from an RxSchedulers, a
 * DriverAttributesRepository and a driver ID. Each get() pulls one value from every provider and
 * forwards them through newInstance to the model constructor, producing a new model per call.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.candidate.candidatedriverattribute.data.DriverAttributesRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class DriverAttributesModel_Factory implements Factory<DriverAttributesModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  private final Provider<DriverAttributesRepository> repositoryProvider;

  private final Provider<Long> driverIdProvider;

  public DriverAttributesModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<DriverAttributesRepository> repositoryProvider, Provider<Long> driverIdProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
    this.driverIdProvider = driverIdProvider;
  }

  @Override
  public DriverAttributesModel get() {
    // driverIdProvider returns a boxed Long that is unboxed into the long parameter, so a null
    // driver ID fails with a NullPointerException before the model is built. Unlike in the car
    // attributes model, the ID is the last argument here, not the middle one.
    return newInstance(schedulersProvider.get(), repositoryProvider.get(), driverIdProvider.get());
  }

  public static DriverAttributesModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<DriverAttributesRepository> repositoryProvider, Provider<Long> driverIdProvider) {
    return new DriverAttributesModel_Factory(schedulersProvider, repositoryProvider, driverIdProvider);
  }

  public static DriverAttributesModel newInstance(RxSchedulers schedulers,
      DriverAttributesRepository repository, long driverId) {
    return new DriverAttributesModel(schedulers, repository, driverId);
  }
}
