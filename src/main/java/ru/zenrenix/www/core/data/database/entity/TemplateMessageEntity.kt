package ru.zenrenix.www.core.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * isFromServer tells the templates synced from the server from the ones the driver added.
 */
@Entity(tableName = "TemplateMessages")
data class TemplateMessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val text: String,
    val isFromServer: Boolean,
    @ColumnInfo(index = true)
    val userId: Long
)
