/*
 * Shows a PhotoInspectionTypeItem as a section header. The creator ties the header view type to
 * its layout and builds a holder for each inflated view. The holder then writes the type's title
 * into the row.
 */
package ru.zenrenix.www.photoinspection.screen.presentation.adapter

import android.view.View
import android.widget.TextView
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.photoinspection.R
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionType

class PhotoInspectionTypeViewHolder(itemView: View) : BaseViewHolder<PhotoInspectionTypeItem>(itemView) {

    /**
     * The layout root must be a TextView, because bind casts itemView to it.
     */
    override fun bind(listItem: PhotoInspectionTypeItem) {
        (itemView as TextView).setText(
            when (listItem.type) {
                // This when is an expression argument, so it must cover every PhotoInspectionType;
                // adding a type fails compilation until the type gets a string here.
                PhotoInspectionType.PLAN -> R.string.photo_inspection_plan
                PhotoInspectionType.EXPRESS -> R.string.photo_inspection_express
            }
        )
    }
}

/**
 * Uses the same view type number that PhotoInspectionTypeItem reports as typeId, paired with the
 * header layout.
 */
class PhotoInspectionTypeViewHolderCreator : BaseViewHolderCreator<PhotoInspectionTypeItem, PhotoInspectionTypeViewHolder>(
    PhotoInspectionItemType.PHOTO_INSPECTION_TYPE.ordinal,
    R.layout.photo_inspection_type_item
) {
    override fun createViewHolder(itemView: View) = PhotoInspectionTypeViewHolder(itemView)
}
