/*
 * Builds AttributeSync objects for Dagger in two steps. get takes an AttributeDao from its
 * provider to call the constructor, then sets the inherited TableVersionDao field through
 * BaseSync's member injector. Both providers are asked on every get, so each call returns a new
 * instance.
 */
package ru.zenrenix.www.core.data.database.sync.attribute;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.TableVersionDao;
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeDao;
import ru.zenrenix.www.core.data.database.sync.BaseSync_MembersInjector;

public final class AttributeSync_Factory implements Factory<AttributeSync> {
  private final Provider<AttributeDao> attributeDaoProvider;

  private final Provider<TableVersionDao> tableVersionDaoProvider;

  public AttributeSync_Factory(Provider<AttributeDao> attributeDaoProvider,
      Provider<TableVersionDao> tableVersionDaoProvider) {
    this.attributeDaoProvider = attributeDaoProvider;
    this.tableVersionDaoProvider = tableVersionDaoProvider;
  }

  @Override
  public AttributeSync get() {
    // The constructor must run first, because the field injection on the next line needs the built
    // object.
    AttributeSync instance = newInstance(attributeDaoProvider.get());
    BaseSync_MembersInjector.injectTableVersionDao(instance, tableVersionDaoProvider.get());
    return instance;
  }

  public static AttributeSync_Factory create(Provider<AttributeDao> attributeDaoProvider,
      Provider<TableVersionDao> tableVersionDaoProvider) {
    return new AttributeSync_Factory(attributeDaoProvider, tableVersionDaoProvider);
  }

  public static AttributeSync newInstance(AttributeDao attributeDao) {
    return new AttributeSync(attributeDao);
  }
}
