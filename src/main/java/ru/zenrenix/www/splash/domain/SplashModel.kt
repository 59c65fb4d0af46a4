/*
 * Holds the splash screen's SplashState and moves it through the start sequence: getStartApp after
 * a delay, getVersion after the market check, permission results, update cancellation, and the
 * launches and resumes of other screens. Each step reads the current state, asks SplashRepository
 * about permissions, overlay, update and database status, and writes a copied state through
 * updateState. Flags set by earlier calls, such as isCancelUpdate, isRoutedToMarket, applyDeepLink
 * and the *ActivityLaunched flags, feed later decisions, so the result of each call depends on
 * which calls came before it.
 */
package ru.zenrenix.www.splash.domain

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.zenrenix.www.Network.NetworkConnectSettings
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.splash.data.SplashRepository
import ru.zenrenix.www.splash.presentation.SplashStateEnum

/**
 * The start state is read from the repository once, at construction, and isPermissionsVisible is
 * the opposite of the initial grant.
 */
class SplashModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: SplashRepository,
) :
    BaseModel<SplashState>(
        startState = SplashState(
            isTablet = repository.isTablet(),
            isPermissionsGranted = repository.isPermissionsGranted(),
            startOnBoarding = repository.isStartOnBoarding(),
            isPermissionsVisible = !repository.isPermissionsGranted(),
        ),
        schedulers = schedulers,
    ),
    SplashInteractor {

    /**
     * After one second, on the main thread: if the update dialog is enabled, only isSplashStarted
     * is set and the start decision waits for getVersion; otherwise the permission, overlay and
     * start flags are set directly. Example: permissions granted and overlay needed gives
     * needShowOverlayPermission true and isStartApp false.
     */
    override fun getStartApp(): Completable {
        return Single.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                updateState(
                    if (repository.useShowDialogUpdateFromPreferences()) {
                        getState().copy(isSplashStarted = true)
                    } else {
                        getState().copy(
                            isPermissionsVisible = !repository.isPermissionsGranted(),
                            needShowOverlayPermission =
                                repository.isPermissionsGranted() && repository.needShowOverlayPermission(),
                            isStartApp = repository.isPermissionsGranted() && !repository.needShowOverlayPermission(),
                        )
                    }
                )
            }
            .ignoreElement()
    }

    override fun getPermissions() {
        updateState(
            getState().copy(
                isRequestPermissions = true,
            )
        )
    }

    /**
     * The overlay is requested only when the repository needs it and either no update is pending
     * or the user was already routed to the market.
     */
    override fun setPermissionsResult(isPermissionsGranted: Boolean) {
        updateState(
            getState().copy(
                isRequestPermissions = false,
                isPermissionsGranted = isPermissionsGranted,
                needShowOverlayPermission =
                    repository.needShowOverlayPermission() &&
                            (!needUpdate() || getState().isRoutedToMarket),
                isStartApp = !repository.needShowOverlayPermission(),
            )
        )
    }

    /**
     * Setting isCancelUpdate makes the private needUpdate false from then on, and the start flags
     * are recomputed from the stored grant. The database dialog is shown if the repository reports
     * a crash.
     */
    override fun cancelUpdateApplication(setDontShowDialogUpdate: Boolean) {
        if (setDontShowDialogUpdate) {
            repository.setDontShowDialogUpdateApplication()
        }

        updateState(
            getState().copy(
                showDropDatabaseDialog = repository.isCrashedDatabase(),
                isCancelUpdate = true,
                isPermissionsVisible = !getState().isPermissionsGranted,
                needShowOverlayPermission =
                    getState().isPermissionsGranted && repository.needShowOverlayPermission(),
                isStartApp = getState().isPermissionsGranted && !repository.needShowOverlayPermission(),
            )
        )
    }

    /**
     * Fetches on the io scheduler and handles the result on the main thread. Both success and
     * error end in updateAppStart, and an error also sets the internet error flag in the state and
     * the repository, so repository.needUpdate returns false.
     */
    override fun getVersion(): Single<String> {
        return repository.getAppVersionFromMarket()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                updateAppStart()
            }
            .doOnError {
                updateState(
                    getState().copy(
                        isInternetError = true,
                    )
                )
                repository.setInternetError()
                updateAppStart()
            }
    }

    override fun isMIUI(): Boolean {
        return repository.isMIUI()
    }

    override fun turnOffMIUIMode() {
        repository.turnOffMIUIMode()
    }

    override fun checkPermissions() {
        updateState(
            getState().copy(
                isPermissionsVisible = !getState().isPermissionsGranted,
            )
        )
    }


    override fun getPlayStoreUrl(): String {
        return repository.getPlayStoreUrl()
    }

    /**
     * The needUpdate, database dialog, overlay and start flags are gated on the private
     * needUpdate, which respects isCancelUpdate, while isPermissionsVisible checks
     * repository.needUpdate directly. Example: with the update not cancelled and a newer market
     * version, needUpdate is true, so no database dialog, overlay or start is set.
     */
    private fun updateAppStart() {
        updateState(
            getState().copy(
                needUpdate = needUpdate(),
                showDropDatabaseDialog = repository.isCrashedDatabase() && !needUpdate(),
                isPermissionsVisible = !repository.needUpdate() && !getState().isPermissionsGranted,
                needShowOverlayPermission = !needUpdate() && getState().isPermissionsGranted && repository.needShowOverlayPermission(),
                isStartApp =
                    !needUpdate() && repository.isPermissionsGranted() && !repository.needShowOverlayPermission(),
            )
        )
    }

    /**
     * True only while the user has not cancelled and the repository still reports a newer market
     * version.
     */
    private fun needUpdate(): Boolean {
        return !getState().isCancelUpdate && repository.needUpdate()
    }

    /**
     * Authorization is wanted when Core asks for it or when no network connection settings are
     * stored.
     */
    override fun getUseShowAuthorization(): Boolean {
        return repository.getUseShowAuthorization() || repository.isEmptyNetworkConnectPreference()
    }

    override fun setDropDatabase(needDropDatabase: Boolean) {
        repository.setDropDatabase(needDropDatabase)
    }

    override fun isCrashedDatabase(): Boolean {
        return repository.isCrashedDatabase()
    }

    override fun isTMConnected(): Boolean {
        return repository.isTMConnected()
    }

    override fun responseLifePay(urisString: String) {
        return repository.responseLifePay(urisString)
    }

    override fun setRouteToMarket() {
        updateState(
            getState().copy(isRoutedToMarket = true)
        )
    }

    /**
     * Skipped entirely when the app is closing. applyCommonSubscribeAfterOnBoarding is set when
     * the onboarding requirement now differs from the value captured in the start state.
     */
    override fun onResumed() {
        if (repository.isClosedApp()) {
            return
        }

        val isStartOnboardingChanged = getState().startOnBoarding != repository.isStartOnBoarding()

        updateState(
            getState().copy(
                applyCommonSubscribeAfterOnBoarding = isStartOnboardingChanged
            )
        )

        // Branches are checked in order and only the first match runs: main screen launched or
        // connected, then return from authorization, then onboarding, then the routed-to-market
        // case.
        when {
            getState().isMainActivityLaunched || isTMConnected() -> {
                updateState(
                    getState().copy(
                        splashActivityState = SplashStateEnum.RESUMED
                    )
                )
            }

            // Signals a resume with authorization only when the repository still asks for it;
            // otherwise the state is left unchanged.
            getState().isAuthActivityLaunched && !isTMConnected() -> {
                if (repository.getUseShowAuthorization()) {
                    updateState(
                        getState().copy(
                            splashActivityState = SplashStateEnum.RESUMED_WITH_AUTHORIZATION
                        )
                    )
                }
            }

            // The flag is read before it is set, so the first resume that needs onboarding only
            // marks it as launched, and later resumes report RESUMED_WITH_ON_BOARD.
            repository.isStartOnBoarding() -> {
                if (getState().isOnBoardingActivityLaunched) {
                    updateState(
                        getState().copy(
                            splashActivityState = SplashStateEnum.RESUMED_WITH_ON_BOARD
                        )
                    )
                }

                updateState(
                    getState().copy(
                        isOnBoardingActivityLaunched = true
                    )
                )
            }

            // After returning from the market, the permission, overlay and start decision is rerun
            // from the stored grant.
            !isTMConnected() && !getUseShowAuthorization() -> {
                if (getState().isRoutedToMarket) {
                    updateState(
                        getState().copy(
                            isPermissionsVisible = !getState().isPermissionsGranted,
                            needShowOverlayPermission =
                                getState().isPermissionsGranted && repository.needShowOverlayPermission(),
                            isStartApp = getState().isPermissionsGranted && !repository.needShowOverlayPermission(),
                        )
                    )
                }
            }
        }

        // When onboarding was launched and its requirement changed, the driver manual starts if it
        // is enabled and not yet watched; otherwise the permission prompt is shown.
        if (getState().isOnBoardingActivityLaunched && isStartOnboardingChanged) {
            if (useDriverManual() && !isDriverManualWatched()) {
                updateState(
                    getState().copy(
                        startDriverManual = true
                    )
                )
            } else {
                updateState(
                    getState().copy(
                        isPermissionsVisible = true
                    )
                )
            }
        }
    }

    /**
     * Without deep-link settings from onUpdateSettings, the network layer is told to require
     * authorization.
     */
    override fun onShowMainActivity() {
        if (!getState().applyDeepLink) {
            repository.setNeedAuth()
        }

        updateState(
            getState().copy(
                splashActivityState = SplashStateEnum.PAUSED,
                isMainActivityLaunched = true,
                isPermissionsVisible = false,
            )
        )
    }

    override fun onShowAuthActivity() {
        updateState(
            getState().copy(
                splashActivityState = SplashStateEnum.PAUSED,
                isAuthActivityLaunched = true,
                isPermissionsVisible = false,
            )
        )
    }

    /**
     * Stores the settings first, then sets applyDeepLink so that onShowMainActivity skips
     * setNeedAuth.
     */
    override fun onUpdateSettings(settings: NetworkConnectSettings) {
        repository.setNetworkSettings(settings)
        updateState(
            getState().copy(
                applyDeepLink = true,
            )
        )
    }

    override fun isStartOnBoarding(): Boolean {
        return repository.isStartOnBoarding()
    }

    override fun useDriverManual(): Boolean {
        return repository.useDriverManual()
    }

    override fun isDriverManualWatched(): Boolean {
        return repository.isDriverManualWatched()
    }

    override fun onShowOnBoarding() {
        updateState(
            getState().copy(
                splashActivityState = SplashStateEnum.PAUSED
            )
        )
    }
}
