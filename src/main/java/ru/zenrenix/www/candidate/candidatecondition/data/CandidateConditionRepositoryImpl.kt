/*
 * Answers candidate-condition queries by delegating to the candidate network source. The condition
 * text comes straight from its settings stream, and the next step is chosen from its referral
 * flag.
 */
package ru.zenrenix.www.candidate.candidatecondition.data

import io.reactivex.Observable
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.candidate.CandidateNetworkSource
import ru.zenrenix.www.candidate.candidatecondition.domain.Router

class CandidateConditionRepositoryImpl @Inject constructor(
    private val candidateSource: CandidateNetworkSource
) : CandidateConditionRepository {

    override fun getConditionFromSettings(): Observable<Optional<String>> {
        return candidateSource.conditionFromSettings
    }

    override fun getNextStep(): Router {
        // Any value other than true falls to the worksheet.
        return when (candidateSource.useReferralSystem) {
            true -> Router.RouteToReferralCode
            else -> Router.RouteToWorksheet
        }
    }
}
