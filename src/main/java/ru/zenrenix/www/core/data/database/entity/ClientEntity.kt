/*
 * Room table of clients, each with a name and a server remoteId.
 */
package ru.zenrenix.www.core.data.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index is not unique, so several rows may share a remoteId.
 */
@Entity(
        tableName = "Clients",
        indices = [
            Index(value = ["remoteId"], unique = false)
        ]
)
data class ClientEntity(
        @PrimaryKey(autoGenerate = true)
        val id: Long = 0,
        val name: String,
        val remoteId: Int
)
