/*
 * Builds CarAttributesModel objects for Dagger. The two providers are kept from construction, and
 * each get() call pulls a schedulers object and a repository from them and hands both to
 * newInstance, which calls the model constructor directly.
 */
package ru.zenrenix.www.carattribute.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.carattribute.data.CarAttributesRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class CarAttributesModel_Factory implements Factory<CarAttributesModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  private final Provider<CarAttributesRepository> repositoryProvider;

  public CarAttributesModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<CarAttributesRepository> repositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CarAttributesModel get() {
    // Java evaluates the arguments left to right, so the schedulers provider is read before the
    // repository provider. A new model is constructed on every call; nothing is cached here.
    return newInstance(schedulersProvider.get(), repositoryProvider.get());
  }

  public static CarAttributesModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<CarAttributesRepository> repositoryProvider) {
    return new CarAttributesModel_Factory(schedulersProvider, repositoryProvider);
  }

  public static CarAttributesModel newInstance(RxSchedulers schedulers,
      CarAttributesRepository repository) {
    return new CarAttributesModel(schedulers, repository);
  }
}
