/*
 * Settings payload of the candidate API as Gson reads it. "attributes" holds the taxi settings,
 * and "relationships" holds the driver attributes, car attributes and photo views, each list in
 * its own data envelope.
 */
package ru.zenrenix.www.candidate

import com.google.gson.annotations.SerializedName

/**
 * Settings of the candidate API: taxi settings and the attributes and photo views a candidate fills.
 */
data class CandidateSettingsResponse internal constructor(
    @SerializedName("attributes")
    internal val taxiSettings: TaxiSettings,
    @SerializedName("relationships")
    internal val relationships: CandidateSettingsRelationships
)

internal data class CandidateSettingsRelationships(
    @SerializedName("driver_attributes")
    val driverAttributes: DataResponse<List<CandidateAttribute>>,
    @SerializedName("car_attributes")
    val carAttributes: DataResponse<List<CandidateAttribute>>,
    @SerializedName("photo_views")
    val photoViews: DataResponse<List<CandidateSendRelationShipsPhotoView>>
)
