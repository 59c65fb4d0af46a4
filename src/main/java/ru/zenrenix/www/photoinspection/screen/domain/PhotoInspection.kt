/*
 * Immutable record of one inspection shot: type, status, optional photo URI, camera angle and
 * progress.
 */
package ru.zenrenix.www.photoinspection.screen.domain

import android.net.Uri

data class PhotoInspection(
    val id: Long,
    val type: PhotoInspectionType,
    val status: PhotoInspectionStatus,
    val photo: Uri? = null,
    val cameraAngle: String,
    val cameraAngleRemoteId: Int,
    val sendProgress: Int
)
