/*
 * Declares the Room queries that look up and store a sync version per table name in TableVersions;
 * TableVersionDao_Impl below carries them out as blocking calls.
 */
package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.zenrenix.www.core.data.database.entity.TableVersionEntity

@Dao
interface TableVersionDao {

    /**
     * Null for a table that was never synced.
     */
    @Query("SELECT version FROM TableVersions WHERE item = :item")
    fun getTableVersion(item: String): Int?

    /**
     * REPLACE overwrites the version stored for the same table.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tableVersion: TableVersionEntity)
}
