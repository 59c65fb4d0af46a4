/*
 * Contract for the data the splash flow reads and writes: device traits, permissions, app
 * preferences, the market version and payment deep links. SplashRepositoryImpl implements it and
 * SplashModel consumes it.
 */
package ru.zenrenix.www.splash.data

import io.reactivex.Single
import ru.zenrenix.www.Network.NetworkConnectSettings

interface SplashRepository {
    fun isTablet(): Boolean

    fun isPermissionsGranted(): Boolean

    /**
     * In the implementation, needUpdate compares against the version this Single stores, so the
     * Single must complete before needUpdate can return true.
     */
    fun getAppVersionFromMarket(): Single<String>

    fun needUpdate(): Boolean

    fun needStartApp(): Boolean

    fun needShowOverlayPermission(): Boolean

    fun isMIUI(): Boolean

    fun turnOffMIUIMode()

    fun getPlayStoreUrl(): String

    fun setInternetError()

    fun getUseShowAuthorization(): Boolean

    fun setDropDatabase(needDropDatabase: Boolean)

    fun isCrashedDatabase(): Boolean

    fun isTMConnected(): Boolean

    fun responseLifePay(urisString: String)

    fun isClosedApp(): Boolean

    fun setNetworkSettings(settings: NetworkConnectSettings)

    fun isEmptyNetworkConnectPreference(): Boolean

    fun setNeedAuth()

    fun isStartOnBoarding(): Boolean

    fun useDriverManual(): Boolean

    fun isDriverManualWatched(): Boolean

    fun isNotEmptyLoginAndPass(): Boolean

    fun useShowDialogUpdateFromPreferences(): Boolean

    fun setDontShowDialogUpdateApplication()
}
