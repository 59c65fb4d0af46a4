/*
 * Builds SoundRulesSync in two steps. The constructor receives only the sound rule DAO, and the
 * table version DAO is then set through BaseSync_MembersInjector.
 */
package ru.zenrenix.www.core.presentation.controller.sound;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.SoundRuleDao;
import ru.zenrenix.www.core.data.database.dao.TableVersionDao;
import ru.zenrenix.www.core.data.database.sync.BaseSync_MembersInjector;

public final class SoundRulesSync_Factory implements Factory<SoundRulesSync> {
  private final Provider<SoundRuleDao> soundRuleDaoProvider;

  private final Provider<TableVersionDao> tableVersionDaoProvider;

  public SoundRulesSync_Factory(Provider<SoundRuleDao> soundRuleDaoProvider,
      Provider<TableVersionDao> tableVersionDaoProvider) {
    this.soundRuleDaoProvider = soundRuleDaoProvider;
    this.tableVersionDaoProvider = tableVersionDaoProvider;
  }

  @Override
  public SoundRulesSync get() {
    // newInstance alone yields an object without the table version DAO injected. A caller that
    // bypasses get must inject it separately, for example with SoundRulesSync_MembersInjector.
    SoundRulesSync instance = newInstance(soundRuleDaoProvider.get());
    BaseSync_MembersInjector.injectTableVersionDao(instance, tableVersionDaoProvider.get());
    return instance;
  }

  public static SoundRulesSync_Factory create(Provider<SoundRuleDao> soundRuleDaoProvider,
      Provider<TableVersionDao> tableVersionDaoProvider) {
    return new SoundRulesSync_Factory(soundRuleDaoProvider, tableVersionDaoProvider);
  }

  /**
   * Takes only the DAO the constructor needs; the member injected afterwards is not part of this
   * signature.
   */
  public static SoundRulesSync newInstance(SoundRuleDao soundRuleDao) {
    return new SoundRulesSync(soundRuleDao);
  }
}
