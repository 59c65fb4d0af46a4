/*
 * Fills CrewsListFragment's chatNetwork field. Each injectMembers call takes a new value from the
 * provider and hands it to the static injectChatNetwork, which writes the field directly, so the
 * field has to stay visible within this package.
 */
package ru.zenrenix.www.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.chat.ChatNetwork;

public final class CrewsListFragment_MembersInjector implements MembersInjector<CrewsListFragment> {
  private final Provider<ChatNetwork> chatNetworkProvider;

  public CrewsListFragment_MembersInjector(Provider<ChatNetwork> chatNetworkProvider) {
    this.chatNetworkProvider = chatNetworkProvider;
  }

  public static MembersInjector<CrewsListFragment> create(
      Provider<ChatNetwork> chatNetworkProvider) {
    return new CrewsListFragment_MembersInjector(chatNetworkProvider);
  }

  @Override
  public void injectMembers(CrewsListFragment instance) {
    injectChatNetwork(instance, chatNetworkProvider.get());
  }

  public static void injectChatNetwork(CrewsListFragment instance, ChatNetwork chatNetwork) {
    instance.chatNetwork = chatNetwork;
  }
}
