/*
 * Every override follows one pattern: queue the command in viewCommands, return if no view is
 * attached, call each attached view, then let the strategy finish. AddToEndSingle commands (the
 * list and the state) keep only the newest of each name for replay. OneExecution commands
 * (permissions, camera, preview and routing) run once and then leave the queue.
 */
package ru.zenrenix.www.candidate.candidatephoto.presentation

import android.net.Uri
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.candidate.candidatephoto.domain.CandidatePhotoState
import ru.zenrenix.www.candidate.candidatephoto.presentation.adapter.CandidatePhotoItem

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `CandidatePhotoView$$State` : MvpViewState<CandidatePhotoView>(), CandidatePhotoView {
    /**
     * Holds the list so that a view attaching later still gets it. A newer list replaces this
     * command in the queue.
     */
    inner class RenderPhotoListCommand(val photoList: List<CandidatePhotoItem>) :
        ViewCommand<CandidatePhotoView>("renderPhotoList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidatePhotoView) {
            mvpView.renderPhotoList(photoList)
        }
    }

    override fun renderPhotoList(photoList: List<CandidatePhotoItem>) {
        val command = RenderPhotoListCommand(photoList)
        viewCommands.beforeApply(command)

        // The command was queued before this check, so even with no view attached it still reaches
        // the next view that attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderPhotoList(photoList)
        }

        // AddToEndSingle does nothing after applying, so the list stays queued.
        viewCommands.afterApply(command)
    }

    inner class RequestCameraPermissionsCommand() :
        ViewCommand<CandidatePhotoView>("requestCameraPermissions", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidatePhotoView) {
            mvpView.requestCameraPermissions()
        }
    }

    override fun requestCameraPermissions() {
        val command = RequestCameraPermissionsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.requestCameraPermissions()
        }

        // OneExecution removes the command here, so a recreated view does not ask for permissions
        // again.
        viewCommands.afterApply(command)
    }

    inner class StartCameraCommand(val cameraUri: Uri) :
        ViewCommand<CandidatePhotoView>("startCamera", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidatePhotoView) {
            mvpView.startCamera(cameraUri)
        }
    }

    /**
     * If no view is attached when the uri arrives, the camera starts once, on the next attach.
     */
    override fun startCamera(cameraUri: Uri) {
        val command = StartCameraCommand(cameraUri)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.startCamera(cameraUri)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Captures the uri and the id, so a deferred preview still opens the item that was tapped.
     */
    inner class ShowPhotoPreviewCommand(val photo: Uri, val photoItemId: Long) :
        ViewCommand<CandidatePhotoView>("showPhotoPreview", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidatePhotoView) {
            mvpView.showPhotoPreview(photo, photoItemId)
        }
    }

    /**
     * Every attached view receives the call, so with several views each one opens a preview.
     */
    override fun showPhotoPreview(photo: Uri, photoItemId: Long) {
        val command = ShowPhotoPreviewCommand(photo, photoItemId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showPhotoPreview(photo, photoItemId)
        }

        viewCommands.afterApply(command)
    }

    inner class RouteToWorksheetCommand() :
        ViewCommand<CandidatePhotoView>("routeToWorksheet", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidatePhotoView) {
            mvpView.routeToWorksheet()
        }
    }

    /**
     * Runs once; a rebuilt screen does not navigate again.
     */
    override fun routeToWorksheet() {
        val command = RouteToWorksheetCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.routeToWorksheet()
        }

        viewCommands.afterApply(command)
    }

    inner class SetStateCommand(val state: CandidatePhotoState) :
        ViewCommand<CandidatePhotoView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidatePhotoView) {
            mvpView.setState(state)
        }
    }

    /**
     * setState comes from BaseView; only the newest state is kept for replay.
     */
    override fun setState(state: CandidatePhotoState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }
}
