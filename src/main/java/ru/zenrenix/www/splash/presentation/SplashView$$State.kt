/*
 * Records each SplashView call as a command, so that a Moxy view state can pass it to attached
 * views and replay it to views that attach later. Every override builds its command and hands it
 * to viewCommands.beforeApply. It stops there if no view is attached; otherwise it calls the same
 * method on each view and then calls afterApply. The strategy named in each command's constructor
 * decides what stays queued: AddToEndSingle keeps only the latest command of that name for replay,
 * while OneExecution keeps a command only until it has run once.
 */
package ru.zenrenix.www.splash.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum
import ru.zenrenix.www.splash.domain.SplashState

/**
 * Implements SplashView so it can be called wherever a SplashView is expected; views holds the
 * currently attached views and viewCommands holds the queue replayed to views that attach later.
 */
class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {

    override fun setPortraitOrientation() {
        val command = SetPortraitOrientationCommand()
        // beforeApply runs before the attachment check, so the command is queued even when no view
        // exists and reaches the next view that attaches.
        viewCommands.beforeApply(command)

        // With no view attached the call ends here and afterApply is skipped, which leaves the
        // command in the queue where beforeApply put it.
        if (hasNotView()) {
            return
        }

        views.forEach { it.setPortraitOrientation() }
        // afterApply runs only after every attached view has handled the call; OneExecution
        // commands leave the queue at this point, while AddToEndSingle commands stay in place.
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle: a repeat call drops the earlier queued command of this name, so a reattached
     * view gets the portrait request once rather than once per call.
     */
    inner class SetPortraitOrientationCommand :
        ViewCommand<SplashView>("setPortraitOrientation", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SplashView) = mvpView.setPortraitOrientation()
    }

    override fun renderPermissionsVisibility(isVisible: Boolean) {
        val command = RenderPermissionsVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.renderPermissionsVisibility(isVisible) }
        viewCommands.afterApply(command)
    }

    /**
     * isVisible is stored in the command so that a replay gives the view the last value passed;
     * for example, calls with true and then false while detached leave only the false command
     * queued.
     */
    inner class RenderPermissionsVisibilityCommand(@JvmField val isVisible: Boolean) :
        ViewCommand<SplashView>(
            "renderPermissionsVisibility",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(mvpView: SplashView) {
            mvpView.renderPermissionsVisibility(isVisible)
        }
    }

    override fun showUpdateVersionDialog() {
        val command = ShowUpdateVersionDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showUpdateVersionDialog() }
        viewCommands.afterApply(command)
    }

    /**
     * OneExecution: if this is called while detached, the dialog shows on the next attach and the
     * command is then dropped, so later reattaches do not show it again.
     */
    inner class ShowUpdateVersionDialogCommand :
        ViewCommand<SplashView>("showUpdateVersionDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SplashView) = mvpView.showUpdateVersionDialog()
    }

    override fun showConfirmOverlayDialogMsg(isMIUI: Boolean) {
        val command = ShowConfirmOverlayDialogMsgCommand(isMIUI)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showConfirmOverlayDialogMsg(isMIUI) }
        viewCommands.afterApply(command)
    }

    /**
     * isMIUI is kept as a field so that a queued command delivers the same flag it was called
     * with.
     */
    inner class ShowConfirmOverlayDialogMsgCommand(@JvmField val isMIUI: Boolean) :
        ViewCommand<SplashView>("showConfirmOverlayDialogMsg", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SplashView) {
            mvpView.showConfirmOverlayDialogMsg(isMIUI)
        }
    }

    override fun routeToPermissionOverlaySettings() {
        val command = RouteToPermissionOverlaySettingsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.routeToPermissionOverlaySettings() }
        viewCommands.afterApply(command)
    }

    inner class RouteToPermissionOverlaySettingsCommand :
        ViewCommand<SplashView>(
            "routeToPermissionOverlaySettings",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(mvpView: SplashView) {
            mvpView.routeToPermissionOverlaySettings()
        }
    }

    override fun routeToMIUIPermissionOverlaySettings(type: DeviceTypeEnum) {
        val command = RouteToMIUIPermissionOverlaySettingsCommand(type)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.routeToMIUIPermissionOverlaySettings(type) }
        viewCommands.afterApply(command)
    }

    /**
     * type travels with the command for the same reason, so a delayed delivery routes with the
     * DeviceTypeEnum given at call time.
     */
    inner class RouteToMIUIPermissionOverlaySettingsCommand(@JvmField val type: DeviceTypeEnum) :
        ViewCommand<SplashView>(
            "routeToMIUIPermissionOverlaySettings",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(mvpView: SplashView) = mvpView.routeToMIUIPermissionOverlaySettings(type)
    }

    override fun showPermissionsDialog() {
        val command = ShowPermissionsDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showPermissionsDialog() }
        viewCommands.afterApply(command)
    }

    inner class ShowPermissionsDialogCommand :
        ViewCommand<SplashView>("showPermissionsDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SplashView) = mvpView.showPermissionsDialog()
    }

    override fun showAuthorizationActivity() {
        val command = ShowAuthorizationActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showAuthorizationActivity() }
        viewCommands.afterApply(command)
    }

    inner class ShowAuthorizationActivityCommand :
        ViewCommand<SplashView>(
            "showAuthorizationActivity",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(mvpView: SplashView) = mvpView.showAuthorizationActivity()
    }

    override fun startServiceAndLaunch() {
        val command = StartServiceAndLaunchCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.startServiceAndLaunch() }
        viewCommands.afterApply(command)
    }

    inner class StartServiceAndLaunchCommand :
        ViewCommand<SplashView>("startServiceAndLaunch", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SplashView) = mvpView.startServiceAndLaunch()
    }

    /**
     * playStoreUrl is held by the command, so a call made while detached opens the same address
     * once a view attaches.
     */
    override fun openPlayStore(playStoreUrl: String) {
        val command = OpenPlayStoreCommand(playStoreUrl)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.openPlayStore(playStoreUrl) }
        viewCommands.afterApply(command)
    }

    inner class OpenPlayStoreCommand(@JvmField val playStoreUrl: String) :
        ViewCommand<SplashView>("openPlayStore", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SplashView) = mvpView.openPlayStore(playStoreUrl)
    }

    override fun finishActivity() {
        val command = FinishActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.finishActivity() }
        viewCommands.afterApply(command)
    }

    /**
     * Because this is OneExecution, a finish request made while detached is carried out by the
     * first view that attaches and is not repeated after that.
     */
    inner class FinishActivityCommand :
        ViewCommand<SplashView>("finishActivity", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SplashView) = mvpView.finishActivity()
    }

    override fun showDropDatabaseDialog() {
        val command = ShowDropDatabaseDialogCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showDropDatabaseDialog() }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike the other dialog commands in this class, this one uses AddToEndSingle, so it stays
     * queued after running and the dialog is shown again to each view that attaches later.
     */
    inner class ShowDropDatabaseDialogCommand :
        ViewCommand<SplashView>(
            "showDropDatabaseDialog",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(mvpView: SplashView) = mvpView.showDropDatabaseDialog()
    }

    override fun showMainActivity() {
        val command = ShowMainActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showMainActivity() }
        viewCommands.afterApply(command)
    }

    /**
     * Like the other screen-opening commands here, OneExecution keeps a view that attaches again
     * from repeating a showMainActivity it has already received.
     */
    inner class ShowMainActivityCommand :
        ViewCommand<SplashView>("showMainActivity", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SplashView) = mvpView.showMainActivity()
    }

    override fun showOnBoardingActivity() {
        val command = ShowOnBoardingActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showOnBoardingActivity() }
        viewCommands.afterApply(command)
    }

    inner class ShowOnBoardingActivityCommand :
        ViewCommand<SplashView>(
            "showOnBoardingActivity",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(mvpView: SplashView) = mvpView.showOnBoardingActivity()
    }

    override fun showDriverManualActivity() {
        val command = ShowDriverManualActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.showDriverManualActivity() }
        viewCommands.afterApply(command)
    }

    inner class ShowDriverManualActivityCommand :
        ViewCommand<SplashView>(
            "showDriverManualActivity",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(mvpView: SplashView) = mvpView.showDriverManualActivity()
    }

    /**
     * Each setState call replaces any queued SetStateCommand, so a view attaching after calls with
     * states A and then B receives only B.
     */
    override fun setState(state: SplashState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        views.forEach { it.setState(state) }
        viewCommands.afterApply(command)
    }

    inner class SetStateCommand(@JvmField val state: SplashState) :
        ViewCommand<SplashView>("setState", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: SplashView) = mvpView.setState(state)
    }
}
