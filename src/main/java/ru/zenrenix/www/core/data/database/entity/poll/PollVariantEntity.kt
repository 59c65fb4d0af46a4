/*
 * Room row for one answer variant. pollTypeId holds the parent's remoteId, not its local id,
 * because the declared foreign key targets PollTypes.remoteId and needs that type to exist.
 * isCommentToAnswerNeed is stored as 1 or 0, and the pollTypeId index serves the per-type lookup.
 */
package ru.zenrenix.www.core.data.database.entity.poll

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Answer variant of a poll type; removed together with its type.
 */
@Entity(
    tableName = "PollVariants",
    foreignKeys = [
        ForeignKey(
            entity = PollTypeEntity::class,
            parentColumns = ["remoteId"],
            childColumns = ["pollTypeId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["pollTypeId"], unique = false)
    ]
)
data class PollVariantEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val remoteId: Int,
    val name: String,
    val isCommentToAnswerNeed: Boolean,
    val pollTypeId: Int
)
