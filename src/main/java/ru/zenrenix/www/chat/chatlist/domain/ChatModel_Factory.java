/*
 * Supplies ChatModel instances by resolving the schedulers, the chat opponent and the chat
 * repository from their providers at the moment get() is called. The ChatOpponent type it takes is
 * the one produced by ChatModule's provideChatOpponent factory in this document.
 */
package ru.zenrenix.www.chat.chatlist.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.chat.chatlist.data.ChatRepository;
import ru.zenrenix.www.core.domain.RxSchedulers;

public final class ChatModel_Factory implements Factory<ChatModel> {
  private final Provider<RxSchedulers> schedulersProvider;

  private final Provider<ChatOpponent> chatOpponentProvider;

  private final Provider<ChatRepository> repositoryProvider;

  public ChatModel_Factory(Provider<RxSchedulers> schedulersProvider,
      Provider<ChatOpponent> chatOpponentProvider, Provider<ChatRepository> repositoryProvider) {
    this.schedulersProvider = schedulersProvider;
    this.chatOpponentProvider = chatOpponentProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChatModel get() {
    // Every call constructs a fresh ChatModel. Whether the schedulers or the repository are shared
    // between models depends on how those providers are scoped.
    return newInstance(schedulersProvider.get(), chatOpponentProvider.get(), repositoryProvider.get());
  }

  public static ChatModel_Factory create(Provider<RxSchedulers> schedulersProvider,
      Provider<ChatOpponent> chatOpponentProvider, Provider<ChatRepository> repositoryProvider) {
    return new ChatModel_Factory(schedulersProvider, chatOpponentProvider, repositoryProvider);
  }

  public static ChatModel newInstance(RxSchedulers schedulers, ChatOpponent chatOpponent,
      ChatRepository repository) {
    return new ChatModel(schedulers, chatOpponent, repository);
  }
}
