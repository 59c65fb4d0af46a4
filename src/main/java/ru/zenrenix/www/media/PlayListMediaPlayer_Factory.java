/*
 * Builds PlayListMediaPlayer instances for Dagger. The four providers passed to the constructor or
 * to create are held in fields. On each get call, every provider is asked for a value, and those
 * values go to newInstance, which calls the PlayListMediaPlayer constructor with them in the same
 * order.
 */
package ru.zenrenix.www.media;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.zenrenix.www.core.data.network.locale.LocaleNetwork;
import ru.zenrenix.www.core.presentation.media.AudioFocusMediaPlayer;
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider;

public final class PlayListMediaPlayer_Factory implements Factory<PlayListMediaPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<AudioFocusMediaPlayer> playerProvider;

  private final Provider<SoundEventProvider> soundEventProvider;

  private final Provider<LocaleNetwork> localeNetworkProvider;

  public PlayListMediaPlayer_Factory(Provider<Context> contextProvider,
      Provider<AudioFocusMediaPlayer> playerProvider,
      Provider<SoundEventProvider> soundEventProvider,
      Provider<LocaleNetwork> localeNetworkProvider) {
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
    this.soundEventProvider = soundEventProvider;
    this.localeNetworkProvider = localeNetworkProvider;
  }

  @Override
  public PlayListMediaPlayer get() {
    // The providers are queried on every call, so whether players share a dependency depends on
    // how that provider is scoped.
    return newInstance(contextProvider.get(), playerProvider.get(), soundEventProvider.get(), localeNetworkProvider.get());
  }

  public static PlayListMediaPlayer_Factory create(Provider<Context> contextProvider,
      Provider<AudioFocusMediaPlayer> playerProvider,
      Provider<SoundEventProvider> soundEventProvider,
      Provider<LocaleNetwork> localeNetworkProvider) {
    return new PlayListMediaPlayer_Factory(contextProvider, playerProvider, soundEventProvider, localeNetworkProvider);
  }

  /**
   * Skips the providers, so callers can supply the four dependencies directly. The argument order
   * must match the PlayListMediaPlayer constructor.
   */
  public static PlayListMediaPlayer newInstance(Context context, AudioFocusMediaPlayer player,
      SoundEventProvider soundEventProvider, LocaleNetwork localeNetwork) {
    return new PlayListMediaPlayer(context, player, soundEventProvider, localeNetwork);
  }
}
