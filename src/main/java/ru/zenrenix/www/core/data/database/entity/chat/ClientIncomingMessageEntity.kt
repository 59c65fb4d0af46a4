package ru.zenrenix.www.core.data.database.entity.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * A client message belongs to one order of that client.
 */
@Entity(tableName = "ClientIncomingMessages")
data class ClientIncomingMessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val date: LocalDateTime,
    val text: String,
    val isRead: Boolean,
    val orderId: Long,
    val remoteId: Int,
    val clientId: Long,
    @ColumnInfo(index = true)
    val userId: Long
)
