/*
 * Reads all sound rules, or one rule by remoteId, and writes lists of rules. Update and delete
 * match each rule by its primary key.
 */
package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.zenrenix.www.core.data.database.entity.SoundRuleEntity

@Dao
interface SoundRuleDao {

    @Query("SELECT * FROM SoundRules")
    fun getSoundRules(): List<SoundRuleEntity>

    /**
     * Null when no rule has this remote id.
     */
    @Query("SELECT * FROM SoundRules WHERE remoteId = :remoteId")
    fun getSoundRule(remoteId: Int): SoundRuleEntity?

    @Insert
    fun insert(soundRules: List<SoundRuleEntity>)

    @Update
    fun update(soundRules: List<SoundRuleEntity>)

    @Delete
    fun delete(soundRules: List<SoundRuleEntity>)
}
