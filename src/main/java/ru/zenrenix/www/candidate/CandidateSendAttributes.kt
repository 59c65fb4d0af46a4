/*
 * Attributes part of a photo upload body, with the Base64 photo under "photo".
 */
package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

data class CandidateSendAttributes(
    /**
     * The photo file as Base64.
     */
    @SerializedName("photo")
    val sendPhoto: String
)
