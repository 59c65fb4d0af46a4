/*
 * Declares Room queries for one user's outgoing messages in the DriversOutComingMessages table: a
 * watched read plus insert, update and delete. The rows carry a userId and no driver id.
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
import ru.zenrenix.www.core.data.database.entity.chat.DriversOutComingMessageEntity

/**
 * Messages to all drivers; only outgoing ones are stored.
 */
@Dao
interface ChatDriversDao {

    /**
     * The returned Observable emits the full list again whenever the table changes.
     */
    @Query("SELECT * FROM DriversOutComingMessages WHERE userId = :userId")
    fun getOutComingMessages(userId: Long): Observable<List<DriversOutComingMessageEntity>>

    /**
     * Emits the row id of the stored message.
     */
    @Insert
    fun insertOutComingMessage(message: DriversOutComingMessageEntity): Single<Long>

    /**
     * Rows are matched by primary key. Entities with no stored row are skipped.
     */
    @Update
    fun updateOutComingMessages(messages: List<DriversOutComingMessageEntity>): Completable

    /**
     * Rows are matched by primary key only.
     */
    @Delete
    fun deleteOutComingMessages(messages: List<DriversOutComingMessageEntity>): Completable
}
