/*
 * Sets the table-version DAO on a TemplateMessagesSync that already exists, using the same
 * BaseSync_MembersInjector call that the factory's get() makes after construction.
 */
package ru.zenrenix.www.core.presentation.controller.templatemessage;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.TableVersionDao;
import ru.zenrenix.www.core.data.database.sync.BaseSync_MembersInjector;

public final class TemplateMessagesSync_MembersInjector implements MembersInjector<TemplateMessagesSync> {
  private final Provider<TableVersionDao> tableVersionDaoProvider;

  public TemplateMessagesSync_MembersInjector(Provider<TableVersionDao> tableVersionDaoProvider) {
    this.tableVersionDaoProvider = tableVersionDaoProvider;
  }

  public static MembersInjector<TemplateMessagesSync> create(
      Provider<TableVersionDao> tableVersionDaoProvider) {
    return new TemplateMessagesSync_MembersInjector(tableVersionDaoProvider);
  }

  @Override
  public void injectMembers(TemplateMessagesSync instance) {
    // The provider is asked for a value on every call, and the value is handed to the BaseSync
    // injector rather than assigned here.
    BaseSync_MembersInjector.injectTableVersionDao(instance, tableVersionDaoProvider.get());
  }
}
