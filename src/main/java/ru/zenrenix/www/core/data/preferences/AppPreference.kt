/*
 * Declares the persistent settings store: connection, login, candidate, map, sound and interface
 * values exposed as read-only properties, with setters for those that can change. Some values are
 * also offered as RxJava Observables, so callers can follow login, theme, location-service,
 * deep-link, candidate-work and AGPS-interval changes without polling.
 */
package ru.zenrenix.www.core.data.preferences

import io.reactivex.Observable

import java.util.Optional

import kotlin.Unit

import ru.zenrenix.www.core.data.location.LatLng
import ru.zenrenix.www.core.presentation.view.mapview.MapType

interface AppPreference {

    val version: String

    val defaultVersion: String

    val fcmToken: String

    val fcmTokenDate: Long

    val isNotificationNewMessage: Boolean

    val isShowCarId: Boolean

    val carId: String

    /**
     * Declared as a function, not a property; it is written through setCandidateStartedWork, and
     * its changes stream through observeCandidateStartedWork.
     */
    fun getIsCandidateStartedWork(): Boolean

    val candidateRemoteId: Int

    /**
     * Уникальный идентификатор устройства
     */
    val deviceId: String

    val isUseCandidate: Boolean

    val isEmptyNetworkConnectPreference: Boolean

    // region Card preference
    val isEmptyLoginAndPass: Boolean
    // endregion

    // region Server preferences
    val password: Int
    val useStartOnBoarding: Boolean
    /**
     * Nullable, like the other server address, port and login values here, so readers must handle
     * an absent value; setServerAddress1 and setServerPort1 accept null as well.
     */
    val serverAddress1: String?
    val serverPort1: String?
    val isEmptyPassword: Boolean
    val isEmptyNewPassword: Boolean
    val lang: String?
    val resIsAvailableAddress: Boolean
    val resIsAvailablePort: Boolean
    val resIsAvailableDoubleSettings: Boolean
    val resMinForReconnect: String?
    val editCarIdBeforeStart: Boolean
    val phoneOrDriverId: String?
    val isUseGoogleService: Boolean
    val resAppVersion: String?
    val resAddress: String?
    val resAddress2: String?
    val resPort: String?
    val resPort2: String?
    // endregion

    // region Interface preferences
    fun wasSuccessAuthorization(): Boolean
    /**
     * Only a setter is declared for this flag; the interface has no matching getter.
     */
    fun setWasClosedConnectPreferences(value: Boolean)
    val showDialogUpdateApplication: Boolean
    val theme: Int
    // endregion

    // region Map preferences
    val mapZoom: Double
    /**
     * Written through setMapCenter, which takes latitude and longitude as two Doubles rather than
     * a LatLng.
     */
    val mapCenter: LatLng
    val mapType: MapType
    // endregion

    // region system preferences
    val noScreenTimeout: Boolean
    val autoDeleteMessageTime: Int
    val nightMode: Int
    val isUseAutoDeleteMessageTime: Boolean
    val isEmptyLoginOrPass: Boolean
    val login: String?
    val ringtoneUriPrefix: String
    val alertSound: String?
    val disconnectSound: String?
    val intMessageSound: String?
    val freeOrderSound: String?
    val loseLocationSound: String?
    val loseLocationSoundDelay: Long
    val messageSound: String?
    val newLocationSound: String?
    val orderSound: String?
    val refuseSound: String?
    val soundPreferenceDefault: String?
    val soundPreferenceOff: String?
    val themeMode: Int
    val authBeforeStart: Boolean
    val delayResetAGPS: Int
    val isCrashedDatabase: Boolean

    fun connect()
    fun clearChangeHandler()
    fun closePreference()
    fun setNeedDropDatabase(value: Boolean)
    /**
     * Paired with setNeedDropDatabase; isCrashedDatabase and setIsCrashedDatabase form a separate
     * flag.
     */
    fun needDropDatabase(): Boolean
    fun setFcmToken(token: String)
    fun setFcmTokenDate(date: Long)

    fun setIsShowCarId(value: Boolean)
    fun setCarId(carId: String)
    fun setIsShowingCarAttributes(showing: Boolean)

    fun setCandidateId(remoteId: Int)
    fun setCandidateStartedWork(value: Boolean)
    fun setSuspendCandidate(isSuspend: Boolean)
    /**
     * Takes one nullable old password, while setPasswordHash takes both the old and the new hash.
     */
    fun setCandidatePasswordLegacy(oldPassword: String?)
    // endregion

    // region Server preference
    fun setServerAddress1(address: String?)
    fun setServerPort1(port: String?)
    /**
     * Overloaded with the two-argument setLogin below, which also takes a password hash; both
     * forms accept null.
     */
    fun setLogin(login: String?)
    fun setVersion(version: String?)
    fun setPassword(password: String?)
    fun setPhoneOrDriverId(value: String)
    /**
     * Takes the port as an Int, while serverPort1 and setServerPort1 use a nullable String.
     */
    fun setAddress1(address1: String, port1: Int)
    fun setLogin(login: String?, passwordHash: String?)
    // endregion

    fun setAlertSound(value: String)
    fun setDisconnectSound(value: String)
    fun setIntMessageSound(value: String)
    fun setFreeOrderSound(value: String)
    fun setLoseLocationSound(value: String)
    fun setMessageSound(value: String)
    fun setNewLocationSound(value: String)
    fun setOrderSound(value: String)
    fun setRefuseSound(value: String)

    fun setIsCrashedDatabase(isCrashed: Boolean)

    /**
     * Emits Long values, while delayResetAGPS is read as an Int.
     */
    fun observeAGPSResetInterval(): Observable<Long>

    fun observeIsLoginChanged(): Observable<Boolean>

    /**
     * Emits Unit, so subscribers learn only that a change happened and must read theme or
     * themeMode to get the value.
     */
    fun observeThemeChanged(): Observable<Unit>
    fun setPasswordHash(oldPasswordHash: String?, newPasswordHash: String?)

    // Наблюдение за переключением сервиса геолокации
    fun observeIsUsedGooglePlayServices(): Observable<Boolean>

    fun resetShowDialogUpdateApplication()

    fun setTestConnect(isTestConnect: Boolean)

    fun setTestAuth(isTestAuth: Boolean)

    fun setDriverManualWatched(value: Boolean)
    fun isDriverManualWatched(): Boolean

    fun setApplyDeepLink(value: Boolean)
    /**
     * Wrapping in Optional lets the stream carry an empty value, so subscribers must handle
     * absence as well as true and false.
     */
    fun observeApplyDeepLink(): Observable<Optional<Boolean>>

    fun setMapCenter(latitude: Double, longitude: Double)
    fun setMapZoom(zoomLevel: Double)

    fun observeCandidateStartedWork(): Observable<Boolean>

    fun setIsOpenedSettings(opened: Boolean)

    /**
     * Takes no argument, so through this interface the flag read by isFirstRunEventSend can be set
     * but never cleared.
     */
    fun setFirstRunEventSend()
    val isFirstRunEventSend: Boolean

    fun finishOnBoarding()
}
