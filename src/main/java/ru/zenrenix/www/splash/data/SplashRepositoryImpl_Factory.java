/*
 * Builds SplashRepositoryImpl objects for Dagger. The constructor and create only keep five
 * providers, and nothing is resolved until get() runs. get() asks each provider for a value in
 * constructor order and passes the values to newInstance, which calls the repository constructor.
 * Each get() call therefore builds a new repository.
 */
package ru.zenrenix.www.splash.data;

import android.content.Context;
import android.net.Uri;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.core.data.permission.PermissionSource;
import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class SplashRepositoryImpl_Factory implements Factory<SplashRepositoryImpl> {
  private final Provider<Network> networkProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Uri> uriProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  private final Provider<PermissionSource> permissionSourceProvider;

  public SplashRepositoryImpl_Factory(Provider<Network> networkProvider,
      Provider<Context> contextProvider, Provider<Uri> uriProvider,
      Provider<AppPreference> appPreferenceProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    this.networkProvider = networkProvider;
    this.contextProvider = contextProvider;
    this.uriProvider = uriProvider;
    this.appPreferenceProvider = appPreferenceProvider;
    this.permissionSourceProvider = permissionSourceProvider;
  }

  @Override
  public SplashRepositoryImpl get() {
    // Values are taken in the order network, context, Uri, preferences, permission source,
    // matching the parameters of newInstance and of the repository constructor.
    return newInstance(networkProvider.get(), contextProvider.get(), uriProvider.get(), appPreferenceProvider.get(), permissionSourceProvider.get());
  }

  /**
   * Only stores the providers; no provider is called until get().
   */
  public static SplashRepositoryImpl_Factory create(Provider<Network> networkProvider,
      Provider<Context> contextProvider, Provider<Uri> uriProvider,
      Provider<AppPreference> appPreferenceProvider,
      Provider<PermissionSource> permissionSourceProvider) {
    return new SplashRepositoryImpl_Factory(networkProvider, contextProvider, uriProvider, appPreferenceProvider, permissionSourceProvider);
  }

  /**
   * Lets a caller that already holds all five values build the repository directly, with no
   * providers involved.
   */
  public static SplashRepositoryImpl newInstance(Network network, Context context, Uri lifePayUri,
      AppPreference appPreference, PermissionSource permissionSource) {
    return new SplashRepositoryImpl(network, context, lifePayUri, appPreference, permissionSource);
  }
}
