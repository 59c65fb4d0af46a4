/*
 * Declares the Retrofit endpoints of the driver candidate service. They cover lookups for
 * settings, attributes and car brands, models and colors, plus creating a candidate, reading it
 * back and uploading inspection photos. Only reading a candidate and sending photos pass a token,
 * in the x-auth header.
 */
package ru.zenrenix.www.candidate

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CandidateNetworkApi {

    @GET("/driver_candidate_api/v1/settings")
    fun getSettings(): Single<DataResponse<CandidateSettingsResponse>>

    @GET("/driver_candidate_api/v1/attributes")
    fun getAttributes(): Single<DataResponse<List<CandidateAttribute>>>

    @GET("/driver_candidate_api/v1/car_brands")
    fun getMarks(): Single<CarMarksResponse>

    /**
     * A null mark makes Retrofit leave out the filter[brand] query parameter entirely.
     */
    @GET("/driver_candidate_api/v1/car_models")
    fun getCarModels(
        @Query("filter[brand]") mark: String?,
    ): Single<CarModelsResponse>

    @GET("/driver_candidate_api/v1/car_colors")
    fun getColors(): Single<CarColorsResponse>

    /**
     * The new candidate is wrapped in Data, while the photo upload below wraps its body in
     * DataResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver_candidate_api/v1/driver_candidates")
    fun createCandidate(
        @Body dc: Data<NewCandidateSend>,
    ): Single<DataResponse<NewCandidateResponse>>

    @GET("/driver_candidate_api/v1/driver_candidates/{id}")
    fun getCandidate(
        @Header("x-auth") token: String?,
        @Path("id") id: String?,
    ): Observable<DataResponse<NewCandidateResponse>>

    /**
     * Completable discards any response body and reports only completion or error.
     */
    @Headers("Content-Type: application/json")
    @POST("/driver_candidate_api/v1/photos")
    fun sendPhotoInspection(
        @Header("x-auth") candidateToken: String,
        @Body body: DataResponse<CandidatePhotoSend>,
    ): Completable
}
