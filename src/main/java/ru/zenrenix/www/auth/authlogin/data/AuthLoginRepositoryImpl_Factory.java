/*
 * Builds AuthLoginRepositoryImpl objects from four dependencies, each taken from its own provider.
 * get() reads all four providers on every call and passes the values to newInstance in constructor
 * order. Unlike the main-screen repository factory, CandidateSource is passed here as a plain
 * constructor argument, obtained at once, not as a lazily injected field.
 */
package ru.zenrenix.www.auth.authlogin.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.auth.core.data.AuthMainSource;
import ru.zenrenix.www.core.data.candidate.CandidateSource;
import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class AuthLoginRepositoryImpl_Factory implements Factory<AuthLoginRepositoryImpl> {
  private final Provider<AppPreference> appPreferenceProvider;

  private final Provider<Network> networkProvider;

  private final Provider<CandidateSource> candidateSourceProvider;

  private final Provider<AuthMainSource> authMainSourceProvider;

  /**
   * The four providers are stored as given. None is read until get() runs, so building the factory
   * creates no dependencies.
   */
  public AuthLoginRepositoryImpl_Factory(Provider<AppPreference> appPreferenceProvider,
      Provider<Network> networkProvider, Provider<CandidateSource> candidateSourceProvider,
      Provider<AuthMainSource> authMainSourceProvider) {
    this.appPreferenceProvider = appPreferenceProvider;
    this.networkProvider = networkProvider;
    this.candidateSourceProvider = candidateSourceProvider;
    this.authMainSourceProvider = authMainSourceProvider;
  }

  @Override
  public AuthLoginRepositoryImpl get() {
    // The providers are read left to right: preference, network, candidate source, then main
    // source. Any exception from a provider stops creation of the repository.
    return newInstance(appPreferenceProvider.get(), networkProvider.get(), candidateSourceProvider.get(), authMainSourceProvider.get());
  }

  public static AuthLoginRepositoryImpl_Factory create(
      Provider<AppPreference> appPreferenceProvider, Provider<Network> networkProvider,
      Provider<CandidateSource> candidateSourceProvider,
      Provider<AuthMainSource> authMainSourceProvider) {
    return new AuthLoginRepositoryImpl_Factory(appPreferenceProvider, networkProvider, candidateSourceProvider, authMainSourceProvider);
  }

  /**
   * This is static, so callers holding all four dependencies can build the repository without a
   * factory object. The argument order must match AuthLoginRepositoryImpl's constructor.
   */
  public static AuthLoginRepositoryImpl newInstance(AppPreference appPreference, Network network,
      CandidateSource candidateSource, AuthMainSource authMainSource) {
    return new AuthLoginRepositoryImpl(appPreference, network, candidateSource, authMainSource);
  }
}
