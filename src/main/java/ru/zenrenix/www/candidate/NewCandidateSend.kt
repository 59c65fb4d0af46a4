package ru.zenrenix.www.candidate

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * New candidate for POST /driver_candidates: the required fields under "attributes" and the chosen
 * attributes and crew group under "relationships".
 */
data class NewCandidateSend internal constructor(
    @SerializedName("id")
    val id: Int,
    @SerializedName("attributes")
    val data: JsonObject,
    @SerializedName("relationships")
    internal val relationships: CandidateRelationships
)
