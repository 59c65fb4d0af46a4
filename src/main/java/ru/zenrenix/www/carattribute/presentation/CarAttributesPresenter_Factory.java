/*
 * Supplies CarAttributesPresenter instances. get() asks the stored interactor provider for an
 * interactor and passes it to newInstance, which constructs the presenter.
 */
package ru.zenrenix.www.carattribute.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.carattribute.domain.CarAttributesInteractor;

public final class CarAttributesPresenter_Factory implements Factory<CarAttributesPresenter> {
  private final Provider<CarAttributesInteractor> interactorProvider;

  public CarAttributesPresenter_Factory(Provider<CarAttributesInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CarAttributesPresenter get() {
    // Each call constructs a fresh presenter. Whether presenters share one interactor depends only
    // on what the provider returns.
    return newInstance(interactorProvider.get());
  }

  public static CarAttributesPresenter_Factory create(
      Provider<CarAttributesInteractor> interactorProvider) {
    return new CarAttributesPresenter_Factory(interactorProvider);
  }

  public static CarAttributesPresenter newInstance(CarAttributesInteractor interactor) {
    return new CarAttributesPresenter(interactor);
  }
}
