/*
 * Room row for a system message of one user. receiveDate and text may be null, isRead drives
 * SystemMessageDao's unread count, and REPLACE inserts overwrite by id.
 */
package ru.zenrenix.www.core.data.database.entity.systemmessage

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "SystemIncomingMessages")
data class SystemIncomingMessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val receiveDate: LocalDateTime?,
    val text: String?,
    val isRead: Boolean,
    val remoteId: Int,
    val userId: Long
)

/**
 * The database registers the system messages table under this name.
 */
typealias SystemMessageEntity = SystemIncomingMessageEntity
