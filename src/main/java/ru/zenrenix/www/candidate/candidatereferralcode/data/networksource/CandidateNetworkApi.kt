/*
 * Retrofit GET for the referral check. The code is sent as the query parameter code, and the reply
 * is a DataResponse wrapping CheckReferralCodeResponse.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.data.networksource

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import ru.zenrenix.www.candidate.DataResponse

interface CandidateNetworkApi {

    @GET("/driver_candidate_api/v1/referral_codes/check")
    fun checkReferralCode(
        @Query("code") referralCode: String,
    ): Single<DataResponse<CheckReferralCodeResponse>>
}
