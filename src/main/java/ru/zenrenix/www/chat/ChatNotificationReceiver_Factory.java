/*
 * Creates ChatNotificationReceiver objects from three providers: an Android Context, a
 * notification delegate and a sound event provider. Each get() reads all three in that order and
 * hands them to newInstance, which calls the receiver's constructor. create offers the same wiring
 * as a static call.
 */
package ru.zenrenix.www.chat;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider;
import ru.zenrenix.www.core.presentation.notification.NotificationDelegate;

public final class ChatNotificationReceiver_Factory implements Factory<ChatNotificationReceiver> {
  /**
   * The factory passes on whatever Context this provider returns and never checks what kind of
   * Context it is.
   */
  private final Provider<Context> activityContextProvider;

  private final Provider<NotificationDelegate> notificationDelegateProvider;

  private final Provider<SoundEventProvider> soundEventProvider;

  public ChatNotificationReceiver_Factory(Provider<Context> activityContextProvider,
      Provider<NotificationDelegate> notificationDelegateProvider,
      Provider<SoundEventProvider> soundEventProvider) {
    this.activityContextProvider = activityContextProvider;
    this.notificationDelegateProvider = notificationDelegateProvider;
    this.soundEventProvider = soundEventProvider;
  }

  @Override
  public ChatNotificationReceiver get() {
    // A new receiver is constructed on every call from freshly read provider values. If any
    // provider throws, the providers after it are not read.
    return newInstance(activityContextProvider.get(), notificationDelegateProvider.get(), soundEventProvider.get());
  }

  public static ChatNotificationReceiver_Factory create(
      Provider<Context> activityContextProvider,
      Provider<NotificationDelegate> notificationDelegateProvider,
      Provider<SoundEventProvider> soundEventProvider) {
    return new ChatNotificationReceiver_Factory(activityContextProvider, notificationDelegateProvider, soundEventProvider);
  }

  public static ChatNotificationReceiver newInstance(Context activityContext,
      NotificationDelegate notificationDelegate, SoundEventProvider soundEventProvider) {
    return new ChatNotificationReceiver(activityContext, notificationDelegate, soundEventProvider);
  }
}
