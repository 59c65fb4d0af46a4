package ru.zenrenix.www.candidate.candidatemain.domain

import android.net.Uri

/**
 * Photo ready to upload: the scaled copy and the photo view (camera angle) it is taken for.
 */
data class CandidatePhoto(
    val sendPhoto: Uri,
    val remotePhotoViewId: Int
)
