/*
 * Passport page operations keyed to CandidatePassportState: load the stored passport, check and
 * keep typed fields, save, and move on.
 */
package ru.zenrenix.www.candidate.candidatepassport.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface CandidatePassportInteractor : Interactor<CandidatePassportState> {

    /**
     * Emits the stored passport once or an error, as a Single does.
     */
    fun getPassportData(): Single<CandidatePassport>

    /**
     * Keeps the typed values; with routeToNext, goes on or reports the first wrong field.
     */
    fun checkCorrectPassportData(
        passNumber: String,
        passDate: String,
        passIssue: String,
        routeToNext: Boolean = false
    )

    fun savePassportData(): Completable

    fun routeToNextStep()
}
