/*
 * List row data for one photo. It reports the PHOTO_INSPECTION ordinal as its view type, so it
 * pairs with the holder creator built with that same id.
 */
package ru.zenrenix.www.candidate.candidatephoto.presentation.adapter

import android.net.Uri
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoStatus
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class CandidatePhotoItem(
    override val id: Long,
    val status: CandidatePhotoStatus,
    val photo: Uri?,
    val cameraAngle: String,
    val clickable: Boolean
) : BaseListItem {
    override val typeId = CandidatePhotoItemType.PHOTO_INSPECTION.ordinal
}
