/*
 * Links a photo upload to its photo view, wrapped under "data".
 */
package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

data class CandidateSendRelationShips(
    @SerializedName("photo_view")
    val data: Data<CandidateSendRelationShipsPhotoView>
)
