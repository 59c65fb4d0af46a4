/*
 * Gives reactive Room access to system messages, scoped by userId. Writes return Completable and
 * run only when subscribed. Reads return Observable, which emits again whenever
 * SystemIncomingMessages changes.
 */
package ru.zenrenix.www.core.data.database.dao.systemmessage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Observable
import ru.zenrenix.www.core.data.database.entity.systemmessage.SystemIncomingMessageEntity

@Dao
interface SystemMessageDao {

    /**
     * REPLACE overwrites the row that has the same id, and an id of 0 inserts a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIncomingMessage(message: SystemIncomingMessageEntity): Completable

    /**
     * Rows are matched by id, and entities whose id has no row change nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateIncomingMessages(messages: List<SystemIncomingMessageEntity>): Completable

    @Query("Delete From SystemIncomingMessages Where userId = :userId")
    fun deleteIncomingMessages(userId: Long): Completable

    @Query("Select Count(*) From SystemIncomingMessages Where userId = :userId and isRead = 0")
    fun getUnreadIncomingMessagesCount(userId: Long): Observable<Long>

    @Query("Select * From SystemIncomingMessages Where userId = :userId")
    fun getIncomingMessages(userId: Long): Observable<List<SystemIncomingMessageEntity>>
}
