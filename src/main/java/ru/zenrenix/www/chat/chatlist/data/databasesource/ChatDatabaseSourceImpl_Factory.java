/*
 * Builds a ChatDatabaseSourceImpl from four chat DAO providers for the Dagger graph. The
 * constructor only stores the providers, and nothing is resolved until get() is called. get()
 * pulls one DAO from each provider and hands them to newInstance. The static create and
 * newInstance helpers let callers either wrap providers or build the source directly from DAOs
 * they already have.
 */
package ru.zenrenix.www.chat.chatlist.data.databasesource;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.chat.ChatClientDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriverDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriversDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatOperatorDao;

public final class ChatDatabaseSourceImpl_Factory implements Factory<ChatDatabaseSourceImpl> {
  /**
   * Providers are held rather than DAOs so that lookup is deferred to each get() call.
   */
  private final Provider<ChatOperatorDao> chatOperatorDaoProvider;

  private final Provider<ChatDriversDao> chatDriversDaoProvider;

  private final Provider<ChatDriverDao> chatDriverDaoProvider;

  private final Provider<ChatClientDao> chatClientDaoProvider;

  public ChatDatabaseSourceImpl_Factory(Provider<ChatOperatorDao> chatOperatorDaoProvider,
      Provider<ChatDriversDao> chatDriversDaoProvider,
      Provider<ChatDriverDao> chatDriverDaoProvider,
      Provider<ChatClientDao> chatClientDaoProvider) {
    this.chatOperatorDaoProvider = chatOperatorDaoProvider;
    this.chatDriversDaoProvider = chatDriversDaoProvider;
    this.chatDriverDaoProvider = chatDriverDaoProvider;
    this.chatClientDaoProvider = chatClientDaoProvider;
  }

  @Override
  public ChatDatabaseSourceImpl get() {
    // Java evaluates the arguments left to right, so the operator, drivers, driver and client
    // providers are queried in that order, and each call builds a new source object.
    return newInstance(chatOperatorDaoProvider.get(), chatDriversDaoProvider.get(), chatDriverDaoProvider.get(), chatClientDaoProvider.get());
  }

  public static ChatDatabaseSourceImpl_Factory create(
      Provider<ChatOperatorDao> chatOperatorDaoProvider,
      Provider<ChatDriversDao> chatDriversDaoProvider,
      Provider<ChatDriverDao> chatDriverDaoProvider,
      Provider<ChatClientDao> chatClientDaoProvider) {
    return new ChatDatabaseSourceImpl_Factory(chatOperatorDaoProvider, chatDriversDaoProvider, chatDriverDaoProvider, chatClientDaoProvider);
  }

  public static ChatDatabaseSourceImpl newInstance(ChatOperatorDao chatOperatorDao,
      ChatDriversDao chatDriversDao, ChatDriverDao chatDriverDao, ChatClientDao chatClientDao) {
    return new ChatDatabaseSourceImpl(chatOperatorDao, chatDriversDao, chatDriverDao, chatClientDao);
  }
}
