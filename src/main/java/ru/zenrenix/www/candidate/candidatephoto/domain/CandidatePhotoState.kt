/*
 * Snapshot of the photo page. The presenter renders list, asks for permissions when
 * isCameraRequested is true, and opens the camera for a present cameraUri.
 */
package ru.zenrenix.www.candidate.candidatephoto.domain

import android.net.Uri
import java.util.Optional

data class CandidatePhotoState(
    val list: List<CandidatePhoto> = emptyList(),
    /**
     * The photo being taken.
     */
    val photoInspection: CandidatePhoto? = null,
    val cameraUri: Optional<Uri> = Optional.empty(),
    val isCameraRequested: Boolean = false
)
