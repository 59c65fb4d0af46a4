/*
 * Builds a new database row for a domain photo, keyed by its camera angle id, copying the angle
 * name and photo URI and starting in WAITING_PHOTO status.
 */
package ru.zenrenix.www.candidate.candidatephoto.data

import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhoto
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoStatus
import ru.zenrenix.www.core.data.database.entity.candidate.CandidatePhotoEntity

fun CandidatePhoto.toCandidatePhotoEntity(): CandidatePhotoEntity {
    return CandidatePhotoEntity(
        remoteId = cameraAngle.id,
        name = cameraAngle.name,
        photo = photo,
        status = CandidatePhotoStatus.WAITING_PHOTO.name
    )
}
