/*
 * Maps a network SystemMessageResponse into a stored incoming-message entity and into a
 * notification payload.
 */
@file:JvmName("SystemMessageControllerKt")

package ru.zenrenix.www.systemmessage.controller

import java.time.LocalDateTime

import ru.zenrenix.www.core.data.database.entity.systemmessage.SystemIncomingMessageEntity
import ru.zenrenix.www.core.data.network.systemmessage.SystemMessageResponse
import ru.zenrenix.www.systemmessage.NotificationSystemMessage

internal fun SystemMessageResponse.toSystemIncomingMessageEntity(userId: Long) = SystemIncomingMessageEntity(
    receiveDate = LocalDateTime.now(),
    text = text,
    isRead = false,
    remoteId = id,
    userId = userId
)

internal fun SystemMessageResponse.toNotificationSystemMessage() = NotificationSystemMessage(
    text = text
)
