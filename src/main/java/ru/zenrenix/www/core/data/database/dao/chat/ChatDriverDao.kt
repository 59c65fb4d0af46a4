/*
 * Declares the Room reads and writes for the user's chats with drivers, keyed by userId and
 * driverId with no order in the key. Like the client chat DAO, it keeps incoming and outgoing
 * messages in separate tables. Reads are Observables that emit again when the tables they read
 * change. Inserts, updates and deletes return a Completable or Single and run only once
 * subscribed.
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
import ru.zenrenix.www.core.data.database.entity.DriverEntity
import ru.zenrenix.www.core.data.database.entity.chat.DriverIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.DriverOutComingMessageEntity

/**
 * Chat with one driver.
 */
@Dao
interface ChatDriverDao {

    /**
     * No ORDER BY is given, so incoming and outgoing rows must be merged and ordered by whoever
     * shows the conversation.
     */
    @Query("SELECT * FROM DriverIncomingMessages WHERE userId = :userId AND driverId = :driverId")
    fun getIncomingMessages(userId: Long, driverId: Long): Observable<List<DriverIncomingMessageEntity>>

    @Query("SELECT * FROM DriverOutComingMessages WHERE userId = :userId AND driverId = :driverId")
    fun getOutComingMessages(userId: Long, driverId: Long): Observable<List<DriverOutComingMessageEntity>>

    /**
     * Covers every driver of the user, unlike getIncomingMessages, which is limited to one driver.
     */
    @Query("SELECT * FROM DriverIncomingMessages WHERE userId = :userId")
    fun getAllIncomingMessages(userId: Long): Observable<List<DriverIncomingMessageEntity>>

    /**
     * Covers every driver of the user. getChatDrivers reads the same two message tables, so writes
     * to either table also make its driver list emit again.
     */
    @Query("SELECT * FROM DriverOutComingMessages WHERE userId = :userId")
    fun getAllOutComingMessages(userId: Long): Observable<List<DriverOutComingMessageEntity>>

    /**
     * Drivers that have a message, incoming or outgoing, in a chat of the user.
     */
    @Query("SELECT * FROM Drivers WHERE id IN (SELECT driverId FROM DriverIncomingMessages WHERE userId = :userId UNION SELECT driverId FROM DriverOutComingMessages WHERE userId = :userId)")
    fun getChatDrivers(userId: Long): Observable<List<DriverEntity>>

    /**
     * The first incoming message from a driver adds that driver to getChatDrivers, but only if the
     * driver also has a row in Drivers, since the list is drawn from that table.
     */
    @Insert
    fun insertIncomingMessage(message: DriverIncomingMessageEntity): Completable

    /**
     * Rows are matched by their id, so the entity must already carry the id it was stored under.
     */
    @Update
    fun updateIncomingMessages(messages: List<DriverIncomingMessageEntity>): Completable

    @Update
    fun updateOutComingMessages(messages: List<DriverOutComingMessageEntity>): Completable

    /**
     * Emits the row id of the stored message.
     */
    @Insert
    fun insertOutComingMessage(message: DriverOutComingMessageEntity): Single<Long>

    /**
     * Deleting a driver's last messages from both tables removes that driver from the next
     * getChatDrivers emission.
     */
    @Delete
    fun deleteIncomingMessages(messages: List<DriverIncomingMessageEntity>): Completable

    @Delete
    fun deleteOutComingMessages(messages: List<DriverOutComingMessageEntity>): Completable
}
