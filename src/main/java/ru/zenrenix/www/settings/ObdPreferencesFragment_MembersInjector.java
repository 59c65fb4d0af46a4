/*
 * Assigns the single appNetwork field of an ObdPreferencesFragment from a Dagger provider.
 * injectMembers fetches one value per call and hands it to the static setter, which writes the
 * field directly.
 */
package ru.zenrenix.www.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;

public final class ObdPreferencesFragment_MembersInjector implements MembersInjector<ObdPreferencesFragment> {
  private final Provider<AppNetwork> appNetworkProvider;

  public ObdPreferencesFragment_MembersInjector(Provider<AppNetwork> appNetworkProvider) {
    this.appNetworkProvider = appNetworkProvider;
  }

  public static MembersInjector<ObdPreferencesFragment> create(
      Provider<AppNetwork> appNetworkProvider) {
    return new ObdPreferencesFragment_MembersInjector(appNetworkProvider);
  }

  @Override
  public void injectMembers(ObdPreferencesFragment instance) {
    // The provider is asked anew for each fragment injected.
    injectAppNetwork(instance, appNetworkProvider.get());
  }

  public static void injectAppNetwork(ObdPreferencesFragment instance, AppNetwork appNetwork) {
    instance.appNetwork = appNetwork;
  }
}
