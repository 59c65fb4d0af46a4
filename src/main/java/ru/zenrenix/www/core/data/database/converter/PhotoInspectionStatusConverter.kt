/*
 * Converts DBPhotoInspectionStatus to integer codes 0 to 5 and back using explicit tables, so
 * reordering the enum leaves stored codes unchanged.
 */
package ru.zenrenix.www.core.data.database.converter

class PhotoInspectionStatusConverter {

    /**
     * This when must cover every enum entry, so adding a status fails compilation until it gets a
     * code here.
     */
    fun photoInspectionStatusToInt(dbPhotoInspectionStatus: DBPhotoInspectionStatus): Int = when (dbPhotoInspectionStatus) {
        DBPhotoInspectionStatus.WAITING_PHOTO -> 0
        DBPhotoInspectionStatus.WAITING_SEND -> 1
        DBPhotoInspectionStatus.IN_QUEUE -> 2
        DBPhotoInspectionStatus.SENDING -> 3
        DBPhotoInspectionStatus.COMPLETE -> 4
        DBPhotoInspectionStatus.ERROR -> 5
    }

    /**
     * Adding a status does not break compilation here, so the reverse mapping must be updated by
     * hand. An unknown code, such as 6, throws IllegalArgumentException with no message.
     */
    fun intToPhotoInspectionStatus(value: Int): DBPhotoInspectionStatus = when (value) {
        0 -> DBPhotoInspectionStatus.WAITING_PHOTO
        1 -> DBPhotoInspectionStatus.WAITING_SEND
        2 -> DBPhotoInspectionStatus.IN_QUEUE
        3 -> DBPhotoInspectionStatus.SENDING
        4 -> DBPhotoInspectionStatus.COMPLETE
        5 -> DBPhotoInspectionStatus.ERROR
        else -> throw IllegalArgumentException()
    }
}
