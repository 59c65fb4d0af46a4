/*
 * Parcelable sealed hierarchy of the notification payloads that FcmNotificationReceiver reads from
 * a broadcast bundle, with one subtype for each kind of FCM notification.
 */
package ru.zenrenix.www.firebase.fcm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.LocalDateTime

/**
 * Локальное уведомление из FCM в зависимости от типа
 */
@Parcelize
sealed class NotificationFcmMessage : Parcelable {
    /**
     * Shown as the notification title for every subtype.
     */
    abstract val title: String

    @Parcelize
    data class NotificationFcmMessageNews(
        override val title: String,
        val newsTitle: String,
        val newsText: String,
        val newsDate: LocalDateTime,
        val newsIsImportant: Boolean
    ) : NotificationFcmMessage()

    /**
     * Has the same fields as the unknown type, but only chat messages get a click intent in the
     * receiver.
     */
    @Parcelize
    data class NotificationFcmMessageChat(
        override val title: String,
        val text: String
    ) : NotificationFcmMessage()

    @Parcelize
    data class NotificationFcmMessageUnknown(
        override val title: String,
        val text: String
    ) : NotificationFcmMessage()
}
