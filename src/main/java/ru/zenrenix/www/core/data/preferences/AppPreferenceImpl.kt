/*
 * Gives injected callers one AppPreference facade over two sources: build resources read through
 * the application Context, and stored settings, flags and change streams held by the static
 * Preferences object. No state is kept here beyond the context, so every instance reads and writes
 * the same Preferences storage. A few members pass values through under other names or with fixed
 * arguments, so the delegate call, not the member name, shows what is touched. Observables are
 * returned as Preferences supplies them, except the login stream, which is wrapped before
 * exposure.
 */
package ru.zenrenix.www.core.data.preferences

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.Preferences
import ru.zenrenix.www.R
import ru.zenrenix.www.core.data.location.LatLng
import ru.zenrenix.www.core.presentation.view.mapview.MapType

/**
 * The injected Context is qualified as the application context, so holding it here does not tie
 * this object to an Activity lifecycle.
 */
class AppPreferenceImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : AppPreference {

    /**
     * Each res getter resolves its resource on every call with no caching, so values follow the
     * context's current resource configuration.
     */
    override fun getResAppVersion(): String = context.getString(R.string.app_version)

    override fun getResAddress(): String = context.getString(R.string.address)

    override fun getResPort(): String = context.getString(R.string.port)

    override fun getResAddress2(): String = context.getString(R.string.address_2)

    override fun getResPort2(): String = context.getString(R.string.port_2)

    /**
     * Resources.getBoolean throws Resources.NotFoundException if the id has no value, which would
     * surface to the caller of this getter.
     */
    override fun getResIsAvailableAddress(): Boolean = context.resources.getBoolean(R.bool.is_available_address)

    override fun getResIsAvailablePort(): Boolean = context.resources.getBoolean(R.bool.is_available_port)

    override fun getResIsAvailableDoubleSettings(): Boolean = context.resources.getBoolean(R.bool.is_available_double_settings)

    /**
     * The reconnect minutes come back as raw resource text; any numeric parsing and handling of
     * bad text is left to the caller.
     */
    override fun getResMinForReconnect(): String = context.getString(R.string.minute_for_reconnect)

    /**
     * This is the stored version from Preferences, separate from getResAppVersion, which reads the
     * resource, and from getDefaultVersion, which returns the constant below.
     */
    override fun getVersion(): String = Preferences.getVersion()

    override fun setVersion(version: String) = Preferences.setVersion(version)

    override fun getLang(): String = Preferences.getLang()

    override fun getTheme(): Int = Preferences.getTheme()

    override fun getNightMode(): Int = Preferences.getNightMode()

    override fun observeThemeChanged(): Observable<Unit> = Preferences.observeThemeChanged()

    override fun getThemeMode(): Int = Preferences.getThemeMode()

    /**
     * Whether the network-connect settings count as empty is decided inside Preferences; this
     * method adds no check of its own.
     */
    override fun isEmptyNetworkConnectPreference(): Boolean = Preferences.isEmptyNetworkConnectPreference()

    override fun getServerAddress1(): String = Preferences.getServerAddress1()

    override fun setServerAddress1(address: String) = Preferences.setServerAddress1(address)

    override fun getServerPort1(): String = Preferences.getServerPort1()

    override fun setServerPort1(port: String) = Preferences.setServerPort1(port)

    override fun setTestConnect(isTestConnect: Boolean) = Preferences.setTestConnect(isTestConnect)

    override fun setTestAuth(isTestAuth: Boolean) = Preferences.setTestAuth(isTestAuth)

    override fun getLogin(): String = Preferences.getLogin()

    override fun getPhoneOrDriverId(): String = Preferences.getPhoneOrDriverId()

    /**
     * RxJava's hide() exposes the login-change subject only as an Observable, so callers can
     * subscribe but cannot cast it back and emit into it.
     */
    override fun observeIsLoginChanged(): Observable<Boolean> = Preferences.preferenceUserNameChangeSubject.hide()

    override fun setPassword(password: String) = Preferences.setPassword(password)

    /**
     * The old and new hashes go to Preferences together in a single call, so any comparison or
     * replacement between them happens there.
     */
    override fun setPasswordHash(oldPasswordHash: String, newPasswordHash: String) = Preferences.setPasswordHash(oldPasswordHash, newPasswordHash)

    override fun setCandidatePasswordLegacy(oldPassword: String) = Preferences.setCandidatePasswordLegacy(oldPassword)

    override fun setLogin(login: String) = Preferences.setLogin(login)

    /**
     * Despite its name this returns the Int from getPasswordHash, not the String accepted by
     * setPassword.
     */
    override fun getPassword(): Int = Preferences.getPasswordHash()

    override fun setPhoneOrDriverId(value: String) = Preferences.setPhoneOrDriverId(value)

    override fun getAuthBeforeStart(): Boolean = Preferences.getAuthBeforeStart()

    override fun getEditCarIdBeforeStart(): Boolean = Preferences.getEditCarIdBeforeStart()

    override fun isEmptyPassword(): Boolean = Preferences.isEmptyPassword()

    override fun isEmptyLoginAndPass(): Boolean = Preferences.isEmptyLoginAndPass()

    override fun isEmptyLoginOrPass(): Boolean = Preferences.isEmptyLoginOrPass()

    override fun isEmptyNewPassword(): Boolean = Preferences.isEmptyNewPassword()

    override fun getCarId(): String = Preferences.getCarId()

    override fun setCarId(carId: String) = Preferences.setCarId(carId)

    /**
     * connect() takes no arguments and returns whatever Preferences.connect() returns; any
     * networking or storage work happens entirely in Preferences.
     */
    override fun connect() = Preferences.connect()

    override fun getDelayResetAGPS(): Int = Preferences.getDelayResetAGPS()

    override fun observeAGPSResetInterval(): Observable<Long> = Preferences.observeAGPSResetInterval()

    override fun getLoseLocationSoundDelay(): Long = Preferences.getLoseLocationSoundDelay()

    override fun isUseAutoDeleteMessageTime(): Boolean = Preferences.isUseAutoDeleteMessageTime()

    override fun getAutoDeleteMessageTime(): Int = Preferences.getAutoDeleteMessageTime()

    override fun isNotificationNewMessage(): Boolean = Preferences.isNotificationNewMessage()

    override fun setFcmToken(token: String) = Preferences.setFcmToken(token)

    override fun setFcmTokenDate(date: Long) = Preferences.setFcmTokenDate(date)

    override fun getFcmToken(): String = Preferences.getFcmToken()

    override fun getFcmTokenDate(): Long = Preferences.getFcmTokenDate()

    override fun getDeviceId(): String = Preferences.getDeviceId()

    /**
     * The four getters from here down return the private constants, so callers can compare stored
     * values against them without knowing the literals.
     */
    override fun getDefaultVersion(): String = DEFAULT_VERSION

    override fun getRingtoneUriPrefix(): String = RINGTONE_URI_PREFIX

    override fun getSoundPreferenceDefault(): String = SOUND_PREFERENCE_DEFAULT

    override fun getSoundPreferenceOff(): String = SOUND_PREFERENCE_OFF

    override fun getMessageSound(): String = Preferences.getMessageSound()

    override fun getOrderSound(): String = Preferences.getOrderSound()

    override fun getFreeOrderSound(): String = Preferences.getFreeOrderSound()

    override fun getRefuseSound(): String = Preferences.getRefuseSound()

    override fun getIntMessageSound(): String = Preferences.getIntMessageSound()

    override fun getNewLocationSound(): String = Preferences.getNewLocationSound()

    override fun getLoseLocationSound(): String = Preferences.getLoseLocationSound()

    override fun getDisconnectSound(): String = Preferences.getDisconnectSound()

    override fun getAlertSound(): String = Preferences.getAlertSound()

    override fun setLoseLocationSound(value: String) = Preferences.setLoseLocationSound(value)

    override fun setNewLocationSound(value: String) = Preferences.setNewLocationSound(value)

    override fun setMessageSound(value: String) = Preferences.setMessageSound(value)

    override fun setOrderSound(value: String) = Preferences.setOrderSound(value)

    override fun setFreeOrderSound(value: String) = Preferences.setFreeOrderSound(value)

    override fun setRefuseSound(value: String) = Preferences.setRefuseSound(value)

    override fun setIntMessageSound(value: String) = Preferences.setIntMessageSound(value)

    override fun setAlertSound(value: String) = Preferences.setAlertSound(value)

    override fun setDisconnectSound(value: String) = Preferences.setDisconnectSound(value)

    /**
     * isUseCandidate reads Preferences.useDriverCandidate(), and the candidate getters and setters
     * that follow map to Preferences methods of different names.
     */
    override fun isUseCandidate(): Boolean = Preferences.useDriverCandidate()

    /**
     * setSuspendCandidate writes its argument straight to the success-authorization flag that
     * wasSuccessAuthorization reads back.
     */
    override fun setSuspendCandidate(success: Boolean) = Preferences.setSuccessAuthorization(success)

    override fun setCandidateId(remoteId: Int) = Preferences.setCandidateId(remoteId)

    override fun getCandidateRemoteId(): Int = Preferences.getCandidateRemoteId()

    override fun wasSuccessAuthorization(): Boolean = Preferences.wasSuccessAuthorization()

    override fun getIsCandidateStartedWork(): Boolean = Preferences.getIsCandidateStartedWork()

    override fun setCandidateStartedWork(value: Boolean) = Preferences.setCandidateStartedWork(value)

    override fun observeCandidateStartedWork(): Observable<Boolean> = Preferences.observeCandidateStartedWork()

    override fun getShowDialogUpdateApplication(): Boolean = Preferences.getShowDialogUpdateApplication()

    override fun resetShowDialogUpdateApplication() = Preferences.resetShowDialogUpdateApplication()

    /**
     * closePreference and clearChangeHandler signal Preferences; clearChangeHandler passes null to
     * setChangeHandler with no other argument.
     */
    override fun closePreference() = Preferences.preferencesWasClosed()

    override fun clearChangeHandler() = Preferences.setChangeHandler(null)

    override fun setIsOpenedSettings(opened: Boolean) = Preferences.setIsOpenedSettings(opened)

    override fun setIsShowingCarAttributes(showing: Boolean) = Preferences.setIsShowingCarAttributes(showing)

    override fun setWasClosedConnectPreferences(value: Boolean) = Preferences.setWasClosedPreferences(value)

    override fun getNoScreenTimeout(): Boolean = Preferences.getNoScreenTimeout()

    override fun isUseGoogleService(): Boolean = Preferences.isUseGoogleService()

    override fun observeIsUsedGooglePlayServices(): Observable<Boolean> = Preferences.observeIsUsedGooglePlayServices()

    override fun isShowCarId(): Boolean = Preferences.isShowCarId()

    override fun setIsShowCarId(value: Boolean) = Preferences.setIsShowCarId(value)

    override fun getMapType(): MapType = Preferences.getMapType()

    override fun getMapCenter(): LatLng = Preferences.getMapCenter()

    /**
     * The center is written as two separate doubles but read back through getMapCenter as a single
     * LatLng built by Preferences.
     */
    override fun setMapCenter(latitude: Double, longitude: Double) = Preferences.setMapCenter(latitude, longitude)

    override fun getMapZoom(): Double = Preferences.getMapZoom()

    override fun setMapZoom(zoomLevel: Double) = Preferences.setMapZoom(zoomLevel)

    override fun isFirstRunEventSend(): Boolean = Preferences.isFirstRunEventSend()

    override fun setFirstRunEventSend() = Preferences.setFirstRunEventSend()

    override fun getUseStartOnBoarding(): Boolean = Preferences.getUseStartOnBoarding()

    /**
     * Finishing onboarding writes false to the same flag that getUseStartOnBoarding reads; there
     * is no member here that sets it back to true.
     */
    override fun finishOnBoarding() = Preferences.setUseStartOnBoarding(false)

    override fun setDriverManualWatched(value: Boolean) = Preferences.setDriverManualWatched(value)

    override fun isDriverManualWatched(): Boolean = Preferences.getIsDriverManualWatched()

    /**
     * The crash flag and the drop-database flag are stored separately, so setting one does not
     * change the other.
     */
    override fun isCrashedDatabase(): Boolean = Preferences.isCrashedDatabase()

    override fun setNeedDropDatabase(value: Boolean) = Preferences.setNeedDropDatabase(value)

    override fun setIsCrashedDatabase(isCrashed: Boolean) = Preferences.setIsCrashedDatabase(isCrashed)

    override fun needDropDatabase(): Boolean = Preferences.needDropDatabase()

    /**
     * Unlike setServerPort1, which takes the port as a String, this setter passes the port as an
     * Int.
     */
    override fun setAddress1(address1: String, port1: Int) = Preferences.setAddress1(address1, port1)

    /**
     * This overload stores a login together with a password hash in one call, unlike the
     * single-argument setLogin.
     */
    override fun setLogin(login: String, passwordHash: String) = Preferences.setLogin(login, passwordHash)

    override fun setApplyDeepLink(value: Boolean) = Preferences.setApplyDeepLink(value)

    /**
     * RxJava 2 observables cannot emit null, so java.util.Optional is how this stream carries an
     * absent deep-link value.
     */
    override fun observeApplyDeepLink(): Observable<Optional<Boolean>> = Preferences.observeApplyDeepLink()

    /**
     * The constants are private to this class; callers reach them only through the getters above.
     */
    private companion object {

        const val DEFAULT_VERSION = "1.0.0"

        // RINGTONE_URI_PREFIX is returned as is by getRingtoneUriPrefix; any prefixing or
        // stripping of sound values is done by the caller.
        const val RINGTONE_URI_PREFIX = "ringtone/"

        const val SOUND_PREFERENCE_DEFAULT = ""

        // The off marker and the default marker are distinct constants, so a stored sound value
        // can match at most one of them.
        const val SOUND_PREFERENCE_OFF = "-"
    }
}
