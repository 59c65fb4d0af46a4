/*
 * Contract for loading the stored referral code and checking a code, each paired with a driver id.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.data

import io.reactivex.Single

interface CandidateReferralCodeRepository {

    fun getReferralCode(): Single<Pair<Long, String>>
    fun checkReferralCode(driverId: Long, referralCode: String): Single<Pair<Long, Boolean>>

}
