/*
 * Calls the referral-code check endpoint and reduces its response to the isCorrect flag nested
 * under data.checkedCode.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.data.networksource

import io.reactivex.Single
import javax.inject.Inject

class CandidateNetworkSourceImpl @Inject constructor(
    private val networkApi: CandidateNetworkApi
) : CandidateNetworkSource {

    override fun checkReferralCode(referralCode: String): Single<Boolean> {
        return networkApi.checkReferralCode(referralCode)
            .map { it.data.checkedCode.isCorrect }
    }
}
