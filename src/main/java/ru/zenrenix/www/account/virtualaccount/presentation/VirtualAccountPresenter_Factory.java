/*
 * Produces VirtualAccountPresenter objects from a single VirtualAccountInteractor provider. get()
 * resolves the interactor and passes it to newInstance, which calls the constructor.
 */
package ru.zenrenix.www.account.virtualaccount.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccountInteractor;

public final class VirtualAccountPresenter_Factory implements Factory<VirtualAccountPresenter> {
  private final Provider<VirtualAccountInteractor> interactorProvider;

  public VirtualAccountPresenter_Factory(Provider<VirtualAccountInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  /**
   * Each call yields a new presenter and queries the provider again; no instance is kept here.
   */
  @Override
  public VirtualAccountPresenter get() {
    return newInstance(interactorProvider.get());
  }

  public static VirtualAccountPresenter_Factory create(
      Provider<VirtualAccountInteractor> interactorProvider) {
    return new VirtualAccountPresenter_Factory(interactorProvider);
  }

  /**
   * Direct construction path for callers already holding an interactor.
   */
  public static VirtualAccountPresenter newInstance(VirtualAccountInteractor interactor) {
    return new VirtualAccountPresenter(interactor);
  }
}
