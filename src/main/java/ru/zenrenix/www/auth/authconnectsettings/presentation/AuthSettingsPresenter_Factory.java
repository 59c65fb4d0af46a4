/*
 * Builds AuthSettingsPresenter objects, each around an AuthSettingsInteractor taken from a
 * provider. Each get() call reads the provider again, so whether presenters share an interactor
 * depends on that provider's scoping.
 */
package ru.zenrenix.www.auth.authconnectsettings.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.auth.authconnectsettings.domain.AuthSettingsInteractor;

public final class AuthSettingsPresenter_Factory implements Factory<AuthSettingsPresenter> {
  private final Provider<AuthSettingsInteractor> interactorProvider;

  public AuthSettingsPresenter_Factory(Provider<AuthSettingsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AuthSettingsPresenter get() {
    // The interactor is fetched at this point, when the presenter is created, not lazily later.
    return newInstance(interactorProvider.get());
  }

  public static AuthSettingsPresenter_Factory create(
      Provider<AuthSettingsInteractor> interactorProvider) {
    return new AuthSettingsPresenter_Factory(interactorProvider);
  }

  /**
   * This is static, so a caller that already holds an interactor can build a presenter directly.
   */
  public static AuthSettingsPresenter newInstance(AuthSettingsInteractor interactor) {
    return new AuthSettingsPresenter(interactor);
  }
}
