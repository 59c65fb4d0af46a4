/*
 * Declares what the splash screen can be told to do, together with the Moxy strategy for each
 * call: AddToEndSingle calls are replayed to a reattached view in their latest form, and
 * OneExecution calls reach a view only once.
 */
package ru.zenrenix.www.splash.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum
import ru.zenrenix.www.splash.domain.SplashState

interface SplashView : BaseView<SplashState> {

    /**
     * Keep these annotations in step with the strategy classes that the view state passes to each
     * matching command.
     */
    @AddToEndSingle
    fun setPortraitOrientation()

    @AddToEndSingle
    fun renderPermissionsVisibility(isVisible: Boolean)

    @OneExecution
    fun showUpdateVersionDialog()

    @OneExecution
    fun showConfirmOverlayDialogMsg(isMIUI: Boolean)

    @OneExecution
    fun routeToPermissionOverlaySettings()

    @OneExecution
    fun routeToMIUIPermissionOverlaySettings(type: DeviceTypeEnum)

    @OneExecution
    fun showPermissionsDialog()

    @OneExecution
    fun showAuthorizationActivity()

    @OneExecution
    fun startServiceAndLaunch()

    @OneExecution
    fun openPlayStore(playStoreUrl: String)

    @OneExecution
    fun finishActivity()

    @AddToEndSingle
    fun showDropDatabaseDialog()

    @OneExecution
    fun showMainActivity()

    @OneExecution
    fun showOnBoardingActivity()

    @OneExecution
    fun showDriverManualActivity()
}
