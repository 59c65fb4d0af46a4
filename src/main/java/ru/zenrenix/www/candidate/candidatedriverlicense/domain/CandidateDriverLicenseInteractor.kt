/*
 * Domain contract of the driver's licence step, built around one shared state. getDriverLicense
 * fills the state with the stored licence and the field visibility, and checkCorrectDriverLicense
 * merges typed values into it. saveDriverLicense then writes what the state holds.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface CandidateDriverLicenseInteractor : Interactor<CandidateDriverLicenseState> {

    fun getDriverLicense(): Single<CandidateDriverLicense>

    /**
     * Keeps the typed values; with routeToNext, goes on or reports the first wrong field.
     */
    fun checkCorrectDriverLicense(
        licenseNumber: String,
        licenseExpireDate: String,
        category: String,
        routeToNext: Boolean = false
    )

    fun saveDriverLicense(): Completable

    fun routeToNextStep()
}
