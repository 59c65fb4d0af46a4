/*
 * Supplies CarAttributesModel objects to Dagger from an RxSchedulers, a car ID and a
 * CarAttributesRepository. Each get() reads all three providers in constructor order and builds a
 * new model through newInstance, so nothing is cached here.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.candidate.candidatecarattribute.data.CarAttributesRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class CarAttributesModel_Factory implements Factory<CarAttributesModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  private final Provider<Long> carIdProvider;

  private final Provider<CarAttributesRepository> repositoryProvider;

  public CarAttributesModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<Long> carIdProvider, Provider<CarAttributesRepository> repositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.carIdProvider = carIdProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CarAttributesModel get() {
    // carIdProvider yields a boxed Long that is unboxed into the long parameter of newInstance. A
    // provider returning null therefore ends in a NullPointerException here, while a value such as
    // 42L arrives in the model as 42.
    return newInstance(schedulersProvider.get(), carIdProvider.get(), repositoryProvider.get());
  }

  public static CarAttributesModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<Long> carIdProvider, Provider<CarAttributesRepository> repositoryProvider) {
    return new CarAttributesModel_Factory(schedulersProvider, carIdProvider, repositoryProvider);
  }

  public static CarAttributesModel newInstance(RxSchedulers schedulers, long carId,
      CarAttributesRepository repository) {
    return new CarAttributesModel(schedulers, carId, repository);
  }
}
