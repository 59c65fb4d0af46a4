/*
 * Fills three fields of a CommonPreferencesFragment (appNetwork, appPreference and application)
 * with values from Dagger providers. injectMembers asks each provider for one value, in a fixed
 * order, and passes it to a static setter that writes the fragment field directly. The static
 * setters can also be called on their own when the values are already built. The providers are set
 * once at construction and used by every injection this object performs.
 */
package ru.zenrenix.www.settings;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;
import ru.zenrenix.www.core.data.preferences.AppPreference;

public final class CommonPreferencesFragment_MembersInjector implements MembersInjector<CommonPreferencesFragment> {
  private final Provider<AppNetwork> appNetworkProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  private final Provider<Application> applicationProvider;

  public CommonPreferencesFragment_MembersInjector(Provider<AppNetwork> appNetworkProvider,
      Provider<AppPreference> appPreferenceProvider, Provider<Application> applicationProvider) {
    this.appNetworkProvider = appNetworkProvider;
    this.appPreferenceProvider = appPreferenceProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static counterpart of the constructor, taking the three providers in the same order.
   */
  public static MembersInjector<CommonPreferencesFragment> create(
      Provider<AppNetwork> appNetworkProvider, Provider<AppPreference> appPreferenceProvider,
      Provider<Application> applicationProvider) {
    return new CommonPreferencesFragment_MembersInjector(appNetworkProvider, appPreferenceProvider, applicationProvider);
  }

  @Override
  public void injectMembers(CommonPreferencesFragment instance) {
    // Every call asks each provider again, so injecting two fragments asks each provider twice.
    // The setters write the fields directly, so those fields must be visible within this package.
    injectAppNetwork(instance, appNetworkProvider.get());
    injectAppPreference(instance, appPreferenceProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectAppNetwork(CommonPreferencesFragment instance, AppNetwork appNetwork) {
    instance.appNetwork = appNetwork;
  }

  public static void injectAppPreference(CommonPreferencesFragment instance,
      AppPreference appPreference) {
    instance.appPreference = appPreference;
  }

  public static void injectApplication(CommonPreferencesFragment instance,
      Application application) {
    instance.application = application;
  }
}
