/*
 * Operations of the wizard's main screen over CandidateMainState. They read the stored candidate,
 * photo and worksheet data, load settings, send the candidate with its crew group and track sheet
 * changes. They also poll the server until the candidate is decided, through the paired timer and
 * observer.
 */
package ru.zenrenix.www.candidate.candidatemain.domain

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import ru.zenrenix.www.candidate.CandidateData
import ru.zenrenix.www.core.domain.Interactor

interface CandidateMainInteractor : Interactor<CandidateMainState> {

    fun getCandidateState(): Observable<CandidateState>

    /**
     * Polls the server for the sent candidate every 30 seconds.
     */
    fun getCandidateRemoteDataAsTimer(): Observable<CandidateState>

    /**
     * Observer of the polling that stops it once the server has decided.
     */
    fun getStateObserver(): DisposableObserver<CandidateState>

    fun getSettings(): Completable

    fun getPhotoObservable(): Observable<Pair<Int, Int>>

    fun getCandidateData(): Observable<CandidateData>

    fun onSendCandidate()

    fun sendCandidate(crewGroup: Int): Completable

    fun onChangedSheet(destination: Int)

    fun onStartWork()
}
