/*
 * Stores PLAN as 0 and EXPRESS as 1 and reads them back through explicit tables.
 */
package ru.zenrenix.www.core.data.database.converter

class PhotoInspectionTypeConverter {

    fun photoInspectionTypeToInt(dbPhotoInspectionType: DBPhotoInspectionType): Int =
        when (dbPhotoInspectionType) {
            DBPhotoInspectionType.PLAN -> 0
            DBPhotoInspectionType.EXPRESS -> 1
        }

    /**
     * Any other integer throws IllegalArgumentException with no message.
     */
    fun intToPhotoInspectionType(value: Int): DBPhotoInspectionType = when (value) {
        0 -> DBPhotoInspectionType.PLAN
        1 -> DBPhotoInspectionType.EXPRESS
        else -> throw IllegalArgumentException()
    }
}
