package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /photos: the Base64 photo and the photo view it is taken for.
 */
data class CandidatePhotoSend(
    @SerializedName("type")
    val type: String = "photos",
    @SerializedName("attributes")
    val photoAttributes: CandidateSendAttributes,
    @SerializedName("relationships")
    val relationships: CandidateSendRelationShips
)
