/*
 * Fills a ChatActivity's injected members. Three of them are inherited from its base activity and
 * set through BaseActivity_MembersInjector, and the fourth is the activity's own chatOpponent
 * field. injectMembers runs the base-class steps first and sets the activity's own field last.
 */
package ru.zenrenix.www.chat.chatlist.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.analytics.AnalyticsSender;
import ru.zenrenix.www.core.presentation.BaseActivity_MembersInjector;
import ru.zenrenix.www.core.presentation.navigation.RouterMediator;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<RouterMediator> routerProvider;

  private final Provider<ChatPresenter> presenterProvider;

  private final Provider<AnalyticsSender> bindMyTrackerStatSenderProvider;

  private final Provider<ParcelableChatOpponent> chatOpponentProvider;

  public ChatActivity_MembersInjector(Provider<RouterMediator> routerProvider,
      Provider<ChatPresenter> presenterProvider,
      Provider<AnalyticsSender> bindMyTrackerStatSenderProvider,
      Provider<ParcelableChatOpponent> chatOpponentProvider) {
    this.routerProvider = routerProvider;
    this.presenterProvider = presenterProvider;
    this.bindMyTrackerStatSenderProvider = bindMyTrackerStatSenderProvider;
    this.chatOpponentProvider = chatOpponentProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<RouterMediator> routerProvider,
      Provider<ChatPresenter> presenterProvider,
      Provider<AnalyticsSender> bindMyTrackerStatSenderProvider,
      Provider<ParcelableChatOpponent> chatOpponentProvider) {
    return new ChatActivity_MembersInjector(routerProvider, presenterProvider, bindMyTrackerStatSenderProvider, chatOpponentProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // The router and presenter providers themselves are handed over, not their values, so the
    // activity resolves them later, when it chooses to.
    BaseActivity_MembersInjector.injectRouterProvider(instance, routerProvider);
    BaseActivity_MembersInjector.injectPresenterProvider(instance, presenterProvider);
    // The analytics sender and the chat opponent, by contrast, are resolved immediately during
    // injection.
    BaseActivity_MembersInjector.injectBindMyTrackerStatSender(instance, bindMyTrackerStatSenderProvider.get());
    injectChatOpponent(instance, chatOpponentProvider.get());
  }

  public static void injectChatOpponent(ChatActivity instance,
      ParcelableChatOpponent chatOpponent) {
    // The field is written directly, so chatOpponent cannot be private in ChatActivity. This
    // static method can also be called on its own to set the field without a provider.
    instance.chatOpponent = chatOpponent;
  }
}
