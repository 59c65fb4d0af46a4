package ru.zenrenix.www.core.data.database.dao

import androidx.room.Dao

/**
 * Clients table (ClientEntity); no queries are used yet.
 */
@Dao
interface ClientDao
