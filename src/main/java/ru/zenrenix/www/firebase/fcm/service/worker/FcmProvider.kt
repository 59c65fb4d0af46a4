package ru.zenrenix.www.firebase.fcm.service.worker

import android.content.Intent
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ApplicationComponent
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider
import ru.zenrenix.www.core.presentation.notification.NotificationDelegate
import ru.zenrenix.www.firebase.fcm.service.data.FcmRepository

@EntryPoint
@InstallIn(ApplicationComponent::class)
interface FcmProvider {
    val fcmRepository: FcmRepository
    val isMainActivityCreated: Boolean
    val notificationDelegate: NotificationDelegate
    val intentStartActivity: Intent
    val soundEventProvider: SoundEventProvider
}
