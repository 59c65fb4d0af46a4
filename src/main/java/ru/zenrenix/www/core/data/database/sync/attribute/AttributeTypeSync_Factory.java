/*
 * Builds AttributeTypeSync objects for Dagger. get takes an AttributeTypeDao from its provider to
 * call the constructor, then sets the TableVersionDao field inherited from BaseSync through
 * BaseSync's member injector. Both providers are asked on every call, so each get returns a new
 * instance, wired in the same order as the other sync factories.
 */
package ru.zenrenix.www.core.data.database.sync.attribute;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.TableVersionDao;
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeTypeDao;
import ru.zenrenix.www.core.data.database.sync.BaseSync_MembersInjector;

public final class AttributeTypeSync_Factory implements Factory<AttributeTypeSync> {
  private final Provider<AttributeTypeDao> attributeTypeDaoProvider;

  private final Provider<TableVersionDao> tableVersionDaoProvider;

  public AttributeTypeSync_Factory(Provider<AttributeTypeDao> attributeTypeDaoProvider,
      Provider<TableVersionDao> tableVersionDaoProvider) {
    this.attributeTypeDaoProvider = attributeTypeDaoProvider;
    this.tableVersionDaoProvider = tableVersionDaoProvider;
  }

  @Override
  public AttributeTypeSync get() {
    // Construction comes first; the field injection on the next line needs the finished object.
    AttributeTypeSync instance = newInstance(attributeTypeDaoProvider.get());
    BaseSync_MembersInjector.injectTableVersionDao(instance, tableVersionDaoProvider.get());
    return instance;
  }

  public static AttributeTypeSync_Factory create(
      Provider<AttributeTypeDao> attributeTypeDaoProvider,
      Provider<TableVersionDao> tableVersionDaoProvider) {
    return new AttributeTypeSync_Factory(attributeTypeDaoProvider, tableVersionDaoProvider);
  }

  public static AttributeTypeSync newInstance(AttributeTypeDao attributeTypeDao) {
    return new AttributeTypeSync(attributeTypeDao);
  }
}
