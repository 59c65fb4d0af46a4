/*
 * Drives the photo screen. On first attach it loads the angle list and binds slices of interactor
 * state to view calls; after that it passes each user event to the interactor. Every subscription
 * is released through disposeOnDestroy, and errors are only logged with LogUtils. A photo moves
 * from an item tap or preview result, to permissions, to the camera, and each step reacts to the
 * state the previous one left.
 */
package ru.zenrenix.www.candidate.candidatephoto.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoInteractor
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoState
import ru.zenrenix.www.candidate.candidatephoto.presentation.adapter.CandidatePhotoItem
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class CandidatePhotoPresenter @Inject constructor(
    interactor: CandidatePhotoInteractor
) : BasePresenter<CandidatePhotoState, CandidatePhotoView, CandidatePhotoInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Runs once per presenter, so a recreated fragment reuses the list already loaded.
        disposeOnDestroy(interactor.getPhotoInspections().subscribeBy(onError = LogUtils::error))

        mapStateToRender({ state -> state.list.map { it.toCandidatePhotoItem() } }, viewState::renderPhotoList)
        // A false value calls nothing; only true asks for permissions.
        mapStateToRender(CandidatePhotoState::isCameraRequested) { if (it) viewState.requestCameraPermissions() }
        // Each new camera uri opens the camera once.
        composeStateToRender({ state ->
            state.filter { it.cameraUri.isPresent && it.photoInspection != null }.map { it.cameraUri.get() }
        }, viewState::startCamera)
    }

    /**
     * A taken photo is shown first; an empty one is taken at once.
     */
    fun onItemClick(item: CandidatePhotoItem) {
        val photo = item.photo
        if (photo != null) {
            interactor.resetClickableListItems(true)
            viewState.showPhotoPreview(photo, item.id)
        } else {
            // With no photo yet, this takes the same path as a retake chosen in the preview.
            onTakePhoto(item.id)
        }
    }

    fun onTakePhoto(photoItemId: Long) {
        disposeOnDestroy(interactor.choosePhotoInspection(photoItemId).subscribeBy(onError = LogUtils::error))
    }

    fun onCameraPermissionsResult(isGranted: Boolean) {
        disposeOnDestroy(interactor.setCameraPermissionsResult(isGranted).subscribeBy(onError = LogUtils::error))
    }

    fun onCameraResult(isSuccess: Boolean) {
        disposeOnDestroy(interactor.setCameraResult(isSuccess).subscribeBy(onError = LogUtils::error))
    }

    /**
     * No photo check is made before routing.
     */
    fun onNextButtonClick() {
        viewState.routeToWorksheet()
    }
}
