/*
 * Sets the TableVersionDao field that AttributeTypeSync inherits from BaseSync on an object
 * created elsewhere. It hands the work to BaseSync's injector and asks its provider again on every
 * injectMembers call, so repeated injection takes whatever value the provider returns at that
 * moment.
 */
package ru.zenrenix.www.core.data.database.sync.attribute;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.TableVersionDao;
import ru.zenrenix.www.core.data.database.sync.BaseSync_MembersInjector;

public final class AttributeTypeSync_MembersInjector implements MembersInjector<AttributeTypeSync> {
  private final Provider<TableVersionDao> tableVersionDaoProvider;

  public AttributeTypeSync_MembersInjector(Provider<TableVersionDao> tableVersionDaoProvider) {
    this.tableVersionDaoProvider = tableVersionDaoProvider;
  }

  public static MembersInjector<AttributeTypeSync> create(
      Provider<TableVersionDao> tableVersionDaoProvider) {
    return new AttributeTypeSync_MembersInjector(tableVersionDaoProvider);
  }

  @Override
  public void injectMembers(AttributeTypeSync instance) {
    BaseSync_MembersInjector.injectTableVersionDao(instance, tableVersionDaoProvider.get());
  }
}
