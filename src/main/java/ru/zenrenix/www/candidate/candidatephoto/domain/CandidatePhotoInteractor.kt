/*
 * Contract that the photo presenter drives. getPhotoInspections runs once on first attach;
 * choosePhotoInspection, setCameraPermissionsResult and setCameraResult then carry one photo
 * through its steps, each finishing as a Completable.
 */
package ru.zenrenix.www.candidate.candidatephoto.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface CandidatePhotoInteractor : Interactor<CandidatePhotoState> {

    fun getPhotoInspections(): Single<List<CandidatePhoto>>

    /**
     * Opens the camera for the photo, asking for the permissions first when needed.
     */
    fun choosePhotoInspection(photoInspectionId: Long): Completable

    fun setCameraPermissionsResult(isPermissionsGranted: Boolean): Completable

    fun setCameraResult(isCameraResultOk: Boolean): Completable

    fun resetClickableListItems(clickable: Boolean)
}
