/*
 * Turns the parcelable chat opponent into the domain ChatOpponent by delegating to
 * ChatModule.Companion.provideChatOpponent. get() resolves the parcelable value first and then
 * converts it.
 */
package ru.zenrenix.www.chat.chatlist.domain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.zenrenix.www.chat.chatlist.presentation.ParcelableChatOpponent;

public final class ChatModule_Companion_ProvideChatOpponentFactory implements Factory<ChatOpponent> {
  private final Provider<ParcelableChatOpponent> parcelableChatOpponentProvider;

  public ChatModule_Companion_ProvideChatOpponentFactory(
      Provider<ParcelableChatOpponent> parcelableChatOpponentProvider) {
    this.parcelableChatOpponentProvider = parcelableChatOpponentProvider;
  }

  @Override
  public ChatOpponent get() {
    return provideChatOpponent(parcelableChatOpponentProvider.get());
  }

  public static ChatModule_Companion_ProvideChatOpponentFactory create(
      Provider<ParcelableChatOpponent> parcelableChatOpponentProvider) {
    return new ChatModule_Companion_ProvideChatOpponentFactory(parcelableChatOpponentProvider);
  }

  public static ChatOpponent provideChatOpponent(ParcelableChatOpponent parcelableChatOpponent) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null opponent fails here during injection rather than later in whatever consumes it.
    return Preconditions.checkNotNullFromProvides(ChatModule.Companion.provideChatOpponent(parcelableChatOpponent));
  }
}
