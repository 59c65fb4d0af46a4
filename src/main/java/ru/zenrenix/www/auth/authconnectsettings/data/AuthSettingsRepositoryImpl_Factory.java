/*
 * Builds AuthSettingsRepositoryImpl objects from an AppPreference and a Network taken from
 * providers. get() asks each provider again on every call and passes the results to newInstance.
 * Whether repositories or their dependencies are shared therefore depends on how those providers
 * are scoped, not on this factory.
 */
package ru.zenrenix.www.auth.authconnectsettings.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class AuthSettingsRepositoryImpl_Factory implements Factory<AuthSettingsRepositoryImpl> {
  private final Provider<AppPreference> appPreferenceProvider;

  private final Provider<Network> networkProvider;

  public AuthSettingsRepositoryImpl_Factory(Provider<AppPreference> appPreferenceProvider,
      Provider<Network> networkProvider) {
    this.appPreferenceProvider = appPreferenceProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public AuthSettingsRepositoryImpl get() {
    // Each provider is read once per call, in constructor parameter order: the preference first,
    // then the network.
    return newInstance(appPreferenceProvider.get(), networkProvider.get());
  }

  public static AuthSettingsRepositoryImpl_Factory create(
      Provider<AppPreference> appPreferenceProvider, Provider<Network> networkProvider) {
    return new AuthSettingsRepositoryImpl_Factory(appPreferenceProvider, networkProvider);
  }

  /**
   * This is static, so code that already holds both dependencies can build the repository without
   * a factory object.
   */
  public static AuthSettingsRepositoryImpl newInstance(AppPreference appPreference,
      Network network) {
    return new AuthSettingsRepositoryImpl(appPreference, network);
  }
}
