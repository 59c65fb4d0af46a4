/*
 * Fills the TableVersionDao field that AttributeSync inherits from BaseSync on an object that
 * already exists. It hands the work to BaseSync's injector and asks the provider again on each
 * injectMembers call, so the field gets whatever the provider returns at that moment.
 */
package ru.zenrenix.www.core.data.database.sync.attribute;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.TableVersionDao;
import ru.zenrenix.www.core.data.database.sync.BaseSync_MembersInjector;

public final class AttributeSync_MembersInjector implements MembersInjector<AttributeSync> {
  private final Provider<TableVersionDao> tableVersionDaoProvider;

  public AttributeSync_MembersInjector(Provider<TableVersionDao> tableVersionDaoProvider) {
    this.tableVersionDaoProvider = tableVersionDaoProvider;
  }

  public static MembersInjector<AttributeSync> create(
      Provider<TableVersionDao> tableVersionDaoProvider) {
    return new AttributeSync_MembersInjector(tableVersionDaoProvider);
  }

  @Override
  public void injectMembers(AttributeSync instance) {
    BaseSync_MembersInjector.injectTableVersionDao(instance, tableVersionDaoProvider.get());
  }
}
