@file:JvmName("SystemMessageControllerKt")

package ru.zenrenix.www.systemmessage.controller

import java.time.LocalDateTime

import ru.zenrenix.www.core.data.database.entity.systemmessage.SystemIncomingMessageEntity
import ru.zenrenix.www.core.data.network.systemmessage.SystemMessageResponse
import ru.zenrenix.www.systemmessage.NotificationSystemMessage

internal fun SystemMessageResponse.toSystemIncomingMessageEntity(userId: Long) = SystemIncomingMessageEntity(
    date = LocalDateTime.now(),
    text = text,
    isRead = false,
    nodeId = id,
    userId = userId
)

internal fun SystemMessageResponse.toNotificationSystemMessage() = NotificationSystemMessage(
    text = text
)
