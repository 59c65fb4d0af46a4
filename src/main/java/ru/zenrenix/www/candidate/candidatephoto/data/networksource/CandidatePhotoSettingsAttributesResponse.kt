/*
 * Gson model of settings attributes, reading max_photo_size as a float.
 */
package ru.zenrenix.www.candidate.candidatephoto.data.networksource

import com.google.gson.annotations.SerializedName

internal data class CandidatePhotoSettingsAttributesResponse(
  @SerializedName("max_photo_size") val maxPhotoSize: Float
)
