/*
 * Keeps one CandidateMainState for the candidate main screen and changes it through updateState as
 * repository streams emit. getCandidateState combines the candidate's stored status with
 * photo-upload progress to choose the current worksheet sheet. getCandidateRemoteDataAsTimer polls
 * the server, and the observer from getStateObserver watches those results until a status is
 * accepted. A send runs onSendCandidate first, which marks the upload as loading, and then
 * sendCandidate, which uploads the data, then the photos, then sets the final state. The token and
 * remoteCandidateId saved by getCandidateState are later read by the polling and sending paths.
 */
package ru.zenrenix.www.candidate.candidatemain.domain

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.zenrenix.www.candidate.CandidateData
import ru.zenrenix.www.candidate.candidatemain.data.CandidateMainRepository
import ru.zenrenix.www.candidate.candidatemain.presentation.toCandidateWorksheet
import ru.zenrenix.www.candidate.candidatemain.presentation.toProgressState
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

/**
 * The initial state takes its tablet-layout flag from the repository once, at construction, and
 * nothing below changes it.
 */
class CandidateMainModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: CandidateMainRepository
) : BaseModel<CandidateMainState>(CandidateMainState(isTabletLayout = repository.isTablet()), schedulers),
    CandidateMainInteractor {

    /**
     * Each emission first stores the token and remote id, then works out the effective status,
     * then may move the worksheet sheet, so later calls in the same emission see the new token.
     */
    override fun getCandidateState(): Observable<CandidateState> = repository
        .getCandidateState()
        .ioToMain(schedulers)
        .doOnNext { candidateState ->

            updateState(
                state.copy(
                    token = candidateState.token,
                    remoteCandidateId = candidateState.remoteId
                )
            )

            // Photos still pending or failed for a new candidate override the status reported by the server
            val newCandidateStatus = when {
                // A new candidate whose photos are still uploading counts as waiting. For example,
                // loadingPhotoSend Loading, status New and 2 waiting photos give WaitSending.
                state.loadingPhotoSend == LoadingDataState.Loading &&
                        candidateState.status.isNew() && candidateState.waitingPhotoCount > 0 -> CandidateStatus.WaitSending
                // Once the upload is no longer loading, any leftover failed or waiting photo on a
                // new, non-deleted candidate marks the send as failed. For example, Loaded with
                // errorPhotoCount 1 gives ErrorSending.
                state.loadingPhotoSend != LoadingDataState.Loading && candidateState.status.isNew() &&
                        (candidateState.errorPhotoCount > 0 || candidateState.waitingPhotoCount > 0) &&
                        !candidateState.isDeleted -> CandidateStatus.ErrorSending
                else -> candidateState.status
            }

            // The sheet is switched only while a worksheet sheet is shown, so a photo or referral
            // sheet in use is not replaced by a status emission.
            if (state.currentSheet.isWorksheet()) {
                updateState(
                    when (newCandidateStatus) {
                        CandidateStatus.WaitSending -> {
                            state.copy(
                                currentSheet = CandidateWorksheet.WorksheetWaitPhoto,
                                status = newCandidateStatus,
                                infoIsSend = false
                            )
                        }
                        // infoIsSend becomes true only when both photo counters are zero, that is,
                        // when all of the candidate's photos have gone out.
                        CandidateStatus.New -> {
                            state.copy(
                                currentSheet = CandidateWorksheet.WorksheetInProgress,
                                isWorksheetDone = repository.getWorksheetIsDone(state.candidateData),
                                status = newCandidateStatus,
                                infoIsSend = candidateState.errorPhotoCount == 0 && candidateState.waitingPhotoCount == 0
                            )
                        }
                        CandidateStatus.Rejected -> {
                            state.copy(
                                currentSheet = CandidateWorksheet.WorksheetRejected,
                                isWorksheetDone = repository.getWorksheetIsDone(state.candidateData),
                                status = newCandidateStatus,
                                infoIsSend = false
                            )
                        }
                        CandidateStatus.Confirmed -> {
                            state.copy(
                                currentSheet = CandidateWorksheet.WorksheetConfirmed,
                                status = newCandidateStatus,
                                infoIsSend = false
                            )
                        }
                        CandidateStatus.ErrorSending -> {
                            state.copy(
                                currentSheet = CandidateWorksheet.WorksheetErrorDataSent,
                                isWorksheetDone = repository.getWorksheetIsDone(state.candidateData),
                                status = newCandidateStatus,
                                infoIsSend = false
                            )
                        }
                        // A deleted candidate goes back to the base Worksheet sheet, and the done
                        // flag is recomputed from the current candidate data.
                        CandidateStatus.Deleted -> {
                            state.copy(
                                currentSheet = CandidateWorksheet.Worksheet,
                                isWorksheetDone = repository.getWorksheetIsDone(state.candidateData),
                                status = newCandidateStatus,
                                infoIsSend = false
                            )
                        }
                        else -> {
                            // Any status not listed above only sets status to Loaded and keeps the
                            // current sheet.
                            state.copy(
                                status = CandidateStatus.Loaded
                            )
                        }
                    }
                )
            }

            // This runs only on the first emission. remoteSettingsIsLoading stays true until
            // getSettings completes.
            if (!state.statusIsLoaded) updateState(state.copy(statusIsLoaded = true, remoteDataIsLoaded = candidateState.status.isWorksheetSent(), remoteSettingsIsLoading = true))
        }

    // Polls the remote candidate data again 30 seconds after each completion
    override fun getCandidateRemoteDataAsTimer(): Observable<CandidateState> = repository
        .getCandidateRemoteDataObservable(state.token, state.remoteCandidateId)
        .repeatWhen {
            // repeatWhen subscribes again 30 seconds after each completion, and an error ends the
            // stream. The token and remote id are read once, when this method is called, so call
            // it only after getCandidateState has stored them.
            it.delay(30, TimeUnit.SECONDS)
        }
        .ioToMain(schedulers)

    /**
     * Builds a one-shot watcher for the polling stream that stops itself as soon as the status is
     * accepted.
     */
    override fun getStateObserver(): DisposableObserver<CandidateState> {
        return object : DisposableObserver<CandidateState>() {

            override fun onNext(t: CandidateState) {

                val status = t.status

                // Only Confirmed moves the screen to the confirmed sheet. Every accepted status
                // disposes this observer, which also cancels its subscription to the 30-second
                // polling.
                if (status.statusAccepted()) {
                    if (status == CandidateStatus.Confirmed) {
                        updateState(
                            state.copy(
                                currentSheet = CandidateWorksheet.WorksheetConfirmed,
                                status = CandidateStatus.Confirmed
                            )
                        )
                    }
                    dispose()
                }
            }

            /**
             * Completion and errors leave the state unchanged.
             */
            override fun onComplete() {
            }

            override fun onError(e: Throwable) {
            }

        }
    }

    /**
     * On success the settings-loading flag is cleared. Only a ConnectException changes the state
     * on failure; other errors pass through to the subscriber without touching it.
     */
    override fun getSettings(): Completable = repository
        .getSettings()
        .ioToMain(schedulers)
        .doOnComplete {updateState(state.copy(remoteSettingsIsLoading = false))}
        .doOnError {
            // The three updates run in order, so loadRemoteDataState is set to ErrorLoading and
            // then straight back to None, while getSettingsError stays true.
            if (it is ConnectException) {
                updateState(
                    state.copy(
                        loadRemoteDataState = LoadingDataState.ErrorLoading
                    )
                )
                updateState(
                    state.copy(
                        loadRemoteDataState = LoadingDataState.None
                    )
                )
                updateState(
                    state.copy(
                        getSettingsError = true
                    )
                )
            }
        }

    /**
     * Each pair is the current photo index and the total photo count. State changes only when the
     * repository has photo views.
     */
    override fun getPhotoObservable(): Observable<Pair<Int, Int>> = repository
        .getPhotoObservable()
        .ioToMain()
        .doOnNext {
            val currentIndex = it.component1()
            val photoCount = it.component2()
            if (repository.hasPhotoViews) {
                updateState(
                    state.copy(
                        photoCount = currentIndex
                    )
                )
                // On the photo inspection sheet, the previous sheet counts as complete when the
                // index reaches the total. For example, (5, 5) gives true and (3, 5) gives false.
                if (state.currentSheet == PhotoSheet.PhotoInspection) {
                    updateState(
                        state.copy(
                            isPrevSheetComplete = currentIndex == photoCount
                        )
                    )
                }
            }
        }

    /**
     * sheetNumber is the repository's sheet count plus one. For example, 3 sheets give 4.
     */
    override fun getCandidateData(): Observable<CandidateData> {
        return repository
            .getCandidateData()
            .ioToMain(schedulers)
            .doOnNext {
                updateState(
                    state.copy(
                        candidateData = it,
                        isWorksheetDone = repository.getWorksheetIsDone(it),
                        sheetNumber = repository.getSheets().count() + 1
                    )
                )
            }
    }

    /**
     * Must run before sendCandidate. The referral code is applied only when the referral system is
     * on and the status is still before sending.
     */
    override fun onSendCandidate() {
        updateState(
            state.copy(
                loadRemoteDataState = LoadingDataState.None,
                loadingPhotoSend = LoadingDataState.Loading,
                currentSheet = CandidateWorksheet.WorksheetInProgress,
                isWorksheetDone = false,
                isApplyReferralCode = repository.useReferralSystem && state.status.beforeSend()
            )
        )
    }

    override fun sendCandidate(crewGroup: Int): Completable {
        // A fresh upload happens when no token is stored or the last send did not fail. A retry
        // after ErrorSending with a token skips the data upload and reuses the stored id and token
        // as the pair, so only the photos are sent again.
        return (if (state.token.isBlank() || state.status != CandidateStatus.ErrorSending) repository.sendCandidate(crewGroup, state.candidateData).ioToMain(schedulers)
            .doOnSuccess {
                // A positive first value is taken as a created record. The status becomes New, and
                // the sheet moves to waiting for photos when there are photos.
                if (it.first > 0) {
                    updateState(
                        state.copy(
                            status = CandidateStatus.New
                        )
                    )

                    if (repository.hasPhotoViews) {
                        updateState(
                            state.copy(
                                currentSheet = CandidateWorksheet.WorksheetWaitPhoto
                            )
                        )
                    }
                }
            } else Single.just(Pair(state.remoteCandidateId, state.token)))
            .observeOn(Schedulers.io())
            .flatMapCompletable {
                // Photos are sent with the pair's second value, the token. The resumed-sending
                // flag stays true for the whole photo upload and is cleared on both completion and
                // error below.
                if (repository.hasPhotoViews) {
                    repository.setIsResumedPhotoSending(true)
                    repository.sendPhotoInspections(it.second)
                } else {
                    Completable.complete()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // A full success marks the photos loaded, the status New and the worksheet done.
                repository.setIsResumedPhotoSending(false)
                updateState(
                    state.copy(
                        loadingPhotoSend = LoadingDataState.Loaded,
                        currentSheet = CandidateWorksheet.WorksheetInProgress,
                        status = CandidateStatus.New,
                        isWorksheetDone = true
                    )
                )
            }
            .doOnError {
                // Whatever the cause, the screen ends on the error sheet with the worksheet marked
                // done. Only a ConnectException also sets the remote-data error.
                repository.setIsResumedPhotoSending(false)
                if (it is ConnectException) {
                    updateState(
                        state.copy(
                            loadRemoteDataState = LoadingDataState.ErrorLoading
                        )
                    )
                }
                if (repository.hasPhotoViews) {
                    updateState(
                        state.copy(
                            loadingPhotoSend = LoadingDataState.ErrorLoading
                        )
                    )
                }
                updateState(
                    state.copy(
                        isWorksheetDone = true,
                        currentSheet = CandidateWorksheet.WorksheetErrorDataSent
                    )
                )
            }
    }

    /**
     * Maps a navigation destination to a sheet and its position. For example, with sheets [A, B,
     * C] and destination B, indexOfCurrent is 1, currentIndex 2, sheetNumber 4 and nextSheet C.
     * For C, nextSheet falls back to Worksheet.
     */
    override fun onChangedSheet(destination: Int) {
        val sheets = repository.getSheets()
        val currentSheet = destination.toCandidateWorksheet(state.status)
        val indexOfCurrent = sheets.indexOf(currentSheet)
        val progressState = destination.toProgressState()
        val isPrevSheetComplete = when {
            // The base worksheet and the referral sheet always start as not complete, whatever
            // their data.
            currentSheet == CandidateWorksheet.Worksheet || currentSheet == CandidateWorksheet.ReferralCode -> false
            currentSheet == PhotoSheet.PhotoInspection -> state.photoCount == repository.getPhotoViewsCount()
            else -> true
        }
        val countSheets = sheets.count() + 1
        // A sheet missing from the list gives index -1, so currentIndex becomes 0 and progress
        // None. nextSheet then resolves to the first sheet, if the list is non-empty.
        val validSheetIndex = indexOfCurrent in 0 until countSheets
        val currentIndex = if (validSheetIndex) indexOfCurrent + 1 else 0
        val validProgressState = if (validSheetIndex) progressState else ProgressState.None
        val nextSheet = if (indexOfCurrent + 1 < sheets.count()) sheets[indexOfCurrent + 1] else CandidateWorksheet.Worksheet

        updateState(
            state.copy(
                currentSheet = currentSheet,
                isPrevSheetComplete = isPrevSheetComplete,
                nextSheet = nextSheet,
                currentIndex = currentIndex,
                sheetNumber = countSheets,
                progressState = validProgressState,
                isWorksheetDone = repository.getWorksheetIsDone(state.candidateData)
            )
        )
    }

    /**
     * Only stores the started-work flag in the repository and leaves the screen state unchanged.
     */
    override fun onStartWork() {
        repository.setCandidateStartedWork(true)
    }
}
