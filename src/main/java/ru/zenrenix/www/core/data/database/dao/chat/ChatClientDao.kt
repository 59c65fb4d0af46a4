/*
 * Declares the Room reads and writes for one user's chat with a client about one order. Incoming
 * and outgoing messages live in two separate tables, ClientIncomingMessages and
 * ClientOutComingMessages. Reads return Observables that emit again when their table changes.
 * Writes return a Completable or Single that does nothing until subscribed.
 */
package ru.zenrenix.www.core.data.database.dao.chat

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.zenrenix.www.core.data.database.entity.chat.ClientIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.ClientOutComingMessageEntity

/**
 * Chat with the client of one order.
 */
@Dao
interface ChatClientDao {

    /**
     * No ORDER BY is given, so row order is up to SQLite; whoever shows the chat must merge and
     * order the incoming and outgoing streams itself.
     */
    @Query("SELECT * FROM ClientIncomingMessages WHERE userId = :userId AND clientId = :clientId AND orderId = :orderId")
    fun getIncomingMessages(userId: Long, clientId: Long, orderId: Long): Observable<List<ClientIncomingMessageEntity>>

    @Query("SELECT * FROM ClientOutComingMessages WHERE userId = :userId AND clientId = :clientId AND orderId = :orderId")
    fun getOutComingMessages(userId: Long, clientId: Long, orderId: Long): Observable<List<ClientOutComingMessageEntity>>

    /**
     * Filters by user alone, so it covers every client and order of that user, unlike
     * getOutComingMessages.
     */
    @Query("SELECT * FROM ClientOutComingMessages WHERE userId = :userId")
    fun getAllOutComingMessages(userId: Long): Observable<List<ClientOutComingMessageEntity>>

    /**
     * Counts only rows with isRead = 0, so saving messages with isRead set through
     * updateIncomingMessages lowers this count and makes it emit again.
     */
    @Query("SELECT COUNT(*) FROM ClientIncomingMessages WHERE userId = :userId AND clientId = :clientId AND orderId = :orderId AND isRead = 0")
    fun getUnreadIncomingMessagesCount(userId: Long, clientId: Long, orderId: Long): Observable<Long>

    @Insert
    fun insertIncomingMessage(message: ClientIncomingMessageEntity): Completable

    @Update
    fun updateIncomingMessages(messages: List<ClientIncomingMessageEntity>): Completable

    @Update
    fun updateOutComingMessages(messages: List<ClientOutComingMessageEntity>): Completable

    /**
     * Emits the row id of the stored message.
     */
    @Insert
    fun insertOutComingMessage(message: ClientOutComingMessageEntity): Single<Long>

    @Delete
    fun deleteIncomingMessages(messages: List<ClientIncomingMessageEntity>): Completable

    @Delete
    fun deleteOutComingMessages(messages: List<ClientOutComingMessageEntity>): Completable
}
