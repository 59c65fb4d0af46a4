/*
 * Decides which screen the splash leads to and reacts to SplashInteractor state. onFirstViewAttach
 * picks one of four branches (crashed database, onboarding, unwatched driver manual, or the common
 * path), and the state-driven branches bind SplashState properties to view actions through
 * mapStateToRender. View callbacks for permission, overlay, update and drop-database results are
 * passed to the interactor or end in startApplication, which picks the next activity in a fixed
 * priority order. Subscriptions are tied to the presenter lifetime with disposeOnDestroy.
 */
package ru.zenrenix.www.splash.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.Network.NetworkConnectSettings
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.legacymessagedialog.LegacyMessageDialogResult
import ru.zenrenix.www.core.presentation.permissions.DeviceTypeEnum
import ru.zenrenix.www.splash.domain.SplashInteractor
import ru.zenrenix.www.splash.domain.SplashState

@InjectViewState
class SplashPresenter @Inject constructor(interactor: SplashInteractor) : BasePresenter<SplashState, SplashView, SplashInteractor>(interactor) {

    /**
     * Resets the drop-database flag for every new presenter, so within this presenter only a
     * confirmation in onDropDatabaseClick sets it to true.
     */
    init {
        interactor.setDropDatabase(false)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The branches are checked in order and only the first match runs; for example, a crashed
        // database wins even when onboarding is also pending.
        if (interactor.isCrashedDatabase()) {
            // In this branch only the version request and the drop-database and update dialogs are
            // wired, and the return skips everything else until the user answers the drop dialog.
            disposeOnDestroy(interactor.getVersion().subscribeBy(onError = LogUtils::error))
            mapStateToRender(SplashState::showDropDatabaseDialog) { isShowDropDatabaseDialog ->
                if (isShowDropDatabaseDialog) {
                    viewState?.showDropDatabaseDialog()
                }
            }
            mapStateToRender(SplashState::needUpdate) { needUpdate ->
                if (needUpdate) {
                    viewState?.showUpdateVersionDialog()
                }
            }
            return
        } else if (interactor.isStartOnBoarding()) {
            mapStateToRender(SplashState::startOnBoarding) { startOnBoarding ->
                viewState.renderPermissionsVisibility(!startOnBoarding)
            }
            mapStateToRender(SplashState::startDriverManual) { startDriverManual ->
                if (startDriverManual) viewState.showDriverManualActivity()
            }
            // Onboarding can finish by setting this flag, which starts the same subscriptions as
            // the plain start path.
            mapStateToRender(SplashState::applyCommonSubscribeAfterOnBoarding) { startCommonSubscribe ->
                if (startCommonSubscribe) subscribeCommon()
            }
            mapStateToRender(SplashState::splashActivityState) { splashState ->
                if (splashState == SplashStateEnum.RESUMED_WITH_ON_BOARD)
                    viewState?.showOnBoardingActivity()
            }
            // Shown directly on entering this branch, in addition to the RESUMED_WITH_ON_BOARD
            // mapping above.
            viewState.showOnBoardingActivity()
        } else if (interactor.useDriverManual() && !interactor.isDriverManualWatched()) {
            viewState.showDriverManualActivity()
        } else {
            subscribeCommon()
        }
    }

    /**
     * Starts the interactor's start-app stream and binds the state properties that drive
     * orientation, the permission UI, the update and overlay dialogs, and routing. It is reached
     * from the last branch of onFirstViewAttach or from applyCommonSubscribeAfterOnBoarding.
     */
    private fun subscribeCommon() {
        disposeOnDestroy(interactor.getStartApp()
                .subscribeBy(onError = LogUtils::error))

        // Only phones are forced into portrait; tablets keep their current orientation.
        mapStateToRender(SplashState::isTablet) { isTablet ->
            if (!isTablet) viewState.setPortraitOrientation()
        }

        mapStateToRender(SplashState::isPermissionsVisible) { startOnBoarding ->
            viewState.renderPermissionsVisibility(startOnBoarding)
        }

        mapStateToRender(SplashState::isRequestPermissions) { startDriverManual ->
            if (startDriverManual) viewState.showPermissionsDialog()
        }
        mapStateToRender(SplashState::isStartApp) { startCommonSubscribe ->
            if (startCommonSubscribe) startApplication()
        }
        mapStateToRender(SplashState::needUpdate) { needUpdate ->
            if (needUpdate) {
                viewState?.showUpdateVersionDialog()
            }
        }

        mapStateToRender(SplashState::needShowOverlayPermission) { needShowOverlayPermission ->
            if (needShowOverlayPermission) {
                viewState.showConfirmOverlayDialogMsg(interactor.isMIUI())
            }
        }

        // A new version request is started and disposed with the presenter whenever this mapping
        // reports isSplashStarted as true.
        mapStateToRender(SplashState::isSplashStarted) { isSplashStarted ->
            if (isSplashStarted) {
                disposeOnDestroy(interactor.getVersion().subscribeBy(onError = LogUtils::error))
            }
        }

        // Two separate mappings on splashActivityState route RESUMED to the main screen and
        // RESUMED_WITH_AUTHORIZATION to authorization; other values trigger neither.
        mapStateToRender(SplashState::splashActivityState) { splashState ->
            if (splashState == SplashStateEnum.RESUMED)
                viewState?.showMainActivity()
        }

        mapStateToRender(SplashState::splashActivityState) { splashState ->
            if (splashState == SplashStateEnum.RESUMED_WITH_AUTHORIZATION) viewState?.showAuthorizationActivity()
        }

    }

    fun onGetPermissionsClick() {
        interactor.getPermissions()
    }

    fun onRequestPermissionsResult(isPermissionsGranted: Boolean) {
        interactor.setPermissionsResult(isPermissionsGranted)
    }

    /**
     * Declining the overlay dialog skips the settings screen and continues straight to
     * startApplication.
     */
    fun onOverlayDialogPermissionResult(isResultOk: Boolean) {
        if (isResultOk) {
            if (interactor.isMIUI())
                viewState.routeToMIUIPermissionOverlaySettings(DeviceTypeEnum.MIDeviceAfter8)
            else
                viewState.routeToPermissionOverlaySettings()
        } else {
            startApplication()
        }
    }

    /**
     * OK opens the store page and also re-runs the permission check; cancel and any other result
     * both cancel the update, passing true only for CANCEL_RESULT.
     */
    fun onUpdateAppResult(dialogResult: LegacyMessageDialogResult) {
        when (dialogResult) {
            LegacyMessageDialogResult.OK_RESULT -> {
                viewState.openPlayStore(interactor.getPlayStoreUrl())
                interactor.checkPermissions()
                interactor.setRouteToMarket()
            }
            LegacyMessageDialogResult.CANCEL_RESULT -> interactor.cancelUpdateApplication(true)
            else -> interactor.cancelUpdateApplication(false)
        }
    }

    /**
     * On confirmation the flag is set and the whole attach flow runs again; otherwise the activity
     * is closed.
     */
    fun onDropDatabaseClick(isSuccess: Boolean) {
        if (isSuccess) {
            interactor.setDropDatabase(true)
            onFirstViewAttach()
        } else {
            viewState.finishActivity()
        }
    }

    /**
     * If the newer MIUI settings route failed, MIUI mode is turned off and the older settings
     * screen is tried; non-MIUI devices fall back to the standard overlay settings.
     */
    fun onAfterRouteToMIUIPermissionSettings(isSuccess: Boolean) {
        if (isSuccess) {
            viewState.startServiceAndLaunch()
        } else {
            if (interactor.isMIUI()) {
                interactor.turnOffMIUIMode()
                viewState.routeToMIUIPermissionOverlaySettings(DeviceTypeEnum.MIDeviceBefore8)
            } else {
                viewState.routeToPermissionOverlaySettings()
            }
        }
    }

    fun onAfterRouteToPermissionSettings() {
        startApplication()
    }

    /**
     * First match wins: a TM connection goes to the main screen, then pending onboarding, then
     * authorization; if none apply, the service is started.
     */
    private fun startApplication() {
        when {
            interactor.isTMConnected() -> viewState.showMainActivity()
            interactor.isStartOnBoarding() -> viewState.showOnBoardingActivity()
            interactor.getUseShowAuthorization() -> viewState.showAuthorizationActivity()
            else -> viewState.startServiceAndLaunch()
        }
    }

    fun onResume() {
        interactor.onResumed()
    }

    fun onShowMainActivity() {
        interactor.onShowMainActivity()
    }

    fun onShowAuthActivity() {
        interactor.onShowAuthActivity()
    }

    fun responseLifePay(urisString: String) {
        interactor.responseLifePay(urisString)
    }

    fun onProcessDynamicLink(settings: NetworkConnectSettings) {
        interactor.onUpdateSettings(settings)
    }

    fun onShowOnBoardingActivity() {
        interactor.onShowOnBoarding()
    }

}
