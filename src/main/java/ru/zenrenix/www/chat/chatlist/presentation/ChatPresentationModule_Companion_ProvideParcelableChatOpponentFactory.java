/*
 * Reads a ParcelableChatOpponent out of the current Activity by delegating to
 * ChatPresentationModule.Companion.provideParcelableChatOpponent, and exposes the result as a
 * Dagger binding.
 */
package ru.zenrenix.www.chat.chatlist.presentation;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatPresentationModule_Companion_ProvideParcelableChatOpponentFactory implements Factory<ParcelableChatOpponent> {
  private final Provider<Activity> activityProvider;

  public ChatPresentationModule_Companion_ProvideParcelableChatOpponentFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ParcelableChatOpponent get() {
    // The Activity is resolved on every get(), so the opponent is read again from whatever
    // Activity the provider returns at that moment.
    return provideParcelableChatOpponent(activityProvider.get());
  }

  public static ChatPresentationModule_Companion_ProvideParcelableChatOpponentFactory create(
      Provider<Activity> activityProvider) {
    return new ChatPresentationModule_Companion_ProvideParcelableChatOpponentFactory(activityProvider);
  }

  public static ParcelableChatOpponent provideParcelableChatOpponent(Activity activity) {
    // A null result from the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ChatPresentationModule.Companion.provideParcelableChatOpponent(activity));
  }
}
