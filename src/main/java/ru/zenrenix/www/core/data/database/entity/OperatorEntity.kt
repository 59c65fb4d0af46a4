/*
 * Room row for an operator. remoteId is indexed for lookups but not unique, so several rows may
 * share one.
 */
package ru.zenrenix.www.core.data.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "Operators",
    indices = [
        Index(value = ["remoteId"], unique = false)
    ]
)
data class OperatorEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val remoteId: Int
)
