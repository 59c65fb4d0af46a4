/*
 * Room row for a message sent to a client about one order. isDelivered and isRead track its
 * progress, and the userId index serves per-user queries.
 */
package ru.zenrenix.www.core.data.database.entity.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "ClientOutComingMessages")
data class ClientOutComingMessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val date: LocalDateTime,
    val text: String,
    val isDelivered: Boolean,
    val isRead: Boolean,
    val orderId: Long,
    val remoteId: Int,
    val clientId: Long,
    @ColumnInfo(index = true)
    val userId: Long
)
