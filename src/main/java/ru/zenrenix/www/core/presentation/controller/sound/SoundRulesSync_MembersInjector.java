/*
 * Completes an already constructed SoundRulesSync by setting its table version DAO through
 * BaseSync_MembersInjector. This is the same step SoundRulesSync_Factory performs after
 * construction.
 */
package ru.zenrenix.www.core.presentation.controller.sound;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.TableVersionDao;
import ru.zenrenix.www.core.data.database.sync.BaseSync_MembersInjector;

public final class SoundRulesSync_MembersInjector implements MembersInjector<SoundRulesSync> {
  private final Provider<TableVersionDao> tableVersionDaoProvider;

  public SoundRulesSync_MembersInjector(Provider<TableVersionDao> tableVersionDaoProvider) {
    this.tableVersionDaoProvider = tableVersionDaoProvider;
  }

  public static MembersInjector<SoundRulesSync> create(
      Provider<TableVersionDao> tableVersionDaoProvider) {
    return new SoundRulesSync_MembersInjector(tableVersionDaoProvider);
  }

  @Override
  public void injectMembers(SoundRulesSync instance) {
    // The provider is queried on every injectMembers call, so each instance passed in receives
    // whatever value the provider returns at that moment.
    BaseSync_MembersInjector.injectTableVersionDao(instance, tableVersionDaoProvider.get());
  }
}
