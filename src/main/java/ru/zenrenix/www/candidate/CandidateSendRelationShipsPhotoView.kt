package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

/**
 * Reference to a photo view (camera angle) of the settings.
 */
data class CandidateSendRelationShipsPhotoView(
    @SerializedName("id")
    val remotePhotoViewId: Int,
    @SerializedName("type")
    val type: String = "photo_views"
)
