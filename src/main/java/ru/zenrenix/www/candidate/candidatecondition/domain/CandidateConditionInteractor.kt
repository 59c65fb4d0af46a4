/*
 * Domain contract of the conditions step: it loads the remote conditions into its state and names
 * the next step.
 */
package ru.zenrenix.www.candidate.candidatecondition.domain

import io.reactivex.Completable
import ru.zenrenix.www.core.domain.Interactor

interface CandidateConditionInteractor : Interactor<CandidateConditionState> {

    fun getNextStep(): Router

    fun getRemoteCondition(): Completable
}
