/*
 * Room row that maps a server user to a local id. Inserting a remoteId that already exists
 * conflicts on the unique index.
 */
package ru.zenrenix.www.core.data.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One row per driver login (remoteId); the local id keys the rows of the other per-user tables.
 */
@Entity(
    tableName = "Users",
    indices = [
        Index(value = ["remoteId"], unique = true)
    ]
)
data class UserEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val remoteId: Int
)
