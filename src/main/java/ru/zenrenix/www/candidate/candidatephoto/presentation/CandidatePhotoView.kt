/*
 * Commands the photo presenter sends to its screen. The annotations set how
 * CandidatePhotoView$$State queues each one: AddToEndSingle keeps the newest list for replay,
 * while OneExecution delivers permissions, camera, preview and routing once.
 */
package ru.zenrenix.www.candidate.candidatephoto.presentation

import android.net.Uri
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoState
import ru.zenrenix.www.candidate.candidatephoto.presentation.adapter.CandidatePhotoItem
import ru.zenrenix.www.core.presentation.BaseView

interface CandidatePhotoView : BaseView<CandidatePhotoState> {

    @AddToEndSingle
    fun renderPhotoList(photoList: List<CandidatePhotoItem>)

    @OneExecution
    fun requestCameraPermissions()

    /**
     * Opens the camera writing to the uri.
     */
    @OneExecution
    fun startCamera(cameraUri: Uri)

    @OneExecution
    fun showPhotoPreview(photo: Uri, photoItemId: Long)

    @OneExecution
    fun routeToWorksheet()
}
