/*
 * Keeps the app's settings in the default SharedPreferences behind static getters and setters, and
 * reacts to edits made on the settings screen. startUp must run first: it loads the preferences
 * object, registers the change listener, moves legacy keys to their current form and writes
 * defaults. Before startUp, reads return the caller's default and writes are dropped. The listener
 * records which groups of settings changed in static flags and pushes some changes into Rx
 * subjects. preferencesWasClosed later reads those flags to clear data, rebuild the connection
 * parameters and reconnect, while the typed helpers at the end guard every read with a contains
 * check and store doubles as raw long bits.
 */
package ru.zenrenix.www;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Optional;

import kotlin.Unit;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.Network.NetworkAddressSettings;
import ru.zenrenix.www.Network.NetworkConnectSettings;
import ru.zenrenix.www.core.data.location.LatLng;
import ru.zenrenix.www.core.presentation.view.mapview.MapType;
import ru.zenrenix.www.firebase.fcm.service.worker.FcmService;
import ru.zenrenix.www.interfaces.UpdateValueListener;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * Every member is static, so the flags, subjects and preferences object are shared by the whole
 * process.
 */
public class Preferences {
	// Ключ для хранения версии программы
	private static final String PREF_VERSION = "version";
	// Ключ для хранения логина
	private static final String PREF_LOGIN = "login";
	/**
	 * Written by setPhoneOrDriverId only when the value has at least MIN_PHONE_NUMBER characters;
	 * getPhoneOrDriverId prefers it over the login, and connect sends it to the network layer.
	 */
	private static final String PREF_PHONE = "phone";
	// Ключ для хранения пароля
	private static final String PREF_PASSWORD = "password";
	// Ключ для хранения кода водителя
	private static final String PREF_CAR_ID = "carid";
	// Ключ для хранения первого адреса
	private static final String PREF_ADDRESS_1 = "address";
	// Ключ для хранения второго адреса
	private static final String PREF_ADDRESS_2 = "address_2";
	// Ключ для хранения первого порта
	private static final String PREF_PORT_1 = "port";
	// Ключ для хранения второго порта
	private static final String PREF_PORT_2 = "port_2";
	// Шрифт
	public static final String PREF_FONT = "font";
	// Провайдер картографии
	private static final String PREF_MAP_TYPE = "mapType";
	// Сохранение центра карты
	private static final String PREF_MAP_LATITUDE = "latitude";
	/**
	 * Latitude and longitude go through the Double branch of setValue, so they are stored as long
	 * bits and must be read back with getDouble, not getLong or getString.
	 */
	private static final String PREF_MAP_LONGITUDE = "longitude";
	// Сохранение масштаба карты
	private static final String PREF_MAP_ZOOM = "mapZoom";
	// Тема
	private static final String PREF_THEME = "theme";
	// Количество колонок парковки в портретном режиме
	private static final String PREF_PORT_PARK_COLS = "portParkCols";
	// Количество строк парковки в портретном режиме
	private static final String PREF_PORT_PARK_ROWS = "portParkRows";
	// Количество строк парковки в альбомном режиме
	private static final String PREF_LAND_PARK_ROWS = "landParkRows";
	// Количество колонок парковки в альбомном режиме
	private static final String PREF_LAND_PARK_COLS = "landParkCols";
	// Идентификатор устройства (может не быть)
	private static final String DEVICE_ID = "device_id";
	public static final String RINGTONE_URI_PREFIX = "ringtone/";
	// отключение звука уведомления
	public static final String SOUND_PREFERENCE_OFF = "-";
	// звук по умолчанию
	public static final String SOUND_PREFERENCE_DEFAULT = "";

	// Изменились ли параметры подключения в настройках
	private static boolean connectPreferencesWasChanged = false;
	// Изменился ли логин в настройках
	private static boolean loginWasChanged = false;
	// Изменились ли адреса серверов в настройках
	private static boolean serverAddressWasChanged = false;
	// Изменились ли параметры парковки в настройках
	private static boolean parkPrefWasChanged = false;
	// изменился ли тип принтера для печати
	private static boolean printerWasChanged = false;
	// версия программы по умолчанию
	public static final String DEFAULT_VERSION = "1.0.0";
	// добавка к паролю перед вычислением MD5-хеша
	public static final String MAGIK_KEY_FOR_PASSWORD = "68C783F72A81300801D1E031732939D2";
	/**
	 * Stored by setIsOpenedSettings and read by isOpenedSettings; nothing else here touches it.
	 */
	private static final String PREF_IS_OPENED_SETTINGS = "isOpenedSettings";
	/**
	 * Its default comes from the is_notify_connection_status bool resource when that resource
	 * exists, otherwise true; see the end of setDefaultPreferences.
	 */
	private static final String PREF_IS_NOTIFY_CONNECTION_STATUS = "is_notify_connection_status";
	/**
	 * While true, isEmptyLoginAndPass and isEmptyLoginOrPass report empty credentials whatever is
	 * stored.
	 */
	private static final String PREF_TEST_AUTH = "test_auth";
	/**
	 * While true, isEmptyNetworkConnectPreference reports the server settings as empty even when
	 * both servers are filled in.
	 */
	private static final String PREF_TEST_CONNECT = "test_connect";
	// Пересоздать базу данных
	private static final String PREF_NEED_DROP_DATABASE_BY_USER = "needDropDatabase";
	// Поврежденная база данных
	private static final String PREF_IS_CRASHED_DATABASE = "isCrashedDatabase";
	// Выполнена ли еже одна успешная авторизация
	private static final String PREF_WAS_SUCCESS_AUTHORIZATION = "wasSuccessAuthorization";
	// Пароль
	private static final String PREF_PASSWORD_HASH = "passwordHash";
	/**
	 * String hash used when new authorization is on; a non-empty value here makes isEmptyPassword
	 * return false whatever the int hash holds.
	 */
	private static final String PREF_NEW_PASSWORD_HASH = "newPasswordHash";
	// Отправлено ли событие нажатия на FIRST_RUN
	private static final String PREF_FIRST_RUN_EVENT_SEND = "firstRunEventSend";
	// Отправлено ли событие нажатия на успешную авторизацию
	private static final String PREF_SUCCESS_AUTH_EVENT_SEND = "successAuth";
	// Минут до переподключения
	private static final String PREF_MINUTE_FOR_RECONNECT = "minute_for_reconnect";
	private static final String PREF_NOTIFICATION_NEW_MESSAGE = "notification_new_message"; // показывать нотификацию о новом сообщении
	/**
	 * Stored as a string; every change to it pushes the parsed value from getDelayResetAGPS into
	 * agpsResetIntervalSubject.
	 */
	private static final String PREF_DELAY_RESET_GPS = "delayResetGps"; // время перезапуска агпс
	/**
	 * Holds a printer type as a numeric string; the legacy boolean usePrinter key becomes "3"
	 * (true) or "0" (false) in fillStaleValues.
	 */
	private static final String PREF_PRINTER_NAME_FOR_TYPE = "printerNameForType";
	/**
	 * Missing means true, both here in isUseGoogleService and in the listener that pushes changes
	 * to isUseGooglePlayServicesSubject.
	 */
	private static final String PREF_USE_GS = "use_gs";
	private static final String PREF_USE_OBD = "use_obd";
	private static final String PREF_OBD_PROTOCOL = "obd_protocol";
	/**
	 * Stored as an int through setCandidateId; getCandidateRemoteId returns 0 when nothing was
	 * stored.
	 */
	private static final String CANDIDATE_REMOTE_ID = "candidate_remote_id";
	/**
	 * Chooses the hashing path in setPassword: true stores both hashes, false stores only the int
	 * hash.
	 */
	private static final String PREF_USE_NEW_AUTHORIZATION = "useNewAuthorization";
	// локаль для приложения
	public static final String LOCALE_DEFAULT = "default";
	/**
	 * Written by setFcmToken; an empty string comes back when no token has been stored.
	 */
	private static final String FCM_TOKEN = "push_token";
	/**
	 * Stored as a long through setFcmTokenDate, so it must be read with getLong.
	 */
	private static final String FCM_TOKEN_DATE = "data_device_id";
	private static final String PREF_ALWAYS_USE_STANDOUT_TAXIMETER = "useStandoutTaximeter"; //использовать [в любом случае] эмулятор плавающего приложения для работы с таксиметром
	private static final String PREF_SHOW_CAR_ID_BEFORE_START = "carIdBeforeStart"; // показывать поле ввода позывного водителя перед началом смены
	/**
	 * A numeric string parsed by Enums.NavigatorAppEnum.value; the legacy boolean keys are turned
	 * into "1", "2" or "3" in fillStaleValues.
	 */
	private static final String PREF_ROUTE_APP = "routeApp";
	private static final String PREF_DISCONNECT_SOUND = "disconnectSound";
	/**
	 * Stored as a string; when it is missing, getDisconnectSoundDelay passes
	 * DELAY_DISCONNECT_NOTIFICATION to Utils.str2Int as the fallback.
	 */
	private static final String PREF_DISCONNECT_SOUND_DELAY = "disconnectSoundDelay";
	private static final String PREF_LOSE_LOCATION_SOUND = "loseLocationSound";
	private static final String PREF_NEW_LOCATION_SOUND = "newLocationSound";
	private static final String PREF_LOSE_LOCATION_SOUND_DELAY = "loseLocationSoundDelay";
	/**
	 * Fallback delays handed to Utils.str2Int by getDisconnectSoundDelay and
	 * getLoseLocationSoundDelay.
	 */
	public static final int DELAY_DISCONNECT_NOTIFICATION = 60;
	public static final int DELAY_LOCATION_NOTIFICATION = 60;
	// показывать диалог обновления
	private static final String PREF_SHOW_DIALOG_UPDATE_APPLICATION = "showDialogUpdateApplication";
	/**
	 * Length cut-off used by setPhoneOrDriverId: a 9-character value is saved as the phone, an
	 * 8-character one as the login.
	 */
	private static final int MIN_PHONE_NUMBER = 9;
	private static final String PREF_IS_DRIVER_MANUAL_WATCHED = "isDriverManualWatched";
	private static final String PREF_IS_CANDIDATE_STARTED_WORK = "isCandidateStartedWork";
	private static final String PREF_USE_START_ONBOARD = "useStartOnboard";
	private static final String PREF_IS_SHOWING_CAR_ATTRIBUTES = "isShowingCarAttributes";

	/**
	 * Emits true each time the login key changes; as a PublishSubject it does not replay, so
	 * subscribers only see changes made after they subscribe.
	 */
	public static final Subject<Boolean> preferenceUserNameChangeSubject = PublishSubject.create();
	/**
	 * The three subjects below are fed only from onChangeListener and are exposed through the
	 * observe methods below.
	 */
	private static final Subject<Boolean> isUseGooglePlayServicesSubject = PublishSubject.create();
	private static final Subject<Long> agpsResetIntervalSubject = PublishSubject.create();
	private static final Subject<Unit> themeChangedSubject = PublishSubject.create();


	/**
	 * hide() lets callers subscribe without being able to cast back to the Subject and emit values
	 * themselves.
	 */
	public static Observable<Boolean> observeIsUsedGooglePlayServices() {
		return isUseGooglePlayServicesSubject.hide();
	}

	public static Observable<Long> observeAGPSResetInterval() {
		return agpsResetIntervalSubject.hide();
	}

	public static Observable<Unit> observeThemeChanged() {
		// Unlike the other observe methods, this one moves emissions onto the Android main thread,
		// so theme handlers can touch views directly.
		return themeChangedSubject.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * When set, it gets an empty message with what = 0 for every changed key, whatever the key is.
	 */
	private static Handler changeHandler = null;
	/**
	 * Stays null until startUp; setValue returns early and the getters return their defaults while
	 * it is null.
	 */
	private static SharedPreferences preferences = null;
	/**
	 * The flags below are only ever OR-ed to true here, so several edits add up until
	 * preferencesWasClosed or setWasClosedPreferences clears them. Example: editing the login and
	 * then a port sets loginWasChanged, serverAddressWasChanged and connectPreferencesWasChanged
	 * together.
	 */
	private static final SharedPreferences.OnSharedPreferenceChangeListener onChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

			// The handler is notified before any flag is updated, so it gets no information about
			// which key changed.
			if (changeHandler != null) {
				changeHandler.sendEmptyMessage(0);
			}

			// Any key that goes into NetworkConnectSettings in connect marks the connection as
			// changed; the phone key is not in this list.
			connectPreferencesWasChanged = connectPreferencesWasChanged
					|| key.equals(PREF_LOGIN) || key.equals(PREF_NEW_PASSWORD_HASH)
					|| key.equals(PREF_ADDRESS_1) || key.equals(PREF_PORT_1)
					|| key.equals(PREF_ADDRESS_2) || key.equals(Preferences.PREF_PORT_2)
					|| key.equals(PREF_MINUTE_FOR_RECONNECT)
					|| key.equals(PREF_CAR_ID);
			loginWasChanged = loginWasChanged || key.equals(PREF_LOGIN);

			// Unlike loginWasChanged, this emits on every login change, not just the first.
			if (key.equals(PREF_LOGIN)) {
				preferenceUserNameChangeSubject.onNext(true);
			}

			serverAddressWasChanged = serverAddressWasChanged
					|| key.equals(PREF_ADDRESS_1)
					|| key.equals(PREF_PORT_1)
					|| key.equals(PREF_ADDRESS_2)
					|| key.equals(PREF_PORT_2);
			parkPrefWasChanged = parkPrefWasChanged
					|| key.equals(PREF_PORT_PARK_COLS)
					|| key.equals(PREF_PORT_PARK_ROWS)
					|| key.equals(PREF_LAND_PARK_COLS)
					|| key.equals(PREF_LAND_PARK_ROWS);
			printerWasChanged = printerWasChanged || key.equals(PREF_PRINTER_NAME_FOR_TYPE);
			// Reads the new value from the instance passed to the callback, with the same true
			// default as isUseGoogleService.
			if (key.equals(PREF_USE_GS)) {
				isUseGooglePlayServicesSubject.onNext(sharedPreferences.getBoolean(PREF_USE_GS, true));
			}
			if (key.equals(PREF_DELAY_RESET_GPS)) {
				// The value is re-read through getDelayResetAGPS, so an unparseable string arrives
				// here as 0.
				agpsResetIntervalSubject.onNext((long) getDelayResetAGPS());
			}

			if (key.equals(PREF_THEME)) {
				themeChangedSubject.onNext(Unit.INSTANCE);
			}

			// Passes true so refresh can show its toast for a change that happens while the app is
			// running.
			refresh(true);
		}
	};

	/**
	 * Set through setPrinterChangeListener and called from preferencesWasClosed after the printer
	 * type changes.
	 */
	private static UpdateValueListener printerChangeListener = null;

	/**
	 * && binds tighter than ||, so the result is true when neither server has both an address and
	 * a port, or when test connect is on. Example: address1 "a" with an empty port1, and address2
	 * "b" with port2 "1", gives true && false, which is false. The getters fall back to resources,
	 * so a value counts as empty only when its resource string is empty too.
	 */
	public static boolean isEmptyNetworkConnectPreference() {
		return (Utils.isEmpty(Preferences.getServerAddress1()) || Utils.isEmpty(Preferences
				.getServerPort1()))
				&& (Utils.isEmpty(Preferences.getServerAddress2()) || Utils.isEmpty(Preferences
						.getServerPort2())) || isTestConnect();
	}

	/**
	 * Same server check as above without the test flag, plus an empty login or an empty password
	 * in either hash.
	 */
	public static boolean isEmptyNetworkPreference() {
		return (Utils.isEmpty(Preferences.getServerAddress1()) || Utils.isEmpty(Preferences
				.getServerPort1()))
				&& (Utils.isEmpty(Preferences.getServerAddress2()) || Utils.isEmpty(Preferences
						.getServerPort2()))
				|| Utils.isEmpty(getString(Preferences.PREF_LOGIN, ""))
				|| isEmptyPassword();
	}

	public static boolean isEmptyAddress() {
		return Utils.isEmpty(Preferences.getServerAddress1());
	}

	public static boolean isEmptyPort() {
		return Utils.isEmpty(Preferences.getServerPort1());
	}

	/**
	 * Evaluated as (login empty && password empty) || test auth, so a stored login with no
	 * password counts as not empty here but empty in isEmptyLoginOrPass.
	 */
	public static boolean isEmptyLoginAndPass() {
		return isEmptyLogin() && isEmptyPassword() || isTestAuth();
	}

	public static boolean isEmptyLoginOrPass() {
		return isEmptyLogin() || isEmptyPassword() || isTestAuth();
	}


	public static boolean isEmptyLogin() {
		return Utils.isEmpty(getString(Preferences.PREF_LOGIN, ""));
	}

	/**
	 * Handler, который оповестит о любом изменении настроек
	 *
	 * @param h
	 */
	public static void setChangeHandler(Handler h) {
		// Passing null stops the notifications, because the listener checks for null before
		// sending.
		changeHandler = h;
	}

	/**
	 * Слушатель изменения настроек принтера
	 *
	 * @param printerChangeListener
	 */
	public static void setPrinterChangeListener(UpdateValueListener printerChangeListener) {
		// The listener is stored and then called once with the current printer value, so it starts
		// in sync before any change arrives.
		Preferences.printerChangeListener = printerChangeListener;
		if (printerChangeListener != null) {
			printerChangeListener.update(getPrinterValue());
		}
	}

	/**
	 * Вернуть объект со списком настроек
	 *
	 * @return
	 */
	public static SharedPreferences getPreferences() {
		// Returns null before startUp; isEmptyPassword and reSavePassword call contains on this
		// result directly.
		return preferences;
	}

	public static String getVersion() {
		return getString(PREF_VERSION, DEFAULT_VERSION);
	}

	public static void setVersion(String version) {
		Preferences.setValue(PREF_VERSION, version);
	}

	/**
	 * Вернуть логин
	 *
	 * @return
	 */
	public static String getLogin() {
		return getString(PREF_LOGIN, "");
	}

	/**
	 * Вернуть телефон
	 *
	 * @return
	 */
	private static String getPhone() {
		return getString(PREF_PHONE, "");
	}

	/**
	 * Вернуть телефон || логин
	 *
	 * @return
	 */
	public static String getPhoneOrDriverId() {
		String phone = getPhone();
		// A stored phone takes priority; the login is returned only when the phone is empty or
		// missing.
		return Utils.isEmpty(phone) ? getLogin() : phone;
	}

	/**
	 * Вернуть номер машины
	 *
	 * @return
	 */
	public static String getCarId() {
		return getString(PREF_CAR_ID, "");
	}

	/**
	 * Получить сохраненное значение, был ли изменен логин в настройках
	 *
	 * @return
	 */
	public static boolean getLoginChanged() {
		return loginWasChanged;
	}

	/**
	 * Получить сохраненное значение, был ли изменен адрес сервера в настройках
	 *
	 * @return
	 */
	public static boolean getServerAddressChanged() {
		return serverAddressWasChanged;
	}

	/**
	 * Вернуть адрес первого сервера
	 *
	 * @return
	 */
	public static String getServerAddress1() {
		// A stored empty string is treated the same as a missing key, and the value then falls
		// back to R.string.address.
		if (!getString(PREF_ADDRESS_1, "").equals("")) {
			return getString(PREF_ADDRESS_1, "");
		}

		return Core.getString(R.string.address);
	}

	/**
	 * Установить адрес первого сервера
	 *
	 * @param pValue Адрес сервера
	 */
	public static void setServerAddress1(String pValue) {
		// An empty string is ignored, so this method cannot clear the stored address.
		if (pValue.isEmpty()) {
			return;
		}
		setValue(PREF_ADDRESS_1, pValue);
	}

	/**
	 * Вернуть порт первого сервера
	 *
	 * @return
	 */
	public static String getServerPort1() {
		if (!getString(PREF_PORT_1, "").equals("")) {
			return getString(PREF_PORT_1, "");
		}

		return Core.getString(R.string.port);
	}

	/**
	 * Установить порт первого сервера
	 *
	 * @param pValue Порт сервера
	 */
	public static void setServerPort1(Integer pValue) {
		// Zero or negative ports are ignored; positive ones are turned into a string and handled
		// by the String overload.
		if (pValue <= 0) {
			return;
		}
		setServerPort1(pValue.toString());
	}


	/**
	 * Установить порт первого сервера
	 *
	 * @param pValue Порт сервера
	 */
	public static void setServerPort1(String pValue) {
		// As with the address, an empty port string leaves the stored value unchanged.
		if (pValue.isEmpty()) {
			return;
		}
		setValue(PREF_PORT_1, pValue);
	}

	private static boolean isTestAuth() {
		return getBoolean(PREF_TEST_AUTH, false);
	}

	public static void setTestAuth(boolean testAuth) {
		setValue(PREF_TEST_AUTH, testAuth);
	}

	private static boolean isTestConnect() {
		return getBoolean(PREF_TEST_CONNECT, false);
	}

	public static void setTestConnect(boolean testConnect) {
		setValue(PREF_TEST_CONNECT, testConnect);
	}

	/**
	 * Вернуть адрес второго сервера
	 *
	 * @return
	 */
	public static String getServerAddress2() {
		if (!getString(PREF_ADDRESS_2, "").equals("")) {
			return getString(PREF_ADDRESS_2, "");
		}

		// Same fallback rule as the first server, using the second server's resource strings.
		return Core.getString(R.string.address_2);
	}

	/**
	 * Вернуть порт второго сервера
	 *
	 * @return
	 */
	public static String getServerPort2() {
		if (!getString(PREF_PORT_2, "").equals("")) {
			return getString(PREF_PORT_2, "");
		}

		return Core.getString(R.string.port_2);
	}

	public static int getMinuteForReconnect() {
		// Stored as a string; a missing key gives "0", so the result is 0.
		return Utils.str2Int(getString(PREF_MINUTE_FOR_RECONNECT, "0"), 0);
	}

	/**
	 * Сохранить логин
	 *
	 * @param pValue Логин
	 */
	public static void setLogin(String pValue) {
		setValue(PREF_LOGIN, pValue);
	}

	/**
	 * Сохранить телефон или логин
	 *
	 * @param pValue
	 */
	public static void setPhoneOrDriverId(String pValue) {
		// Example: a 10-character value is saved under the phone key and leaves the login
		// untouched; a 5-character value replaces the login.
		if (pValue.length() >= MIN_PHONE_NUMBER) {
			setValue(PREF_PHONE, pValue);
		} else {
			setLogin(pValue);
		}
	}

	/**
	 * An empty value clears both hashes, with the int hash set to 0 and the string hash set to "".
	 * Otherwise the int hash from Utils.hashString is always computed on the untrimmed value.
	 */
	public static void setPassword(String pValue) {
		if (pValue.isEmpty()) {
			Preferences.setValue(Preferences.PREF_NEW_PASSWORD_HASH, "");
			Preferences.setValue(Preferences.PREF_PASSWORD_HASH, 0);
		} else {
			int password = Utils.hashString(pValue);
			// In new authorization mode the string hash is the MD5 of the trimmed password
			// followed by MAGIK_KEY_FOR_PASSWORD, upper-cased, and it is stored together with the
			// int hash.
			if (Preferences.isNewAuthorization()) {
				String hash = Utils.getMD5Hash((pValue.trim() + Preferences.MAGIK_KEY_FOR_PASSWORD).getBytes());
				hash = hash.toUpperCase().trim();
				setPasswordHash(password, hash);
			} else {
				setOldPasswordHash(password);
			}
		}
	}

	public static void setPasswordHash(String oldHashPasswordHash, String newPasswordHash) {
		// An empty string becomes 0, which isEmptyPassword treats as no int hash; any other text
		// must parse as an int or parseInt throws.
		setPasswordHash(Integer.parseInt(oldHashPasswordHash.equals("") ? "0" : oldHashPasswordHash), newPasswordHash);
	}

	/**
	 * Устанавливаем захешированный пароль, напрмер когда приехал ответ от сервара, что пароль кандидата
	 * нет нового алгоритма хеширования пароля
	 */
	public static void setCandidatePasswordLegacy(String oldPassword) {
		// Writes only the int hash and leaves any string hash that is already stored in place.
		Preferences.setValue(Preferences.PREF_PASSWORD_HASH, Integer.parseInt(oldPassword.equals("") ? "0" : oldPassword));
	}

	/**
	 * Two separate writes, so the change listener can fire once for each key; only the string-hash
	 * key marks the connection as changed.
	 */
	private static void setPasswordHash(int oldHashPasswordHash, String newPasswordHash) {
		Preferences.setValue(Preferences.PREF_PASSWORD_HASH, oldHashPasswordHash);
		Preferences.setValue(Preferences.PREF_NEW_PASSWORD_HASH, newPasswordHash);
	}

	private static void setOldPasswordHash(int oldPasswordHash) {
		Preferences.setValue(Preferences.PREF_PASSWORD_HASH, oldPasswordHash);
	}

	public static boolean isEmptyPassword() {

		// The string hash is checked first, so a non-empty string hash makes the password count as
		// set whatever the int hash is.
		boolean hasNewPass = Preferences.getPreferences().contains(Preferences.PREF_NEW_PASSWORD_HASH)
				&& !Preferences.getString(Preferences.PREF_NEW_PASSWORD_HASH, "").isEmpty();

		if (hasNewPass) {
			return false;
		}

		// When there is no string hash, only an int hash of exactly 0 or a missing key counts as
		// empty; -1 from setNetworkSettings counts as set.
		return Preferences.getInt(Preferences.PREF_PASSWORD_HASH, 0) == 0;
	}

	public static boolean isEmptyNewPassword() {
		return !Preferences.getPreferences().contains(Preferences.PREF_NEW_PASSWORD_HASH)
				|| Preferences.getString(Preferences.PREF_NEW_PASSWORD_HASH, "").isEmpty();
	}

	/**
	 * Сохранить номер машины
	 *
	 * @param pValue Номер авто
	 */
	public static void setCarId(String pValue) {
		setValue(PREF_CAR_ID, pValue);
	}

	public static boolean getAutoBeginEndShift() {
		return getBoolean("autoStart", false);
	}

	/**
	 * Возвращает признак активности опции <Запрашивать перед началом смены параметры смены (вкл./ выкл.)>
	 *
	 * @return - показывать ли окно ввода параметров смены перед началом смены
	 */
	public static boolean getAuthBeforeStart() {
		// True when either the authBeforeStart option or the car-id prompt option is on;
		// authBeforeStart defaults to the auth_before_start resource.
		return getBoolean("authBeforeStart", Core.getBoolean(R.bool.auth_before_start)) ||
				getBoolean(PREF_SHOW_CAR_ID_BEFORE_START, false);
	}

	/**
	 * Возвращает признак активности опции <показать окно ввода позывного перед началом смены>
	 *
	 * @return - показывать ли окно ввода позыовного перед началом смены
	 */
	public static boolean getEditCarIdBeforeStart() {
		return getBoolean(PREF_SHOW_CAR_ID_BEFORE_START, false);
	}


	/**
	 * Используются ли кандидаты в водители
	 *
	 * @return
	 */
	public static boolean useDriverCandidate() {
		return Core.getBoolean(R.bool.use_driver_candidate);
	}

	public static int getPasswordHash() {
		return getInt(PREF_PASSWORD_HASH, 0);
	}

	/**
	 * Only "0" selects the day styles; any other value, including the default "2" for a missing
	 * key, selects night. The font setting then picks the normal or big variant.
	 */
	public static int getTheme() {

		if (getString(PREF_THEME, "2").equals("0")) {
			return isNormFontTheme() ? R.style.NewDay : R.style.NewDay_Big;
		}

		return isNormFontTheme() ? R.style.NewNight : R.style.NewNight_Big;
	}

	public static int getNightMode() {

		// Maps "0" to 1, "1" to 2 and every other value to -1, as the inline comments note.
		String theme = getString(PREF_THEME, "0");
		if (theme.equals("0")) {
			// дневной режим
			return 1;
		} else if (theme.equals("1")) {
			// ночной режим
			return 2;
		} else {
			// как в системе
			return -1;
		}
	}

	public static int getMainBackgroundColor() {
		if (isDayTheme()) {
			return R.color.white;
		} else {
			return R.color.night_background;
		}
	}

	public static int getPriceColor() {
		if (isDayTheme()) {
			return R.color.blue_main;
		} else {
			return R.color.c_row_green;
		}
	}

	public static int getDisabledButtonBackgroundColor() {
		if (isDayTheme()) {
			return R.color.white_background;
		} else {
			return R.color.white_translucent;
		}
	}

	public static int getPanelBackgroundColor() {
		if (isDayTheme()) {
			return R.color.white;
		} else {
			return R.color.navigation_menu_night;
		}
	}

	public static int getItemButtonBackgroundColor() {
		if (isDayTheme()) {
			return R.color.navigation_menu_night;
		} else {
			return R.color.white;
		}
	}

	public static int getParkColor() {
		if (isDayTheme()) {
			return R.color.park_button_color_day;
		} else {
			return R.color.park_button_color_night;
		}
	}

	/**
	 * Derived from getTheme, so every colour and drawable choice below follows the same rule: only
	 * a theme value of "0" counts as day.
	 */
	public static boolean isDayTheme() {
		return getTheme() == R.style.NewDay
				|| getTheme() == R.style.NewDay_Big;
	}

	public static int getMenuNavActiveButtonColor() {
		if (isDayTheme()) {
			return R.color.blue_main;
		} else {
			return R.color.yellow;
		}
	}

	public static int getMenuNavInactiveButtonColor() {
		if (isDayTheme()) {
			return R.color.gray;
		} else {
			return R.color.white;
		}
	}

	public static int getMenuNavTextSize() {
		if (isNormFontTheme()) {
			return R.dimen.nav_menu_text_size;
		}
		return R.dimen.nav_menu_text_size_big;
	}


	public static int getParkDrawable() {
		if (isDayTheme()) {
			return R.drawable.sel_park_shape_button_day;
		} else {
			return R.drawable.sel_park_shape_button_night;
		}
	}

	public static int getShiftDrawable() {
		if (isDayTheme()) {
			return R.drawable.sel_row_day;
		} else {
			return R.drawable.sel_row_black;
		}
	}

	public static int getOrderOddItemDrawable() {
		if (isDayTheme()) {
			return R.drawable.sel_row_day;
		} else {
			return R.drawable.sel_odd_row_black;
		}
	}

	public static int getOrderItemDrawable() {
		if (isDayTheme()) {
			return R.drawable.sel_row_gray;
		} else {
			return R.drawable.sel_row_black;
		}
	}

	public static int getSumEditColor() {
		if (isDayTheme()) {
			return R.color.blue_main;
		} else {
			return R.color.white_background;
		}
	}

	public static int getSelRow() {
		if (isDayTheme()) {
			return R.drawable.sel_row_day;
		} else {
			return R.drawable.sel_row_night;
		}
	}

	/**
	 * Built on isDayTheme, so a theme that follows the system still returns 2 here.
	 */
	public static int getThemeMode() {
		// 1 - дневная тема, 2 - ночная
		if (isDayTheme()) {
			return 1;
		}
		return 2;
	}

	public static int getMenuItemTextDescriptionSize(){
		if (isNormFontTheme()) {
			return R.dimen.small_text_app_norm;
		}
		return R.dimen.small_text_app_big;
	}

	/**
	 * With the big font this returns large_text_app_norm, not a separate _big dimension.
	 */
	public static int getMenuItemTextSize(){
		if (isNormFontTheme()) {
			return R.dimen.medium_text_app_norm;
		}
		return R.dimen.large_text_app_norm;
	}

	public static int getMenuItemIconColor(){
		if (isDayTheme()) {
			return R.color.gray;
		}
		return R.color.c_light_gray;
	}

	public static int getOrderDescriptionTextSize() {
		if (isNormFontTheme()) {
			return R.dimen.small_text_app_norm;
		}
		return R.dimen.medium_text_app_norm;
	}

	public static int getDialogMessageTextSize(){
		if (isNormFontTheme()) {
			return R.dimen.small_text_app_norm;
		}
		return R.dimen.medium_text_app_norm;
	}

	public static int getOrderAddressTextSize(){
		if (isNormFontTheme()) {
			return R.dimen.medium_text_app_norm;
		}
		return R.dimen.large_text_app_norm;
	}

	public static int getSingleDescriptionTextSize(){
		if (isNormFontTheme()) {
			return R.dimen.medium_text_app_norm;
		}
		return R.dimen.large_text_app_norm;
	}

	/**
	 * Возвращает, нужно ли не гасить экран
	 *
	 * @return
	 */
	public static boolean getNoScreenTimeout() {
		return getBoolean("noScreenTimeout", false);
	}

	/**
	 * Стоит ли переключаться в вышесоящее приложение по прибытию (true - стоит)
	 *
	 * @return
	 */
	public static boolean getStandoutAtPlace() {
		return Preferences.getBoolean("standoutAtPlace", false);
	}

	/**
	 * Парковки портретная количество строк
	 *
	 * @return
	 */
	public static int getPortParkRows() {
		// Stored as a string; an unparseable value falls back to 4, and zero or negative values
		// are raised to 1. Example: "0" gives 1, "6" gives 6.
		int result = Utils.str2Int(Preferences.getString(Preferences.PREF_PORT_PARK_ROWS, "4"), 4);
		return result <= 0 ? 1 : result;
	}

	/**
	 * Парковки портретная количество столбцов
	 *
	 * @return
	 */
	public static int getPortParkCols() {
		// Same clamp as the rows: the fallback is 2 and the minimum result is 1.
		int result = Utils.str2Int(Preferences.getString(Preferences.PREF_PORT_PARK_COLS, "2"), 2);
		return result <= 0 ? 1 : result;
	}

	/**
	 * Парковки альбомная количество строк
	 *
	 * @return
	 */
	public static int getLandParkRows() {
		// Landscape rows use a fallback of 3 and the same minimum of 1.
		int result = Utils.str2Int(Preferences.getString(Preferences.PREF_LAND_PARK_ROWS, "3"), 3);
		return result <= 0 ? 1 : result;
	}

	/**
	 * Парковки альбомная количество столбцов
	 *
	 * @return
	 */
	public static int getLandParkCols() {
		// Landscape columns use a fallback of 3 and the same minimum of 1.
		int result = Utils.str2Int(Preferences.getString(Preferences.PREF_LAND_PARK_COLS, "3"), 3);
		return result <= 0 ? 1 : result;
	}

	/**
	 * Нормальный шрифт
	 *
	 * @return
	 */
	public static boolean isNormFontTheme() {
		// Only "0" means the normal font; a missing key defaults to "0", and any other stored
		// value selects the big styles and dimensions.
		return getString(PREF_FONT, "0").equals("0");
	}

	/**
	 * Возвращает период показа окна с сообщением для своб. заказа -1 - вообще не показывать 0 - всегда показывать >0 - переодичность показа
	 *
	 * @return
	 */
	public static int getFreeOrderShowMessagePeriod() {
		// A missing key gives an empty string, which is passed to Utils.str2Int with -1 as the
		// fallback.
		return Utils.str2Int(getString("freeOrderShowMessagePeriod", ""), -1);
	}

	/**
	 * Вернуть мелодию на уведомление
	 *
	 * @return
	 */
	public static String getMessageSound() {
		// The sound getters default to "", which equals SOUND_PREFERENCE_DEFAULT;
		// setDefaultPreferences gives them no defaults.
		return getString("messageSound", "");
	}

	/**
	 * Строка со звуком для сообщений с диспетчера
	 *
	 * @param value
	 */
	public static void setMessageSound(String value) {
		setValue("messageSound", value);
	}

	/**
	 * Вернуть звук заказа
	 *
	 * @return
	 */
	public static String getOrderSound() {
		return getString("orderSound", "");
	}

	/**
	 * Установить звук заказа
	 *
	 * @param value
	 */
	public static void setOrderSound(String value) {
		setValue("orderSound", value);
	}

	/**
	 * Вернуть мелодию на свободный заказ
	 *
	 * @return
	 */
	public static String getFreeOrderSound() {
		return getString("freeOrderSound", "");
	}

	/**
	 * Установить мелодию на свободный заказ
	 *
	 * @param value - мелодия
	 */
	public static void setFreeOrderSound(String value) {
		setValue("freeOrderSound", value);
	}

	/**
	 * звук облома
	 *
	 * @return
	 */
	public static String getRefuseSound() {
		return getString("refuseSound", "");
	}

	/**
	 * установить звук облома заказа
	 *
	 * @param value - мелодия
	 */
	public static void setRefuseSound(String value) {
		setValue("refuseSound", value);
	}

	/**
	 * Возвращаем мелодию для внутреннего сообщения
	 *
	 * @return
	 */
	public static String getIntMessageSound() {
		return getString("intMessageSound", "");
	}


	/**
	 * Строка со звуком для сообщений для внутренних сообщений
	 *
	 * @param value
	 */
	public static void setIntMessageSound(String value) {
		setValue("intMessageSound", value);
	}

	/**
	 * Узнать звук проигрываемый в случае тревоги
	 *
	 * @return
	 */
	public static String getAlertSound() {
		return getString("soundAlert", "");
	}

	public static void setAlertSound(String value) {
		setValue("soundAlert", value);
	}

	public static String getDisconnectSound() {
		return getString(PREF_DISCONNECT_SOUND, "");
	}

	public static void setDisconnectSound(String value) {
		setValue(PREF_DISCONNECT_SOUND, value);
	}

	public static String getLoseLocationSound() {
		// Defaults to SOUND_PREFERENCE_OFF, so this sound stays off until a value is written,
		// either here or by setDefaultPreferences when use_special_sound_for_location is on.
		return getString(PREF_LOSE_LOCATION_SOUND, Preferences.SOUND_PREFERENCE_OFF);
	}

	public static void setLoseLocationSound(String value) {
		setValue(PREF_LOSE_LOCATION_SOUND, value);
	}

	public static String getNewLocationSound() {
		return getString(PREF_NEW_LOCATION_SOUND, Preferences.SOUND_PREFERENCE_OFF);
	}

	public static void setNewLocationSound(String value) {
		setValue(PREF_NEW_LOCATION_SOUND, value);
	}

	public static boolean isUseNavigator() {
		// Any navigator other than Enums.NavigatorAppEnum.None counts as in use.
		return !getNavigatorApp().equals(Enums.NavigatorAppEnum.None);
	}

	public static Enums.NavigatorAppEnum getNavigatorApp() {
		return Enums.NavigatorAppEnum.value(getString(PREF_ROUTE_APP, ""));
	}

	public static int getPrinterValue() {
		// The same parse is used when the listener is first set and after each printer change in
		// preferencesWasClosed.
		return Utils.str2Int(getString(PREF_PRINTER_NAME_FOR_TYPE, "0"), 0);
	}

	/**
	 * Хранит в памяти включен ли флаг - использовать или [в любом случае] эмулятор плавающего приложения для работы с таксиметром
	 *
	 * @return
	 */
	public static boolean getAlwaysUseStandoutTaximeter() {
		return getBoolean(PREF_ALWAYS_USE_STANDOUT_TAXIMETER, false);
	}

	public static int getDisconnectSoundDelay() {
		// The stored value is a string; a missing key gives "", and the method then returns
		// DELAY_DISCONNECT_NOTIFICATION as the fallback.
		return Utils.str2Int(getString(PREF_DISCONNECT_SOUND_DELAY, ""), Preferences.DELAY_DISCONNECT_NOTIFICATION);
	}

	public static long getLoseLocationSoundDelay() {
		// The parsed int is widened to long for the return.
		return Utils.str2Int(getString(PREF_LOSE_LOCATION_SOUND_DELAY, ""), Preferences.DELAY_LOCATION_NOTIFICATION);
	}

	public static String getLang() {
		return Preferences.getString("lang", LOCALE_DEFAULT);
	}

	public static boolean useLifePayReader() {
		return Preferences.getBoolean("useLifePayReader", false);
	}

	public static boolean useMPosReader() {
		return Preferences.getBoolean("useLifePayReader", false);
	}

	/**
	 * The list holds at most one entry: the LifePay reader, when its flag is set.
	 */
	static ArrayList<Enums.MPosReaderEnum> getMPosReaderList() {
		ArrayList<Enums.MPosReaderEnum> mPosReaderList = new ArrayList<>();
		if (useLifePayReader()) {
			mPosReaderList.add(Enums.MPosReaderEnum.LifePay);
		}
		return mPosReaderList;
	}

	public static boolean isUseAutoDeleteMessageTime() {
		// Only a positive parsed value turns auto-delete on; "0", a missing key or an unparseable
		// value all read as off.
		return Utils.str2Int(getString("auto_delete_message_time", "0"), 0) > 0;
	}

	public static int getAutoDeleteMessageTime() {
		return Utils.str2Int(getString("auto_delete_message_time", "0"), 0);
	}

	/**
	 * учитываем ли данные от гугла в настройках
	 *
	 * @return <code>true</code> - usage enabled
	 * <code>false</code> - disabled
	 */
	public static boolean isUseGoogleService() {
		return Preferences.getBoolean(PREF_USE_GS, true);
	}

	public static boolean isUseOBD() {
		return Preferences.getBoolean(PREF_USE_OBD, false);
	}

	static void setUseOBD(final boolean value) {
		Preferences.setValue(PREF_USE_OBD, value);
	}

	public static String getOBDProtocol() {
		return Preferences.getString(PREF_OBD_PROTOCOL, "AUTO");
	}

	/**
	 * Возвращает, что стоит ли вызывать нотификаци о новом сообщении По умолчанию true
	 *
	 * @return
	 */
	public static boolean isNotificationNewMessage() {
		return getBoolean(PREF_NOTIFICATION_NEW_MESSAGE, true);
	}

	/**
	 * Время автоматического сброса GPS
	 *
	 * @return
	 */
	public static int getDelayResetAGPS() {
		// When the key is missing, the default is the delay_reset_gps resource string, which is
		// then parsed with 0 as the fallback.
		return Utils.str2Int(getString(PREF_DELAY_RESET_GPS,
				Core.getApplication().getResources().getString(R.string.delay_reset_gps)), 0);
	}

	/**
	 * Была ли выполнена еже одна успешная авторизация
	 *
	 * @return
	 */
	public static boolean wasSuccessAuthorization() {
		return getBoolean(PREF_WAS_SUCCESS_AUTHORIZATION, false);
	}

	public static void setSuccessAuthorization(Boolean pValue) {
		setValue(PREF_WAS_SUCCESS_AUTHORIZATION, pValue);
	}

	/**
	 * Нужно ли пересоздать базу данных
	 *
	 * @return есть ли этот флаг сброса БД
	 */
	public static boolean needDropDatabase() {
		return getBoolean(PREF_NEED_DROP_DATABASE_BY_USER, false);
	}

	public static void setNeedDropDatabase(Boolean pValue) {
		setValue(PREF_NEED_DROP_DATABASE_BY_USER, pValue);
	}

	/**
	 * Была ли база повреждена
	 *
	 * @return признак повреждения БД
	 */
	public static boolean isCrashedDatabase() {
		return getBoolean(PREF_IS_CRASHED_DATABASE, false);
	}

	public static void setIsCrashedDatabase(Boolean pValue) {
		setValue(PREF_IS_CRASHED_DATABASE, pValue);
	}

	public static void setIsOpenedSettings(Boolean pValue) {
		setValue(PREF_IS_OPENED_SETTINGS, pValue);
	}

	public static boolean isOpenedSettings() {
		return getBoolean(PREF_IS_OPENED_SETTINGS, false);
	}

	/**
	 * Установить признак изменения параметров подключения
	 *
	 * @param pValue
	 */
	public static void setWasClosedPreferences(Boolean pValue) {
		// Sets the connection flag directly, so a caller can force or cancel the reconnect that
		// the next preferencesWasClosed performs; the other flags are left unchanged.
		connectPreferencesWasChanged = pValue;
	}

	/**
	 * Builds a fresh NetworkConnectSettings from the current values and hands it to Network. Ports
	 * and car id are parsed with a fallback of 0, and the second server is always included. The
	 * user name is address1:port1_login, with "!" in place of a missing login.
	 */
	public static void connect() {
		Core.setCrittercismUserName(Preferences.getServerAddress1() + ":" + Preferences.getServerPort1()
				+ "_" + Preferences.getString(Preferences.PREF_LOGIN, "!"));

		NetworkConnectSettings newParams = new NetworkConnectSettings();
		newParams.setAddress1(new NetworkAddressSettings(Preferences.getServerAddress1(), Utils
				.str2Int(Preferences.getServerPort1(), 0)));
		newParams.setAddress2(new NetworkAddressSettings(Preferences.getServerAddress2(), Utils
				.str2Int(Preferences.getServerPort2(), 0)));
		newParams.setPhone(Preferences.getString(Preferences.PREF_PHONE, ""));
		newParams.setLogin(Preferences.getString(Preferences.PREF_LOGIN, ""));
		newParams.setNewPasswordHash(Preferences.getString(Preferences.PREF_NEW_PASSWORD_HASH, ""));
		// The int hash and the string hash are both sent; isEmptyPassword decides which one
		// counts, but here both are passed through as they are.
		newParams.setPasswordHash(Preferences.getInt(Preferences.PREF_PASSWORD_HASH, 0));
		newParams.setCarId(Utils.str2Int(Preferences.getString(Preferences.PREF_CAR_ID, "0"), 0));
		newParams.setMinuteForReconnect(getMinuteForReconnect());
		Network.getInstance().setConnectParams(newParams);
	}

	/**
	 * Первоначальный запуск настроек
	 *
	 * @param context
	 */
	static void startUp(Context context) {
		// Everything else reads this object, so this line has to run before any other use of the
		// class.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Registration comes before the migration and defaults below, so their writes also go
		// through onChangeListener and can set the changed flags. SharedPreferences holds
		// listeners only weakly, and the static final field is what keeps this one alive.
		preferences.registerOnSharedPreferenceChangeListener(onChangeListener);

		// Runs before setDefaultPreferences so a route app migrated from the legacy keys is stored
		// before setValueIfNotContains would write the configured default.
		fillStaleValues();

		setDefaultPreferences(context);

		// Passing false means no toast is shown at startup.
		refresh(false);
	}

	private static void fillStaleValues() {

		try {
			// The migrated printer value depends only on the legacy boolean: true becomes "3" and
			// false becomes "0".
			if (preferences.contains("usePrinter")) {
				setValue(PREF_PRINTER_NAME_FOR_TYPE, preferences.getBoolean("usePrinter", false) ? "3" : "0");
			}

			// The legacy keys are checked in this order and the first true one wins; if none is
			// true, PREF_ROUTE_APP is left for setDefaultPreferences.
			if (preferences.getBoolean("useCityGuide", false)) {
				setValue(PREF_ROUTE_APP, "3");
			} else if (preferences.getBoolean("useExportShturmann", false)) {
				setValue(PREF_ROUTE_APP, "2");
			} else if (preferences.getBoolean("useTMNavigator", false)) {
				setValue(PREF_ROUTE_APP, "1");
			}

			// Any non-zero legacy cardReader value turns on the useLifePayReader flag.
			if (getInt("cardReader", 0) != 0) {
				setValue("useLifePayReader", true);
			}

			// Runs on every start, so when the auth_before_start resource is true the option is
			// forced back on even if the user turned it off.
			if (Core.getBoolean(R.bool.auth_before_start)) {
				setValue("authBeforeStart", true);
			}

			// The legacy keys are removed only after they have been read; an exception earlier in
			// the try skips these removals and is only logged.
			remove("useCityGuide");
			remove("useExportShturmann");
			remove("useTMNavigator");
			remove("cardReader");
			remove("usePrinter");
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * Произвести первоначальную настройку настроек
	 *
	 * @param context
	 */
	private static void setDefaultPreferences(final Context context) {

		try {
			// Resource integers are stored as strings because the getters above parse strings;
			// setValueIfNotContains keeps any value the user already saved.
			setValueIfNotContains(PREF_THEME, "" + context.getResources().getInteger(R.integer.theme));
			setValueIfNotContains(PREF_FONT, "" + context.getResources().getInteger(R.integer.font));
			setValueIfNotContains(PREF_ROUTE_APP,
					"" + context.getResources().getInteger(R.integer.navigator_app));

			setValueIfNotContains("autoStart", context.getResources().getBoolean(R.bool.auto_start_finish_shift));
			setValueIfNotContains("noScreenTimeout",
					context.getResources().getBoolean(R.bool.no_screen_timeout));
			setValueIfNotContains("standoutAtPlace",
					context.getResources().getBoolean(R.bool.standout_at_place));
			setValueIfNotContains(PREF_ALWAYS_USE_STANDOUT_TAXIMETER, context.getResources().getBoolean(R.bool.use_standout_taximeter));

			// Server addresses and ports come from resources on first run; the getters also fall
			// back to the same resources when a stored value is empty.
			setValueIfNotContains(PREF_ADDRESS_1, context.getResources().getString(R.string.address));
			setValueIfNotContains(PREF_PORT_1, context.getResources().getString(R.string.port));
			setValueIfNotContains(PREF_ADDRESS_2, context.getResources().getString(R.string.address_2));
			setValueIfNotContains(PREF_PORT_2, context.getResources().getString(R.string.port_2));
			setValueIfNotContains(PREF_CAR_ID, "0");

			setValueIfNotContains("freeOrderShowMessagePeriod",
					"" + context.getResources().getInteger(R.integer.free_order_show_message_period));

			setValueIfNotContains(PREF_PORT_PARK_ROWS, "" + context.getResources().getInteger(R.integer.port_park_rows));
			setValueIfNotContains(PREF_PORT_PARK_COLS, "" + context.getResources().getInteger(R.integer.port_park_cols));
			setValueIfNotContains(PREF_LAND_PARK_ROWS, "" + context.getResources().getInteger(R.integer.land_park_rows));
			setValueIfNotContains(PREF_LAND_PARK_COLS, "" + context.getResources().getInteger(R.integer.land_park_cols));

			final String mapConnectionTileSource = context.getString(R.string.custom_tile_host);
			final String mapTypeFromConfig = context.getString(R.string.tm_navigator_map_type).toLowerCase();

			// A non-empty custom tile host sets "Custom" on every start, whatever map type was
			// stored before.
			if (!mapConnectionTileSource.isEmpty()) {
				setValue(PREF_MAP_TYPE, "Custom");

			} else if (!preferences.contains(PREF_MAP_TYPE)) {
				if (mapTypeFromConfig.equals("yandex")
						&& !context.getString(R.string.yandex_mapkit_key).isEmpty()) {
					setValue(PREF_MAP_TYPE, "Yandex");
				} else if (mapTypeFromConfig.equals("google")) {
					setValue(PREF_MAP_TYPE, "Google");
				} else {
					setValue(PREF_MAP_TYPE, context.getString(R.string.nav_mapnik));
				}
			} else if (getMapType() == MapType.YANDEX
					&& context.getString(R.string.yandex_mapkit_key).isEmpty()) {
				// ключ Яндекса пуст - переключаемся на Mapnik
				setValue(PREF_MAP_TYPE, context.getString(R.string.nav_mapnik));
			}

			// Stored as a string because getMinuteForReconnect parses a string.
			setValueIfNotContains(PREF_MINUTE_FOR_RECONNECT, "" + context.getResources().getString(R.string.minute_for_reconnect));

			final String FCMInstallationId = FcmService.Companion.getInstallationId();
			// Rewritten on every start as the package name followed by the installation id, so any
			// earlier value is replaced.
			setDeviceId(context.getPackageName() + FCMInstallationId);

			// Location and disconnect sounds get the default sound only when their resource flags
			// are on; otherwise the getters fall back to "-" (off) or "".
			if (context.getResources().getBoolean(R.bool.use_special_sound_for_location)) {
				setValueIfNotContains(PREF_LOSE_LOCATION_SOUND, Preferences.SOUND_PREFERENCE_DEFAULT);
				setValueIfNotContains(PREF_NEW_LOCATION_SOUND, Preferences.SOUND_PREFERENCE_DEFAULT);
				setValueIfNotContains(PREF_LOSE_LOCATION_SOUND_DELAY, String.valueOf(context.getResources().getInteger(R.integer.delay_location_notification)));
			}
			if (context.getResources().getBoolean(R.bool.use_sound_for_disconnect)) {
				setValueIfNotContains(PREF_DISCONNECT_SOUND, SOUND_PREFERENCE_DEFAULT);
				setValueIfNotContains(PREF_DISCONNECT_SOUND_DELAY, String.valueOf(context.getResources().getInteger(R.integer.delay_disconnect_notification)));
			}
			// getIdentifier returns 0 when the bool resource does not exist, and in that case the
			// default is true.
			setValueIfNotContains(PREF_IS_NOTIFY_CONNECTION_STATUS,
					context.getResources().getIdentifier("is_notify_connection_status", "bool", context.getPackageName()) > 0
							? context.getResources().getBoolean(R.bool.is_notify_connection_status)
							: true);

		} catch (Exception e) {
			Logger.error(e);
		}

		/* Начальные координаты */
		try {
			// A separate try, so a bad coordinate string cannot skip the defaults above.
			// Double.valueOf produces a Double, which setValue stores as raw long bits.
			setValueIfNotContains(PREF_MAP_LATITUDE, Double.valueOf(context.getString(R.string.def_latitude)));
			setValueIfNotContains(PREF_MAP_LONGITUDE, Double.valueOf(context.getString(R.string.def_longitude)));

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * вернуть токен FireBase Cloud Messaging для приема пушей от сервера
	 *
	 * @return - токен firebase
	 */
	public static String getFcmToken() {
		return getString(FCM_TOKEN, "");
	}

	public static void setFcmToken(String token) {
		setValue(FCM_TOKEN, token);
	}

	/**
	 * Вернуть время получения токена firebase
	 *
	 * @return
	 */
	public static long getFcmTokenDate() {
		return getLong(FCM_TOKEN_DATE, 0);
	}

	/**
	 * Сохранить время получения токена firebase
	 *
	 * @param unixTime время генрации токена
	 */
	public static void setFcmTokenDate(long unixTime) {
		setValue(FCM_TOKEN_DATE, unixTime);
	}

	/**
	 * вернуть тип карты
	 */
	public static MapType getMapType() {
		// The stored name is upper-cased before the enum lookup, so "Custom" becomes "CUSTOM"; a
		// missing key gives "Mapnik".
		return MapType.valueOf(getString(PREF_MAP_TYPE, "Mapnik").toUpperCase());
	}


	public static void setMapCenter(Double latitude, Double longitude) {
		setValue(PREF_MAP_LATITUDE, latitude);
		setValue(PREF_MAP_LONGITUDE, longitude);
	}

	public static LatLng getMapCenter() {
		// Without a saved centre both coordinates come back as 0.
		return new LatLng(getDouble(PREF_MAP_LATITUDE, 0),
				getDouble(PREF_MAP_LONGITUDE, 0));
	}

	public static double getMapZoom() {
		// The zoom is a double stored as long bits, with 16 as the default.
		return getDouble(PREF_MAP_ZOOM, 16);
	}

	public static void setMapZoom(double zoomLevel) {
		setValue(PREF_MAP_ZOOM, zoomLevel);
	}

	public static void setCandidateId(Integer remoteId) {
		setValue(CANDIDATE_REMOTE_ID, remoteId);
	}

	public static Integer getCandidateRemoteId() {
		return getInt(CANDIDATE_REMOTE_ID, 0);
	}

	public static String getDeviceId() {
		return getString(DEVICE_ID, "");
	}

	public static void setDeviceId(String deviceId) {
		setValue(DEVICE_ID, deviceId);
	}

	public static boolean getShowDialogUpdateApplication() {
		return getBoolean(PREF_SHOW_DIALOG_UPDATE_APPLICATION, true);
	}

	public static void resetShowDialogUpdateApplication() {
		setValue(PREF_SHOW_DIALOG_UPDATE_APPLICATION, false);
	}

	public static void setIsShowingCarAttributes(boolean value) {
		setValue(PREF_IS_SHOWING_CAR_ATTRIBUTES, value);
	}

	public static boolean getIsShowingCarAttributes() {
		return getBoolean(PREF_IS_SHOWING_CAR_ATTRIBUTES, false);
	}

	public static boolean getUseStartOnBoarding(){
		return getBoolean(PREF_USE_START_ONBOARD, true);
	}

	public static void setUseStartOnBoarding(boolean value) {
		setValue(PREF_USE_START_ONBOARD, value);
	}

	public static void setDriverManualWatched(boolean value) {
		setValue(PREF_IS_DRIVER_MANUAL_WATCHED, value);
	}

	public static boolean getIsDriverManualWatched() {
		return getBoolean(PREF_IS_DRIVER_MANUAL_WATCHED, false);
	}

	public static boolean getIsCandidateStartedWork() {
		return getBoolean(PREF_IS_CANDIDATE_STARTED_WORK, false);
	}

	public static void setCandidateStartedWork(boolean value) {
		setValue(PREF_IS_CANDIDATE_STARTED_WORK, value);
		// The value is persisted and then emitted. The subject starts at false, not at the stored
		// value, so subscribers see the stored state only after this setter runs.
		candidateStartedWorkSubject.onNext(value);
	}

	/**
	 * Starts as an empty Optional until setApplyDeepLink is called; as a BehaviorSubject it
	 * replays the latest value to each new subscriber.
	 */
	private static final BehaviorSubject<Optional<Boolean>> applyDeepLinkSubject = BehaviorSubject.createDefault(Optional.empty());

	private static final BehaviorSubject<Boolean> candidateStartedWorkSubject = BehaviorSubject.createDefault(false);

	public static Observable<Boolean> observeCandidateStartedWork(){
		return candidateStartedWorkSubject.hide();
	}

	public static boolean isNotifyConnectionStatus(){
		return getBoolean(PREF_IS_NOTIFY_CONNECTION_STATUS, true);
	}

	/**
	 * Вставить значение, если его нет в настройках
	 *
	 * @param valueName   Наименование
	 * @param defaultData Значение по умолчанию
	 */
	private static void setValueIfNotContains(String valueName, Object defaultData) {
		// Only the presence of the key is checked, so a stored empty string is kept and no default
		// replaces it.
		if (!preferences.contains(valueName)) {
			setValue(valueName, defaultData);
		}
	}

	private static void refresh(boolean change) {
		// Shows the toast when the stored route app is "3" but Enums.NavigatorAppEnum.value does
		// not resolve it to CityGuide; this happens only on change, never at startup.
		if (change && getString(PREF_ROUTE_APP, "1").equals("3")
				&& getNavigatorApp() != Enums.NavigatorAppEnum.CityGuide) {
			Core.showToast(R.string.pref_route_app_city_guide_hide);
		}
	}

	/**
	 * Вызвать при закрытии окна предпочтений
	 */
	public static void preferencesWasClosed() {
		// Runs before the flags are checked, so a plain password still stored is hashed before
		// connect reads the hashes.
		reSavePassword();

		if (connectPreferencesWasChanged) {

			Logger.info("connectPreferencesWasChanged = true");

			// The flag is cleared before the work below, so edits made during it start a new
			// cycle.
			connectPreferencesWasChanged = false;

			Core.setLastAuthErrorCode(-2);

			// A server change clears all data and takes priority over a login change, which clears
			// only the driver data; both flags are then reset.
			if (serverAddressWasChanged) {
				Core.clearData();
			} else if (loginWasChanged) {
				Core.clearDriverData();
			}
			serverAddressWasChanged = false;
			loginWasChanged = false;

			// The new parameters are handed to Network before the current connection is dropped.
			connect();

			Network.getInstance().disconnect();
		}

		// The printer listener gets the current value only if a listener is set;
		// parkPrefWasChanged is cleared in the same branch.
		if (printerWasChanged) {
			if (printerChangeListener != null) {
				parkPrefWasChanged = false;
				printerChangeListener.update(getPrinterValue());
			}
		}

	}

	// пересохраняем пароль из открытого значения в виде хеша
	private static void reSavePassword() {
		try {
			// Migration runs only when neither hash key exists but the old plain password does;
			// the hashing scheme follows isNewAuthorization at that moment.
			if (!Preferences.getPreferences().contains(Preferences.PREF_PASSWORD_HASH)
					&& !Preferences.getPreferences().contains(Preferences.PREF_NEW_PASSWORD_HASH)
					&& Preferences.getPreferences().contains(PREF_PASSWORD)) {

				String password = Preferences.getPreferences().getString(PREF_PASSWORD, "");
				Preferences.setPassword(password);
				// The plain value is removed after hashing, so the migration cannot run twice.
				remove(PREF_PASSWORD);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	public static void clearPassword() {
		Preferences.setPassword("");
	}

	/*-----------------------------------------------------------------------------------*/
	/*---------------------------- Методы для работы с данными --------------------------*/
	/*-----------------------------------------------------------------------------------*/

	/**
	 * Установить значение
	 *
	 * @param pKey   ключ опции
	 * @param pValue значение
	 */
	public static void setValue(final String pKey, final Object pValue) {

		// Writes nothing before startUp. Types other than the six handled here, including null,
		// are ignored. Each call applies its own edit: the value is visible at once in memory and
		// reaches disk asynchronously.
		try {

			if (preferences == null) {
				return;
			}

			if (pValue instanceof String) {
				preferences.edit().putString(pKey, (String) pValue).apply();
			} else if (pValue instanceof Integer) {
				preferences.edit().putInt(pKey, (Integer) pValue).apply();
			} else if (pValue instanceof Float) {
				preferences.edit().putFloat(pKey, (Float) pValue).apply();
			} else if (pValue instanceof Double) {
				// Doubles are stored as their raw long bits so no precision is lost; getDouble
				// reverses this with longBitsToDouble.
				preferences.edit().putLong(pKey, Double.doubleToRawLongBits((Double) pValue)).apply();
			} else if (pValue instanceof Boolean) {
				preferences.edit().putBoolean(pKey, (Boolean) pValue).apply();
			} else if (pValue instanceof Long) {
				preferences.edit().putLong(pKey, (Long) pValue).apply();
			}
		} catch (Exception e) {
			Logger.error(e);
			e.printStackTrace();
		}
	}

	/**
	 * Вернуть строку
	 *
	 * @param pKey          ключ опции
	 * @param pDefaultValue значение при отсутствии опции
	 * @return значение опции
	 */
	public static String getString(final String pKey, final String pDefaultValue) {
		try {
			// A missing key returns the default without touching the store, and a wrong stored
			// type throws ClassCastException, which is swallowed. Example: getString on the
			// latitude key returns the default because that key holds a long.
			if (preferences != null && preferences.contains(pKey)) {
				return preferences.getString(pKey, pDefaultValue);
			}
		} catch (Exception e) {
		}

		return pDefaultValue;
	}

	/**
	 * Вернуть целочисленное значение
	 *
	 * @param pKey          ключ опции
	 * @param pDefaultValue значение при отсутствии опции
	 * @return значение опции
	 */
	public static int getInt(final String pKey, final int pDefaultValue) {
		try {
			if (preferences != null && preferences.contains(pKey)) {
				// Same contains-then-read pattern as getString, so a type mismatch returns the
				// default instead of throwing.
				return preferences.getInt(pKey, pDefaultValue);
			}
		} catch (Exception e) {
		}

		return pDefaultValue;
	}

	/**
	 * Вернуть логическое значение
	 *
	 * @param pKey          ключ опции
	 * @param pDefaultValue значение при отсутствии опции
	 * @return значение опции
	 */
	public static boolean getBoolean(final String pKey, final boolean pDefaultValue) {
		try {
			if (preferences != null && preferences.contains(pKey)) {
				return preferences.getBoolean(pKey, pDefaultValue);
			}
		} catch (Exception e) {
		}

		return pDefaultValue;
	}

	private static long getLong(final String pKey, final long pDefaultValue) {
		try {
			if (preferences != null && preferences.contains(pKey)) {
				return preferences.getLong(pKey, pDefaultValue);
			}
		} catch (Exception e) {
		}

		return pDefaultValue;
	}

	private static double getDouble(final String pKey, final double pDefaultValue) {
		try {
			if (preferences != null && preferences.contains(pKey)) {
				// The key must have been written as a Double through setValue; a key stored with
				// putFloat or putInt fails the getLong cast and returns the default.
				return Double.longBitsToDouble(preferences.getLong(pKey,
						Double.doubleToRawLongBits(pDefaultValue)));
			}
		} catch (Exception e) {
		}

		return pDefaultValue;
	}

	private static void remove(final String pKey) {
		// Writes only when the key is present, so removing a missing key causes no edit and no
		// listener call.
		if (preferences.contains(pKey)) {
			preferences.edit().remove(pKey).apply();
		}
	}

	public static void setFirstRunEventSend() {
		setValue(PREF_FIRST_RUN_EVENT_SEND, true);
	}

	public static boolean isFirstRunEventSend() {
		return getBoolean(PREF_FIRST_RUN_EVENT_SEND, false);
	}

	public static void successAuthEventSend() {
		setValue(PREF_SUCCESS_AUTH_EVENT_SEND, true);
	}

	public static boolean isSuccessAuthEventSend() {
		return getBoolean(PREF_SUCCESS_AUTH_EVENT_SEND, false);
	}

	public static void setNetworkSettings(NetworkConnectSettings newParams) {
		// The address and port are written only when address1 is present; the setters below still
		// ignore an empty address or a non-positive port.
		if (newParams.getAddress1() != null && newParams.getAddress1().isNotNull()) {
			setServerAddress1(newParams.getAddress1().getAddress());
			setServerPort1(newParams.getAddress1().getPort());
		}

		if (!newParams.isEmptyLoginOrPass()) {
			setLogin(newParams.getLogin());
			// Saves the login and only the string hash; the int hash is set to -1, so
			// isEmptyPassword counts the password as set even if the string hash is empty.
			setPasswordHash(-1, newParams.getNewPasswordHash());
		}
	}

	public static void setAddress1(String address1, int port1) {
		setServerAddress1(address1);
		setServerPort1(port1);
	}

	public static void setLogin(String login, String pass) {
		setLogin(login);
		// Same pattern as setNetworkSettings: -1 for the int hash and pass taken as the new-scheme
		// string hash.
		setPasswordHash(-1, pass);
	}

	public static void setApplyDeepLink(Boolean applyDeepLink) {
		// Wrapped in Optional.of, so subscribers can tell an explicit false apart from the initial
		// empty value.
		applyDeepLinkSubject.onNext(Optional.of(applyDeepLink));
	}

	public static Observable<Optional<Boolean>> observeApplyDeepLink() {
		return applyDeepLinkSubject.hide();
	}

	public static void setIsShowCarId(boolean isShow) {
		setValue(PREF_SHOW_CAR_ID_BEFORE_START, isShow);
	}

	public static boolean isShowCarId() {
		return getBoolean(PREF_SHOW_CAR_ID_BEFORE_START, false);
	}

	public static void setNewAuthorization(boolean useNewAuth){
		setValue(PREF_USE_NEW_AUTHORIZATION, useNewAuth);
	}

	public static boolean isNewAuthorization() {
		return Preferences.getBoolean(Preferences.PREF_USE_NEW_AUTHORIZATION, false);
	}
}
