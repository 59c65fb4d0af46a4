/*
 * Declares the app's stored settings: server address and credentials, candidate state, sounds, map
 * position, theme and one-off flags. Values are read through getters and written through setters.
 * Values that other parts must react to also have Observable streams; these include login, theme,
 * candidate start, deep link and the geolocation service. Some getter and setter pairs differ in
 * type, so callers convert between them.
 */
package ru.zenrenix.www.core.data.preferences;

import io.reactivex.Observable;

import java.util.Optional;

import kotlin.Unit;

import ru.zenrenix.www.core.data.location.LatLng;
import ru.zenrenix.www.core.presentation.view.mapview.MapType;

/**
 * Read access to stored settings, with setters and observable streams for values that others react
 * to. A Java interface: Kotlin callers read its getters both as properties and as calls.
 */
public interface AppPreference {

    /**
     * PreferencesMigrator compares this with getResAppVersion and, when the two differ, stores the
     * latter through setVersion.
     */
    String getVersion();

    String getDefaultVersion();

    String getFcmToken();

    /**
     * A long written by setFcmTokenDate, kept beside the token written by setFcmToken.
     */
    long getFcmTokenDate();

    boolean isNotificationNewMessage();

    boolean isShowCarId();

    String getCarId();

    boolean getIsCandidateStartedWork();

    int getCandidateRemoteId();

    /**
     * Уникальный идентификатор устройства
     */
    String getDeviceId();

    boolean isUseCandidate();

    boolean isEmptyNetworkConnectPreference();

    // region Card preference
    boolean isEmptyLoginAndPass();
    // endregion

    // region Server preferences
    int getPassword();
    /**
     * Returns an int although setPassword takes a String, so a stored value does not come back as
     * the same type.
     */
    boolean getUseStartOnBoarding();
    String getServerAddress1();
    /**
     * The port is a String here, such as "8080", while setAddress1 takes the same port as the int
     * 8080.
     */
    String getServerPort1();
    boolean isEmptyPassword();
    boolean isEmptyNewPassword();
    String getLang();
    boolean getResIsAvailableAddress();
    boolean getResIsAvailablePort();
    boolean getResIsAvailableDoubleSettings();
    String getResMinForReconnect();
    boolean getEditCarIdBeforeStart();
    String getPhoneOrDriverId();
    boolean isUseGoogleService();
    String getResAppVersion();
    String getResAddress();
    String getResAddress2();
    String getResPort();
    String getResPort2();
    // endregion

    // region Interface preferences
    boolean wasSuccessAuthorization();
    void setWasClosedConnectPreferences(boolean value);
    boolean getShowDialogUpdateApplication();
    int getTheme();
    // endregion

    // region Map preferences
    double getMapZoom();
    /**
     * Returns one LatLng, while setMapCenter takes latitude and longitude as two doubles.
     */
    LatLng getMapCenter();
    MapType getMapType();
    // endregion

    // region system preferences
    boolean getNoScreenTimeout();
    int getAutoDeleteMessageTime();
    int getNightMode();
    boolean isUseAutoDeleteMessageTime();
    boolean isEmptyLoginOrPass();
    String getLogin();
    String getRingtoneUriPrefix();
    String getAlertSound();
    String getDisconnectSound();
    String getIntMessageSound();
    String getFreeOrderSound();
    String getLoseLocationSound();
    long getLoseLocationSoundDelay();
    String getMessageSound();
    String getNewLocationSound();
    String getOrderSound();
    String getRefuseSound();
    String getSoundPreferenceDefault();
    String getSoundPreferenceOff();
    int getThemeMode();
    boolean getAuthBeforeStart();
    int getDelayResetAGPS();
    boolean isCrashedDatabase();

    void connect();
    void clearChangeHandler();
    void closePreference();
    /**
     * Write side of needDropDatabase; isCrashedDatabase and setIsCrashedDatabase keep a separate
     * flag.
     */
    void setNeedDropDatabase(boolean value);
    boolean needDropDatabase();
    void setFcmToken(String token);
    void setFcmTokenDate(long date);

    void setIsShowCarId(boolean value);
    void setCarId(String carId);
    void setIsShowingCarAttributes(boolean showing);

    void setCandidateId(int remoteId);
    void setCandidateStartedWork(boolean value);
    void setSuspendCandidate(boolean isSuspend);
    void setCandidatePasswordLegacy(String oldPassword);
    // endregion

    // region Server preference
    void setServerAddress1(String address);
    void setServerPort1(String port);
    void setLogin(String login);
    void setVersion(String version);
    void setPassword(String password);
    void setPhoneOrDriverId(String value);
    /**
     * Takes the port as an int, whereas setServerPort1 takes a String.
     */
    void setAddress1(String address1, int port1);
    /**
     * Second overload: stores the login together with a password hash rather than a plain
     * password.
     */
    void setLogin(String login, String passwordHash);
    // endregion

    void setAlertSound(String value);
    void setDisconnectSound(String value);
    void setIntMessageSound(String value);
    void setFreeOrderSound(String value);
    void setLoseLocationSound(String value);
    void setMessageSound(String value);
    void setNewLocationSound(String value);
    void setOrderSound(String value);
    void setRefuseSound(String value);

    void setIsCrashedDatabase(boolean isCrashed);

    /**
     * Emits the AGPS reset interval as a Long, while getDelayResetAGPS returns an int.
     */
    Observable<Long> observeAGPSResetInterval();

    Observable<Boolean> observeIsLoginChanged();

    /**
     * Carries kotlin Unit, so subscribers learn only that the theme changed; they read the value
     * itself from getTheme or getThemeMode.
     */
    Observable<Unit> observeThemeChanged();
    /**
     * Takes the previous hash together with the new one, unlike setPassword, which takes only the
     * new value.
     */
    void setPasswordHash(String oldPasswordHash, String newPasswordHash);

    // Наблюдение за переключением сервиса геолокации
    Observable<Boolean> observeIsUsedGooglePlayServices();

    void resetShowDialogUpdateApplication();

    void setTestConnect(boolean isTestConnect);

    void setTestAuth(boolean isTestAuth);

    void setDriverManualWatched(boolean value);
    boolean isDriverManualWatched();

    void setApplyDeepLink(boolean value);
    /**
     * Wrapped in Optional so an absent value can be emitted, since RxJava streams cannot carry
     * null.
     */
    Observable<Optional<Boolean>> observeApplyDeepLink();

    void setMapCenter(double latitude, double longitude);
    void setMapZoom(double zoomLevel);

    /**
     * Stream form of getIsCandidateStartedWork, for the flag that setCandidateStartedWork writes.
     */
    Observable<Boolean> observeCandidateStartedWork();

    void setIsOpenedSettings(boolean opened);

    void setFirstRunEventSend();
    /**
     * setFirstRunEventSend takes no argument, so that call cannot turn this value back to false.
     */
    boolean isFirstRunEventSend();

    /**
     * Takes no argument, like setFirstRunEventSend, so this call can mark onboarding finished but
     * cannot restart it.
     */
    void finishOnBoarding();
}
