package ru.zenrenix.www.core.data.database.converter

/**
 * Two inspection kinds, stored as 0 and 1 by PhotoInspectionTypeConverter.
 */
enum class DBPhotoInspectionType {
    PLAN,
    EXPRESS,
}
