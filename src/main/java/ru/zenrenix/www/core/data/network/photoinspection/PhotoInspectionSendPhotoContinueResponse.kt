package ru.zenrenix.www.core.data.network.photoinspection

/**
 * The server asks to go on sending the photo guid from part sendParts.
 */
data class PhotoInspectionSendPhotoContinueResponse(
    val guid: String,
    val sendParts: Int,
    val zero: Int
)
