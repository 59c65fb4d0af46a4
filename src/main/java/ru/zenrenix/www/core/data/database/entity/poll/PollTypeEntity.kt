/*
 * Room row for a poll type. The DAO inserts it with id 0 to get a fresh local id and deletes it by
 * that id.
 */
package ru.zenrenix.www.core.data.database.entity.poll

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * remoteId is unique: PollAttributes and PollVariants reference it.
 */
@Entity(
    tableName = "PollTypes",
    indices = [
        Index(value = ["remoteId"], unique = true)
    ]
)
data class PollTypeEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val remoteId: Int,
    val name: String,
    val message: String
)
