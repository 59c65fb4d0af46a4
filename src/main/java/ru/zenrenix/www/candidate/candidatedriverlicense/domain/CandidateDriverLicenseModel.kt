/*
 * State holder of the driver's licence step. getDriverLicense fills the state with the stored
 * licence and the field visibility. checkCorrectDriverLicense merges the valid typed values into
 * licenseData and may route on or flag an error. saveDriverLicense writes licenseData as it
 * stands.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.domain

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatedriverlicense.data.CandidateDriverLicenseRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class CandidateDriverLicenseModel @Inject constructor(
    schedulers: RxSchedulers,
    val driverId: Long,
    private val repository: CandidateDriverLicenseRepository
) : BaseModel<CandidateDriverLicenseState>(
    CandidateDriverLicenseState(categoryList = repository.getCategoryList()),
    schedulers
), CandidateDriverLicenseInteractor {

    /**
     * Nothing loads until the Single is subscribed; on success the licence takes the model's
     * driverId, and the visibility flags are read afresh.
     */
    override fun getDriverLicense(): Single<CandidateDriverLicense> {
        return repository.getDriverLicense(driverId)
            .ioToMain()
            .doOnSuccess { license ->
                updateState(
                    state.copy(
                        licenseData = license.copy(driverId = driverId),
                        dataVisibility = FieldVisibility(
                            licenseNumberIsVisible = repository.licenseNumberIsVisible,
                            licenseExpireDateIsVisible = repository.licenseExpireDateIsVisible,
                            categoryIsVisible = repository.categoryIsVisible
                        )
                    )
                )
            }
    }

    override fun checkCorrectDriverLicense(
        licenseNumber: String,
        licenseExpireDate: String,
        category: String,
        routeToNext: Boolean
    ) {
        // Only the fields the server requires are checked, in screen order.
        val wrongField = when {
            // Only the first failing field is reported: a blank number together with a bad date
            // gives FieldError.Number. The typed values are checked, so a blank number fails even
            // when licenseData already holds one.
            repository.licenseNumberIsVisible && licenseNumber.isBlank() -> FieldError.Number
            repository.licenseExpireDateIsVisible && !repository.isCorrectDate(licenseExpireDate) -> FieldError.Date
            repository.categoryIsVisible && !repository.isCorrectCategory(category) -> FieldError.Category
            else -> FieldError.None
        }

        var license = state.licenseData.copy(driverId = driverId)
        // Invalid input keeps the earlier value in place and does not clear it.
        if (licenseNumber.isNotBlank()) license = license.copy(licenseNumber = licenseNumber)
        if (repository.isCorrectDate(licenseExpireDate)) {
            // The positions follow dd.MM.yyyy: the day is at 0–1, the month at 3–4 and the year at
            // 6–9.
            license = license.copy(
                licenseExpireDate = licenseExpireDate,
                unixLicenseExpireDate = repository.getUnixTimeOfDate(
                    licenseExpireDate.substring(6, 10).toInt(),
                    licenseExpireDate.substring(3, 5).toInt(),
                    licenseExpireDate.substring(0, 2).toInt()
                )
            )
        }
        if (repository.isCorrectCategory(category)) license = license.copy(category = category)
        updateState(state.copy(licenseData = license))

        // The error is a one-shot signal: set and reset at once.
        if (wrongField != FieldError.None && routeToNext) {
            updateState(state.copy(fieldError = wrongField))
            updateState(state.copy(fieldError = FieldError.None))
        } else if (routeToNext) {
            routeToNextStep()
        }
    }

    /**
     * licenseData is read when this method is called, not on subscribe, so the values must be
     * checked before this call.
     */
    override fun saveDriverLicense(): Completable =
        repository.saveDriverLicense(state.licenseData, driverId).subscribeOn(Schedulers.io())

    override fun routeToNextStep() {
        // The route is set and at once replaced by Router.StartRoute, so only that one update
        // carries it.
        updateState(state.copy(nextStep = repository.getNextStep(driverId)))
        updateState(state.copy(nextStep = Router.StartRoute))
    }
}
