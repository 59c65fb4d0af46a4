/*
 * Same names as the DBPhotoInspectionStatus values the controller writes.
 */
package ru.zenrenix.www.photoinspection.screen.domain

/**
 * Life of one inspection photo: taken, queued, uploaded.
 */
enum class PhotoInspectionStatus {
    WAITING_PHOTO,
    WAITING_SEND,
    IN_QUEUE,
    SENDING,
    COMPLETE,
    ERROR
}
