/*
 * Creates photo rows for the PHOTO_INSPECTION view type from the photo_inspection_candidate_item
 * layout. Every holder gets the same click callback, so taps on any row reach one handler.
 */
package ru.zenrenix.www.candidate.candidatephoto.presentation.adapter

import android.view.View
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class CandidatePhotoViewHolderCreator(
    private val onItemClick: (CandidatePhotoItem) -> Unit
) : BaseViewHolderCreator<CandidatePhotoItem, CandidatePhotoViewHolder>(
    CandidatePhotoItemType.PHOTO_INSPECTION.ordinal,
    R.layout.photo_inspection_candidate_item
) {

    override fun createViewHolder(itemView: View): CandidatePhotoViewHolder {
        return CandidatePhotoViewHolder(itemView, onItemClick)
    }
}
