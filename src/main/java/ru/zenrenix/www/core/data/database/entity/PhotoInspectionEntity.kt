/*
 * Room row for one photo inspection of a user. It stores the inspection type, camera angle,
 * captured photo, status and send progress.
 */
package ru.zenrenix.www.core.data.database.entity

import android.net.Uri
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionStatus
import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionType

/**
 * Used as the table name below; queries that name PhotoInspection literally must match it.
 */
const val TABLE_PHOTO_INSPECTIONS = "PhotoInspection"

@Entity(tableName = TABLE_PHOTO_INSPECTIONS,
        indices = [
            Index(
                value = ["userId"],
                unique = false
            )
        ]
)
/**
 * id 0 lets SQLite assign the key on insert; a new row starts with no photo, WAITING_PHOTO status
 * and zero sendProgress.
 */
data class PhotoInspectionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val type: DBPhotoInspectionType,
    val photo: Uri? = null,
    val cameraAngle: String,
    val cameraAngleRemoteId: Int,
    val userId: Long,
    val status: DBPhotoInspectionStatus = DBPhotoInspectionStatus.WAITING_PHOTO,
    val isNeed: Boolean,
    val sendProgress: Int = 0
)
