/*
 * Domain operations for the personal-data step: loading and saving data, supplying cities,
 * checking entered fields with an optional move onward, and routing next, publishing
 * CandidatePersonalDataState.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.domain

import io.reactivex.Completable
import io.reactivex.Single

import ru.zenrenix.www.core.domain.Interactor

interface CandidatePersonalDataInteractor : Interactor<CandidatePersonalDataState> {

    fun getPersonalData(): Single<CandidatePersonalData>

    fun getCityList()

    fun checkCorrectPersonalData(
        name: String,
        address: String,
        city: String,
        birthdate: String,
        phone: String,
        isMale: Boolean,
        routeToNext: Boolean = false
    )

    fun savePersonalData(): Completable

    fun routeToNextStep()
}
