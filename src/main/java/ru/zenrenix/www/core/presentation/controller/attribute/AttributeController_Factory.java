/*
 * Builds AttributeController objects for Dagger from four providers: attribute network access,
 * attribute type sync, attribute sync and the attribute type DAO. The constructor and create only
 * store the providers, and nothing is resolved until get runs. get pulls one value from each
 * provider and hands the four values to newInstance. newInstance is the only place here that calls
 * the AttributeController constructor, so a change to that constructor's parameters must be
 * mirrored in newInstance, in get and in the provider fields.
 */
package ru.zenrenix.www.core.presentation.controller.attribute;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.attribute.AttributeTypeDao;
import ru.zenrenix.www.core.data.database.sync.attribute.AttributeSync;
import ru.zenrenix.www.core.data.database.sync.attribute.AttributeTypeSync;
import ru.zenrenix.www.core.data.network.attribute.AttributeNetwork;

public final class AttributeController_Factory implements Factory<AttributeController> {
  private final Provider<AttributeNetwork> attributeNetworkProvider;

  private final Provider<AttributeTypeSync> attributeTypeSyncProvider;

  private final Provider<AttributeSync> attributeSyncProvider;

  private final Provider<AttributeTypeDao> attributeTypeDaoProvider;

  public AttributeController_Factory(Provider<AttributeNetwork> attributeNetworkProvider,
      Provider<AttributeTypeSync> attributeTypeSyncProvider,
      Provider<AttributeSync> attributeSyncProvider,
      Provider<AttributeTypeDao> attributeTypeDaoProvider) {
    this.attributeNetworkProvider = attributeNetworkProvider;
    this.attributeTypeSyncProvider = attributeTypeSyncProvider;
    this.attributeSyncProvider = attributeSyncProvider;
    this.attributeTypeDaoProvider = attributeTypeDaoProvider;
  }

  @Override
  public AttributeController get() {
    // Each call to get builds a new AttributeController. Whether its dependencies are shared
    // across calls is decided by how the four providers are scoped, not by this factory.
    return newInstance(attributeNetworkProvider.get(), attributeTypeSyncProvider.get(), attributeSyncProvider.get(), attributeTypeDaoProvider.get());
  }

  public static AttributeController_Factory create(
      Provider<AttributeNetwork> attributeNetworkProvider,
      Provider<AttributeTypeSync> attributeTypeSyncProvider,
      Provider<AttributeSync> attributeSyncProvider,
      Provider<AttributeTypeDao> attributeTypeDaoProvider) {
    return new AttributeController_Factory(attributeNetworkProvider, attributeTypeSyncProvider, attributeSyncProvider, attributeTypeDaoProvider);
  }

  public static AttributeController newInstance(AttributeNetwork attributeNetwork,
      AttributeTypeSync attributeTypeSync, AttributeSync attributeSync,
      AttributeTypeDao attributeTypeDao) {
    return new AttributeController(attributeNetwork, attributeTypeSync, attributeSync, attributeTypeDao);
  }
}
