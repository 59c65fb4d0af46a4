/*
 * Serves candidate state from the local candidate table and taxi settings from the network API.
 * The newest state is the last row of the DAO's list, and an empty table gives a default
 * CandidateState. The Observable variant maps every list the DAO emits, while the Single variant
 * reads the table once per subscription.
 */
package ru.zenrenix.www.core.data.candidate

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.zenrenix.www.core.data.candidate.network.CandidateNetworkApi
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao

class CandidateSourceImpl @Inject constructor(
    private val candidateDao: CandidateDao,
    private val networkApi: CandidateNetworkApi
) : CandidateSource {

    override fun getCandidateStateObservable(): Observable<CandidateState> {
        return candidateDao.getCandidateInfoListObservable()
            .map {
                (it.takeIf { it.isNotEmpty() }?.last())?.toCandidateState() ?: CandidateState()
            }
    }

    override fun getTaxiPhone(): Single<String> {
        return networkApi.getSettings()
            .map { it.data.taxiSettings.dispPhone }
    }

    override fun getCandidateStateSingle(): Single<CandidateState> {
        return Single.fromCallable {
            (candidateDao.getCandidateInfoList().takeIf { it.isNotEmpty() }?.last())?.toCandidateState()
                ?: CandidateState()
        }
    }

    override fun setSuspendCandidate(status: String): Completable {
        // The write runs on the io scheduler, because Room by default rejects queries on the main
        // thread.
        return Completable.fromAction { candidateDao.setSuspendCandidate(CandidateStatus.Stopped.name) }
            .subscribeOn(Schedulers.io())
    }
}
