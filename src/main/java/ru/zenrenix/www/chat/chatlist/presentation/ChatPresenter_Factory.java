/*
 * Creates ChatPresenter instances, each wrapping a ChatInteractor that is resolved from its
 * provider at the time of the call.
 */
package ru.zenrenix.www.chat.chatlist.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.chat.chatlist.domain.ChatInteractor;

public final class ChatPresenter_Factory implements Factory<ChatPresenter> {
  private final Provider<ChatInteractor> interactorProvider;

  public ChatPresenter_Factory(Provider<ChatInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ChatPresenter get() {
    // A new presenter is constructed on each get(). Any reuse has to come from how this factory is
    // wrapped or scoped.
    return newInstance(interactorProvider.get());
  }

  public static ChatPresenter_Factory create(Provider<ChatInteractor> interactorProvider) {
    return new ChatPresenter_Factory(interactorProvider);
  }

  public static ChatPresenter newInstance(ChatInteractor interactor) {
    return new ChatPresenter(interactor);
  }
}
