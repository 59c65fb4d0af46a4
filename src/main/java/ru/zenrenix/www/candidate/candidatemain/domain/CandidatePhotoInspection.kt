/*
 * The constant names serve as the stored strings, so renaming one changes stored values.
 */
package ru.zenrenix.www.candidate.candidatemain.domain

/**
 * Status names stored with the candidate photos.
 */
enum class CandidatePhotoInspection {
    WAITING_PHOTO,
    ERROR
}
