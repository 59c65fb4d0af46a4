/*
 * Adds, removes and reads poll type rows; a single type is looked up by its server remoteId.
 */
package ru.zenrenix.www.core.data.database.dao.poll

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import ru.zenrenix.www.core.data.database.entity.poll.PollTypeEntity

@Dao
interface PollTypesDao {

    @Insert
    fun insert(pollTypes: List<PollTypeEntity>)

    @Delete
    fun delete(pollTypes: List<PollTypeEntity>)

    @Query("SELECT * FROM PollTypes WHERE remoteId = :remoteId")
    fun getPollType(remoteId: Int): PollTypeEntity

    /**
     * Returns every row, with no filter.
     */
    @Query("SELECT * FROM PollTypes")
    fun getPollTypes(): MutableList<PollTypeEntity>

}
