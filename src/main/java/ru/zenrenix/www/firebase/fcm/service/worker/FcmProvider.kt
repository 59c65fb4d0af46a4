package ru.zenrenix.www.firebase.fcm.service.worker

import android.content.Intent
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.zenrenix.www.core.CoreModule.Companion.IsMainActivityCreated
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider
import ru.zenrenix.www.core.presentation.notification.NotificationDelegate
import ru.zenrenix.www.firebase.fcm.service.data.FcmRepository

/**
 * A Hilt entry point on the singleton component. WorkManager creates the workers without
 * injection, so they use it to pull the repository, main-activity flag, notification helper,
 * fallback launch intent and sound provider from the application graph.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface FcmProvider {
    val fcmRepository: FcmRepository
    /**
     * The qualifier picks which Boolean binding is returned.
     */
    @get:IsMainActivityCreated
    val isMainActivityCreated: Boolean
    val notificationDelegate: NotificationDelegate
    val intentStartActivity: Intent
    val soundEventProvider: SoundEventProvider
}
