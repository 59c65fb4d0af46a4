/*
 * Domain contract for the splash screen. It extends Interactor over SplashState, passes queries
 * through to the repository, and offers on* and set* calls that record screen events in the state.
 * SplashModel implements it.
 */
package ru.zenrenix.www.splash.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.Network.NetworkConnectSettings
import ru.zenrenix.www.core.domain.Interactor

interface SplashInteractor : Interactor<SplashState> {

    /**
     * Completes after a one-second delay, once the first start decision has been written to the
     * state.
     */
    fun getStartApp(): Completable

    fun getPermissions()

    fun setPermissionsResult(isPermissionsGranted: Boolean)

    fun cancelUpdateApplication(setDontShowDialogUpdate: Boolean)

    fun getVersion(): Single<String>

    fun isMIUI(): Boolean

    fun turnOffMIUIMode()

    fun checkPermissions()

    fun getPlayStoreUrl(): String

    fun getUseShowAuthorization(): Boolean

    fun setDropDatabase(needDropDatabase: Boolean)

    fun isCrashedDatabase(): Boolean

    fun isTMConnected(): Boolean

    fun responseLifePay(urisString: String)

    fun setRouteToMarket()

    fun onResumed()

    fun onShowMainActivity()

    fun onShowAuthActivity()

    fun onUpdateSettings(settings: NetworkConnectSettings)

    fun isStartOnBoarding(): Boolean

    fun useDriverManual(): Boolean

    fun isDriverManualWatched(): Boolean

    fun onShowOnBoarding()
}
