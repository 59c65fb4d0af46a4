/*
 * Loads the candidate agreement text from remote settings and exposes it only through shared
 * state, not through the returned stream. getNextStep hands back the repository's routing decision
 * unchanged, while getRemoteCondition sets Loading on subscribe, then Loaded with the text, or the
 * error flag.
 */
package ru.zenrenix.www.candidate.candidatecondition.domain

import io.reactivex.Completable
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatecondition.data.CandidateConditionRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class CandidateConditionModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: CandidateConditionRepository
) : BaseModel<CandidateConditionState>(CandidateConditionState(), schedulers),
    CandidateConditionInteractor {

    override fun getNextStep(): Router {
        return repository.getNextStep()
    }

    override fun getRemoteCondition(): Completable {
        return repository.getConditionFromSettings()
            .ioToMain()
            .doOnSubscribe {
                updateState(
                    state.copy(
                        dataState = DataState.Loading
                    )
                )
            }
            .doOnNext { conditionState ->
                if (conditionState.isPresent) {
                    // A present but blank string still counts as Loaded, and isAgreementEmpty
                    // records that it is blank.
                    updateState(
                        state.copy(
                            dataState = DataState.Loaded,
                            isAgreementEmpty = conditionState.get().isBlank(),
                            remoteCondition = conditionState.get()
                        )
                    )
                } else {
                    // An absent value raises the error flag but leaves dataState at Loading, so
                    // any view keyed on Loaded stays in its loading form.
                    updateState(state.copy(isRemoteSettingsError = true))
                }
            }
            .doOnError {
                updateState(state.copy(isRemoteSettingsError = true))
            }
            .ignoreElements()
    }
}
