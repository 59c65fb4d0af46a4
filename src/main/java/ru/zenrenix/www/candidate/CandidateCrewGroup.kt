package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

/**
 * Crew group the new candidate is sent to (resource integer candidate_crew_group).
 */
data class CandidateCrewGroup(
    @SerializedName("id")
    val id: Int,
    @SerializedName("type")
    val type: String = "crew_groups"
)
