/*
 * Stores poll attribute rows and reads those that belong to one poll type.
 */
package ru.zenrenix.www.core.data.database.dao.poll

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.zenrenix.www.core.data.database.entity.poll.PollAttributeEntity

@Dao
interface PollAttributesDao {

    @Insert
    fun insert(pollAttributes: List<PollAttributeEntity>)

    @Query("SELECT * FROM PollAttributes WHERE pollTypeId = :pollTypeId")
    fun getPollAttributes(pollTypeId: Int): MutableList<PollAttributeEntity>

}
