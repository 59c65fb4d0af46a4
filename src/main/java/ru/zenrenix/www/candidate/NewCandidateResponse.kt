package ru.zenrenix.www.candidate

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Candidate as the server keeps it: its id and its attributes (state, token, rejection reason, the
 * driver account made on confirmation).
 */
data class NewCandidateResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("attributes")
    val newDriver: JsonObject
)
