/*
 * Tracks whether the candidate has authorized and reports the stored candidate's status.
 * Authorization is an in-memory flag that starts false and is only ever set to true. The status is
 * looked up in the database by the remote id saved in preferences and mapped to CandidateStatus.
 * It falls back to None when no row matches.
 */
package ru.zenrenix.www.candidate

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import ru.zenrenix.www.core.data.candidate.CandidateStatus
import ru.zenrenix.www.core.data.candidate.toCandidateStatus
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateEntity
import ru.zenrenix.www.core.data.network.candidate.CandidateNetwork
import ru.zenrenix.www.core.data.preferences.AppPreference

class CandidateNetworkImpl @Inject constructor(
    private val candidateDao: CandidateDao,
    private val appPreference: AppPreference,
) : CandidateNetwork {

    /**
     * A BehaviorSubject replays its latest value, so subscribers get false until
     * receiveSuccessAuthorization runs and true after that. Nothing here resets it.
     */
    private val successAuthorizationSubject = BehaviorSubject.createDefault(false)

    override fun observeSuccessAuthorization(): Observable<Boolean> {
        // hide() keeps callers from casting the stream back to the subject and pushing values into
        // it.
        return successAuthorizationSubject.hide()
    }

    override fun receiveSuccessAuthorization() {
        successAuthorizationSubject.onNext(true)
    }

    override fun getCandidateState(): Single<CandidateStatus> {
        // candidateRemoteId is read when this method is called, not when the Single is subscribed.
        // Both sources emit one item, so combineLatest yields exactly one status. first(None)
        // converts that into a Single.
        return Observable.combineLatest(
            candidateDao.getCandidateByRemoteIdMaybe(appPreference.candidateRemoteId)
                .defaultIfEmpty(CandidateEntity())
                .toObservable(),
            Observable.just(CandidateStatus.None),
            // an entity with id 0 is the empty default, meaning no stored candidate
            BiFunction<CandidateEntity, CandidateStatus, CandidateStatus> { entityList, emptyStatus ->
                if (entityList.id != 0L) {
                    // isDeleted is stored as a byte, and only the value 1 counts as deleted.
                    entityList.state.toCandidateStatus(isDeleted = entityList.isDeleted == 1.toByte())
                } else {
                    emptyStatus
                }
            }
        ).subscribeOn(Schedulers.io())
            .first(CandidateStatus.None)
    }
}
