/*
 * Builds AuthLoginPresenter objects, each around an AuthLoginInteractor taken from a provider. The
 * provider is read again on every get() call, so its scoping decides whether presenters share an
 * interactor.
 */
package ru.zenrenix.www.auth.authlogin.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.auth.authlogin.domain.AuthLoginInteractor;

public final class AuthLoginPresenter_Factory implements Factory<AuthLoginPresenter> {
  private final Provider<AuthLoginInteractor> interactorProvider;

  public AuthLoginPresenter_Factory(Provider<AuthLoginInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AuthLoginPresenter get() {
    return newInstance(interactorProvider.get());
  }

  public static AuthLoginPresenter_Factory create(
      Provider<AuthLoginInteractor> interactorProvider) {
    return new AuthLoginPresenter_Factory(interactorProvider);
  }

  /**
   * This is static, so a caller that already has an interactor can build the presenter directly.
   */
  public static AuthLoginPresenter newInstance(AuthLoginInteractor interactor) {
    return new AuthLoginPresenter(interactor);
  }
}
