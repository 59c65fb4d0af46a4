/*
 * Actions of the photo inspection screen, each a Completable over PhotoInspectionState: choosing
 * an inspection, the permission answer, the camera result and sending. The screen reads the
 * inspection list through observePhotoInspections.
 */
package ru.zenrenix.www.photoinspection.screen.domain

import io.reactivex.Completable
import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor

interface PhotoInspectionInteractor : Interactor<PhotoInspectionState> {

    fun observePhotoInspections(): Observable<List<PhotoInspection>>

    /**
     * Asks for the camera when the permissions are granted, otherwise marks them denied.
     */
    fun chosenPhotoInspection(photoInspectionId: Long): Completable

    fun setCameraPermissionsResult(isPermissionsGranted: Boolean): Completable

    fun setCameraResult(isCameraResultOk: Boolean): Completable

    /**
     * Puts the photos ready to send in the upload queue.
     */
    fun sendPhotoInspections(): Completable
}
