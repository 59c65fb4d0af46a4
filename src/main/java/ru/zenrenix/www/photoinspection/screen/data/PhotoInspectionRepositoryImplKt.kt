/*
 * Holds the constants for the camera file and the mapping from database entities and enums to
 * domain types. toPhotoInspection copies the fields one by one and converts type and status
 * through the two private mappers.
 */
package ru.zenrenix.www.photoinspection.screen.data

import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionStatus
import ru.zenrenix.www.core.data.database.converter.DBPhotoInspectionType
import ru.zenrenix.www.core.data.database.entity.PhotoInspectionEntity
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspection
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionStatus
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionType

/**
 * The directory passed to mediaStoreProvider.insert for every camera photo.
 */
internal const val DIRECTORY_PHOTO_INSPECTION = "photoinspection"
/**
 * Filled with a millisecond timestamp, so "%s" turns the Long into its decimal text.
 */
internal const val PHOTO_FILE_NAME_FORMAT = "%s.jpeg"

internal fun PhotoInspectionEntity.toPhotoInspection(): PhotoInspection =
    PhotoInspection(
        id = id,
        type = type.toPhotoInspectionType(),
        status = status.toPhotoInspectionStatus(),
        photo = photo,
        cameraAngle = cameraAngle,
        cameraAngleRemoteId = cameraAngleRemoteId,
        sendProgress = sendProgress
    )

/**
 * The when has no else branch, so adding a DBPhotoInspectionType constant breaks compilation until
 * it is mapped here.
 */
private fun DBPhotoInspectionType.toPhotoInspectionType(): PhotoInspectionType =
    when (this) {
        DBPhotoInspectionType.PLAN -> PhotoInspectionType.PLAN
        DBPhotoInspectionType.EXPRESS -> PhotoInspectionType.EXPRESS
    }

/**
 * Each database status maps to the domain status of the same name; a new constant must be added
 * here before the code compiles.
 */
private fun DBPhotoInspectionStatus.toPhotoInspectionStatus(): PhotoInspectionStatus =
    when (this) {
        DBPhotoInspectionStatus.WAITING_PHOTO -> PhotoInspectionStatus.WAITING_PHOTO
        DBPhotoInspectionStatus.WAITING_SEND -> PhotoInspectionStatus.WAITING_SEND
        DBPhotoInspectionStatus.IN_QUEUE -> PhotoInspectionStatus.IN_QUEUE
        DBPhotoInspectionStatus.SENDING -> PhotoInspectionStatus.SENDING
        DBPhotoInspectionStatus.COMPLETE -> PhotoInspectionStatus.COMPLETE
        DBPhotoInspectionStatus.ERROR -> PhotoInspectionStatus.ERROR
    }
