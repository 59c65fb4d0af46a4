package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao

/**
 * Operators table (OperatorEntity); no queries are used yet.
 */
@Dao
interface OperatorDao
