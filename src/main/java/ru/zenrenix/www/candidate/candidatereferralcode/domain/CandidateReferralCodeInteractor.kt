/*
 * Screen-facing contract over referral-code state: loading and checking codes, resetting flags,
 * and reacting to text edits.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.domain

import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface CandidateReferralCodeInteractor : Interactor<CandidateReferralCodeState> {

    fun getReferralCode(): Single<Pair<Long, String>>
    fun checkReferralCode(referralCode: String): Single<Pair<Long, Boolean>>
    fun clearState()

    fun getIsLoaded(): Boolean
    val driverId: Long

    fun onEditText(text: String)

}
