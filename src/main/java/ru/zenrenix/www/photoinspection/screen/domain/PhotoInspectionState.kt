package ru.zenrenix.www.photoinspection.screen.domain

import android.net.Uri
import java.util.Optional

/**
 * cameraUri is where the camera writes the photo of currentPhotoInspection.
 */
data class PhotoInspectionState(
    val photoInspections: List<PhotoInspection> = emptyList(),
    val currentPhotoInspection: PhotoInspection? = null,
    val cameraUri: Optional<Uri> = Optional.empty(),
    val isCameraPermissionsDenied: Boolean = false,
    val isSendAvailable: Boolean = false,
    val isLoading: Boolean = true,
    val isEmptyList: Boolean = false
)
