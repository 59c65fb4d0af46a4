/*
 * Assembles CategoryMessagesRepositoryImpl from eight dependencies: a user source, four chat and
 * system-message DAOs, a news DAO, the app preferences and the chat network. The constructor
 * stores one provider per dependency, get() resolves all eight and forwards them to newInstance,
 * and create is a static alias for the constructor. Every parameter has a distinct type, so
 * changing the order in one place but not the others fails to compile rather than silently
 * swapping values.
 */
package ru.zenrenix.www.categorymessages.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.database.dao.NewsDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriverDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriversDao;
import ru.zenrenix.www.core.data.database.dao.chat.ChatOperatorDao;
import ru.zenrenix.www.core.data.database.dao.systemmessage.SystemMessageDao;
import ru.zenrenix.www.core.data.network.chat.ChatNetwork;
import ru.zenrenix.www.core.data.preferences.AppPreference;
import ru.zenrenix.www.core.data.usersource.UserSource;

public final class CategoryMessagesRepositoryImpl_Factory implements Factory<CategoryMessagesRepositoryImpl> {
  private final Provider<UserSource> userSourceProvider;

  private final Provider<SystemMessageDao> systemMessageDaoProvider;

  private final Provider<ChatOperatorDao> chatOperatorDaoProvider;

  private final Provider<ChatDriversDao> chatDriversDaoProvider;

  private final Provider<ChatDriverDao> chatDriverDaoProvider;

  private final Provider<NewsDao> newsDaoProvider;

  private final Provider<AppPreference> appPreferenceProvider;

  private final Provider<ChatNetwork> chatNetworkProvider;

  /**
   * None of the providers is checked for null here. A null provider only shows up as a
   * NullPointerException when get() dereferences it.
   */
  public CategoryMessagesRepositoryImpl_Factory(Provider<UserSource> userSourceProvider,
      Provider<SystemMessageDao> systemMessageDaoProvider,
      Provider<ChatOperatorDao> chatOperatorDaoProvider,
      Provider<ChatDriversDao> chatDriversDaoProvider,
      Provider<ChatDriverDao> chatDriverDaoProvider, Provider<NewsDao> newsDaoProvider,
      Provider<AppPreference> appPreferenceProvider,
      Provider<ChatNetwork> chatNetworkProvider) {
    this.userSourceProvider = userSourceProvider;
    this.systemMessageDaoProvider = systemMessageDaoProvider;
    this.chatOperatorDaoProvider = chatOperatorDaoProvider;
    this.chatDriversDaoProvider = chatDriversDaoProvider;
    this.chatDriverDaoProvider = chatDriverDaoProvider;
    this.newsDaoProvider = newsDaoProvider;
    this.appPreferenceProvider = appPreferenceProvider;
    this.chatNetworkProvider = chatNetworkProvider;
  }

  @Override
  public CategoryMessagesRepositoryImpl get() {
    // All eight providers are resolved before the constructor runs, in the listed order from user
    // source to chat network. If any provider throws, the later ones are not read and no
    // repository is built.
    return newInstance(userSourceProvider.get(), systemMessageDaoProvider.get(), chatOperatorDaoProvider.get(), chatDriversDaoProvider.get(), chatDriverDaoProvider.get(), newsDaoProvider.get(), appPreferenceProvider.get(), chatNetworkProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same eight providers in the same order. It
   * returns a new factory on each call.
   */
  public static CategoryMessagesRepositoryImpl_Factory create(
      Provider<UserSource> userSourceProvider,
      Provider<SystemMessageDao> systemMessageDaoProvider,
      Provider<ChatOperatorDao> chatOperatorDaoProvider,
      Provider<ChatDriversDao> chatDriversDaoProvider,
      Provider<ChatDriverDao> chatDriverDaoProvider, Provider<NewsDao> newsDaoProvider,
      Provider<AppPreference> appPreferenceProvider,
      Provider<ChatNetwork> chatNetworkProvider) {
    return new CategoryMessagesRepositoryImpl_Factory(userSourceProvider, systemMessageDaoProvider, chatOperatorDaoProvider, chatDriversDaoProvider, chatDriverDaoProvider, newsDaoProvider, appPreferenceProvider, chatNetworkProvider);
  }

  /**
   * Builds the repository from instances that are already resolved. ChatDriversDao and
   * ChatDriverDao are separate types, so keep them apart when editing this list.
   */
  public static CategoryMessagesRepositoryImpl newInstance(UserSource userSource,
      SystemMessageDao systemMessageDao, ChatOperatorDao chatOperatorDao,
      ChatDriversDao chatDriversDao, ChatDriverDao chatDriverDao, NewsDao newsDao,
      AppPreference appPreference, ChatNetwork chatNetwork) {
    return new CategoryMessagesRepositoryImpl(userSource, systemMessageDao, chatOperatorDao, chatDriversDao, chatDriverDao, newsDao, appPreference, chatNetwork);
  }
}
