/*
 * Converts rows of the operator, driver and client chat tables, plus the DriversOutComing table,
 * into domain messages and back. Reading a row drops userId and the chat keys, and always leaves
 * opponentName null and the message unselected. Writing back takes userId and, where the table has
 * them, the driver, client and order ids as arguments; the other fields map one to one, so a round
 * trip keeps id, remoteId, text, date and the flags.
 */
package ru.zenrenix.www.chat.chatlist.data.databasesource

import ru.zenrenix.www.chat.chatlist.domain.ChatMessage.ChatIncomingMessage
import ru.zenrenix.www.chat.chatlist.domain.ChatMessage.ChatOutComingMessage
import ru.zenrenix.www.core.data.database.entity.chat.ClientIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.ClientOutComingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.DriverIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.DriverOutComingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.DriversOutComingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.OperatorIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.OperatorsOutComingMessageEntity

// Operator and driver chats have no read confirmation, so callers pass the read flag of their
// outgoing messages; the client chat keeps the one stored.

internal fun OperatorIncomingMessageEntity.toChatIncomingMessage() = ChatIncomingMessage(
    id = id, remoteId = remoteId, text = text, date = date, isRead = isRead,
    opponentName = null, opponentId = operatorId
)

/**
 * opponentId is the driver's row id, which the controller gets from driverDao before inserting.
 */
internal fun DriverIncomingMessageEntity.toChatIncomingMessage() = ChatIncomingMessage(
    id = id, remoteId = remoteId, text = text, date = date, isRead = isRead,
    opponentName = null, opponentId = driverId
)

/**
 * opponentId is the local client row id, not the server's client id; the controller resolves one
 * to the other through clientDao.
 */
internal fun ClientIncomingMessageEntity.toChatIncomingMessage() = ChatIncomingMessage(
    id = id, remoteId = remoteId, text = text, date = date, isRead = isRead,
    opponentName = null, opponentId = clientId
)

internal fun OperatorsOutComingMessageEntity.toChatOutComingMessage(isRead: Boolean) = ChatOutComingMessage(
    id = id, remoteId = remoteId, text = text, date = date, isRead = isRead, isDelivered = isDelivered
)

/**
 * Rows of this table have no driverId, unlike DriverOutComingMessageEntity below, so the result
 * cannot tell which driver the message went to.
 */
internal fun DriversOutComingMessageEntity.toChatMessage(isRead: Boolean) = ChatOutComingMessage(
    id = id, remoteId = remoteId, text = text, date = date, isRead = isRead, isDelivered = isDelivered
)

internal fun DriverOutComingMessageEntity.toChatOutComingMessage(isRead: Boolean) = ChatOutComingMessage(
    id = id, remoteId = remoteId, text = text, date = date, isRead = isRead, isDelivered = isDelivered
)

/**
 * Unlike the other outgoing mappings, this one takes no isRead argument.
 */
internal fun ClientOutComingMessageEntity.toChatOutComingMessage() = ChatOutComingMessage(
    id = id, remoteId = remoteId, text = text, date = date, isRead = isRead, isDelivered = isDelivered
)

/**
 * operatorId comes from the message's opponentId, whereas the driver and client mappings below
 * take the opponent as an argument and ignore opponentId.
 */
internal fun ChatIncomingMessage.toOperatorIncomingMessageEntity(userId: Long) = OperatorIncomingMessageEntity(
    id = id, date = date, text = text, isRead = isRead, remoteId = remoteId, operatorId = opponentId, userId = userId
)

/**
 * The message's opponentId is not written; the driverId argument fills the row's driver column
 * instead.
 */
internal fun ChatIncomingMessage.toDriverIncomingMessageEntity(userId: Long, driverId: Long) = DriverIncomingMessageEntity(
    id = id, date = date, text = text, isRead = isRead, remoteId = remoteId, driverId = driverId, userId = userId
)

/**
 * orderId is stored besides clientId and userId; the controller selects and replaces a client chat
 * by all three, so one client's chats under different orders stay apart.
 */
internal fun ChatIncomingMessage.toClientIncomingMessageEntity(userId: Long, clientId: Long, orderId: Long) =
    ClientIncomingMessageEntity(
        id = id, date = date, text = text, isRead = isRead, orderId = orderId, remoteId = remoteId,
        clientId = clientId, userId = userId
    )

/**
 * Operators outgoing rows have no opponent column; only userId is added.
 */
internal fun ChatOutComingMessage.toOperatorsOutComingMessageEntity(userId: Long) = OperatorsOutComingMessageEntity(
    id = id, date = date, text = text, isDelivered = isDelivered, isRead = isRead, remoteId = remoteId, userId = userId
)

internal fun ChatOutComingMessage.toDriversOutComingMessageEntity(userId: Long) = DriversOutComingMessageEntity(
    id = id, date = date, text = text, isDelivered = isDelivered, isRead = isRead, remoteId = remoteId, userId = userId
)

/**
 * Unlike the DriversOutComing table, this row records the driver it belongs to.
 */
internal fun ChatOutComingMessage.toDriverOutComingMessageEntity(userId: Long, driverId: Long) = DriverOutComingMessageEntity(
    id = id, date = date, text = text, isDelivered = isDelivered, isRead = isRead, remoteId = remoteId,
    driverId = driverId, userId = userId
)

/**
 * Takes the same three keys as the incoming client mapping; the controller uses it when rebuilding
 * a client chat from server history.
 */
internal fun ChatOutComingMessage.toClientOutComingMessageEntity(userId: Long, clientId: Long, orderId: Long) =
    ClientOutComingMessageEntity(
        id = id, date = date, text = text, isDelivered = isDelivered, isRead = isRead, orderId = orderId,
        remoteId = remoteId, clientId = clientId, userId = userId
    )
