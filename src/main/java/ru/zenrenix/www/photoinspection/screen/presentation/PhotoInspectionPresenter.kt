package ru.zenrenix.www.photoinspection.screen.presentation

import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspection
import ru.zenrenix.www.photoinspection.screen.presentation.adapter.PhotoInspectionItem

/**
 * Maps the domain model to a list item field by field; argument order must match the
 * PhotoInspectionItem constructor.
 */
private fun PhotoInspection.toPhotoInspectionItem(): PhotoInspectionItem {
    return PhotoInspectionItem(id, status, photo, cameraAngle, sendProgress)
}
