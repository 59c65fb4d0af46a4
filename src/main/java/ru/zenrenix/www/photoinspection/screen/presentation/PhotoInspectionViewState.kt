/*
 * Keeps a queue of PhotoInspectionView commands for the presenter, so calls made while no view is
 * attached are applied later and render state survives view re-creation. Every method takes the
 * same steps: wrap the arguments in a command, give it to viewCommands.beforeApply, and stop if no
 * view is attached. Otherwise it calls the method on each attached view and hands the command to
 * afterApply. The strategy class in each command decides what the queue keeps: AddToEndSingle
 * keeps only the newest command with that tag, and OneExecution drops a command once it has run.
 */
package ru.zenrenix.www.photoinspection.screen.presentation

import android.net.Uri
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.photoinspection.screen.domain.PhotoInspectionState

open class `PhotoInspectionView$$State`
    : MvpViewState<PhotoInspectionView>(), PhotoInspectionView {

    // The command stores the list so it can be applied again to a view that attaches later.
    inner class RenderListCommand(val list: List<BaseListItem>)
        : ViewCommand<PhotoInspectionView>("renderList", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhotoInspectionView) {
            view.renderList(list)
        }
    }

    override fun renderList(list: List<BaseListItem>) {
        val viewCommand = RenderListCommand(list)

        // The command is recorded first, so it is queued even when no view is attached.
        viewCommands.beforeApply(viewCommand)

        // With no view, the command stays queued and runs through apply when a view attaches.
        if (hasNotView()) {
            return
        }

        views.forEach { it.renderList(list) }

        // For a one-execution command afterApply removes it, so it is not replayed. AddToEndSingle
        // commands stay as the latest render.
        viewCommands.afterApply(viewCommand)
    }

    inner class ShowCameraPermissionsDialogCommand
        : ViewCommand<PhotoInspectionView>("showCameraPermissionsDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PhotoInspectionView) {
            view.showCameraPermissionsDialog()
        }
    }

    override fun showCameraPermissionsDialog() {
        val viewCommand = ShowCameraPermissionsDialogCommand()

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showCameraPermissionsDialog() }

        viewCommands.afterApply(viewCommand)
    }

    // A queued ShowCameraCommand keeps its uri, so a camera request made while no view was
    // attached opens with that same uri once a view attaches.
    inner class ShowCameraCommand(val cameraUri: Uri)
        : ViewCommand<PhotoInspectionView>("showCamera", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PhotoInspectionView) {
            view.showCamera(cameraUri)
        }
    }

    override fun showCamera(cameraUri: Uri) {
        val viewCommand = ShowCameraCommand(cameraUri)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showCamera(cameraUri) }

        viewCommands.afterApply(viewCommand)
    }

    inner class RenderSendButtonEnabledCommand(val isEnabled: Boolean)
        : ViewCommand<PhotoInspectionView>("renderSendButtonEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhotoInspectionView) {
            view.renderSendButtonEnabled(isEnabled)
        }
    }

    override fun renderSendButtonEnabled(isEnabled: Boolean) {
        val viewCommand = RenderSendButtonEnabledCommand(isEnabled)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.renderSendButtonEnabled(isEnabled) }

        viewCommands.afterApply(viewCommand)
    }

    inner class RenderProgressBarCommand(val isVisible: Boolean)
        : ViewCommand<PhotoInspectionView>("renderProgressBar", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhotoInspectionView) {
            view.renderProgressBar(isVisible)
        }
    }

    override fun renderProgressBar(isVisible: Boolean) {
        val viewCommand = RenderProgressBarCommand(isVisible)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.renderProgressBar(isVisible) }

        viewCommands.afterApply(viewCommand)
    }

    inner class FinishActivityCommand
        : ViewCommand<PhotoInspectionView>("finishActivity", OneExecutionStateStrategy::class.java) {

        override fun apply(view: PhotoInspectionView) {
            view.finishActivity()
        }
    }

    override fun finishActivity() {
        val viewCommand = FinishActivityCommand()

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.finishActivity() }

        viewCommands.afterApply(viewCommand)
    }

    // setState is queued with AddToEndSingle like the render commands, so a re-attached view
    // receives only the newest state.
    inner class SetStateCommand(val state: PhotoInspectionState)
        : ViewCommand<PhotoInspectionView>("setState", AddToEndSingleStrategy::class.java) {

        override fun apply(view: PhotoInspectionView) {
            view.setState(state)
        }
    }

    override fun setState(state: PhotoInspectionState) {
        val viewCommand = SetStateCommand(state)

        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) {
            return
        }

        views.forEach { it.setState(state) }

        viewCommands.afterApply(viewCommand)
    }
}
