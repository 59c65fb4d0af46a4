/*
 * Converts a domain photo into its list row, copying id, status, photo and clickable and turning
 * the camera angle into its name text.
 */
package ru.zenrenix.www.candidate.candidatephoto.presentation

import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhoto
import ru.zenrenix.www.candidate.candidatephoto.presentation.adapter.CandidatePhotoItem

fun CandidatePhoto.toCandidatePhotoItem(): CandidatePhotoItem {
    return CandidatePhotoItem(
        id = id,
        status = status,
        photo = photo,
        cameraAngle = cameraAngle.name,
        clickable = this.clickable
    )
}
