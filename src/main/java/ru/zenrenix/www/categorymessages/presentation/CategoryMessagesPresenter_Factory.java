/*
 * Supplies CategoryMessagesPresenter objects. Each one is built by newInstance from the interactor
 * that the stored provider returns when get() runs.
 */
package ru.zenrenix.www.categorymessages.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.categorymessages.domain.CategoryMessagesInteractor;

public final class CategoryMessagesPresenter_Factory implements Factory<CategoryMessagesPresenter> {
  /**
   * The factory keeps the provider rather than an interactor, so the interactor is looked up
   * lazily, once per get(), not when the factory is created.
   */
  private final Provider<CategoryMessagesInteractor> interactorProvider;

  public CategoryMessagesPresenter_Factory(
      Provider<CategoryMessagesInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public CategoryMessagesPresenter get() {
    return newInstance(interactorProvider.get());
  }

  public static CategoryMessagesPresenter_Factory create(
      Provider<CategoryMessagesInteractor> interactorProvider) {
    return new CategoryMessagesPresenter_Factory(interactorProvider);
  }

  public static CategoryMessagesPresenter newInstance(CategoryMessagesInteractor interactor) {
    return new CategoryMessagesPresenter(interactor);
  }
}
