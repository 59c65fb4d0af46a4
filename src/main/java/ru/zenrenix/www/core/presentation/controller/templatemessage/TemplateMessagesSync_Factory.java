/*
 * Builds TemplateMessagesSync objects in two steps. The constructor receives the user source and
 * the template-message DAO, and the table-version DAO is then set through
 * BaseSync_MembersInjector. The three providers are held as fields and queried on each get().
 */
package ru.zenrenix.www.core.presentation.controller.templatemessage;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.TableVersionDao;
import ru.zenrenix.www.core.data.database.dao.TemplateMessagesDao;
import ru.zenrenix.www.core.data.database.sync.BaseSync_MembersInjector;
import ru.zenrenix.www.core.data.usersource.UserSource;

public final class TemplateMessagesSync_Factory implements Factory<TemplateMessagesSync> {
  private final Provider<UserSource> userSourceProvider;

  private final Provider<TemplateMessagesDao> templateMessagesDaoProvider;

  private final Provider<TableVersionDao> tableVersionDaoProvider;

  public TemplateMessagesSync_Factory(Provider<UserSource> userSourceProvider,
      Provider<TemplateMessagesDao> templateMessagesDaoProvider,
      Provider<TableVersionDao> tableVersionDaoProvider) {
    this.userSourceProvider = userSourceProvider;
    this.templateMessagesDaoProvider = templateMessagesDaoProvider;
    this.tableVersionDaoProvider = tableVersionDaoProvider;
  }

  @Override
  public TemplateMessagesSync get() {
    // newInstance takes only the two constructor arguments, because the table-version DAO is not a
    // constructor parameter, so the object lacks it until the next line runs.
    TemplateMessagesSync instance = newInstance(userSourceProvider.get(), templateMessagesDaoProvider.get());
    // This step must follow construction and come before the return; without it, callers would
    // receive a sync object whose table-version DAO was never set.
    BaseSync_MembersInjector.injectTableVersionDao(instance, tableVersionDaoProvider.get());
    return instance;
  }

  public static TemplateMessagesSync_Factory create(Provider<UserSource> userSourceProvider,
      Provider<TemplateMessagesDao> templateMessagesDaoProvider,
      Provider<TableVersionDao> tableVersionDaoProvider) {
    return new TemplateMessagesSync_Factory(userSourceProvider, templateMessagesDaoProvider, tableVersionDaoProvider);
  }

  public static TemplateMessagesSync newInstance(UserSource userSource,
      TemplateMessagesDao templateMessagesDao) {
    return new TemplateMessagesSync(userSource, templateMessagesDao);
  }
}
