/*
 * Parcelable payload of a chat broadcast, read by ChatNotificationReceiver.
 */
package ru.zenrenix.www.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationChatMessage(
    val remoteId: Int,
    val senderName: String,
    val opponent: NotificationChatOpponent
) : Parcelable
