/*
 * Two outcomes of a photo upload: it finished, or it failed.
 */
package ru.zenrenix.www.candidate.candidatemain.domain

/**
 * Upload result stored with a candidate photo.
 */
enum class PhotoInspectionStatus {
    COMPLETE,
    ERROR
}
