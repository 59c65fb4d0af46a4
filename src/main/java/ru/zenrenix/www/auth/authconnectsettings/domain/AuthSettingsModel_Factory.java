/*
 * Builds AuthSettingsModel objects from RxSchedulers and an AuthSettingsRepository taken from
 * providers. Each get() call reads both providers again and forwards the values to newInstance.
 * The repository is typed by its interface, so the binding decides which implementation the model
 * gets.
 */
package ru.zenrenix.www.auth.authconnectsettings.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.auth.authconnectsettings.data.AuthSettingsRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class AuthSettingsModel_Factory implements Factory<AuthSettingsModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  private final Provider<AuthSettingsRepository> repositoryProvider;

  public AuthSettingsModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<AuthSettingsRepository> repositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthSettingsModel get() {
    // The schedulers come first and the repository second, matching AuthSettingsModel's
    // constructor.
    return newInstance(schedulersProvider.get(), repositoryProvider.get());
  }

  public static AuthSettingsModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<AuthSettingsRepository> repositoryProvider) {
    return new AuthSettingsModel_Factory(schedulersProvider, repositoryProvider);
  }

  /**
   * This is static, so code that already holds both dependencies can build the model without going
   * through a provider.
   */
  public static AuthSettingsModel newInstance(RxSchedulers schedulers,
      AuthSettingsRepository repository) {
    return new AuthSettingsModel(schedulers, repository);
  }
}
