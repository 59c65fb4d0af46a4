/*
 * Dagger members injector that sets the chatNetwork field of CrewsListAct. injectMembers takes a
 * value from the provider on each call and passes it to the static injectChatNetwork. That method
 * assigns the field directly and can be called without a provider.
 */
package ru.zenrenix.www.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.chat.ChatNetwork;

public final class CrewsListAct_MembersInjector implements MembersInjector<CrewsListAct> {
  private final Provider<ChatNetwork> chatNetworkProvider;

  public CrewsListAct_MembersInjector(Provider<ChatNetwork> chatNetworkProvider) {
    this.chatNetworkProvider = chatNetworkProvider;
  }

  public static MembersInjector<CrewsListAct> create(Provider<ChatNetwork> chatNetworkProvider) {
    return new CrewsListAct_MembersInjector(chatNetworkProvider);
  }

  @Override
  public void injectMembers(CrewsListAct instance) {
    injectChatNetwork(instance, chatNetworkProvider.get());
  }

  public static void injectChatNetwork(CrewsListAct instance, ChatNetwork chatNetwork) {
    instance.chatNetwork = chatNetwork;
  }
}
