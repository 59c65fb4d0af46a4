/*
 * Dagger member injector that fills the tableVersionDao field of a BaseSync that already exists.
 * injectMembers asks the Provider for a DAO on every call, so how the TableVersionDao binding is
 * scoped decides whether instances share one DAO. The static setter writes the field directly, so
 * the field can't be private.
 */
package ru.zenrenix.www.core.data.database.sync;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.TableVersionDao;

@DaggerGenerated
public final class BaseSync_MembersInjector<E, R> implements MembersInjector<BaseSync<E, R>> {
  private final Provider<TableVersionDao> tableVersionDaoProvider;

  public BaseSync_MembersInjector(Provider<TableVersionDao> tableVersionDaoProvider) {
    this.tableVersionDaoProvider = tableVersionDaoProvider;
  }

  public static <E, R> MembersInjector<BaseSync<E, R>> create(
      Provider<TableVersionDao> tableVersionDaoProvider) {
    return new BaseSync_MembersInjector<E, R>(tableVersionDaoProvider);
  }

  @Override
  public void injectMembers(BaseSync<E, R> instance) {
    injectTableVersionDao(instance, tableVersionDaoProvider.get());
  }

  @InjectedFieldSignature("ru.zenrenix.www.core.data.database.sync.BaseSync.tableVersionDao")
  public static <E, R> void injectTableVersionDao(BaseSync<E, R> instance,
      TableVersionDao tableVersionDao) {
    instance.tableVersionDao = tableVersionDao;
  }
}
