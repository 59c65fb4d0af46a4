/*
 * Generic Room write operations that entity DAOs inherit by extending this interface with their
 * own entity type.
 */
package ru.zenrenix.www.core.data.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {

    @Delete
    fun delete(obj: T)

    @Insert
    fun insert(obj: T): Long

    @Insert
    fun insert(vararg obj: T)

    @Update
    fun update(obj: T)

    @Update
    fun update(vararg obj: T)

    /**
     * REPLACE deletes any row that conflicts on a key, inserts the new one and returns its row ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWithReplace(obj: T): Long
}
