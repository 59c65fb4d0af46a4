/*
 * Declares a contract for reporting and observing successful authorization and for fetching the
 * candidate's status once as a Single.
 */
package ru.zenrenix.www.core.data.network.candidate

import io.reactivex.Observable
import io.reactivex.Single
import ru.zenrenix.www.core.data.candidate.CandidateStatus

interface CandidateNetwork {

    fun observeSuccessAuthorization(): Observable<Boolean>

    fun receiveSuccessAuthorization()

    fun getCandidateState(): Single<CandidateStatus>
}
