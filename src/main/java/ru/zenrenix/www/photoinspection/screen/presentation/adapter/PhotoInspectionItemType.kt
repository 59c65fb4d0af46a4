/*
 * Two row kinds of the photo inspection list: headers and photos.
 */
package ru.zenrenix.www.photoinspection.screen.presentation.adapter

/**
 * The ordinal is used as the list view type.
 */
enum class PhotoInspectionItemType {
    PHOTO_INSPECTION_TYPE,
    PHOTO_INSPECTION
}
