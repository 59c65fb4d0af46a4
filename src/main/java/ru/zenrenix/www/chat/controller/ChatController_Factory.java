/*
 * Assembles a ChatController from eleven dependencies: an Android Context, the four chat DAOs also
 * used by ChatDatabaseSourceImpl_Factory, the operator, driver and client DAOs, a user source, the
 * chat network and the app preferences. The constructor only stores the providers. get() resolves
 * all eleven on each call before passing them to newInstance. create and newInstance are static
 * shortcuts: the first wraps providers, and the second builds a controller from values already in
 * hand.
 */
package ru.zenrenix.www.chat.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.ClientDao;
import ru.zenrenix.www.core.data.database.dao.DriverDao;
import ru.zenrenix.www.core.data.database.dao.OperatorDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatClientDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriverDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriversDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatOperatorDao;
import ru.zenrenix.www.core.data.network.chat.ChatNetwork;
import ru.zenrenix.www.core.data.preferences.AppPreference;
import ru.zenrenix.www.core.data.usersource.UserSource;

public final class ChatController_Factory implements Factory<ChatController> {
  /**
   * The Context comes from a provider like every other dependency. Which Context it is,
   * application or activity, is decided by the binding that supplies it.
   */
  private final Provider<Context> contextProvider;

  /**
   * These four chat DAO providers match the ones taken by ChatDatabaseSourceImpl_Factory, so both
   * objects receive the same DAO instances when those providers are scoped.
   */
  private final Provider<ChatOperatorDao> chatOperatorDaoProvider;

  private final Provider<ChatDriversDao> chatDriversDaoProvider;

  private final Provider<ChatDriverDao> chatDriverDaoProvider;

  private final Provider<ChatClientDao> chatClientDaoProvider;

  /**
   * The plain operator, driver and client DAOs are separate types from their chat counterparts, so
   * each of them is injected on its own.
   */
  private final Provider<OperatorDao> operatorDaoProvider;

  private final Provider<DriverDao> driverDaoProvider;

  private final Provider<ClientDao> clientDaoProvider;

  private final Provider<UserSource> userSourceProvider;

  private final Provider<ChatNetwork> chatNetworkProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  public ChatController_Factory(Provider<Context> contextProvider,
      Provider<ChatOperatorDao> chatOperatorDaoProvider,
      Provider<ChatDriversDao> chatDriversDaoProvider,
      Provider<ChatDriverDao> chatDriverDaoProvider,
      Provider<ChatClientDao> chatClientDaoProvider,
      Provider<OperatorDao> operatorDaoProvider, Provider<DriverDao> driverDaoProvider,
      Provider<ClientDao> clientDaoProvider, Provider<UserSource> userSourceProvider,
      Provider<ChatNetwork> chatNetworkProvider, Provider<AppPreference> appPreferenceProvider) {
    this.contextProvider = contextProvider;
    this.chatOperatorDaoProvider = chatOperatorDaoProvider;
    this.chatDriversDaoProvider = chatDriversDaoProvider;
    this.chatDriverDaoProvider = chatDriverDaoProvider;
    this.chatClientDaoProvider = chatClientDaoProvider;
    this.operatorDaoProvider = operatorDaoProvider;
    this.driverDaoProvider = driverDaoProvider;
    this.clientDaoProvider = clientDaoProvider;
    this.userSourceProvider = userSourceProvider;
    this.chatNetworkProvider = chatNetworkProvider;
    this.appPreferenceProvider = appPreferenceProvider;
  }

  @Override
  public ChatController get() {
    // All eleven providers are queried left to right in parameter order on every call, and each
    // call yields a new ChatController.
    return newInstance(contextProvider.get(), chatOperatorDaoProvider.get(), chatDriversDaoProvider.get(), chatDriverDaoProvider.get(), chatClientDaoProvider.get(), operatorDaoProvider.get(), driverDaoProvider.get(), clientDaoProvider.get(), userSourceProvider.get(), chatNetworkProvider.get(), appPreferenceProvider.get());
  }

  public static ChatController_Factory create(Provider<Context> contextProvider,
      Provider<ChatOperatorDao> chatOperatorDaoProvider,
      Provider<ChatDriversDao> chatDriversDaoProvider,
      Provider<ChatDriverDao> chatDriverDaoProvider,
      Provider<ChatClientDao> chatClientDaoProvider, Provider<OperatorDao> operatorDaoProvider,
      Provider<DriverDao> driverDaoProvider, Provider<ClientDao> clientDaoProvider,
      Provider<UserSource> userSourceProvider, Provider<ChatNetwork> chatNetworkProvider,
      Provider<AppPreference> appPreferenceProvider) {
    return new ChatController_Factory(contextProvider, chatOperatorDaoProvider, chatDriversDaoProvider, chatDriverDaoProvider, chatClientDaoProvider, operatorDaoProvider, driverDaoProvider, clientDaoProvider, userSourceProvider, chatNetworkProvider, appPreferenceProvider);
  }

  /**
   * The parameter order here must stay in line with ChatController's constructor and with the
   * order in which get() resolves the providers.
   */
  public static ChatController newInstance(Context context, ChatOperatorDao chatOperatorDao,
      ChatDriversDao chatDriversDao, ChatDriverDao chatDriverDao, ChatClientDao chatClientDao,
      OperatorDao operatorDao, DriverDao driverDao, ClientDao clientDao, UserSource userSource,
      ChatNetwork chatNetwork, AppPreference appPreference) {
    return new ChatController(context, chatOperatorDao, chatDriversDao, chatDriverDao, chatClientDao, operatorDao, driverDao, clientDao, userSource, chatNetwork, appPreference);
  }
}
