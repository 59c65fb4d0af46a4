/*
 * Holds the candidate photo screen state and moves it through the photo flow: load the list, pick
 * an item, get camera permission and a camera URI, then record the camera result. Each step reads
 * the state, builds a copy and publishes it with updateState. Later steps rely on the
 * photoInspection and cameraUri left by earlier ones. Repository calls run off the main thread,
 * and the state updates after them go through ioToMain.
 */
package ru.zenrenix.www.candidate.candidatephoto.domain

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatephoto.data.CandidatePhotoRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class CandidatePhotoModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: CandidatePhotoRepository
) : BaseModel<CandidatePhotoState>(CandidatePhotoState(), schedulers), CandidatePhotoInteractor {

    /**
     * Caches the loaded list in state. choosePhotoInspection and resetClickableListItems work on
     * that list, so this must run first.
     */
    override fun getPhotoInspections(): Single<List<CandidatePhoto>> {
        return repository.getPhotoInspections()
            .ioToMain()
            .doOnSuccess { photoInspections ->
                updateState(state.copy(list = photoInspections))
            }
    }

    override fun choosePhotoInspection(photoInspectionId: Long): Completable {
        return reactiveState
            .map { state ->
                val photoInspection = state.list.first { it.id == photoInspectionId }
                state.copy(photoInspection = photoInspection)
            }
            .flatMapCompletable { state ->
                if (repository.isCameraPermissionsGranted()) {
                    updateCameraUri(state)
                } else {
                    Completable.fromAction { updateState(state.copy(isCameraRequested = true)) }
                }
            }
    }

    override fun setCameraPermissionsResult(isPermissionsGranted: Boolean): Completable {
        return reactiveState
            .flatMapCompletable { state ->
                if (isPermissionsGranted) {
                    updateCameraUri(state)
                } else {
                    Completable.fromAction { updateState(state.copy(isCameraRequested = false)) }
                }
            }
    }

    override fun setCameraResult(isCameraResultOk: Boolean): Completable {
        return reactiveState
            .flatMapCompletable { state ->
                if (isCameraResultOk) {
                    if (state.photoInspection != null) {
                        // andThen makes each removal finish before the next call starts, so
                        // updatePhoto runs only after both old files are gone.
                        repository.removePhoto(state.photoInspection.photo)
                            .andThen(repository.removeSendPhoto(state.photoInspection.sendPhoto))
                            .andThen(repository.updatePhoto(state))
                            .ioToMain()
                            .doOnComplete {
                                // Items are matched with ==, so only items equal to the
                                // photoInspection stored at choose time are replaced.
                                val photoInspections = state.list.map { photoInspection ->
                                    if (photoInspection == state.photoInspection) {
                                        photoInspection.copy(
                                            status = CandidatePhotoStatus.WAITING_SEND,
                                            photo = state.cameraUri.get(), // it's not null
                                            sendPhoto = null
                                        )
                                    } else {
                                        photoInspection
                                    }
                                }
                                updateState(state.copy(list = photoInspections))

                                // This runs after updateState because it copies the current state.
                                // Called earlier, the snapshot-based update above would undo it.
                                resetClickableListItems(true)
                            }
                    } else {
                        Completable.complete()
                    }
                } else {
                    if (state.cameraUri.isPresent) {
                        // After a cancelled or failed shot, the items become clickable as soon as
                        // the state is handled, before the unused URI is deleted on the io
                        // scheduler.
                        resetClickableListItems(true)
                        repository.deleteCameraUri(state.cameraUri.get()) // it's not null
                            .subscribeOn(Schedulers.io())
                    } else {
                        Completable.complete()
                    }
                }
            }
    }

    /**
     * Copies every item with the given flag. The view holder turns clickability off on tap and
     * relies on this call to turn it back on.
     */
    override fun resetClickableListItems(clickable: Boolean) {
        val state = state
        val photoInspections = state.list.map { photoInspection ->
            photoInspection.copy(clickable = clickable)
        }
        updateState(state.copy(list = photoInspections))
    }

    /**
     * Builds the update from the passed state, not the current one, so the caller's chosen
     * photoInspection is kept alongside the new URI.
     */
    private fun updateCameraUri(state: CandidatePhotoState): Completable {
        return repository.createCameraUri()
            .ioToMain()
            .doOnSuccess { cameraUri ->
                updateState(state.copy(isCameraRequested = false, cameraUri = Optional.of(cameraUri)))
            }
            .ignoreElement()
    }
}
