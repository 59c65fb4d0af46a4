/*
 * Names match DBPhotoInspectionType, whose ordinal the controller sends.
 */
package ru.zenrenix.www.photoinspection.screen.domain

/**
 * PLAN is the scheduled inspection, EXPRESS the required one.
 */
enum class PhotoInspectionType {
    PLAN,
    EXPRESS
}
