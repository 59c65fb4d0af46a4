/*
 * Turns the repository's stored candidate stream into worksheet screen states and keeps each one
 * as the model's held state.
 */
package ru.zenrenix.www.candidate.candidateworksheet.domain

import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidateworksheet.data.CandidateWorksheetRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class CandidateWorksheetModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: CandidateWorksheetRepository
) : BaseModel<CandidateWorksheetState>(CandidateWorksheetState(), schedulers), CandidateWorksheetInteractor {

    /**
     * Cold until subscribed: the repository grades the cards inside map, before ioToMain, and
     * updateState runs after it for every emission. Until the first emission the held state stays
     * the default CandidateWorksheetState passed to BaseModel.
     */
    override fun getCandidateState(): Observable<CandidateWorksheetState> = repository
        .candidateState
        .map { (data, candidateState) ->
            CandidateWorksheetState(
                candidateData = data,
                candidateState = candidateState,
                driverCardState = repository.getDriverDataState(data),
                carCardState = repository.getCarDataState(data),
                photoCardState = repository.getPhotoDataState(data, candidateState),
                hasPhotoViews = repository.hasPhotoViews
            )
        }
        .ioToMain(schedulers)
        .doOnNext { updateState(it) }
}
