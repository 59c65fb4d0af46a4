/*
 * Converts between the stored message entity and the domain message, in both directions.
 */
package ru.zenrenix.www.systemmessage.messagelist.data

import java.time.LocalDateTime
import ru.zenrenix.www.core.data.database.entity.systemmessage.SystemIncomingMessageEntity
import ru.zenrenix.www.systemmessage.messagelist.domain.SystemMessage

internal fun SystemIncomingMessageEntity.toSystemMessage() = SystemMessage(
    id = id,
    remoteId = remoteId,
    text = text.orEmpty(),
    date = receiveDate ?: LocalDateTime.MIN,
    isRead = isRead
)

/**
 * The caller supplies the read flag and user id, so the message's own isRead is not used here.
 */
internal fun SystemMessage.toSystemIncomingMessageEntity(userId: Long, isRead: Boolean) = SystemIncomingMessageEntity(
    id = id,
    receiveDate = date,
    text = text,
    isRead = isRead,
    remoteId = remoteId,
    userId = userId
)
