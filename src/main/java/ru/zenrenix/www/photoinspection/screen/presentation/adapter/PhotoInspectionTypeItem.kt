/*
 * A list row that stands for one PhotoInspectionType header.
 */
package ru.zenrenix.www.photoinspection.screen.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionType

/**
 * Header above the photos of one inspection type.
 */
data class PhotoInspectionTypeItem(
    val type: PhotoInspectionType
) : BaseListItem {
    /**
     * The id comes from the type's ordinal, so two headers of the same type would share an id.
     */
    override val id: Long = type.ordinal.toLong()

    override val typeId: Int = PhotoInspectionItemType.PHOTO_INSPECTION_TYPE.ordinal
}
