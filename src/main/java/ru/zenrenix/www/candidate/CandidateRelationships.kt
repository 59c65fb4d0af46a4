/*
 * Gson model for a candidate's relationships: car and driver attribute lists, each wrapped in
 * DataResponse, plus an optional crew group.
 */
package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

internal data class CandidateRelationships(

        @SerializedName("car_attributes")
        val carAttributes: DataResponse<List<CandidateAttribute>>,

        @SerializedName("driver_attributes")
        val driverAttributes: DataResponse<List<CandidateAttribute>>,

        @SerializedName("crew_group")
        val crewGroup: DataResponse<CandidateCrewGroup>? = null
)
