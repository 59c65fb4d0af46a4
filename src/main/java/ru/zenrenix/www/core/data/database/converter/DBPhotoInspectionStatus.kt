package ru.zenrenix.www.core.data.database.converter

/**
 * Photo inspection states, stored as 0 through 5 by PhotoInspectionStatusConverter.
 */
enum class DBPhotoInspectionStatus {
    WAITING_PHOTO,
    WAITING_SEND,
    IN_QUEUE,
    SENDING,
    COMPLETE,
    ERROR
}
