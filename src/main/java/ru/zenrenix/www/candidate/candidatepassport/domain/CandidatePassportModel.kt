/*
 * Holds passport-screen state for one driver. getPassportData fills the state from storage,
 * checkCorrectPassportData validates user input and merges it into the state, and savePassportData
 * persists that state. Field errors and navigation steps are set and then reset at once, so
 * observers get them as one-shot events.
 */
package ru.zenrenix.www.candidate.candidatepassport.domain

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatepassport.data.CandidatePassportRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class CandidatePassportModel @Inject constructor(
        schedulers: RxSchedulers,
        val driverId: Long,
        private val repository: CandidatePassportRepository,
) : BaseModel<CandidatePassportState>(
        CandidatePassportState(),
        schedulers
), CandidatePassportInteractor {

    override fun getPassportData(): Single<CandidatePassport> {
        return repository.getPassportData(driverId)
                .ioToMain()
                .doOnSuccess { passport ->
                    updateState(state.copy(passportData = passport.copy(driverId = driverId)))
                }
    }

    override fun checkCorrectPassportData(
            passNumber: String,
            passDate: String,
            passIssue: String,
            routeToNext: Boolean
    ) {
        // Fields are checked in order: number, issue, date, and only the first failure is
        // reported. For example, a blank number together with a bad date gives Number.
        val correctFields = when {
            passNumber.isBlank() -> FieldError.Number
            passIssue.isBlank() -> FieldError.Issue
            passDate.isBlank() || !repository.isCorrectDate(passDate) -> FieldError.Date
            else -> FieldError.None
        }

        // Assumes a masked date like "05.03.2020". Indices 6..10 give year 2020, 3..5 give month 3
        // and 0..2 give day 5. A blank or invalid date yields 0.
        val unixTime = if (passDate.isNotBlank() && repository.isCorrectDate(passDate))
            repository.getUnixTimeOfDate(
                    passDate.substring(6, 10).toInt(),
                    passDate.substring(3, 5).toInt(),
                    passDate.substring(0, 2).toInt()
            )
        else 0

        // Blank inputs leave earlier state values untouched. A non-blank but invalid date is still
        // stored as text, with unixPassDate 0.
        var newPass = state.passportData.copy(driverId = driverId)
        if (passNumber.isNotBlank())
            newPass = newPass.copy(passNumber = passNumber)
        if (passIssue.isNotBlank())
            newPass = newPass.copy(passIssue = passIssue)
        if (passDate.isNotBlank())
            newPass = newPass.copy(unixPassDate = unixTime, passDate = passDate)
        updateState(state.copy(passportData = newPass))
        // The error is emitted and then cleared to None so the same error can fire again. Without
        // routeToNext, neither an error nor a route is sent.
        if (correctFields != FieldError.None && routeToNext) {
            updateState(state.copy(fieldError = correctFields))
            updateState(state.copy(fieldError = FieldError.None))
        } else if (routeToNext) {
            routeToNextStep()
        }
    }

    override fun savePassportData(): Completable {
        // Built from the current state rather than from arguments. With subscribeOn only,
        // completion is delivered on the io scheduler.
        return repository.savePassportData(
                CandidatePassport(
                        passNumber = state.passportData.passNumber,
                        unixPassDate = state.passportData.unixPassDate,
                        passIssue = state.passportData.passIssue,
                        passDate = state.passportData.passDate
                ),
                driverId
        ).subscribeOn(Schedulers.io())
    }

    override fun routeToNextStep() {
        // The resolved route is emitted, then replaced by StartRoute so a later call navigates
        // again.
        updateState(state.copy(nextStep = repository.getNextStep(driverId)))
        updateState(state.copy(nextStep = Router.StartRoute))
    }
}
