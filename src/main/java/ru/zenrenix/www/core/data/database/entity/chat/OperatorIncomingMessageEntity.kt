/*
 * Room row for a message received from one operator (operatorId) by the local user (userId,
 * indexed). isRead marks it as seen.
 */
package ru.zenrenix.www.core.data.database.entity.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "OperatorIncomingMessages")
data class OperatorIncomingMessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val date: LocalDateTime,
    val text: String,
    val isRead: Boolean,
    val remoteId: Int,
    val operatorId: Long,
    @ColumnInfo(index = true)
    val userId: Long
)
