/*
 * Room row for a manual video. Inserting a url that already exists is a conflict that the writing
 * DAO must resolve.
 */
package ru.zenrenix.www.core.data.database.entity.manualvideo

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * watched is 1 once the driver has seen the video; the url is unique.
 */
@Entity(
    tableName = "ManualVideos",
    indices = [
        Index(value = ["url"], unique = true)
    ]
)
data class ManualVideoEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val url: String,
    val watched: Int
)
