/*
 * Implements SplashRepository by combining resource flags, AppPreference, PermissionSource, the
 * static Core and PaymentInfoStorage helpers, and a scraped Play Store page.
 * getAppVersionFromMarket parses the version out of the store page and caches it in marketVersion.
 * needUpdate then compares that cached value with the app_version string, unless setInternetError
 * or the update-dialog preference rules the comparison out. The mutable fields marketVersion,
 * isInternetError and checkMIUI are held only in this instance and are not written to preferences.
 */
package ru.zenrenix.www.splash.data

import android.content.Context
import android.net.Uri
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Single
import javax.inject.Inject
import org.jsoup.Jsoup
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.Network.NetworkConnectSettings
import ru.zenrenix.www.PaymentInfoStorage
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.core.data.permission.PermissionSource
import ru.zenrenix.www.core.data.preferences.AppPreference

class SplashRepositoryImpl @Inject constructor(
    private val network: Network,
    @ApplicationContext private val context: Context,
    private val uri: Uri?,
    private val appPreference: AppPreference,
    private val permissionSource: PermissionSource,
) : SplashRepository {

    /**
     * Empty until the market fetch runs, and an empty value makes needUpdate return false.
     */
    private var marketVersion: String = ""
    private var isInternetError = false
    /**
     * Cleared by turnOffMIUIMode; once false, isMIUI stays false for the rest of this instance's
     * life.
     */
    private var checkMIUI = true

    /**
     * Runs at construction, so the injected uri, which may be null, is handed to
     * PaymentInfoStorage before any method runs, and the car attributes flag is reset to false.
     */
    init {
        PaymentInfoStorage.responseLifePay(uri)
        Preferences.setIsShowingCarAttributes(false)
    }

    override fun isTablet(): Boolean {
        return context.resources.getBoolean(R.bool.isTablet)
    }

    override fun isPermissionsGranted(): Boolean {
        return permissionSource.isWritePermissionGranted()
    }

    override fun getAppVersionFromMarket(): Single<String> {
        return Single
            .fromCallable {
                // Any failure, including a network error or the 2000 ms timeout, is caught and
                // stored as an empty string, so the Single succeeds with "" instead of emitting an
                // error.
                marketVersion = try {
                    val htmlPage = Jsoup.connect(getPlayStoreUrl())
                        .timeout(2000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("https://www.google.com")
                        .get().body().toString()

                    getVersion(htmlPage)
                } catch (ignored: Throwable) {
                    ""
                }
                // The cached value is also what needUpdate reads later.
                marketVersion
            }
    }

    /**
     * Two-stage match: first a version wrapped as [[["x.y.z"]] anywhere in the page, then the bare
     * x.y.z inside that match. For a page containing [[["2.14.3"]] the result is "2.14.3"; if
     * nothing matches, both stages yield an empty string.
     */
    private fun getVersion(input: String): String {
        val regex = """(\d{1,5})\.(\d{1,5})\.(\d{1,5})""".toRegex()
        // The inner regex is interpolated into this pattern, so each of the three numeric groups
        // accepts one to five digits.
        val matchedValue = """\[\[\[\"$regex\"\]\]""".toRegex()
            .find(input)
            ?.value
            ?: ""
        return regex.find(matchedValue)
            ?.value
            ?: ""
    }

    /**
     * Returns false when an internet error was flagged or the update dialog is disabled; otherwise
     * it compares the cached market version with the app_version resource.
     */
    override fun needUpdate(): Boolean {
        return if (isInternetError || !useShowDialogUpdateFromPreferences()) {
            false
        } else {
            needUpdateByVersion(marketVersion, context.resources.getString(R.string.app_version))
        }
    }

    override fun useShowDialogUpdateFromPreferences(): Boolean {
        // Both the build resource flag and the stored user preference must allow the dialog;
        // setDontShowDialogUpdateApplication clears only the preference part.
        return context.resources.getBoolean(R.bool.show_dialog_update_application) &&
                appPreference.getShowDialogUpdateApplication()
    }

    override fun setDontShowDialogUpdateApplication() {
        appPreference.resetShowDialogUpdateApplication()
    }

    /**
     * Unless marketVersion is blank, both strings must be three dot-separated integers, and the
     * minor part is taken between the first and last dots. Example: current 2.14.3 and market
     * 2.15.0 share major 2 but differ in minor, so 14 < 15 gives true; current 3.0.0 against
     * market 2.15.0 compares majors and gives false.
     */
    private fun needUpdateByVersion(marketVersion: String, currentVersion: String): Boolean {
        if (marketVersion.isBlank()) {
            return false
        }

        val marketVersionMajor = marketVersion.substringBefore(".").toInt()
        val marketVersionMinor = marketVersion
            .substringBeforeLast(".")
            .substringAfter(".")
            .toInt()
        val marketVersionBuild = marketVersion.substringAfterLast(".").toInt()

        val currentVersionMajor = currentVersion.substringBefore(".").toInt()
        val currentVersionMinor = currentVersion
            .substringBeforeLast(".")
            .substringAfter(".")
            .toInt()
        val currentVersionBuild = currentVersion.substringAfterLast(".").toInt()

        // The build is compared only when major and minor both match, the minor only when the
        // major matches, and otherwise the major alone.
        return if (currentVersionMajor == marketVersionMajor && currentVersionMinor == marketVersionMinor) {
            currentVersionBuild < marketVersionBuild
        } else if (currentVersionMajor == marketVersionMajor) {
            currentVersionMinor < marketVersionMinor
        } else {
            currentVersionMajor < marketVersionMajor
        }
    }

    /**
     * Requires granted write permission and no pending update.
     */
    override fun needStartApp(): Boolean {
        return isPermissionsGranted() && !needUpdate()
    }

    override fun needShowOverlayPermission(): Boolean {
        return permissionSource.needShowOverlayPermission()
    }

    override fun isMIUI(): Boolean {
        // Exact, case-sensitive match on the manufacturer string.
        return checkMIUI && Build.MANUFACTURER == "Xiaomi"
    }

    override fun turnOffMIUIMode() {
        checkMIUI = false
    }

    override fun getPlayStoreUrl(): String {
        return "https://play.google.com/store/apps/details?id=${context.packageName}"
    }

    override fun setInternetError() {
        isInternetError = true
    }

    override fun getUseShowAuthorization(): Boolean {
        return Core.showAuthAct()
    }

    override fun isEmptyNetworkConnectPreference(): Boolean {
        return appPreference.isEmptyNetworkConnectPreference()
    }

    /**
     * Requesting a drop also clears the crashed flag, so isCrashedDatabase reads false afterwards;
     * passing false leaves that flag unchanged.
     */
    override fun setDropDatabase(needDropDatabase: Boolean) {
        appPreference.setNeedDropDatabase(needDropDatabase)
        if (needDropDatabase) {
            appPreference.setIsCrashedDatabase(false)
        }
    }

    override fun isCrashedDatabase(): Boolean {
        return appPreference.isCrashedDatabase()
    }

    override fun isTMConnected(): Boolean {
        return Core.isConnectionConfirmed()
    }

    override fun isClosedApp(): Boolean {
        return Core.isClosedApp()
    }

    override fun responseLifePay(urisString: String) {
        responseLifePay(Uri.parse(urisString))
    }

    /**
     * Overload taking an already parsed Uri; the String version parses its argument and forwards
     * it here.
     */
    fun responseLifePay(uri: Uri) {
        PaymentInfoStorage.responseLifePay(uri)
    }

    /**
     * The address is saved only when address1 is present, passes isNotNull and has a non-null
     * address. Credentials are saved only when isEmptyLoginOrPass is false, and the
     * apply-deep-link flag records that same condition.
     */
    override fun setNetworkSettings(settings: NetworkConnectSettings) {
        settings.address1?.let {
            if (it.isNotNull()) {
                it.address?.let { address ->
                    appPreference.setAddress1(address, it.port)
                }
            }
        }

        if (!settings.isEmptyLoginOrPass()) {
            appPreference.setLogin(settings.login, settings.newPasswordHash)
        }

        appPreference.setApplyDeepLink(!settings.isEmptyLoginOrPass())
    }

    override fun setNeedAuth() {
        network.setNeedAuth(true)
    }

    /**
     * Onboarding starts only when the preference enables it, no authorization has succeeded yet,
     * and not every right is granted.
     */
    override fun isStartOnBoarding(): Boolean {
        return appPreference.getUseStartOnBoarding() &&
                !appPreference.wasSuccessAuthorization() &&
                !permissionSource.allRightsGranted()
    }

    override fun useDriverManual(): Boolean {
        return context.resources.getBoolean(R.bool.use_driver_manual_video)
    }

    override fun isDriverManualWatched(): Boolean {
        return appPreference.isDriverManualWatched()
    }

    override fun isNotEmptyLoginAndPass(): Boolean {
        return !appPreference.isEmptyLoginAndPass()
    }
}
