package ru.zenrenix.www.candidate.candidatereferralcode.data.networksource

import io.reactivex.Single

/**
 * Referral code check of the candidate API.
 */
interface CandidateNetworkSource {

    /**
     * Emits whether the server knows the code.
     */
    fun checkReferralCode(referralCode: String): Single<Boolean>
}
