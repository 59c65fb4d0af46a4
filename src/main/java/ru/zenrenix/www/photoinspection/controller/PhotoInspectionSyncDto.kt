/*
 * Holds one photo inspection's type, camera angle name and remote id, status, isNeed flag and user
 * id as an immutable value.
 */
package ru.zenrenix.www.photoinspection.controller

import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionStatus
import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionType

data class PhotoInspectionSyncDto(
    val type: DBPhotoInspectionType,
    val cameraAngle: String,
    val cameraAngleRemoteId: Int,
    val status: DBPhotoInspectionStatus,
    val isNeed: Boolean,
    val userId: Long
)
