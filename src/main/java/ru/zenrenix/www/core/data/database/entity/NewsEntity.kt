package ru.zenrenix.www.core.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * The column names are those NewsDao queries: the local id is newsId, the read flag is
 * loadingState and the important flag is priority.
 */
@Entity(tableName = "News")
data class NewsEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "newsId")
    val id: Long = 0,
    val title: String,
    // Null until the body is loaded
    val text: String?,
    val date: LocalDateTime,
    val version: Int,
    @ColumnInfo(name = "priority")
    val isImportant: Boolean,
    @ColumnInfo(name = "loadingState")
    val isRead: Boolean,
    val remoteId: Int,
    @ColumnInfo(index = true)
    val userId: Long
)
