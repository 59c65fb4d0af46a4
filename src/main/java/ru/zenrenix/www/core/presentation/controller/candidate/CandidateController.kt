/*
 * Watches authorization results for as long as the controller lives. Each successful authorization
 * asks the server for the candidate's state. When that state is a successful candidate, the stored
 * candidate is marked Stopped and the suspend flag is set in preferences.
 */
package ru.zenrenix.www.core.presentation.controller.candidate

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import ru.zenrenix.www.core.data.candidate.CandidateStatus
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateDao
import ru.zenrenix.www.core.data.network.candidate.CandidateNetwork
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.BaseSimpleController

/**
 * Ends the candidate flow once the confirmed candidate has authorized as a driver: the stored
 * candidate is stopped, so the start screen offers the login from then on.
 */
class CandidateController @Inject constructor(
    private val candidateDao: CandidateDao,
    private val candidateNetwork: CandidateNetwork,
    private val appPreference: AppPreference
) : BaseSimpleController() {

    override fun onCreate() {
        disposeOnDestroy(
            candidateNetwork.observeSuccessAuthorization()
                .filter { isSuccess -> isSuccess }
                .flatMapSingle { candidateNetwork.getCandidateState() }
                .filter { status -> status.isSuccessCandidate() }
                .subscribeBy(
                    onError = LogUtils::error,
                    onNext = {
                        candidateDao.setSuspendCandidate(CandidateStatus.Stopped.name)
                        appPreference.setSuspendCandidate(true)
                    }
                )
        )
    }
}
