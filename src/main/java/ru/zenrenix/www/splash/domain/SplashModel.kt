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
 * Initial state reads the permission status twice; requestPermissions is always its inverse.
 */
class SplashModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: SplashRepository,
) :
    BaseModel<SplashState>(
        initialState = SplashState(
            isPlanshet = repository.isTablet(),
            isPermissionsGranted = repository.isPermissionsGranted(),
            startOnBoarding = repository.isStartOnBoarding(),
            requestPermissions = !repository.isPermissionsGranted(),
        ),
        schedulers = schedulers,
    ),
    SplashInteractor {

    /**
     * Waits one second, then either starts the version check or goes straight to permissions when
     * the update dialog is disabled. The overlay request and checkPermissions exclude each other.
     */
    override fun getStartApp(): Completable {
        return Single.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                updateState(
                    if (repository.useShowDialogUpdateFromPreferences()) {
                        getState().copy(checkVersion = true)
                    } else {
                        getState().copy(
                            requestPermissions = !repository.isPermissionsGranted(),
                            requestOverlayPermission =
                                repository.isPermissionsGranted() && repository.needShowOverlayPermission(),
                            checkPermissions = repository.isPermissionsGranted() && !repository.needShowOverlayPermission(),
                        )
                    }
                )
            }
            .ignoreElement()
    }

    override fun getPermissions() {
        updateState(
            getState().copy(
                getPermissions = true,
            )
        )
    }

    /**
     * The overlay request waits while an update is pending, unless the user was already sent to
     * the market.
     */
    override fun setPermissionsResult(isPermissionsGranted: Boolean) {
        updateState(
            getState().copy(
                getPermissions = false,
                isPermissionsGranted = isPermissionsGranted,
                requestOverlayPermission =
                    repository.needShowOverlayPermission() &&
                            (!needUpdate() || getState().isRoutedToMarket),
                checkPermissions = !repository.needShowOverlayPermission(),
            )
        )
    }

    override fun cancelUpdateApplication(setDontShowDialogUpdate: Boolean) {
        if (setDontShowDialogUpdate) {
            repository.setDontShowDialogUpdateApplication()
        }

        // Once isCancelUpdate is set, the local needUpdate returns false for the rest of this
        // screen's lifetime.
        updateState(
            getState().copy(
                checkErrorDatabase = repository.isCrashedDatabase(),
                isCancelUpdate = true,
                requestPermissions = !getState().isPermissionsGranted,
                requestOverlayPermission =
                    getState().isPermissionsGranted && repository.needShowOverlayPermission(),
                checkPermissions = getState().isPermissionsGranted && !repository.needShowOverlayPermission(),
            )
        )
    }

    /**
     * The repository turns errors into an empty version, so doOnError fires only for failures
     * outside that call.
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
                        checkInternetError = true,
                    )
                )
                // Must run before updateAppStart so that needUpdate sees the error and returns
                // false.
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
                requestPermissions = !getState().isPermissionsGranted,
            )
        )
    }


    override fun getPlayStoreUrl(): String {
        return repository.getPlayStoreUrl()
    }

    /**
     * A pending update blocks the database check and every permission step until the update dialog
     * is resolved.
     */
    private fun updateAppStart() {
        updateState(
            getState().copy(
                showUpdateDialog = needUpdate(),
                checkErrorDatabase = repository.isCrashedDatabase() && !needUpdate(),
                requestPermissions = !repository.needUpdate() && !getState().isPermissionsGranted,
                requestOverlayPermission = !needUpdate() && getState().isPermissionsGranted && repository.needShowOverlayPermission(),
                checkPermissions =
                    !needUpdate() && repository.isPermissionsGranted() && !repository.needShowOverlayPermission(),
            )
        )
    }

    private fun needUpdate(): Boolean {
        // A cancelled update overrides any version difference.
        return !getState().isCancelUpdate && repository.needUpdate()
    }

    override fun getUseShowAuthorization(): Boolean {
        // Authorization is also needed when no connection settings are stored.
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

    override fun onResumed() {
        if (repository.isClosedApp()) {
            return
        }

        // Compared with the value captured at construction, so a change in onboarding conditions
        // since start can be detected.
        val isStartOnboardingChanged = getState().startOnBoarding != repository.isStartOnBoarding()

        updateState(
            getState().copy(
                updateStartOnBoarding = isStartOnboardingChanged
            )
        )

        // Branch order matters: a launched main screen or a live connection wins over
        // authorization, onboarding and market return.
        when {
            getState().isMainActivityLaunched || isTMConnected() -> {
                updateState(
                    getState().copy(
                        state = SplashStateEnum.RESUMED
                    )
                )
            }

            getState().isAuthActivityLaunched && !isTMConnected() -> {
                if (repository.getUseShowAuthorization()) {
                    updateState(
                        getState().copy(
                            state = SplashStateEnum.RESUMED_WITH_AUTHORIZATION
                        )
                    )
                }
            }

            repository.isStartOnBoarding() -> {
                if (getState().isOnBoardingActivityLaunched) {
                    updateState(
                        getState().copy(
                            state = SplashStateEnum.RESUMED_WITH_ON_BOARD
                        )
                    )
                }

                // Set even when RESUMED_WITH_ON_BOARD was just set.
                updateState(
                    getState().copy(
                        openOnBoarding = true
                    )
                )
            }

            // After returning from the market, permission steps restart because they were held
            // back by the pending update.
            !isTMConnected() && !getUseShowAuthorization() -> {
                if (getState().isRoutedToMarket) {
                    updateState(
                        getState().copy(
                            requestPermissions = !getState().isPermissionsGranted,
                            requestOverlayPermission =
                                getState().isPermissionsGranted && repository.needShowOverlayPermission(),
                            checkPermissions = getState().isPermissionsGranted && !repository.needShowOverlayPermission(),
                        )
                    )
                }
            }
        }

        // After onboarding ends, show the driver manual first if it is enabled and unwatched;
        // otherwise go to permissions.
        if (getState().isOnBoardingActivityLaunched && isStartOnboardingChanged) {
            if (useDriverManual() && !isDriverManualWatched()) {
                updateState(
                    getState().copy(
                        openDriverManualAfterOnboard = true
                    )
                )
            } else {
                updateState(
                    getState().copy(
                        requestPermissions = true
                    )
                )
            }
        }
    }

    override fun onShowMainActivity() {
        // Without deep-link credentials, the network layer is told to authorize.
        if (!getState().applyDeepLink) {
            repository.setNeedAuth()
        }

        updateState(
            getState().copy(
                state = SplashStateEnum.PAUSED,
                isMainActivityLaunched = true,
                requestPermissions = false,
            )
        )
    }

    override fun onShowAuthActivity() {
        updateState(
            getState().copy(
                state = SplashStateEnum.PAUSED,
                isAuthActivityLaunched = true,
                requestPermissions = false,
            )
        )
    }

    override fun onUpdateSettings(settings: NetworkConnectSettings) {
        repository.setNetworkSettings(settings)
        updateState(
            getState().copy(
                updateSettings = true,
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
                state = SplashStateEnum.PAUSED
            )
        )
    }
}
