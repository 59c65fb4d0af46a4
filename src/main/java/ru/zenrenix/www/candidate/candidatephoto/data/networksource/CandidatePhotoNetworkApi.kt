/*
 * Retrofit API of the photo step. Both paths start with a slash, so Retrofit resolves them from
 * the host root, not from the base URL's path.
 */
package ru.zenrenix.www.candidate.candidatephoto.data.networksource

import io.reactivex.Single
import retrofit2.http.GET
import ru.zenrenix.www.candidate.DataResponse

interface CandidatePhotoNetworkApi {

    @GET("/driver_candidate_api/v1/photo_views")
    fun getCameraAngles(): Single<DataResponse<List<CandidatePhotoCameraAngleResponse>>>

    @GET("/driver_candidate_api/v1/settings")
    fun getSettings(): Single<DataResponse<CandidatePhotoSettingsResponse>>
}
