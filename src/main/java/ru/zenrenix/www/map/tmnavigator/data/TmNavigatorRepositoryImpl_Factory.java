/*
 * Builds a TmNavigatorRepositoryImpl from three dependencies: a LocationSource, a MapNetwork and
 * an AppNetwork. Each one is held behind its own Provider and resolved only inside get. The
 * resolved values go to newInstance in that fixed order, matching the repository constructor. The
 * static create assembles the factory from the three Providers. The static newInstance builds the
 * repository directly from resolved values.
 */
package ru.zenrenix.www.map.tmnavigator.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork;
import ru.zenrenix.www.core.data.network.map.MapNetwork;

public final class TmNavigatorRepositoryImpl_Factory implements Factory<TmNavigatorRepositoryImpl> {
  private final Provider<LocationSource> locationSourceProvider;

  private final Provider<MapNetwork> mapNetworkProvider;

  /**
   * Holds the AppNetwork despite its generic name, separate from mapNetworkProvider, which holds
   * the MapNetwork.
   */
  private final Provider<AppNetwork> networkProvider;

  public TmNavigatorRepositoryImpl_Factory(Provider<LocationSource> locationSourceProvider,
      Provider<MapNetwork> mapNetworkProvider, Provider<AppNetwork> networkProvider) {
    this.locationSourceProvider = locationSourceProvider;
    this.mapNetworkProvider = mapNetworkProvider;
    this.networkProvider = networkProvider;
  }

  @Override
  public TmNavigatorRepositoryImpl get() {
    // Resolution order follows the argument list. If one Provider throws, the ones after it are
    // never resolved and no repository is created.
    return newInstance(locationSourceProvider.get(), mapNetworkProvider.get(), networkProvider.get());
  }

  public static TmNavigatorRepositoryImpl_Factory create(
      Provider<LocationSource> locationSourceProvider, Provider<MapNetwork> mapNetworkProvider,
      Provider<AppNetwork> networkProvider) {
    return new TmNavigatorRepositoryImpl_Factory(locationSourceProvider, mapNetworkProvider, networkProvider);
  }

  public static TmNavigatorRepositoryImpl newInstance(LocationSource locationSource,
      MapNetwork mapNetwork, AppNetwork network) {
    return new TmNavigatorRepositoryImpl(locationSource, mapNetwork, network);
  }
}
