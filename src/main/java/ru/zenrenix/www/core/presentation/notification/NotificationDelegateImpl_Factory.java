/*
 * Creates NotificationDelegateImpl objects from an Android Context and an AudioFocusMediaPlayer.
 * get() reads both providers and forwards them to newInstance, which calls the constructor
 * directly. create() wraps a pair of providers into a factory, and no member injection follows
 * construction.
 */
package ru.zenrenix.www.core.presentation.notification;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.presentation.media.AudioFocusMediaPlayer;

public final class NotificationDelegateImpl_Factory implements Factory<NotificationDelegateImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioFocusMediaPlayer> notificationPlayerProvider;

  public NotificationDelegateImpl_Factory(Provider<Context> contextProvider,
      Provider<AudioFocusMediaPlayer> notificationPlayerProvider) {
    this.contextProvider = contextProvider;
    this.notificationPlayerProvider = notificationPlayerProvider;
  }

  @Override
  public NotificationDelegateImpl get() {
    // Argument order matters here: the context comes first and the player second, matching the
    // constructor.
    return newInstance(contextProvider.get(), notificationPlayerProvider.get());
  }

  public static NotificationDelegateImpl_Factory create(Provider<Context> contextProvider,
      Provider<AudioFocusMediaPlayer> notificationPlayerProvider) {
    return new NotificationDelegateImpl_Factory(contextProvider, notificationPlayerProvider);
  }

  public static NotificationDelegateImpl newInstance(Context context,
      AudioFocusMediaPlayer notificationPlayer) {
    return new NotificationDelegateImpl(context, notificationPlayer);
  }
}
