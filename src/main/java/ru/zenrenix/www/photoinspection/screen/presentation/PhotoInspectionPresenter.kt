/*
 * Connects the interactor's state stream to the photo inspection view and forwards user actions to
 * the interactor. On the first view attach it keeps the photo stream subscribed, turns state
 * changes into one-off commands (permission dialog, camera launch) and maps the list, send
 * availability and loading flags to render calls. Every user action starts an interactor call
 * whose subscription goes to disposeOnDestroy, and errors are only logged. The view learns results
 * through new state, except for sending, which finishes the screen directly.
 */
package ru.zenrenix.www.photoinspection.screen.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspection
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionInteractor
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionState
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionStatus
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionType
import ru.zenrenix.www.photoinspection.screen.presentation.adapter.PhotoInspectionItem
import ru.zenrenix.www.photoinspection.screen.presentation.adapter.PhotoInspectionTypeItem

class PhotoInspectionPresenter @Inject constructor(
    interactor: PhotoInspectionInteractor
) : BasePresenter<PhotoInspectionState, PhotoInspectionView, PhotoInspectionInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The photo stream is subscribed only to keep it running, and its values are not used
        // here; the list is rendered from state.photoInspections below. The permission stream gets
        // denied flags false, true, true, false, true and opens the dialog twice. The camera
        // stream drops equal Optionals, so the same uri opens the camera again only after an empty
        // value comes between.
        disposeOnDestroy(
            interactor.observePhotoInspections()
                .subscribe({ }, LogUtils::error),
            // Each change to denied asks for the permissions once.
            interactor.observeState()
                .map { it.isCameraPermissionsDenied }
                .distinctUntilChanged()
                .filter { it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.showCameraPermissionsDialog() }, LogUtils::error),
            // A new camera uri opens the camera for the chosen photo.
            interactor.observeState()
                .map { it.cameraUri }
                .distinctUntilChanged()
                .filter { it.isPresent }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.showCamera(it.get()) }, LogUtils::error)
        )

        mapStateToRender({ it.photoInspections.toListItems() }, viewState::renderList)
        mapStateToRender({ it.isSendAvailable }, viewState::renderSendButtonEnabled)
        mapStateToRender({ it.isLoading }, viewState::renderProgressBar)
    }

    /**
     * Photos in the upload queue or already sent cannot be taken again.
     */
    fun onItemClick(item: PhotoInspectionItem) {
        // A click on any other status is ignored and the interactor is not called.
        if (item.status == PhotoInspectionStatus.WAITING_PHOTO ||
            item.status == PhotoInspectionStatus.WAITING_SEND ||
            item.status == PhotoInspectionStatus.ERROR
        ) {
            disposeOnDestroy(
                interactor.chosenPhotoInspection(item.id)
                    .subscribe({ }, LogUtils::error)
            )
        }
    }

    /**
     * The flag is true only when the launcher saw every requested permission granted.
     */
    fun onCameraPermissionsResult(isPermissionsGranted: Boolean) {
        disposeOnDestroy(
            interactor.setCameraPermissionsResult(isPermissionsGranted)
                .subscribe({ }, LogUtils::error)
        )
    }

    fun onCameraResult(isCameraResultOk: Boolean) {
        disposeOnDestroy(
            interactor.setCameraResult(isCameraResultOk)
                .subscribe({ }, LogUtils::error)
        )
    }

    /**
     * The photos go to the upload queue, which the service sends in the background.
     */
    fun onSendClick() {
        // finishActivity runs on the main thread once the interactor call succeeds. On error the
        // call is only logged and the screen stays open.
        disposeOnDestroy(
            interactor.sendPhotoInspections()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.finishActivity() }, LogUtils::error)
        )
    }
}

/**
 * Photos grouped by type, each group under its header.
 */
private fun List<PhotoInspection>.toListItems(): List<BaseListItem> =
    PhotoInspectionType.values().flatMap { type ->
        val photoInspections = filter { it.type == type }
        // Groups follow the declaration order of PhotoInspectionType, not the list order, and keep
        // list order inside each group. A type with no photos gets no header. Example: types A, B,
        // C and photos [C1, A1, A2] give [A header, A1, A2, C header, C1].
        if (photoInspections.isEmpty()) emptyList()
        else listOf(PhotoInspectionTypeItem(type)) + photoInspections.map { it.toPhotoInspectionItem() }
    }

/**
 * Copies the fields a row needs. The id is what onItemClick later passes to chosenPhotoInspection.
 */
private fun PhotoInspection.toPhotoInspectionItem(): PhotoInspectionItem {
    return PhotoInspectionItem(id, status, photo, cameraAngle, sendProgress)
}
