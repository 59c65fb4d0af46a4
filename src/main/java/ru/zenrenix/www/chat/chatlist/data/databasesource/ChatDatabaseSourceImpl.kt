/*
 * Reads, marks read, inserts and deletes chat messages through four DAOs, converting between
 * ChatMessage domain objects and DAO entities with extension mappers. Two-stream reads merge
 * incoming and outgoing lists with combineLatest, so a list appears only after both sources have
 * emitted and is rebuilt whenever either emits again. Writes return Completables. Inserts discard
 * the DAO result with ignoreElement. Deletes split a mixed list by subtype, skip the DAO for an
 * empty group, and run incoming deletion before outgoing deletion. The class keeps no state
 * besides the injected DAOs.
 */
package ru.zenrenix.www.chat.chatlist.data.databasesource

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import ru.zenrenix.www.chat.chatlist.domain.ChatMessage
import ru.zenrenix.www.core.data.database.dao.chat.ChatClientDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriverDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatDriversDao
import ru.zenrenix.www.core.data.database.dao.chat.ChatOperatorDao

class ChatDatabaseSourceImpl @Inject constructor(
    private val chatOperatorDao: ChatOperatorDao,
    private val chatDriversDao: ChatDriversDao,
    private val chatDriverDao: ChatDriverDao,
    private val chatClientDao: ChatClientDao
) : ChatDatabaseSource {

    override fun getOperatorsMessages(userId: Long): Observable<List<ChatMessage>> {
        // The merged list puts all incoming messages first and then all outgoing ones, with no
        // sorting. For example, incoming [a, b] and outgoing [c] give [a, b, c]. Outgoing entities
        // are mapped with toChatOutComingMessage(true).
        return Observable.combineLatest(
            chatOperatorDao.getIncomingMessages(userId)
                .map { list -> list.map { it.toChatIncomingMessage() } },
            chatOperatorDao.getOutComingMessages(userId)
                .map { list -> list.map { it.toChatOutComingMessage(true) } },
            BiFunction<List<ChatMessage.ChatIncomingMessage>, List<ChatMessage.ChatOutComingMessage>, List<ChatMessage>> { incomingMessages, outComingMessages ->
                val result = arrayListOf<ChatMessage>()
                // A new ArrayList is built on every emission, so lists handed out earlier are
                // never mutated by later combines.
                result.addAll(incomingMessages)
                result.addAll(outComingMessages)

                result
            }
        )
    }

    /**
     * This DAO is queried only for outgoing messages, so no combineLatest is needed. The list
     * emits each time the DAO emits and holds only entries mapped with toChatMessage(true).
     */
    override fun getDriversMessages(userId: Long): Observable<List<ChatMessage>> {
        return chatDriversDao.getOutComingMessages(userId)
            .map { list -> list.map { it.toChatMessage(true) } }
    }

    override fun getDriverMessages(userId: Long, driverId: Long): Observable<List<ChatMessage>> {
        // This is the same incoming-then-outgoing merge as the operator chat, with both queries
        // keyed by userId and driverId.
        return Observable.combineLatest(
            chatDriverDao.getIncomingMessages(userId, driverId)
                .map { list -> list.map { it.toChatIncomingMessage() } },
            chatDriverDao.getOutComingMessages(userId, driverId)
                .map { list -> list.map { it.toChatOutComingMessage(true) } },
            BiFunction<List<ChatMessage.ChatIncomingMessage>, List<ChatMessage.ChatOutComingMessage>, List<ChatMessage>> { incomingMessages, outComingMessages ->
                val result = arrayListOf<ChatMessage>()
                result.addAll(incomingMessages)
                result.addAll(outComingMessages)

                result
            }
        )
    }

    override fun getClientMessages(
        userId: Long,
        clientId: Long,
        orderId: Long
    ): Observable<List<ChatMessage>> {
        // Unlike the operator and driver chats, outgoing client messages call
        // toChatOutComingMessage() without the true argument, so that mapper's default applies.
        // Both queries are keyed by userId, clientId and orderId.
        return Observable.combineLatest(
            chatClientDao.getIncomingMessages(userId, clientId, orderId)
                .map { list -> list.map { it.toChatIncomingMessage() } },
            chatClientDao.getOutComingMessages(userId, clientId, orderId)
                .map { list -> list.map { it.toChatOutComingMessage() } },
            BiFunction<List<ChatMessage.ChatIncomingMessage>, List<ChatMessage.ChatOutComingMessage>, List<ChatMessage>> { incomingMessages, outComingMessages ->
                val result = arrayListOf<ChatMessage>()
                result.addAll(incomingMessages)
                result.addAll(outComingMessages)

                result
            }
        )
    }

    /**
     * Entities are built by applying toOperatorIncomingMessageEntity(userId) to each message as
     * passed. This method changes no field itself before handing the list to
     * updateIncomingMessages.
     */
    override fun setOperatorMessagesIsRead(
        userId: Long,
        messages: List<ChatMessage.ChatIncomingMessage>
    ): Completable {
        return chatOperatorDao.updateIncomingMessages(
            messages.map { it.toOperatorIncomingMessageEntity(userId) }
        )
    }

    override fun setDriverMessagesIsRead(
        userId: Long,
        driverId: Long,
        messages: List<ChatMessage.ChatIncomingMessage>
    ): Completable {
        // This works like the operator version, with the entities also carrying driverId.
        return chatDriverDao.updateIncomingMessages(
            messages.map { it.toDriverIncomingMessageEntity(userId, driverId) }
        )
    }

    override fun setClientMessagesIsRead(
        userId: Long,
        clientId: Long,
        orderId: Long,
        messages: List<ChatMessage.ChatIncomingMessage>
    ): Completable {
        // This works like the operator version, with the entities also carrying clientId and
        // orderId.
        return chatClientDao.updateIncomingMessages(
            messages.map { it.toClientIncomingMessageEntity(userId, clientId, orderId) }
        )
    }

    override fun insertOperatorsMessage(
        userId: Long,
        message: ChatMessage.ChatOutComingMessage
    ): Completable {
        // ignoreElement drops whatever value the insert emits, so callers learn only whether it
        // completed or failed.
        return chatOperatorDao.insertOutComingMessage(message.toOperatorsOutComingMessageEntity(userId))
            .ignoreElement()
    }

    override fun insertDriversMessage(
        userId: Long,
        message: ChatMessage.ChatOutComingMessage
    ): Completable {
        return chatDriversDao.insertOutComingMessage(message.toDriversOutComingMessageEntity(userId))
            .ignoreElement()
    }

    override fun insertDriverMessage(
        userId: Long,
        driverId: Long,
        message: ChatMessage.ChatOutComingMessage
    ): Completable {
        return chatDriverDao.insertOutComingMessage(
            message.toDriverOutComingMessageEntity(
                userId,
                driverId
            )
        )
            .ignoreElement()
    }

    override fun insertClientMessage(
        userId: Long,
        clientId: Long,
        orderId: Long,
        message: ChatMessage.ChatOutComingMessage
    ): Completable {
        return chatClientDao.insertOutComingMessage(
            message.toClientOutComingMessageEntity(
                userId,
                clientId,
                orderId
            )
        )
            .ignoreElement()
    }

    override fun deleteOperatorsMessages(
        userId: Long,
        messages: List<ChatMessage>
    ): Completable {
        // Elements that are neither incoming nor outgoing land in neither list and are not
        // deleted.
        val incoming = messages.filterIsInstance<ChatMessage.ChatIncomingMessage>()
        val outComing = messages.filterIsInstance<ChatMessage.ChatOutComingMessage>()

        // The outgoing Completable is built right away, including its entity mapping, but andThen
        // subscribes to it only after incoming deletion completes. An error in the first step ends
        // the chain, so the outgoing rows stay.
        return deleteOperatorIncomingMessages(userId, incoming)
            .andThen(deleteOperatorsOutComingMessages(userId, outComing))
    }

    override fun deleteDriversMessages(userId: Long, messages: List<ChatMessage>): Completable {
        // Only outgoing messages are handled here, so incoming elements in the list are silently
        // ignored.
        return messages.filterIsInstance<ChatMessage.ChatOutComingMessage>()
            .let { outComing ->
                if (outComing.isEmpty()) {
                    // An empty selection finishes immediately without touching the DAO.
                    Completable.complete()
                } else {
                    chatDriversDao.deleteOutComingMessages(outComing.map { it.toDriversOutComingMessageEntity(userId) })
                }
            }
    }

    override fun deleteDriverMessages(
        userId: Long,
        driverId: Long,
        messages: List<ChatMessage>
    ): Completable {
        val incoming = messages.filterIsInstance<ChatMessage.ChatIncomingMessage>()
        val outComing = messages.filterIsInstance<ChatMessage.ChatOutComingMessage>()

        // Incoming deletion runs first, then outgoing deletion, both scoped to userId and
        // driverId. A failure in the first step skips the second.
        return deleteDriverIncomingMessages(userId, driverId, incoming)
            .andThen(deleteDriverOutComingMessages(userId, driverId, outComing))
    }

    override fun deleteClientMessages(
        userId: Long,
        clientId: Long,
        orderId: Long,
        messages: List<ChatMessage>
    ): Completable {
        val incoming = messages.filterIsInstance<ChatMessage.ChatIncomingMessage>()
        val outComing = messages.filterIsInstance<ChatMessage.ChatOutComingMessage>()

        // Incoming deletion runs first, then outgoing deletion, both scoped to userId, clientId
        // and orderId. A failure in the first step skips the second.
        return deleteClientIncomingMessages(userId, clientId, orderId, incoming)
            .andThen(deleteClientOutComingMessages(userId, clientId, orderId, outComing))
    }

    private fun deleteOperatorIncomingMessages(
        userId: Long,
        messages: List<ChatMessage.ChatIncomingMessage>
    ): Completable {
        // An empty list returns an already completed Completable, so a delete request holding only
        // outgoing messages makes no incoming DAO call.
        return if (messages.isEmpty()) {
            Completable.complete()
        } else {
            // Each domain message is rebuilt into an entity with the same mapper used by
            // setOperatorMessagesIsRead, so both paths address rows the same way.
            chatOperatorDao.deleteIncomingMessages(messages.map { it.toOperatorIncomingMessageEntity(userId) })
        }
    }

    private fun deleteOperatorsOutComingMessages(
        userId: Long,
        messages: List<ChatMessage.ChatOutComingMessage>
    ): Completable {
        return if (messages.isEmpty()) {
            Completable.complete()
        } else {
            // This reuses the mapper from insertOperatorsMessage, so the entity matches the one
            // that was inserted.
            chatOperatorDao.deleteOutComingMessages(messages.map { it.toOperatorsOutComingMessageEntity(userId) })
        }
    }

    private fun deleteDriverIncomingMessages(
        userId: Long,
        driverId: Long,
        messages: List<ChatMessage.ChatIncomingMessage>
    ): Completable {
        // Empty input completes at once, as in the operator variant.
        return if (messages.isEmpty()) {
            Completable.complete()
        } else {
            chatDriverDao.deleteIncomingMessages(messages.map { it.toDriverIncomingMessageEntity(userId, driverId) })
        }
    }

    private fun deleteDriverOutComingMessages(
        userId: Long,
        driverId: Long,
        messages: List<ChatMessage.ChatOutComingMessage>
    ): Completable {
        return if (messages.isEmpty()) {
            Completable.complete()
        } else {
            // The entities come from the same mapper as insertDriverMessage, keyed by userId and
            // driverId.
            chatDriverDao.deleteOutComingMessages(messages.map {
                it.toDriverOutComingMessageEntity(
                    userId,
                    driverId
                )
            })
        }
    }

    private fun deleteClientIncomingMessages(
        userId: Long,
        clientId: Long,
        orderId: Long,
        messages: List<ChatMessage.ChatIncomingMessage>
    ): Completable {
        // Empty input completes without calling chatClientDao.
        return if (messages.isEmpty()) {
            Completable.complete()
        } else {
            chatClientDao.deleteIncomingMessages(messages.map {
                it.toClientIncomingMessageEntity(
                    userId,
                    clientId,
                    orderId
                )
            })
        }
    }

    private fun deleteClientOutComingMessages(
        userId: Long,
        clientId: Long,
        orderId: Long,
        messages: List<ChatMessage.ChatOutComingMessage>
    ): Completable {
        return if (messages.isEmpty()) {
            Completable.complete()
        } else {
            // The entities come from the same mapper as insertClientMessage, keyed by userId,
            // clientId and orderId.
            chatClientDao.deleteOutComingMessages(messages.map {
                it.toClientOutComingMessageEntity(
                    userId,
                    clientId,
                    orderId
                )
            })
        }
    }
}
