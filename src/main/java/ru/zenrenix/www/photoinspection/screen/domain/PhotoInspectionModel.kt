/*
 * Turns repository data and user actions into PhotoInspectionState updates for the inspection
 * screen. observePhotoInspections must be subscribed first, because the other actions read
 * state.photoInspections. Choosing an inspection checks camera permission and then stores a camera
 * URI. The camera result either attaches that URI to the chosen inspection or deletes it. Sending
 * collects the sendable PLAN and EXPRESS inspections and passes their ids to the repository.
 */
package ru.zenrenix.www.photoinspection.screen.domain

import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.photoinspection.screen.data.PhotoInspectionRepository

class PhotoInspectionModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: PhotoInspectionRepository
) : BaseModel<PhotoInspectionState>(PhotoInspectionState(), schedulers), PhotoInspectionInteractor {

    /**
     * Each emitted list replaces the stored list and recomputes the flags. One PLAN item in
     * WAITING_SEND is enough to make sending available.
     */
    override fun observePhotoInspections(): Observable<List<PhotoInspection>> {
        repository.requestCameraAngles()
        return repository.observePhotoInspections()
            .ioToMain()
            .doOnNext { list ->
                updateState(
                    getState().copy(
                        photoInspections = list,
                        isSendAvailable = list.getPhotoInspectionsToSend(PhotoInspectionType.PLAN).isNotEmpty() ||
                                list.getPhotoInspectionsToSend(PhotoInspectionType.EXPRESS).isNotEmpty(),
                        isLoading = false,
                        isEmptyList = list.isEmpty()
                    )
                )
            }
    }

    override fun chosenPhotoInspection(photoInspectionId: Long): Completable {
        // first throws NoSuchElementException when no loaded inspection has this id; both branches
        // below store the copy holding the chosen inspection.
        return getReactiveState()
            .map { state ->
                state.copy(currentPhotoInspection = state.photoInspections.first { it.id == photoInspectionId })
            }
            .flatMapCompletable { state ->
                if (repository.isCameraPermissionsGranted()) {
                    updateCameraUri(state)
                } else {
                    // Without permission the copy is saved with the denial flag set, and
                    // setCameraPermissionsResult later resumes from that stored state.
                    Completable.fromAction {
                        updateState(state.copy(isCameraPermissionsDenied = true))
                    }
                }
            }
    }

    override fun setCameraPermissionsResult(isPermissionsGranted: Boolean): Completable {
        return getReactiveState()
            .flatMapCompletable { state ->
                if (isPermissionsGranted) {
                    updateCameraUri(state)
                } else {
                    Completable.fromAction {
                        updateState(state.copy(isCameraPermissionsDenied = false))
                    }
                }
            }
    }

    override fun setCameraResult(isCameraResultOk: Boolean): Completable {
        return getReactiveState()
            .flatMapCompletable { state ->
                if (isCameraResultOk) {
                    // Requires an earlier choice and URI: checkNotNull throws
                    // IllegalStateException without a chosen inspection, and get() throws
                    // NoSuchElementException on an empty cameraUri.
                    repository.setPhotoInspectionPhoto(checkNotNull(state.currentPhotoInspection).id, state.cameraUri.get())
                        .subscribeOn(schedulers.io())
                } else {
                    // A capture that did not succeed leaves the prepared URI unused, so it is
                    // passed to the repository for deletion.
                    repository.deleteCameraUri(getState().cameraUri.get())
                        .subscribeOn(schedulers.io())
                }
            }
    }

    /**
     * The repository send runs after observeOn(io), off the thread that delivered the state.
     */
    override fun sendPhotoInspections(): Completable {
        return getReactiveState()
            .map { state ->
                val photoInspectionsToSend = state.photoInspections.getPhotoInspectionsToSend(PhotoInspectionType.PLAN)
                val photoInspectionsToSend1 = state.photoInspections.getPhotoInspectionsToSend(PhotoInspectionType.EXPRESS)
                // PLAN ids come before EXPRESS ids; when nothing is sendable, the empty list is
                // still passed on.
                return@map (photoInspectionsToSend + photoInspectionsToSend1).map { photoInspection -> photoInspection.id }
            }
            .doOnSuccess {
                // The flag stays false until the next list emission recomputes it.
                updateState(getState().copy(isSendAvailable = false))
            }
            .observeOn(schedulers.io())
            .flatMapCompletable { photoInspectionIds ->
                repository.sendPhotoInspections(photoInspectionIds)
            }
    }

    /**
     * Writes the passed state rather than the current one, so the chosen inspection in that copy
     * is saved together with the new URI.
     */
    private fun updateCameraUri(state: PhotoInspectionState): Completable {
        return repository.getCameraUri()
            .ioToMain()
            .doOnSuccess { photoUri ->
                updateState(
                    state.copy(
                        isCameraPermissionsDenied = false,
                        cameraUri = Optional.of(photoUri)
                    )
                )
            }
            .ignoreElement()
    }

    // A type's inspections are sendable when all of them wait for sending, or when some failed and none is in progress or done
    private fun List<PhotoInspection>.getPhotoInspectionsToSend(type: PhotoInspectionType): List<PhotoInspection> {
        val photoInspectionsByType = filter { it.type == type }
        // The emptiness check is needed because all on an empty list is true.
        if (photoInspectionsByType.isNotEmpty() && photoInspectionsByType.all { it.status == PhotoInspectionStatus.WAITING_SEND }) {
            return photoInspectionsByType
        }
        // Example: [ERROR, WAITING_SEND] is returned whole, waiting item included; [ERROR,
        // COMPLETE] is not.
        if (photoInspectionsByType.any { it.status == PhotoInspectionStatus.ERROR } &&
            photoInspectionsByType.none {
                it.status == PhotoInspectionStatus.SENDING ||
                        it.status == PhotoInspectionStatus.IN_QUEUE ||
                        it.status == PhotoInspectionStatus.COMPLETE
            }
        ) {
            return photoInspectionsByType
        }
        // Reached by an empty group, or by WAITING_SEND mixed with SENDING, IN_QUEUE or COMPLETE.
        return listOf()
    }
}
