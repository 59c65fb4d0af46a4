/*
 * CandidatePhoto starts every photo at WAITING_PHOTO unless another status is given.
 */
package ru.zenrenix.www.candidate.candidatephoto.domain

/**
 * WAITING_PHOTO: not taken or not sent yet; WAITING_SEND: taken, goes with the worksheet; ERROR:
 * sending failed.
 */
enum class CandidatePhotoStatus {
    WAITING_PHOTO,
    WAITING_SEND,
    ERROR
}
