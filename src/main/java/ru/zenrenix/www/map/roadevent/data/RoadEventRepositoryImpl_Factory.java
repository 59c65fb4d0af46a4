/*
 * Builds a RoadEventRepositoryImpl from a MapNetwork and an AttributeDao for Dagger. Both
 * dependencies are held as Providers and resolved only when get runs. The create method wraps the
 * Providers in a new factory. The newInstance method skips Providers and builds the repository
 * from values already resolved.
 */
package ru.zenrenix.www.map.roadevent.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.attribute.AttributeDao;
import ru.zenrenix.www.core.data.network.map.MapNetwork;

public final class RoadEventRepositoryImpl_Factory implements Factory<RoadEventRepositoryImpl> {
  private final Provider<MapNetwork> mapNetworkProvider;

  private final Provider<AttributeDao> attributeDaoProvider;

  public RoadEventRepositoryImpl_Factory(Provider<MapNetwork> mapNetworkProvider,
      Provider<AttributeDao> attributeDaoProvider) {
    this.mapNetworkProvider = mapNetworkProvider;
    this.attributeDaoProvider = attributeDaoProvider;
  }

  @Override
  public RoadEventRepositoryImpl get() {
    // Each call resolves both Providers and constructs a new repository. Whether the network and
    // DAO behind it are shared depends on how those Providers are bound.
    return newInstance(mapNetworkProvider.get(), attributeDaoProvider.get());
  }

  public static RoadEventRepositoryImpl_Factory create(Provider<MapNetwork> mapNetworkProvider,
      Provider<AttributeDao> attributeDaoProvider) {
    return new RoadEventRepositoryImpl_Factory(mapNetworkProvider, attributeDaoProvider);
  }

  public static RoadEventRepositoryImpl newInstance(MapNetwork mapNetwork,
      AttributeDao attributeDao) {
    return new RoadEventRepositoryImpl(mapNetwork, attributeDao);
  }
}
