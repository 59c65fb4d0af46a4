/*
 * Gives Dagger FcmNotificationReceiver instances by taking a context, a NotificationDelegate and a
 * SoundEventProvider from three providers and passing them to the receiver's constructor. create
 * wraps the providers in a factory, get resolves them on each call, and newInstance builds a
 * receiver from values already at hand.
 */
package ru.zenrenix.www.firebase.fcm;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider;
import ru.zenrenix.www.core.presentation.notification.NotificationDelegate;

public final class FcmNotificationReceiver_Factory implements Factory<FcmNotificationReceiver> {
  private final Provider<Context> activityContextProvider;

  private final Provider<NotificationDelegate> notificationDelegateProvider;

  private final Provider<SoundEventProvider> soundEventProvider;

  public FcmNotificationReceiver_Factory(Provider<Context> activityContextProvider,
      Provider<NotificationDelegate> notificationDelegateProvider,
      Provider<SoundEventProvider> soundEventProvider) {
    this.activityContextProvider = activityContextProvider;
    this.notificationDelegateProvider = notificationDelegateProvider;
    this.soundEventProvider = soundEventProvider;
  }

  @Override
  public FcmNotificationReceiver get() {
    // Calls every provider on each invocation and returns a new receiver each time; whether the
    // three dependencies are shared between receivers depends on how those providers are scoped.
    return newInstance(activityContextProvider.get(), notificationDelegateProvider.get(), soundEventProvider.get());
  }

  public static FcmNotificationReceiver_Factory create(
      Provider<Context> activityContextProvider,
      Provider<NotificationDelegate> notificationDelegateProvider,
      Provider<SoundEventProvider> soundEventProvider) {
    return new FcmNotificationReceiver_Factory(activityContextProvider, notificationDelegateProvider, soundEventProvider);
  }

  /**
   * Skips the providers and constructs the receiver directly from the given values.
   */
  public static FcmNotificationReceiver newInstance(Context activityContext,
      NotificationDelegate notificationDelegate, SoundEventProvider soundEventProvider) {
    return new FcmNotificationReceiver(activityContext, notificationDelegate, soundEventProvider);
  }
}
