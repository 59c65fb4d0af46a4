/*
 * Declares blocking Room calls for poll answer variants, which PollVariantsDao_Impl implements.
 * pollTypeId means the parent type's remoteId, the column that PollVariants references.
 */
package ru.zenrenix.www.core.data.database.dao.poll

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import ru.zenrenix.www.core.data.database.entity.poll.PollVariantEntity

@Dao
interface PollVariantsDao {

    @Insert
    fun insert(pollVariants: List<PollVariantEntity>)

    /**
     * All variants of one poll type; empty when none exist.
     */
    @Query("SELECT * FROM PollVariants WHERE pollTypeId = :pollTypeId")
    fun getPollVariants(pollTypeId: Int): MutableList<PollVariantEntity>
}
