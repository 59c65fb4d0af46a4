/*
 * Fills three fields of a FunctionalPreferencesFragment (appNetwork, router and appPreferences)
 * through Dagger's MembersInjector contract. The constructor and create only store the providers.
 * Each injectMembers call then takes one value per provider and routes it through a static setter
 * that assigns the matching field. The setters stand alone, so a caller holding ready values can
 * skip the providers.
 */
package ru.zenrenix.www.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;
import ru.zenrenix.www.core.data.preferences.AppPreference;
import ru.zenrenix.www.core.presentation.navigation.RouterMediator;

public final class FunctionalPreferencesFragment_MembersInjector implements MembersInjector<FunctionalPreferencesFragment> {
  private final Provider<AppNetwork> appNetworkProvider;

  private final Provider<RouterMediator> routerProvider;

  private final Provider<AppPreference> appPreferencesProvider;

  public FunctionalPreferencesFragment_MembersInjector(Provider<AppNetwork> appNetworkProvider,
      Provider<RouterMediator> routerProvider, Provider<AppPreference> appPreferencesProvider) {
    this.appNetworkProvider = appNetworkProvider;
    this.routerProvider = routerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * Same effect as the constructor; the argument order is network, router, preferences.
   */
  public static MembersInjector<FunctionalPreferencesFragment> create(
      Provider<AppNetwork> appNetworkProvider, Provider<RouterMediator> routerProvider,
      Provider<AppPreference> appPreferencesProvider) {
    return new FunctionalPreferencesFragment_MembersInjector(appNetworkProvider, routerProvider, appPreferencesProvider);
  }

  @Override
  public void injectMembers(FunctionalPreferencesFragment instance) {
    // Values are fetched at injection time, not at construction, so a provider that cannot yet
    // produce its value fails here.
    injectAppNetwork(instance, appNetworkProvider.get());
    injectRouter(instance, routerProvider.get());
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  public static void injectAppNetwork(FunctionalPreferencesFragment instance,
      AppNetwork appNetwork) {
    instance.appNetwork = appNetwork;
  }

  /**
   * Writes the RouterMediator into the field named router; the field's type must accept
   * RouterMediator.
   */
  public static void injectRouter(FunctionalPreferencesFragment instance,
      RouterMediator router) {
    instance.router = router;
  }

  public static void injectAppPreferences(FunctionalPreferencesFragment instance,
      AppPreference appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
