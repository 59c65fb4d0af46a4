/*
 * Builds AuthLoginModel objects from schedulers, an AuthLoginRepository and a Network, each taken
 * from a provider. Each get() call reads all three providers and forwards the values to
 * newInstance. The model receives Network directly, besides whatever the repository holds.
 */
package ru.zenrenix.www.auth.authlogin.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.auth.authlogin.data.AuthLoginRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class AuthLoginModel_Factory implements Factory<AuthLoginModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  private final Provider<AuthLoginRepository> repositoryProvider;

  private final Provider<Network> networkProvider;

  public AuthLoginModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<AuthLoginRepository> repositoryProvider, Provider<Network> networkProvider) {
    this.schedulersProvider = schedulersProvider;
    this.repositoryProvider = repositoryProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public AuthLoginModel get() {
    // The providers are read in constructor order: schedulers, repository, then network.
    return newInstance(schedulersProvider.get(), repositoryProvider.get(), networkProvider.get());
  }

  public static AuthLoginModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<AuthLoginRepository> repositoryProvider, Provider<Network> networkProvider) {
    return new AuthLoginModel_Factory(schedulersProvider, repositoryProvider, networkProvider);
  }

  /**
   * This is static, so callers holding the three dependencies can build the model without a
   * factory object.
   */
  public static AuthLoginModel newInstance(RxSchedulers schedulers, AuthLoginRepository repository,
      Network network) {
    return new AuthLoginModel(schedulers, repository, network);
  }
}
