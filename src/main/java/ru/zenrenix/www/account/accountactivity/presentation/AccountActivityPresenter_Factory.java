/*
 * Builds AccountActivityPresenter objects from an AccountActivityInteractor provider. get() reads
 * the provider once per call and forwards the interactor to newInstance, so each request yields a
 * new presenter. The interactor that presenter holds is whatever the provider returns.
 */
package ru.zenrenix.www.account.accountactivity.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.account.accountactivity.domain.AccountActivityInteractor;

public final class AccountActivityPresenter_Factory implements Factory<AccountActivityPresenter> {
  private final Provider<AccountActivityInteractor> interactorProvider;

  public AccountActivityPresenter_Factory(
      Provider<AccountActivityInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AccountActivityPresenter get() {
    return newInstance(interactorProvider.get());
  }

  public static AccountActivityPresenter_Factory create(
      Provider<AccountActivityInteractor> interactorProvider) {
    return new AccountActivityPresenter_Factory(interactorProvider);
  }

  public static AccountActivityPresenter newInstance(AccountActivityInteractor interactor) {
    return new AccountActivityPresenter(interactor);
  }
}
