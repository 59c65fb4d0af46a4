/*
 * Builds a RoadEventViewerRepositoryImpl from a MapNetwork and an AttributeDao for Dagger. The two
 * Providers are kept unresolved until get is called. Their values are then passed, in constructor
 * order, to newInstance. The static create builds the factory itself. The static newInstance lets
 * a caller holding both values build the repository without Providers.
 */
package ru.zenrenix.www.map.roadeventviewer.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.attribute.AttributeDao;
import ru.zenrenix.www.core.data.network.map.MapNetwork;

public final class RoadEventViewerRepositoryImpl_Factory implements Factory<RoadEventViewerRepositoryImpl> {
  private final Provider<MapNetwork> mapNetworkProvider;

  private final Provider<AttributeDao> attributeDaoProvider;

  public RoadEventViewerRepositoryImpl_Factory(Provider<MapNetwork> mapNetworkProvider,
      Provider<AttributeDao> attributeDaoProvider) {
    this.mapNetworkProvider = mapNetworkProvider;
    this.attributeDaoProvider = attributeDaoProvider;
  }

  @Override
  public RoadEventViewerRepositoryImpl get() {
    // A fresh repository comes back on every call, because newInstance always uses new. Only the
    // dependencies can be shared, depending on their bindings.
    return newInstance(mapNetworkProvider.get(), attributeDaoProvider.get());
  }

  public static RoadEventViewerRepositoryImpl_Factory create(
      Provider<MapNetwork> mapNetworkProvider, Provider<AttributeDao> attributeDaoProvider) {
    return new RoadEventViewerRepositoryImpl_Factory(mapNetworkProvider, attributeDaoProvider);
  }

  public static RoadEventViewerRepositoryImpl newInstance(MapNetwork mapNetwork,
      AttributeDao attributeDao) {
    return new RoadEventViewerRepositoryImpl(mapNetwork, attributeDao);
  }
}
