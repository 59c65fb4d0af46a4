/*
 * Holds the referral-code screen state and updates it from repository results and text edits.
 * Loading a stored code marks it as verified. Checking first clears the flags on subscribe, then
 * records the verdict, and on success sets a CandidateWorksheet router with the saved driver id.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.domain

import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatereferralcode.data.CandidateReferralCodeRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class CandidateReferralCodeModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: CandidateReferralCodeRepository
) : BaseModel<CandidateReferralCodeState>(CandidateReferralCodeState(), schedulers), CandidateReferralCodeInteractor {

    override fun getIsLoaded(): Boolean = state.isLoaded

    override val driverId: Long
        get() = state.driverId

    /**
     * Text that differs from the accepted code clears isVerified. The button is enabled only for
     * non-blank text, so "  " disables it.
     */
    override fun onEditText(text: String) {
        if (text != state.referralCode) {
            updateState(state.copy(isVerified = false))
        }

        updateState(state.copy(isButtonEnabled = text.isNotBlank()))
    }

    override fun getReferralCode(): Single<Pair<Long, String>> {
        return repository
            .getReferralCode()
            .ioToMain(schedulers)
            .doOnSuccess {
                // The driver id is stored even when no code exists, so a later check updates that
                // row instead of inserting a new one.
                updateState(state.copy(driverId = it.first))

                if (it.second.isNotBlank()) {
                    updateState(state.copy(referralCode = it.second, driverId = it.first, isLoaded = true, isVerified = true, isButtonEnabled = true))
                }
            }
    }

    override fun checkReferralCode(referralCode: String): Single<Pair<Long, Boolean>> {
        return repository
            .checkReferralCode(state.driverId, referralCode)
            .doOnSubscribe { clearState() }
            .ioToMain()
            .doOnSuccess {
                // isLoaded and isVerified follow the verdict and isInvalidCode is its opposite. On
                // error these stay cleared from doOnSubscribe and only isError is set.
                updateState(state.copy(isLoaded = it.second, isInvalidCode = !it.second, isVerified = it.second))

                if (it.second) {
                    updateState(state.copy(referralCode = referralCode, driverId = it.first, router = Router.CandidateWorksheet(it.first), isButtonEnabled = true))
                }
            }
            .doOnError { updateState(state.copy(isError = true)) }
    }

    override fun clearState() {
        updateState(state.copy(isLoaded = false, isInvalidCode = false, isVerified = false, isButtonEnabled = false))
    }
}
