/*
 * Declares the reads and writes for the operator chat's two message tables, incoming and outgoing,
 * with each message tied to a user. Reads return Observables of a user's whole list. Writes return
 * Completables, except inserting an outgoing message, which yields a Single.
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
import ru.zenrenix.www.core.data.database.entity.chat.OperatorIncomingMessageEntity
import ru.zenrenix.www.core.data.database.entity.chat.OperatorsOutComingMessageEntity

/**
 * Chat with the operators.
 */
@Dao
interface ChatOperatorDao {

    /**
     * Both queries return every stored message for the user and have no ORDER BY, so callers must
     * not rely on the row order.
     */
    @Query("SELECT * FROM OperatorIncomingMessages WHERE userId = :userId")
    fun getIncomingMessages(userId: Long): Observable<List<OperatorIncomingMessageEntity>>

    @Query("SELECT * FROM OperatorsOutComingMessages WHERE userId = :userId")
    fun getOutComingMessages(userId: Long): Observable<List<OperatorsOutComingMessageEntity>>

    @Insert
    fun insertIncomingMessage(message: OperatorIncomingMessageEntity): Completable

    @Update
    fun updateIncomingMessages(messages: List<OperatorIncomingMessageEntity>): Completable

    @Update
    fun updateOutComingMessages(messages: List<OperatorsOutComingMessageEntity>): Completable

    /**
     * Emits the row id of the stored message.
     */
    @Insert
    fun insertOutComingMessage(message: OperatorsOutComingMessageEntity): Single<Long>

    @Delete
    fun deleteIncomingMessages(messages: List<OperatorIncomingMessageEntity>): Completable

    @Delete
    fun deleteOutComingMessages(messages: List<OperatorsOutComingMessageEntity>): Completable
}
