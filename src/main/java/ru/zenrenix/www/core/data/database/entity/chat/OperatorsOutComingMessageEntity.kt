package ru.zenrenix.www.core.data.database.entity.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Message sent to all operators.
 */
@Entity(tableName = "OperatorsOutComingMessages")
data class OperatorsOutComingMessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val date: LocalDateTime,
    val text: String,
    val isDelivered: Boolean,
    val isRead: Boolean,
    val remoteId: Int,
    @ColumnInfo(index = true)
    val userId: Long
)
