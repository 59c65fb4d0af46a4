/*
 * One shared PlayListMediaPlayer answers every MediaWrapper request, and every SoundEventProvider
 * request gets SoundEventProviderImpl. Because the install check is disabled, the module only
 * takes effect when a component or another module includes it.
 */
package ru.zenrenix.www.media

import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Singleton
import ru.zenrenix.www.core.presentation.media.MediaWrapper
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider

/**
 * Binds the app's player, which plays sounds one after another, and the source of event sounds.
 */
@Module
@DisableInstallInCheck
interface MediaModule {

    @Binds
    @Singleton
    fun bindMediaWrapper(playListMediaPlayer: PlayListMediaPlayer): MediaWrapper

    @Binds
    fun bindSoundEventProvider(soundEventProviderImpl: SoundEventProviderImpl): SoundEventProvider
}
