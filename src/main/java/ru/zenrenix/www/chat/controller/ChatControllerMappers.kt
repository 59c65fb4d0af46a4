/*
 * Turns chat payloads from the network into database entities and a notification model. Live
 * ChatMessageResponse objects become incoming operator, driver or client entities, tied to the
 * caller's userId and to the id of the other party. ChatClientHistoryMessageResponse entries
 * become incoming or outgoing client entities for an order the caller names. Every mapper copies
 * the server id into remoteId and leaves the local primary key unset. The caller picks the mapper
 * by who sent the message and, for history, by its direction.
 */
package ru.zenrenix.www.chat.controller

import java.time.LocalDateTime

import ru.zenrenix.www.chat.NotificationChatMessage
import ru.zenrenix.www.chat.NotificationChatOpponent
import ru.zenrenix.www.core.data.database.entity.chat.ClientIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.ClientOutComingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.DriverIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.OperatorIncomingMessageEntity
import ru.zenrenix.www.core.data.network.chat.ChatClientHistoryMessageResponse
import ru.zenrenix.www.core.data.network.chat.ChatMessageResponse
import ru.zenrenix.www.core.data.network.chat.ChatResponseOpponent

/**
 * Live messages carry no timestamp, so the entity is stamped with the local time of receipt and
 * starts unread.
 */
fun ChatMessageResponse.toOperatorIncomingMessageEntity(
    userId: Long,
    operatorId: Long
): OperatorIncomingMessageEntity {
    return OperatorIncomingMessageEntity(
        date = LocalDateTime.now(),
        text = text,
        isRead = false,
        remoteId = id,
        operatorId = operatorId,
        userId = userId
    )
}

/**
 * This stamps the entity the same way as the operator mapper, with driverId in place of
 * operatorId. Mapping the same message twice gives two entities that share a remoteId but have
 * different dates.
 */
fun ChatMessageResponse.toDriverIncomingMessageEntity(
    userId: Long,
    driverId: Long
): DriverIncomingMessageEntity {
    return DriverIncomingMessageEntity(
        date = LocalDateTime.now(),
        text = text,
        isRead = false,
        remoteId = id,
        driverId = driverId,
        userId = userId
    )
}

/**
 * Unlike the operator and driver mappers, this one also fills orderId, which it reads from the
 * opponent through toLong().
 */
fun ChatMessageResponse.toClientIncomingMessageEntity(
    userId: Long,
    clientId: Long
): ClientIncomingMessageEntity {
    // Throws ClassCastException unless the opponent is a Client, so call this only for client
    // messages.
    return ClientIncomingMessageEntity(
        date = LocalDateTime.now(),
        text = text,
        isRead = false,
        orderId = (opponent as ChatResponseOpponent.Client).orderId.toLong(),
        remoteId = id,
        clientId = clientId,
        userId = userId
    )
}

/**
 * The text argument is stored as senderName, not as the message body.
 */
fun ChatMessageResponse.toNotificationChatMessage(
    text: String,
    opponent: NotificationChatOpponent
): NotificationChatMessage {
    return NotificationChatMessage(
        remoteId = this.id,
        senderName = text,
        opponent = opponent
    )
}

/**
 * History entries keep the server date and read flag instead of the receipt time used for live
 * messages.
 */
fun ChatClientHistoryMessageResponse.toClientIncomingMessageEntity(
    userId: Long,
    clientId: Long,
    orderId: Long
): ClientIncomingMessageEntity {
    return ClientIncomingMessageEntity(
        date = date,
        text = text,
        isRead = isRead,
        orderId = orderId,
        remoteId = id,
        clientId = clientId,
        userId = userId
    )
}

/**
 * This keeps isDelivered from the server, which is the one field the incoming entity lacks.
 */
fun ChatClientHistoryMessageResponse.toClientOutComingMessageEntity(
    userId: Long,
    clientId: Long,
    orderId: Long
): ClientOutComingMessageEntity {
    return ClientOutComingMessageEntity(
        date = date,
        text = text,
        isDelivered = isDelivered,
        isRead = isRead,
        orderId = orderId,
        remoteId = id,
        clientId = clientId,
        userId = userId
    )
}
