/*
 * Implements AboutApplicationView by wrapping each call in a command that carries its argument.
 * Every method follows the same order: beforeApply stores the command, the method returns early
 * when no view is attached, otherwise each attached view gets the call, and then afterApply runs.
 * The command's strategy class decides what is kept: AddToEndSingle keeps only the latest command
 * of its kind, while OneExecution drops the command once it has run.
 */
package ru.zenrenix.www.aboutapplication.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.aboutapplication.domain.PermissionsState
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `AboutApplicationView$$State` : MvpViewState<AboutApplicationView>(), AboutApplicationView {
    inner class RenderDriverPayIdCommand(val driverPayId: String) :
        ViewCommand<AboutApplicationView>("renderDriverPayId", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AboutApplicationView) {
            mvpView.renderDriverPayId(driverPayId)
        }
    }

    override fun renderDriverPayId(driverPayId: String) {
        val command = RenderDriverPayIdCommand(driverPayId)
        // Recording happens before the view check, so a call made with no view attached is still
        // shown when a view attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderDriverPayId(driverPayId)
        }

        // afterApply does nothing under AddToEndSingle, so this stays as the one remembered pay
        // id.
        viewCommands.afterApply(command)
    }

    inner class RenderPermissionsCommand(val permissionsState: PermissionsState) :
        ViewCommand<AboutApplicationView>("renderPermissions", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AboutApplicationView) {
            mvpView.renderPermissions(permissionsState)
        }
    }

    override fun renderPermissions(permissionsState: PermissionsState) {
        val command = RenderPermissionsCommand(permissionsState)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderPermissions(permissionsState)
        }

        viewCommands.afterApply(command)
    }

    inner class CopySettingsToClipBoardCommand(val text: String) :
        ViewCommand<AboutApplicationView>("copySettingsToClipBoard", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AboutApplicationView) {
            mvpView.copySettingsToClipBoard(text)
        }
    }

    override fun copySettingsToClipBoard(text: String) {
        val command = CopySettingsToClipBoardCommand(text)
        // With no view the copy command stays queued and runs once on the next attach; after a
        // direct call afterApply removes it, so it never repeats.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.copySettingsToClipBoard(text)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle here means a reattached view only gets the listener for the latest device
     * type.
     */
    inner class ApplyClickListenerCommand(val deviceType: DeviceTypeEnum) :
        ViewCommand<AboutApplicationView>("applyClickListener", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AboutApplicationView) {
            mvpView.applyClickListener(deviceType)
        }
    }

    override fun applyClickListener(deviceType: DeviceTypeEnum) {
        val command = ApplyClickListenerCommand(deviceType)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.applyClickListener(deviceType)
        }

        viewCommands.afterApply(command)
    }
}
