package ru.zenrenix.www.photoinspection.controller

/**
 * Server answer to one sent part; sendPhotoPart is the upload state the part was sent with.
 */
internal data class SendPhotoPartResult(
    val sendPhotoPart: SendPhotoPart,
    val isSuccess: Boolean
)
