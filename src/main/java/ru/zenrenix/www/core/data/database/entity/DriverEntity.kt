/*
 * Room row for a chat peer driver. The unique name index makes a second insert of the same name a
 * conflict.
 */
package ru.zenrenix.www.core.data.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Chat peer driver, found by name.
 */
@Entity(
    tableName = "Drivers",
    indices = [
        Index(value = ["name"], unique = true)
    ]
)
data class DriverEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String
)
