/*
 * Aggregates the database, network, file and candidate Dagger modules and binds core interfaces to
 * their implementations. @Binds entries only alias an implementation to its interface, so Dagger
 * still builds each implementation from its own @Inject constructor. The companion supplies the
 * one binding that needs code and declares the qualifier annotations that tell apart injections of
 * the same type. Because of @DisableInstallInCheck, Hilt does not require an @InstallIn here, so
 * these bindings take effect only where another module or component includes this one.
 */
package ru.zenrenix.www.core

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Qualifier
import javax.inject.Singleton
import ru.zenrenix.www.core.data.candidate.CandidateModule
import ru.zenrenix.www.core.data.database.DatabaseModule
import ru.zenrenix.www.core.data.database.dao.UserDao
import ru.zenrenix.www.core.data.network.NetworkModule
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.data.usersource.UserSource
import ru.zenrenix.www.core.data.usersource.UserSourceImpl
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.StandardSchedulers
import ru.zenrenix.www.core.presentation.file.FileModule
import ru.zenrenix.www.core.presentation.media.AudioFocusMediaPlayer
import ru.zenrenix.www.core.presentation.media.AudioFocusMediaPlayerImpl
import ru.zenrenix.www.core.presentation.notification.NotificationDelegate
import ru.zenrenix.www.core.presentation.notification.NotificationDelegateImpl

@Module(
    includes = [
        DatabaseModule::class,
        NetworkModule::class,
        FileModule::class,
        CandidateModule::class
    ]
)
@DisableInstallInCheck
interface CoreModule {

    @Binds
    @Singleton
    fun bindRxSchedulers(standardSchedulers: StandardSchedulers): RxSchedulers

    @Binds
    @Singleton
    fun bindNotificationDelegate(notificationDelegateImpl: NotificationDelegateImpl): NotificationDelegate

    /**
     * Unscoped, so the notification sounds and the play list each get their own player.
     */
    @Binds
    fun bindAudioFocusMediaPlayer(audioFocusMediaPlayerImpl: AudioFocusMediaPlayerImpl): AudioFocusMediaPlayer

    companion object {
        @Provides
        @Singleton
        fun provideUserSource(userDao: UserDao, appPreference: AppPreference): UserSource =
            UserSourceImpl.getInstance(userDao, appPreference)

        /**
         * Each qualifier below marks one binding so that injections of the same type, such as
         * several Boolean or String values, resolve to different providers; BINARY retention keeps
         * the annotation in the class files that Dagger's processing reads.
         */
        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class IntentStartActivity

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class IsMainActivityCreated

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class AppVersion

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class IsUsedTestServer

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class NoFilterLocationSourceType

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class PrimaryLocationSourceType

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class IsUseDoubleAttributeValue

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class MyTrackerStatSenderType

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class MyTrackerProviderType

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class YouTubeApiKey

        /**
         * These two qualifiers separate two AudioFocusMediaPlayer injection points from each
         * other.
         */
        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class PrimaryAudioFocusMediaPlayer

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class NotificationAudioFocusMediaPlayer

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class AppName
    }
}
