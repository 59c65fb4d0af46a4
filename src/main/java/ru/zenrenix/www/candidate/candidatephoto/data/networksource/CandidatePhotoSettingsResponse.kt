/*
 * Gson maps the JSON keys attributes and relationships onto these fields through their
 * SerializedName tags. The photo views sit one level deeper, as a DataResponse wrapping a list of
 * CandidatePhotoResponse.
 */
package ru.zenrenix.www.candidate.candidatephoto.data.networksource

import com.google.gson.annotations.SerializedName
import ru.zenrenix.www.candidate.DataResponse

/**
 * The part of the candidate settings the photo page reads: maximum photo size and photo views.
 */
data class CandidatePhotoSettingsResponse internal constructor(
    @SerializedName("attributes") internal val attributes: CandidatePhotoSettingsAttributesResponse,
    @SerializedName("relationships") internal val relationships: CandidatePhotoSettingsRelationshipsResponse
)

internal data class CandidatePhotoSettingsRelationshipsResponse(
    @SerializedName("photo_views") val photoViews: DataResponse<List<CandidatePhotoResponse>>
)
