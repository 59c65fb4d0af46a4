/*
 * Builds AddCategoryMessagePresenter objects from one AddCategoryMessageInteractor provider. get()
 * resolves the interactor and forwards it to newInstance, which calls the constructor.
 */
package ru.zenrenix.www.addcategorymessage.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.addcategorymessage.domain.AddCategoryMessageInteractor;

public final class AddCategoryMessagePresenter_Factory implements Factory<AddCategoryMessagePresenter> {
  private final Provider<AddCategoryMessageInteractor> interactorProvider;

  public AddCategoryMessagePresenter_Factory(
      Provider<AddCategoryMessageInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  /**
   * Every call creates a new presenter after asking the provider again; nothing is cached.
   */
  @Override
  public AddCategoryMessagePresenter get() {
    return newInstance(interactorProvider.get());
  }

  public static AddCategoryMessagePresenter_Factory create(
      Provider<AddCategoryMessageInteractor> interactorProvider) {
    return new AddCategoryMessagePresenter_Factory(interactorProvider);
  }

  /**
   * Direct construction path for callers already holding an interactor.
   */
  public static AddCategoryMessagePresenter newInstance(AddCategoryMessageInteractor interactor) {
    return new AddCategoryMessagePresenter(interactor);
  }
}
