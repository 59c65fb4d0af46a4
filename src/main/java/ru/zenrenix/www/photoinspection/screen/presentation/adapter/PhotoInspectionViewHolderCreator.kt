/*
 * Registers photo inspection rows with the shared list adapter base by pairing the
 * PHOTO_INSPECTION type id with the row layout. It also passes the click callback into each view
 * holder it creates.
 */
package ru.zenrenix.www.photoinspection.screen.presentation.adapter

import android.view.View

import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.photoinspection.R

class PhotoInspectionViewHolderCreator(
    private val onItemClick: (PhotoInspectionItem) -> Unit
) : BaseViewHolderCreator<PhotoInspectionItem, PhotoInspectionViewHolder>(
    PhotoInspectionItemType.PHOTO_INSPECTION.ordinal,
    R.layout.photo_inspection_item
) {

    override fun createViewHolder(itemView: View): PhotoInspectionViewHolder {
        return PhotoInspectionViewHolder(itemView, onItemClick)
    }
}
