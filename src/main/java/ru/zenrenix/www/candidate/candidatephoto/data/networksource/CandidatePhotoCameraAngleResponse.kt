/*
 * Gson maps the JSON keys id and attributes.name onto these fields. The nested Attributes class
 * mirrors the attributes object.
 */
package ru.zenrenix.www.candidate.candidatephoto.data.networksource

import com.google.gson.annotations.SerializedName

/**
 * Photo view (camera angle) of the candidate API.
 */
data class CandidatePhotoCameraAngleResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("attributes") val attributes: Attributes
) {
    data class Attributes(
        @SerializedName("name") val name: String
    )
}
