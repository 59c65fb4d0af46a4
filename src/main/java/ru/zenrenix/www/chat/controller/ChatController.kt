/*
 * Keeps the local chat tables in step with the server while the controller lives. onCreate
 * subscribes to four server streams (incoming messages, client chat histories, delivery
 * confirmations and client read confirmations) and turns each item into a database Completable.
 * Items of one stream are handled strictly one after another on the io scheduler, and a failing
 * item is logged and skipped rather than ending the stream. Stored incoming messages are confirmed
 * back to the server and, when the preference allows, pushed to notificationSubject, which
 * observeNotification exposes; all reads and writes are scoped by the current user's id.
 */
package ru.zenrenix.www.chat.controller

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.zenrenix.www.Core
import ru.zenrenix.www.Orders
import ru.zenrenix.www.chat.NotificationChatMessage
import ru.zenrenix.www.chat.NotificationChatOpponent
import ru.zenrenix.www.core.data.database.dao.ClientDao
import ru.zenrenix.www.core.data.database.dao.DriverDao
import ru.zenrenix.www.core.data.database.dao.OperatorDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatClientDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriverDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriversDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatOperatorDao
import ru.zenrenix.www.core.data.network.chat.ChatClientHistoryMessagesResponse
import ru.zenrenix.www.core.data.network.chat.ChatMessageResponse
import ru.zenrenix.www.core.data.network.chat.ChatNetwork
import ru.zenrenix.www.core.data.network.chat.ChatResponseOpponent
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.data.usersource.UserSource
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.BaseSimpleController
import ru.zenrenix.www.core.presentation.notification.NotificationSource
import ru.zenrenix.www.misc.Enums

/**
 * Service side of the chat: stores the messages that arrive, confirms their delivery to the
 * server, marks sent messages as delivered and read, and reports new messages for notification.
 */
class ChatController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val chatOperatorDao: ChatOperatorDao,
    private val chatDriversDao: ChatDriversDao,
    private val chatDriverDao: ChatDriverDao,
    private val chatClientDao: ChatClientDao,
    private val operatorDao: OperatorDao,
    private val driverDao: DriverDao,
    private val clientDao: ClientDao,
    private val userSource: UserSource,
    private val chatNetwork: ChatNetwork,
    private val appPreference: AppPreference
) : BaseSimpleController(), NotificationSource<NotificationChatMessage> {

    /**
     * A PublishSubject, so an observer receives only messages stored after it subscribed; nothing
     * is replayed.
     */
    private val notificationSubject = PublishSubject.create<NotificationChatMessage>()

    /**
     * Read anew on each access, so every operation uses whichever user is current at that moment.
     */
    private val userId: Long
        get() = userSource.user.id

    override fun onCreate() {
        // concatMapCompletable waits for each item to finish before starting the next, keeping
        // arrival order. onErrorComplete per item means one bad item is logged and the next is
        // still handled, where an error reaching subscribeBy would end that subscription for good.
        disposeOnDestroy(
            chatNetwork.observeMessage()
                .observeOn(Schedulers.io())
                .concatMapCompletable { saveMessage(it).doOnError { e -> LogUtils.error(e) }.onErrorComplete() }
                .subscribeBy(onError = LogUtils::error),
            chatNetwork.observeClientHistoryMessages()
                .observeOn(Schedulers.io())
                .concatMapCompletable { saveClientHistory(it).doOnError { e -> LogUtils.error(e) }.onErrorComplete() }
                .subscribeBy(onError = LogUtils::error),
            chatNetwork.observeConfirmationOfDeliveringMessage()
                .observeOn(Schedulers.io())
                .concatMapCompletable { setOutComingMessagesIsDelivered(it.lastRemoteId).doOnError { e -> LogUtils.error(e) }.onErrorComplete() }
                .subscribeBy(onError = LogUtils::error),
            chatNetwork.observeConfirmationOfClientReadMessages()
                .observeOn(Schedulers.io())
                .concatMapCompletable { setClientMessagesIsRead().doOnError { e -> LogUtils.error(e) }.onErrorComplete() }
                .subscribeBy(onError = LogUtils::error)
        )
    }

    override fun observeNotification(): Observable<NotificationChatMessage> = notificationSubject.hide()

    private fun saveMessage(message: ChatMessageResponse): Completable = Completable.defer {
        // defer puts the lookups and the choice of table inside the subscription, so they run on
        // the io scheduler set below rather than on the caller's thread.
        val (insert, opponent) = when (val sender = message.opponent) {
            is ChatResponseOpponent.Operator ->
                chatOperatorDao.insertIncomingMessage(message.toOperatorIncomingMessageEntity(userId, 0)) to
                        NotificationChatOpponent.Operator
            is ChatResponseOpponent.Driver -> {
                // The driver row is obtained by the sender's name; its id keys both the stored
                // message and the notification.
                val driver = driverDao.getDriverInstance(sender.name)
                chatDriverDao.insertIncomingMessage(message.toDriverIncomingMessageEntity(userId, driver.id)) to
                        NotificationChatOpponent.Driver(driver.id, driver.name)
            }
            is ChatResponseOpponent.Client -> {
                // The order's client under the name the order card opens his chat with
                val name = cardName(sender)
                // Looked up by card name and server client id; the local id, not the server one,
                // keys the row.
                val clientId = clientDao.getClientInstance(name, sender.clientId).id
                chatClientDao.insertIncomingMessage(message.toClientIncomingMessageEntity(userId, clientId)) to
                        NotificationChatOpponent.Client(clientId, name, sender.clientId, sender.orderId.toLong())
            }
        }
        // Delivery is confirmed to the server only after the insert succeeds, and the notification
        // follows the confirmation, so a failed insert leaves the server unconfirmed and nothing
        // is notified.
        insert
            .andThen(Completable.fromAction { chatNetwork.sendMessagesStatusIsDelivered(message.id) })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // The preference is read per message at emission time, so switching it takes
                // effect for the next message.
                if (appPreference.isNotificationNewMessage) {
                    notificationSubject.onNext(message.toNotificationChatMessage(message.opponent.name(), opponent))
                }
            }
    }.subscribeOn(Schedulers.io()) // the next message is stored off the main thread the notification left it on

    /**
     * The server history of a client chat replaces the stored one.
     */
    private fun saveClientHistory(history: ChatClientHistoryMessagesResponse): Completable = Completable.defer {
        // cardName gives the same name that saveMessage uses, so both resolve the same client row.
        val clientId = clientDao.getClientInstance(cardName(history.opponent), history.opponent.clientId).id
        val orderId = history.opponent.orderId.toLong()
        // The current incoming rows of this user, client and order are read once and deleted, then
        // the outgoing ones, then the history is inserted in the server's order; an empty history
        // leaves the chat empty.
        chatClientDao.getIncomingMessages(userId, clientId, orderId).firstOrError()
            .flatMapCompletable(chatClientDao::deleteIncomingMessages)
            .andThen(chatClientDao.getOutComingMessages(userId, clientId, orderId).firstOrError())
            .flatMapCompletable(chatClientDao::deleteOutComingMessages)
            .andThen(Completable.concat(history.messages.map { message ->
                if (message.isDriverOrOperator) {
                    // Messages from the driver or operator side are stored as outgoing in the
                    // client chat, all others as incoming; only the insert's completion matters,
                    // so its result value is dropped.
                    chatClientDao.insertOutComingMessage(message.toClientOutComingMessageEntity(userId, clientId, orderId))
                        .ignoreElement()
                } else {
                    chatClientDao.insertIncomingMessage(message.toClientIncomingMessageEntity(userId, clientId, orderId))
                }
            }))
    }

    /**
     * The server confirms sent messages up to lastRemoteId; the ones not yet confirmed take that id.
     */
    private fun setOutComingMessagesIsDelivered(lastRemoteId: Int): Completable = Completable.concat(
        listOf(
            chatOperatorDao.getOutComingMessages(userId).firstOrError()
                .map { list -> list.filter { !it.isDelivered }.map { it.copy(isDelivered = true, remoteId = lastRemoteId) } }
                .flatMapCompletable(chatOperatorDao::updateOutComingMessages),
            chatDriversDao.getOutComingMessages(userId).firstOrError()
                .map { list -> list.filter { !it.isDelivered }.map { it.copy(isDelivered = true, remoteId = lastRemoteId) } }
                .flatMapCompletable(chatDriversDao::updateOutComingMessages),
            chatDriverDao.getAllOutComingMessages(userId).firstOrError()
                .map { list -> list.filter { !it.isDelivered }.map { it.copy(isDelivered = true, remoteId = lastRemoteId) } }
                .flatMapCompletable(chatDriverDao::updateOutComingMessages),
            chatClientDao.getAllOutComingMessages(userId).firstOrError()
                .map { list -> list.filter { !it.isDelivered }.map { it.copy(isDelivered = true, remoteId = lastRemoteId) } }
                .flatMapCompletable(chatClientDao::updateOutComingMessages)
        )
    )

    /**
     * Only delivered, unread rows of every client chat of the user become read; an undelivered row
     * stays unread even after the confirmation.
     */
    private fun setClientMessagesIsRead(): Completable =
        chatClientDao.getAllOutComingMessages(userId).firstOrError()
            .map { list -> list.filter { it.isDelivered && !it.isRead }.map { it.copy(isRead = true) } }
            .flatMapCompletable(chatClientDao::updateOutComingMessages)

    /**
     * The name the order card looks the client up by (Orders.getChatClientName): the current order's in its state,
     * a finished one's as the history card shows it (Inside); the server's name for an order the app doesn't hold.
     */
    private fun cardName(client: ChatResponseOpponent.Client): String {
        // The current order counts only if it is the message's order.
        val current = Orders.getCurrentOrder()?.takeIf { it.id == client.orderId }
        val order = current ?: Orders.getOrdersHistoryList()?.getByID(client.orderId) ?: return client.name
        // A current order uses its live state from the taximeter data, while a history order is
        // named as Inside.
        val state = if (current != null) Core.getTaximeterData().getOrderState(client.orderId) else Enums.OrderState.Inside
        return Orders.getChatClientName(context, order, state, false)
    }

    /**
     * The server's sender name goes into the notification text, while the Client opponent inside
     * the notification carries the card name.
     */
    private fun ChatResponseOpponent.name(): String = when (this) {
        is ChatResponseOpponent.Operator -> name
        is ChatResponseOpponent.Driver -> name
        is ChatResponseOpponent.Client -> name
    }
}
