/*
 * Routes every chat operation to the tables of its opponent kind: operator, drivers broadcast,
 * single driver or the client of an order. Sending writes the message locally before the network
 * send. Marking read stores the flags, then reports the highest remote id. Permission to send is
 * recomputed on each chat-settings emission; the current order id is read only for a client when
 * messages without an order are not allowed.
 */
package ru.zenrenix.www.chat.chatlist.data

import io.reactivex.Completable
import io.reactivex.Observable
import java.time.LocalDateTime
import java.util.UUID
import javax.inject.Inject
import ru.zenrenix.www.chat.chatlist.data.databasesource.ChatDatabaseSource
import ru.zenrenix.www.chat.chatlist.domain.ChatMessage
import ru.zenrenix.www.chat.chatlist.domain.ChatOpponent
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.core.data.network.chat.ChatNetwork
import ru.zenrenix.www.core.data.network.order.OrderNetwork
import ru.zenrenix.www.core.data.usersource.UserSource

/**
 * Receiver kinds of the send request; the same codes mark the sender of an incoming message.
 */
private const val RECEIVER_KIND_OPERATOR = 1
private const val RECEIVER_KIND_DRIVERS = 2
private const val RECEIVER_KIND_DRIVER = 3
private const val RECEIVER_KIND_CLIENT = 4

class ChatRepositoryImpl @Inject constructor(
    private val userSource: UserSource,
    private val databaseSource: ChatDatabaseSource,
    private val chatNetwork: ChatNetwork,
    private val orderNetwork: OrderNetwork,
    private val locationSource: LocationSource
) : ChatRepository {

    /**
     * Read from userSource whenever a method runs, so each call uses the user current at that
     * moment.
     */
    private val userId: Long
        get() = userSource.user.id

    override fun getMessages(opponent: ChatOpponent): Observable<List<ChatMessage>> =
        when (opponent) {
            is ChatOpponent.Operator -> databaseSource.getOperatorsMessages(userId)
            is ChatOpponent.Drivers -> databaseSource.getDriversMessages(userId)
            is ChatOpponent.Driver -> databaseSource.getDriverMessages(userId, opponent.id)
            is ChatOpponent.Client -> databaseSource.getClientMessages(userId, opponent.id, opponent.orderId)
                // The client history lives on the server; it is asked for each time the chat opens
                .doOnSubscribe { chatNetwork.requireClientMessages(opponent.remoteId) }
        }

    override fun setMessagesIsRead(
        opponent: ChatOpponent,
        messages: List<ChatMessage.ChatIncomingMessage>
    ): Completable {
        // Copies with isRead set, so the caller's list is left unchanged.
        val isRead = messages.map { it.copy(isRead = true) }
        val store = when (opponent) {
            is ChatOpponent.Operator -> databaseSource.setOperatorMessagesIsRead(userId, isRead)
            is ChatOpponent.Drivers -> Completable.complete()
            is ChatOpponent.Driver -> databaseSource.setDriverMessagesIsRead(userId, opponent.id, isRead)
            is ChatOpponent.Client -> databaseSource.setClientMessagesIsRead(userId, opponent.id, opponent.orderId, isRead)
        }
        // Evaluated when the method is called, not on subscribe. An empty list throws
        // NoSuchElementException here, so callers must pass at least one message.
        val lastRemoteId = messages.maxOf { it.remoteId }
        // andThen makes the network report wait for the local update; if the store fails, nothing
        // is reported.
        return store.andThen(Completable.fromAction { chatNetwork.sendMessagesStatusIsRead(lastRemoteId) })
    }

    override fun sendMessage(opponent: ChatOpponent, text: String): Completable {
        // Zero ids and false read and delivered flags describe a message that so far exists only
        // locally.
        val message = ChatMessage.ChatOutComingMessage(
            id = 0,
            remoteId = 0,
            text = text,
            date = LocalDateTime.now(),
            isRead = false,
            isDelivered = false
        )
        // Made once per sendMessage call, so resubscribing to the returned Completable resends
        // with the same guid.
        val guid = UUID.randomUUID().toString()
        // The operator and drivers get a blank receiver code and order 0, and a driver gets the
        // driver's name. A client gets remoteId as text and orderId narrowed to Int: remoteId 42
        // and orderId 7 give "42" and 7. toInt keeps only the low 32 bits of a larger id.
        return when (opponent) {
            is ChatOpponent.Operator -> databaseSource.insertOperatorsMessage(userId, message)
                .andThen(send(guid, RECEIVER_KIND_OPERATOR, "", 0, text))
            is ChatOpponent.Drivers -> databaseSource.insertDriversMessage(userId, message)
                .andThen(send(guid, RECEIVER_KIND_DRIVERS, "", 0, text))
            is ChatOpponent.Driver -> databaseSource.insertDriverMessage(userId, opponent.id, message)
                .andThen(send(guid, RECEIVER_KIND_DRIVER, opponent.name, 0, text))
            is ChatOpponent.Client -> databaseSource.insertClientMessage(userId, opponent.id, opponent.orderId, message)
                .andThen(send(guid, RECEIVER_KIND_CLIENT, opponent.remoteId.toString(), opponent.orderId.toInt(), text))
        }
    }

    /**
     * Only the local tables are touched; no network call is made here.
     */
    override fun deleteMessages(opponent: ChatOpponent, messages: List<ChatMessage>): Completable =
        when (opponent) {
            is ChatOpponent.Operator -> databaseSource.deleteOperatorsMessages(userId, messages)
            is ChatOpponent.Drivers -> databaseSource.deleteDriversMessages(userId, messages)
            is ChatOpponent.Driver -> databaseSource.deleteDriverMessages(userId, opponent.id, messages)
            is ChatOpponent.Client -> databaseSource.deleteClientMessages(userId, opponent.id, opponent.orderId, messages)
        }

    /**
     * A client can be written to only while his order is the current one, unless the server
     * allows messages without an order.
     */
    override fun isCanSendMessage(opponent: ChatOpponent): Observable<Boolean> =
        chatNetwork.observeChatSettings().map { settings ->
            when (opponent) {
                is ChatOpponent.Operator -> settings.isEnabled && settings.isAvailableMessageText
                is ChatOpponent.Drivers -> settings.isCanSendMessageToDrivers
                is ChatOpponent.Driver -> settings.isCanSendMessageToDriver
                is ChatOpponent.Client -> settings.isCanSendMessageToClient &&
                        (settings.isSendClientMessagesWithoutOrderEnable ||
                                orderNetwork.getCurrentOrderId().toLong() == opponent.orderId)
            }
        }

    /**
     * Deferred with fromAction, so the network call runs only when subscribed, after the preceding
     * insert. A thrown exception becomes the Completable's error.
     */
    private fun send(guid: String, receiverKind: Int, receiverCode: String, orderId: Int, text: String) =
        Completable.fromAction {
            chatNetwork.sendMessage(guid, receiverKind, receiverCode, "", orderId, text)
        }
}
