/*
 * Holds one row's display state for the photo inspection list: its status, optional photo, camera
 * angle label and upload progress percentage.
 */
package ru.zenrenix.www.photoinspection.screen.presentation.adapter

import android.net.Uri

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionStatus

data class PhotoInspectionItem(
    override val id: Long,
    val status: PhotoInspectionStatus,
    val photo: Uri?,
    val cameraAngle: String,
    val sendProgress: Int
) : BaseListItem {
    /**
     * Fixed per class; it matches the view type that PhotoInspectionViewHolderCreator is
     * constructed with.
     */
    override val typeId: Int = PhotoInspectionItemType.PHOTO_INSPECTION.ordinal
}
