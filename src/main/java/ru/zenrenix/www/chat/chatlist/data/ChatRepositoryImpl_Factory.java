/*
 * Creates ChatRepositoryImpl objects from five providers: user source, chat database source, chat
 * network, order network and location source. The constructor and the static create both just
 * store the providers. get() resolves them in that order and passes the results to newInstance,
 * which calls the repository constructor. Nothing is cached, so each get() yields a separate
 * repository.
 */
package ru.zenrenix.www.chat.chatlist.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.chat.chatlist.data.databasesource.ChatDatabaseSource;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.data.network.chat.ChatNetwork;
import ru.zenrenix.www.core.data.network.order.OrderNetwork;
import ru.zenrenix.www.core.data.usersource.UserSource;

public final class ChatRepositoryImpl_Factory implements Factory<ChatRepositoryImpl> {
  private final Provider<UserSource> userSourceProvider;

  /**
   * The database source and the two network sources come from separate providers, so any one of
   * them can be bound differently without changing the others.
   */
  private final Provider<ChatDatabaseSource> databaseSourceProvider;

  private final Provider<ChatNetwork> chatNetworkProvider;

  private final Provider<OrderNetwork> orderNetworkProvider;

  private final Provider<LocationSource> locationSourceProvider;

  public ChatRepositoryImpl_Factory(Provider<UserSource> userSourceProvider,
      Provider<ChatDatabaseSource> databaseSourceProvider,
      Provider<ChatNetwork> chatNetworkProvider, Provider<OrderNetwork> orderNetworkProvider,
      Provider<LocationSource> locationSourceProvider) {
    this.userSourceProvider = userSourceProvider;
    this.databaseSourceProvider = databaseSourceProvider;
    this.chatNetworkProvider = chatNetworkProvider;
    this.orderNetworkProvider = orderNetworkProvider;
    this.locationSourceProvider = locationSourceProvider;
  }

  @Override
  public ChatRepositoryImpl get() {
    // Each provider's get() runs exactly once per call, left to right. If one throws, the later
    // providers are not read and no repository is made.
    return newInstance(userSourceProvider.get(), databaseSourceProvider.get(), chatNetworkProvider.get(), orderNetworkProvider.get(), locationSourceProvider.get());
  }

  public static ChatRepositoryImpl_Factory create(Provider<UserSource> userSourceProvider,
      Provider<ChatDatabaseSource> databaseSourceProvider,
      Provider<ChatNetwork> chatNetworkProvider, Provider<OrderNetwork> orderNetworkProvider,
      Provider<LocationSource> locationSourceProvider) {
    return new ChatRepositoryImpl_Factory(userSourceProvider, databaseSourceProvider, chatNetworkProvider, orderNetworkProvider, locationSourceProvider);
  }

  public static ChatRepositoryImpl newInstance(UserSource userSource,
      ChatDatabaseSource databaseSource, ChatNetwork chatNetwork, OrderNetwork orderNetwork,
      LocationSource locationSource) {
    return new ChatRepositoryImpl(userSource, databaseSource, chatNetwork, orderNetwork, locationSource);
  }
}
