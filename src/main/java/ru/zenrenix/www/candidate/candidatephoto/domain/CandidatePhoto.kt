package ru.zenrenix.www.candidate.candidatephoto.domain

import android.net.Uri

/**
 * Photo of one camera angle: the camera photo and the scaled copy for sending.
 */
data class CandidatePhoto(
    val id: Long,
    val cameraAngle: CandidatePhotoCameraAngle,
    val isRequired: Boolean = false,
    val status: CandidatePhotoStatus = CandidatePhotoStatus.WAITING_PHOTO,
    val photo: Uri? = null,
    val sendPhoto: Uri? = null,
    val isSent: Boolean = false,
    val clickable: Boolean = true
)
