/*
 * Parcelable sender types carried inside NotificationChatMessage; ChatNotificationReceiver maps
 * each onto the matching ParcelableChatOpponent.
 */
package ru.zenrenix.www.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sender of a notified chat message, with what is needed to open its chat.
 */
sealed class NotificationChatOpponent : Parcelable {

    /**
     * An object, so every parcelled operator sender is the same single value.
     */
    @Parcelize
    object Operator : NotificationChatOpponent()

    @Parcelize
    data class Driver(val id: Long, val name: String) : NotificationChatOpponent()

    @Parcelize
    data class Client(
        val id: Long,
        val name: String,
        val remoteId: Int,
        val orderId: Long
    ) : NotificationChatOpponent()
}
