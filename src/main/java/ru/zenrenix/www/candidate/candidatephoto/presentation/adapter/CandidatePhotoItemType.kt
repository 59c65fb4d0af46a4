/*
 * There is only one constant, so the photo list has a single row kind.
 */
package ru.zenrenix.www.candidate.candidatephoto.presentation.adapter

enum class CandidatePhotoItemType {
    PHOTO_INSPECTION
}
