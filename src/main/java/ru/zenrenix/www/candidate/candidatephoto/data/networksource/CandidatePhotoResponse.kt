/*
 * Gson model of a photo reference that carries only its integer id.
 */
package ru.zenrenix.www.candidate.candidatephoto.data.networksource

import com.google.gson.annotations.SerializedName

internal data class CandidatePhotoResponse(
  @SerializedName("id") val id: Int
)
