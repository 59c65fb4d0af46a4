/*
 * Room row that links an attribute to a poll type. pollTypeId holds the type's remoteId because
 * the foreign key targets PollTypes.remoteId, and rows cascade when that type is deleted. For
 * example, a type with remoteId 5 owns rows with pollTypeId 5.
 */
package ru.zenrenix.www.core.data.database.entity.poll

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Attribute a poll type may be answered for; unique per remoteId and pollTypeId.
 */
@Entity(
    tableName = "PollAttributes",
    foreignKeys = [
        ForeignKey(
            entity = PollTypeEntity::class,
            parentColumns = ["remoteId"],
            childColumns = ["pollTypeId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["remoteId"], unique = false),
        Index(value = ["remoteId", "pollTypeId"], unique = true)
    ]
)
data class PollAttributeEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val remoteId: Int,
    val pollTypeId: Int
)
