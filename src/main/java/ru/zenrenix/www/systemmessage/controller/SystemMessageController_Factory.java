/*
 * Dagger factory that builds a SystemMessageController from three providers: the user source, the
 * system message DAO and the system message network. Each get() call resolves every provider once
 * and passes the results to newInstance, so each call yields a new controller. create() only wraps
 * the providers. newInstance() builds the controller from dependencies that are already resolved,
 * with no providers involved.
 */
package ru.zenrenix.www.systemmessage.controller;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.systemmessage.SystemMessageDao;
import ru.zenrenix.www.core.data.network.systemmessage.SystemMessageNetwork;
import ru.zenrenix.www.core.data.usersource.UserSource;

public final class SystemMessageController_Factory implements Factory<SystemMessageController> {
  private final Provider<UserSource> userSourceProvider;

  private final Provider<SystemMessageDao> systemMessageDaoProvider;

  private final Provider<SystemMessageNetwork> systemMessageNetworkProvider;

  public SystemMessageController_Factory(Provider<UserSource> userSourceProvider,
      Provider<SystemMessageDao> systemMessageDaoProvider,
      Provider<SystemMessageNetwork> systemMessageNetworkProvider) {
    this.userSourceProvider = userSourceProvider;
    this.systemMessageDaoProvider = systemMessageDaoProvider;
    this.systemMessageNetworkProvider = systemMessageNetworkProvider;
  }

  @Override
  public SystemMessageController get() {
    // Providers are read in constructor argument order. Whether each one returns a shared or a new
    // object depends on how that provider is bound.
    return newInstance(userSourceProvider.get(), systemMessageDaoProvider.get(), systemMessageNetworkProvider.get());
  }

  public static SystemMessageController_Factory create(Provider<UserSource> userSourceProvider,
      Provider<SystemMessageDao> systemMessageDaoProvider,
      Provider<SystemMessageNetwork> systemMessageNetworkProvider) {
    return new SystemMessageController_Factory(userSourceProvider, systemMessageDaoProvider, systemMessageNetworkProvider);
  }

  public static SystemMessageController newInstance(UserSource userSource,
      SystemMessageDao systemMessageDao, SystemMessageNetwork systemMessageNetwork) {
    return new SystemMessageController(userSource, systemMessageDao, systemMessageNetwork);
  }
}
