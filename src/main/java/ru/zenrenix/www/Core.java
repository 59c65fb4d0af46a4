/*
 * Keeps the process-wide driver-app state in static fields and passes events between the network
 * layer, the background service and the screens through RxJava subjects. Producers call plain
 * static methods such as showMessage, sayAuthError or setStartShiftResult, and screens subscribe
 * through the observe methods, which deliver on the Android main thread. Start-up runs in a fixed
 * order. setApplication must come first because every resource lookup goes through it.
 * startService then starts and binds TMService, and its onServiceConnected runs startAndLoadApp,
 * which wires the shift-retry and main-activity subscriptions and, on first start, starts the
 * free-orders timer and raises the main screen after a second. Order, taximeter and shift helpers
 * read the service through getTaximeterData, which throws while no service is set, or through
 * getTaximeterDataUnsafe, which returns null instead.
 */
package ru.zenrenix.www;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.core.app.ActivityCompat;

import com.crittercism.app.Crittercism;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.osmdroid.util.GeoPoint;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.PayGate.PayGateAPI;
import ru.zenrenix.www.Storage.Attributes.AttributesStorage;
import ru.zenrenix.www.Storage.BankCard.BankCard;
import ru.zenrenix.www.Storage.Candidate.Candidate;
import ru.zenrenix.www.Storage.Cars.AvailableCarStorage;
import ru.zenrenix.www.Storage.Cars.ReservationCarStorage;
import ru.zenrenix.www.Storage.Market.MarketsStorage;
import ru.zenrenix.www.Storage.OrderBundle.OrderBundleStorage;
import ru.zenrenix.www.Storage.Priority.PriorityStorage;
import ru.zenrenix.www.Storage.RefusalReasons.RefusalReason;
import ru.zenrenix.www.Storage.RefusalReasons.RefusalReasonManager;
import ru.zenrenix.www.Storage.RefusalReasons.RefusalReasons;
import ru.zenrenix.www.Storage.Shift.ShiftList;
import ru.zenrenix.www.Storage.Shift.ShiftManager;
import ru.zenrenix.www.Storage.Tariff.TariffStorage;
import ru.zenrenix.www.activepoll.data.ActivePollsRepositoryMappersKt;
import ru.zenrenix.www.activepoll.domain.ActivePoll;
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity;
import ru.zenrenix.www.core.data.analytics.EventModel;
import ru.zenrenix.www.core.data.location.GeoLocation;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.presentation.extensions.ContextExtensionsKt;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent;
import ru.zenrenix.www.core.presentation.utils.PhoneNumberUtilsKt;
import ru.zenrenix.www.interfaces.FinishActivityListener;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.misc.CrewState;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.ParkingItem;
import ru.zenrenix.www.misc.ParkingOrder;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.obdii.OBDManager;
import ru.zenrenix.www.service.TMService;
import ru.zenrenix.www.service.TaximeterData;
import ru.zenrenix.www.shiftlist.StartShiftResult;
import ru.zenrenix.www.splash.presentation.StartActivity;
import ru.zenrenix.www.standout.StandOutWrapper;
import ru.zenrenix.www.ui.AlarmAct;
import ru.zenrenix.www.ui.ListAct;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.ui.OnBoardAct;
import ru.zenrenix.www.ui.OrdersListAct;
import ru.zenrenix.www.utils.DialogMsg;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;
import ru.zenrenix.www.view.MessageErrorAuthEnums;

/**
 * The single instance holds only the application, the service, the start activity and a parking
 * position. Every other field is static, so it lives as long as the process and is shared by every
 * caller. Only cancelOrder and showTaximeter are synchronized.
 */
public class Core {

    /**
     * Registered by setOrdersListAct and finished by closeOrdersListAct, which also clears this
     * reference.
     */
    private static OrdersListAct ordersListAct;
    /**
     * Delay in milliseconds that exit passes to closeApplication before the service is stopped and
     * the process exits.
     */
    public static final int CLOSED_DELAY = 100;
    /**
     * Final list that setParkingCrews refills in place, so the list returned by getParkingCrews
     * shows later updates to the same object.
     */
    private static final ArrayList<TMDriverClasses.CarListItem> crewsList = new ArrayList<>();
    /**
     * Id of the park whose crews are currently held in crewsList, stored together with them by
     * setParkingCrews.
     */
    private static int crewsListParkId;
    /**
     * Alarm held while the app is in the background. checkTaskOnShowActivity re-sends it once a
     * screen is shown, and showDriverAlarm clears it only after emitting it in the foreground.
     */
    private static Bundle driverAlarmInfoBundle = null;
    /**
     * setStartShiftResult turns at most this many consecutive no-coordinates results into retries
     * before it publishes one.
     */
    private static final int TRY_START_SHIFT_WITH_NO_COORDINATES_COUNT = 2;
    /**
     * Wait in milliseconds (10 000) before the retry subscription in startAndLoadApp calls
     * ShiftManager.startShift again.
     */
    private static final long TRY_START_SHIFT_WITH_NO_COORDINATES_DELAY = 10 * 1000;
    /**
     * Таймер уведомлений о свободных заказах
     */
    private static final Timer freeOrdersNotifyTimer = new Timer();
    /**
     * Until set to true by setConnectionConfirmed, showSelectBorderType only shows a wait message.
     */
    public static boolean connectionConfirmed = false;
    /**
     * Cleared by setStartUp during the first startAndLoadApp, so the timer, animations and
     * reservation storage are set up once per process.
     */
    private static boolean startUp = true;
    /**
     * Intent used to start and later stop TMService; stopService reuses it.
     */
    private static Intent intentTMService;
    /**
     * A non-null value means startService already ran, so a second call only re-raises the main
     * screen. stopService sets it back to null.
     */
    private static ServiceConnection sConn;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile Core instance;
    /**
     * May be null; most location helpers treat a missing source like a missing fix.
     */
    private static LocationSource primaryLocationSource;
    /**
     * Sound-playing methods call this without a null check, so it must be set before any of them
     * runs.
     */
    private static MediaWrapper mediaWrapper;
    /**
     * Интервал повторной проверки запрещённых приложений, в минутах
     */
    private static final long BANNED_APPLICATION_INTERVAL = 5;
    /**
     * Phone number dialled by makeDispCall when the server does not use a call centre.
     */
    private static String dispPhone;
    /**
     * Activity that checkConnectOBD prefers as the host of its dialog and as the launcher of
     * OnBoardAct.
     */
    private static Activity activityOnFirstPlane;
    /**
     * Uptime in milliseconds of the last time the current free-orders period elapsed. It is
     * compared against freeOrdersPeriod in seconds.
     */
    private static long lastFreeCurOrdersNotifyTime = SystemClock.uptimeMillis();
    /**
     * Lets tryToAutoStartShift fire at most once per process.
     */
    private static boolean firstAutoStartShift = true;
    /**
     * Target point, park, time and countdown of the driver's announced release, filled by
     * calcTimeForDriverRelease.
     */
    private static TMDriverClasses.DriverRelease driverRelease = new TMDriverClasses.DriverRelease();
    /**
     * -2 until the first result arrives. -1 means success for getSuccessAuth. Codes 0 to 255 make
     * getWrongAuthText return lastAuthErrorText. sayAuthError ignores a code equal to the stored
     * one.
     */
    private static int lastAuthErrorCode = -2;
    private static String lastAuthErrorText = "";
    private TMDriverApplication application;
    private TMService tmService;
    private StartActivity startActivity;
    /**
     * Instance field, unlike myParking; setMyParkingPosition refreshes the home and parking views
     * only while on shift.
     */
    public int myParkingPosition = -1;

    /**
     * Package-private; stores only the code, leaving lastAuthErrorText as it was.
     */
    static void setLastAuthErrorCode(int lastAuthErrorCode) {
        Core.lastAuthErrorCode = lastAuthErrorCode;
    }

    /**
     * Id of the order the driver is cancelling, or -1 for none. It is reset when the network's
     * refuse handler fires, when a prior order is refused, or when the comment dialog for a
     * non-prior order is cancelled.
     */
    public static int sDriverCancelOrderId = -1;
    /**
     * Both block flags feed getCurrentCrewStateText and isCrewBlocked. Their setters emit 0 on
     * driverBlockSubject so subscribers redraw.
     */
    private static boolean crewBlockedByBalanceLimit;
    private static boolean crewBlockedByNoCoords;
    /**
     * Remembered by cancelOrder because refuseOrder and the comment dialog run later, from dialog
     * callbacks, and read it then.
     */
    private static boolean isPriorOrder;
    /**
     * Wall-clock time in milliseconds when the driver block ends; getDriverBlockRemainderSec
     * counts down to it.
     */
    private static long driverBlockTo;
    /**
     * Gate checked by the free-orders TimerTask; it is recomputed only in
     * updateFreeOrdersNotifyOptionsChanged.
     */
    private static boolean isTimerFreeOrders = false;
    private static long lastFreePriorOrdersNotifyTime = SystemClock.uptimeMillis();
    /**
     * Replaced by setParkingInfo. The timer and updateFreeOrdersNotifyOptionsChanged both check it
     * for null.
     */
    private static TMDriverClasses.NotifyFreeOrdersOptions notifyFreeOrdersOptions = new TMDriverClasses.NotifyFreeOrdersOptions();
    public static ParkingItem ordersWOParkParking = new ParkingItem();
    public static ParkingItem freePriorOrdersParking = new ParkingItem();
    /**
     * Final list refilled in place by setParkingList. The free-orders check walks every item in
     * it.
     */
    private static final List<ParkingItem> parkingList = new ArrayList<>();
    /**
     * Set once by closeApplication and never cleared in this class.
     */
    private static boolean isClosedApp = false;
    public static boolean needUpdateGoogleService = false;
    private static boolean showCheckConnectOBDDialog = false;
    public static boolean isRushHour = false;
    /**
     * Признак первого запуска (нет логина или показывается окно авторизации)
     */
    private static boolean firstLaunch = true;
    private static boolean firstLaunchWithAuth = false;
    /**
     * Counts start-shift results since the last published one; see setStartShiftResult.
     */
    private static int tryingStartShiftCount = 0;
    /**
     * Set from handleGetCarId when a car id above zero arrives, and cleared when a start-shift
     * result is an error.
     */
    private static boolean isWaitingForStartShift = false;
    /**
     * A PublishSubject gives subscribers only the items sent after they subscribe. The
     * BehaviorSubjects below also replay their latest item to each new subscriber.
     */
    private static final PublishSubject<Enums.OrderState> startNavigatorSubject = PublishSubject.create();
    private static final PublishSubject<Boolean> updateMainActivitySubject = PublishSubject.create();
    /**
     * Holds the subscriptions made in startAndLoadApp. closeApplication clears it, which disposes
     * them while leaving the container usable.
     */
    private static final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public static PublishSubject<Boolean> updateParkingSubject = PublishSubject.create();
    /**
     * BehaviorSubject without a default, so a new subscriber gets nothing until the first home
     * update and then the latest flag.
     */
    public static BehaviorSubject<Boolean> updateHomeSubject = BehaviorSubject.create();
    public static BehaviorSubject<RoutePoint> routeSubject = BehaviorSubject.create();
    public static PublishSubject<Integer> driverBlockSubject = PublishSubject.create();
    public static PublishSubject<Boolean> availableCarsWithShowListSubject = PublishSubject.create();
    /**
     * Starts with -2 and replays its latest value to late subscribers.
     */
    public static BehaviorSubject<Integer> startShiftWithIdSubject = BehaviorSubject.createDefault(-2);
    public static PublishSubject<ShiftList> shiftListSubject = PublishSubject.create();
    /**
     * Replays the latest auto-start flag to each new subscriber.
     */
    public static BehaviorSubject<Boolean> autoStartShiftSubject = BehaviorSubject.create();
    public static PublishSubject<Integer> startShiftResultSubject = PublishSubject.create();
    public static PublishSubject<Boolean> tryStartShiftWithNoCoordsSubject = PublishSubject.create();
    public static PublishSubject<Boolean> connectTMSubject = PublishSubject.create();
    public static PublishSubject<Pair<String, Integer>> showCustomToastMessageSubject = PublishSubject.create();
    public static PublishSubject<Pair<String, ArrayList<ParkingOrder>>> showMessageNewOrders = PublishSubject.create();
    public static PublishSubject<Pair<String, Integer>> showMessageWithDelaySubject = PublishSubject.create();
    public static PublishSubject<Pair<String, MessageErrorAuthEnums>> showMessageAuthError = PublishSubject.create();
    public static PublishSubject<Integer> showNextInQueueOrderSubject = PublishSubject.create();
    public static PublishSubject<Bundle> showAlarmSubject = PublishSubject.create();
    public static PublishSubject<Unit> menuHomeSubject = PublishSubject.create();
    public static PublishSubject<Boolean> showMainActivitySubject = PublishSubject.create();
    /**
     * Defaults to false and RxJava rejects null items, so getValue here never returns null. It is
     * combined with showMainActivitySubject in startAndLoadApp.
     */
    public static BehaviorSubject<Boolean> showAuthActivitySubject = BehaviorSubject.createDefault(false);
    public static PublishSubject<Unit> showOrderSubject = PublishSubject.create();
    public static PublishSubject<Pair<Boolean, Boolean>> showTaximeterSubject = PublishSubject.create();
    public static PublishSubject<CombinedOrderDataByIndex> showPartOfCurrentCombinedOrderSubject = PublishSubject.create();
    public static PublishSubject<OrderDataById> showOrderByIdSubject = PublishSubject.create();
    public static PublishSubject<OrderDataByIndex> showOrderByIndexSubject = PublishSubject.create();
    /**
     * Replays the last order index to late subscribers; resetStandOrderOrderByIndex overwrites it
     * with a placeholder entry.
     */
    public static BehaviorSubject<OrderDataByIndex> standOutShowOrderByIndexSubject = BehaviorSubject.create();
    private static final PublishSubject<OrderDataByIndex> showCombineOrderListSubject = PublishSubject.create();
    private static final PublishSubject<String> smsCodeSubject = PublishSubject.create();
    private static final PublishSubject<Pair<Boolean, Boolean>> startBorderSubject = PublishSubject.create();
    /**
     * Set by clearDriverData and cleared by handleGetCarId or by an error start-shift result.
     */
    private static boolean tryGetAndStartShift = false;

    /**
     * Обработчик результата постановки заказа в очередь
     */
    public static Handler ordersQueueHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The queue result code arrives in msg.what. Code 0 shows nothing, codes 1 to 4 each
            // show their own text, and any other code shows the generic failure text.
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    Core.showToast(R.string.order_queue_result_code_1);
                    break;
                case 2:
                    Core.showToast(R.string.order_queue_result_code_2);
                    break;
                case 3:
                    Core.showToast(R.string.order_queue_result_code_3);
                    break;
                case 4:
                    Core.showToast(R.string.order_queue_result_code_4);
                    break;
                default:
                    Core.showToast(R.string.order_queue_failed);
            }
        }
    };

    /**
     * Bound to the main looper, so any thread can send it a message to run showTaximeter on the UI
     * thread; the message content is ignored.
     */
    static Handler showTaximeterHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Core.showTaximeter();
        }
    };

    static public void setPrimaryLocationSource(LocationSource ls) {
        primaryLocationSource = ls;
    }

    static public void setMediaWrapper(MediaWrapper mw) {
        mediaWrapper = mw;
    }

    public static boolean isClosedApp() {
        return isClosedApp;
    }

    /**
     * Returns the raw subject without switching threads, so subscribers run on the thread that
     * calls showShiftList.
     */
    public static Observable<ShiftList> observeShiftList() {
        return shiftListSubject;
    }

    /**
     * Relays connectTMSubject. As in the other observe methods, subscribeOn only moves the
     * subscription step. A subject emits on whichever thread calls onNext, and observeOn hands
     * each item to the main thread.
     */
    public static Observable<Boolean> getVersion() {
        return connectTMSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Boolean> getAutoStartShift() {
        return autoStartShiftSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Integer> observeStartShiftResult() {
        return startShiftResultSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Pair<String, Integer>> observeCustomToastMessage() {
        return showCustomToastMessageSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Pair<String, ArrayList<ParkingOrder>>> observeNewOrdersMessage() {
        return showMessageNewOrders.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Pair<String, Integer>> observeNewMessage() {
        return showMessageWithDelaySubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Pair<String, MessageErrorAuthEnums>> observeMessageAuthError() {
        return showMessageAuthError.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Integer> observeNextOrderInQueue() {
        return showNextInQueueOrderSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Bundle> observeAlarmFromDrivers() {
        return showAlarmSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The interval emits 0 at once and then every 5 minutes. combineLatest re-pairs each tick with
     * the latest list, so the same list is re-delivered every 5 minutes even if it has not
     * changed. Nothing is emitted until the network stream has produced at least one list.
     */
    public static Observable<List<String>> observeBannedApplication() {
        return Observable.combineLatest(
                        Observable.interval(BANNED_APPLICATION_INTERVAL, TimeUnit.MINUTES).startWith(0L),
                        Network.getInstance().getBannedApplicationNetwork().observeBannedApplication(),
                        Pair::new)
                .flatMap(pair -> Observable.fromCallable(() -> pair.second))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits only after both sources have emitted once, and again on every later result or car id.
     * The car id is replaced by 0 unless the latest start-shift result is a success, so
     * handleGetCarId then clears the waiting flag.
     */
    public static Observable<Boolean> getCarId() {
        return Observable.combineLatest(
                        Core.observeStartShiftResult(),
                        Network.getInstance().getCarAttributesNetwork().observeCarId(),
                        (startShiftResult, carId) -> StartShiftResult.Companion.isSuccesStartShift(startShiftResult) ? carId : 0
                ).flatMap(carId -> Observable.fromCallable(() -> handleGetCarId(carId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Repeated identical poll responses are dropped. Polls are also held back while the
     * car-attributes screen is flagged as showing in Preferences, which handleGetCarId may set.
     */
    public static Observable<ActivePoll> getActivePoll() {
        return Network.getInstance().getPollsNetwork().observeActivePoll()
                .distinctUntilChanged()
                .filter(activePollResponse -> !Preferences.getIsShowingCarAttributes())
                .map(ActivePollsRepositoryMappersKt::toActivePoll)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Boolean> observeUpdateMainActivity() {
        return updateMainActivitySubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Example with carId 7: the flag is read from AttributesStorage; waiting becomes true;
     * tryGetAndStartShift becomes false; and if the flag is true, Preferences is marked as showing
     * attributes and true is returned. With carId 0 the result is false and waiting is cleared.
     */
    private static Boolean handleGetCarId(Integer carId) {
        var showAttrOnlyBeforeShift = false;
        if (carId > 0) {
            showAttrOnlyBeforeShift = AttributesStorage.getInstance().getShowAttributesBeforeShift();
        }

        // The waiting flag is set on every call, also to false, so a failed start (car id 0)
        // clears it.
        Core.setWaitingForStartShift(carId > 0);
        Core.setTryGetAndStartShift(false);

        // Marking attributes as shown also makes getActivePoll drop polls until the flag is
        // cleared elsewhere.
        if (showAttrOnlyBeforeShift) {
            Preferences.setIsShowingCarAttributes(true);
        }

        return showAttrOnlyBeforeShift;
    }

    public static Observable<Enums.OrderState> observeStartNavigator() {
        return startNavigatorSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Unit> observeMenuHome() {
        return menuHomeSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Unit> observeShowOrder() {
        return showOrderSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Pair<Boolean, Boolean>> observeShowTaximeter() {
        return showTaximeterSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<OrderDataById> observeShowOrderById() {
        return showOrderByIdSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<OrderDataByIndex> observeShowOrderByIndex() {
        return showOrderByIndexSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<OrderDataByIndex> observeStandOutShowOrderByIndex() {
        return standOutShowOrderByIndexSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<OrderDataByIndex> observeShowCombineOrderList() {
        return showCombineOrderListSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<CombinedOrderDataByIndex> observeShowPartOfCurrentCombinedOrder() {
        return showPartOfCurrentCombinedOrderSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> observeSmsCode() {
        return smsCodeSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Pair<Boolean, Boolean>> observeStartBorder() {
        return startBorderSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The value passed in is forwarded unchanged to observeSmsCode subscribers.
     */
    public static void setSmsCode(String operationId) {
        smsCodeSubject.onNext(operationId);
    }

    public static void updateShowAuthActivityMode(boolean isShowAuth) {
        showAuthActivitySubject.onNext(isShowAuth);
    }

    /**
     * After both are false, the combineLatest in startAndLoadApp only reopens the main screen once
     * showMainActivitySubject emits true again.
     */
    public static void resetLaunchFlags() {
        showMainActivitySubject.onNext(false);
        showAuthActivitySubject.onNext(false);
    }

    public static void showOrder() {
        showOrderSubject.onNext(Unit.INSTANCE);
    }

    public static void showTaximeter(Boolean isCalculateTerminated, Boolean isHandSum) {
        showTaximeterSubject.onNext(new Pair<>(isCalculateTerminated, isHandSum));
    }

    public static void showOrderById(OrderDataById orderData) {
        showOrderByIdSubject.onNext(orderData);
    }

    public static void showOrderByIndex(OrderDataByIndex orderData) {
        Logger.debug("showOrderByIndex ooo");
        showOrderByIndexSubject.onNext(orderData);
    }

    /**
     * Pushes a placeholder with index -10 and view type None, so the BehaviorSubject stops
     * replaying the last real order to new subscribers.
     */
    public static void resetStandOrderOrderByIndex() {
        standOutShowOrderByIndexSubject.onNext(new OrderDataByIndex(-10, Enums.OrderViewActEnum.None, 0, null));
    }

    public static void showCombineOrderList(OrderDataByIndex orderData) {
        showCombineOrderListSubject.onNext(orderData);
    }

    public static void showPartOfCurrentCombinedOrder(CombinedOrderDataByIndex orderData) {
        showPartOfCurrentCombinedOrderSubject.onNext(orderData);
    }

    public static void startNavigator(Enums.OrderState state) {
        startNavigatorSubject.onNext(state);
    }

    /**
     * Only emits on menuHomeSubject; the returned value is true in every case.
     */
    public static boolean routeToHome() {
        menuHomeSubject.onNext(Unit.INSTANCE);
        return true;
    }

    public static Activity getActivityOnFirstPlane() {
        return activityOnFirstPlane;
    }

    public static void setActivityOnFirstPlane(Activity activityOnFirstPlane) {
        Core.activityOnFirstPlane = activityOnFirstPlane;
    }

    /**
     * The crew id is set before loadSettings so that the settings load uses it.
     */
    public static void setMarketCrewId(String crewId) {
        PayGateAPI.setMarketCrewId(crewId);
        PayGateAPI.loadSettings(Core.getApplication());
    }

    public static void setOrdersListAct(OrdersListAct activity) {
        Core.ordersListAct = activity;
    }

    /**
     * Finishes the activity only if one is registered, then drops the reference and removes the
     * park-order handlers in either case.
     */
    public static void closeOrdersListAct() {
        if (Core.ordersListAct != null) Core.ordersListAct.finish();
        setOrdersListAct(null);
        Orders.deleteAllParkOrdersHandler();
    }

    /**
     * True when there is no service or no taximeter data, or when the state is not border and
     * there is no current order. Any exception during the check is logged and also counts as not
     * on an order.
     */
    public static boolean isNotOnOrder() {
        try {
            return getTMService() == null || getTaximeterData() == null ||
                    (!getTaximeterData().getOrderState().isBorder() && Orders.getCurrentOrder() == null);
        } catch (Exception er) {
            Logger.error(er);
            return true;
        }
    }

    /**
     * Requires the taximeter state None and a system crew state other than 1 and 2, as CrewStates
     * reports them.
     */
    private static boolean crewReadyToBorder() {
        return getTaximeterData() != null && getTaximeterData().getOrderState() == Enums.OrderState.None &&
                CrewStates.getCurrentCrewSystemState() != 1 &&
                CrewStates.getCurrentCrewSystemState() != 2;
    }

    public static StartActivity getStartActivity() {
        return getInstance().startActivity;
    }

    public static void setStartActivity(StartActivity startActivity) {
        getInstance().startActivity = startActivity;
    }

    public static TMDriverApplication getApplication() {
        return getInstance().application;
    }

    public static void setApplication(TMDriverApplication application) {
        getInstance().application = application;
    }

    /**
     * Функция для получения singleton объекта класса.
     *
     * @return the core
     */
    public static Core getInstance() {
        // Reads the volatile field once on the common path; the synchronized block re-reads it so
        // two threads never create two instances.
        Core localInstance = instance;
        if (localInstance == null) {
            synchronized (Core.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new Core();
                }
            }
        }
        return localInstance;
    }

    public static TMDriverClasses.DriverRelease getDriverRelease() {
        return driverRelease;
    }

    /**
     * Builds a two-point route from the last location fix to the last point of the order route,
     * stores that point on driverRelease and requests a route. The return value only says whether
     * the request was sent. The countdown and the server message follow in the async success
     * callback.
     */
    public static boolean calcTimeForDriverRelease(Context context) {

        GeoPoint myCoords = null;
        if (primaryLocationSource != null) {
            GeoLocation lastLocation = primaryLocationSource.getLastLocation();
            if (lastLocation != null)
                myCoords = new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
        }
        if (myCoords == null) {
            Core.showToast(R.string.route_no_my_location);
            return false;
        }

        // The empty string is the point's name; only the coordinates matter for the route request.
        RoutePoint start = new RoutePoint(myCoords, "");
        RoutePoints route = getOrderRoute();
        if (route.size() == 0) {
            Core.showToast(R.string.route_not_enough_coordinate);
            return false;
        }

        RoutePoint finish = route.get(route.size() - 1);
        // The order route is replaced by a fresh list, so intermediate stops are left out and only
        // start and finish are routed.
        route = new RoutePoints();
        route.add(start);
        route.add(finish);
        Core.getDriverRelease().routePoint = finish;
        RouteManager.getInstance().calcFullRoute(context, route, new RouteManager.IRouteReceiver() {
            @Override
            public void success(RoutePoints coords) {
                // Checked again because the callback arrives later. Example: timeInMinute 12 gives
                // setSecondsLeft(720) before the release is sent with the stored point, park and
                // time.
                if (getDriverRelease() != null && getDriverRelease().routePoint != null) {
                    getDriverRelease().setSecondsLeft(coords.timeInMinute * 60);
                    Network.getInstance().sendDriverRelease(getDriverRelease().routePoint.name, getDriverRelease().routePoint.lat, getDriverRelease().routePoint.lon, getDriverRelease().parkId, getDriverRelease().time);
                }
            }

            @Override
            public void failed() {
                Core.showToast(R.string.route_request_error);
            }
        });

        // Shown as soon as the request is queued, before the route result is known.
        Core.showToast(R.string.route_request_send);
        return true;
    }

    /**
     * Returns an empty string when no seconds are left. Otherwise it returns a newline followed by
     * the formatted time, and for values under 3600 s the first "0:" in that text is removed.
     */
    public static String getReleaseBtnText() {
        long remainingSeconds = getDriverRelease().getSecondsLeft();

        String btnText = "";
        if (remainingSeconds > 0) {
            if (remainingSeconds < 60 * 60)
                btnText += "\n" + (Utils.sec2String(remainingSeconds).replaceFirst("0:", ""));
            else btnText += "\n" + (Utils.sec2String(remainingSeconds));
        }

        return btnText;
    }

    /**
     * Only code -1 counts as success; the initial -2 and any error code do not.
     */
    public static boolean getSuccessAuth() {
        return lastAuthErrorCode == -1;
    }

    /**
     * Функция для получения описания последней ошибки авторизации.
     *
     * @return the wrong auth text
     */
    public static String getWrongAuthText() {
        // Example: after sayAuthError(3) the stored blocked text is returned. After code -1, -2 or
        // 256 and above, the result is an empty string.
        return (lastAuthErrorCode > -1 && lastAuthErrorCode <= 255) ? lastAuthErrorText : "";
    }

    public static boolean isCrewBlockedByBalanceLimit() {
        return crewBlockedByBalanceLimit;
    }

    /**
     * Every call notifies driverBlockSubject, even when the flag is unchanged.
     */
    public static void setCrewBlockedByBalanceLimit(boolean crewBlockedByBalanceLimit) {
        Core.crewBlockedByBalanceLimit = crewBlockedByBalanceLimit;
        Core.driverBlockSubject.onNext(0);
    }

    private static boolean isCrewBlockedByNoCoords() {
        return crewBlockedByNoCoords;
    }

    public static void setCrewBlockedByNoCoords(boolean blockedByNoCoords) {
        crewBlockedByNoCoords = blockedByNoCoords;
        Core.driverBlockSubject.onNext(0);
    }

    public static int getCrewsListParkId() {
        return crewsListParkId;
    }

    /**
     * The items are copied into Core's own list, so later changes to the caller's list are not
     * seen here.
     */
    public static void setParkingCrews(ArrayList<TMDriverClasses.CarListItem> crewsList, int parkId) {
        Core.crewsList.clear();
        Core.crewsList.addAll(crewsList);
        Core.crewsListParkId = parkId;
    }

    public static ArrayList<TMDriverClasses.CarListItem> getParkingCrews() {
        return crewsList;
    }

    /**
     * Функция для отмены заказа
     *
     * @param id          the id
     * @param isPriorOrder the is prior order
     * @param inQueue     the in queue
     */
    synchronized static public void cancelOrder(final Activity activity, final int id, final boolean isPriorOrder, final boolean inQueue) {
        // A disconnected server only adds a warning; the cancel flow still runs. Prior orders go
        // to the reasons dialog or straight to refuseOrder. Queue orders are cancelled at once
        // with reason 0. The current order asks for a reason when its GPRS state is above 0 or a
        // resource forces it and the reason manager requires one. Any other id only closes the
        // order view.
        if (Network.getInstance().getConnectionServerState() == Enums.NetworkStateEnum.disconnected)
            Core.showToastLong(Core.getString(R.string.s_say_disp_notif), 0);

        Core.isPriorOrder = isPriorOrder;
        if (isPriorOrder) {
            if (RefusalReasonManager.getInstance().isNeedShowReasonsDialog() && activity != null) {
                showRefusalReasonsDialog(activity, id);
            } else {
                refuseOrder(id, 0, "");
            }
        } else if (inQueue) {
            // The queue path calls the network directly instead of refuseOrder, so
            // sDriverCancelOrderId and the refuse handlers are left untouched.
            Network.getInstance().sendCancelOrder(false, id, 0, "");
            OrderListItem item = Orders.getQueueOrderList().getByID(id);
            if (item != null) {
                Orders.addRejectOrderListItem(item);
                item.gprsState = Enums.GPRSOrderStateEnum.CancelledDrv;
                item.gprsStateTime = Core.getServerCurrentTimeMillis();
            }
            Orders.closeOrderView();
        } else if (Orders.getCurrentOrder() != null && id == Orders.getCurrentOrder().id) {
            // The reasons dialog also needs a non-null activity; otherwise the order is refused
            // without a reason (code 0, empty comment).
            if (Orders.getCurrentOrder().gprsState.getNumber() > 0 || getBoolean(R.bool.always_show_reasons_dialog)) {
                if (RefusalReasonManager.getInstance().isNeedShowReasonsDialog() && activity != null) {
                    showRefusalReasonsDialog(activity, id);
                } else {
                    sDriverCancelOrderId = id;
                    refuseOrder(id, 0, "");
                }
            } else {
                sDriverCancelOrderId = id;
                refuseOrder(id, 0, "");
            }
        } else {
            // Reached when the id is neither a prior order, a queue order nor the current order.
            Orders.closeOrderView();
        }
    }

    /**
     * Mirrors the branch choice in cancelOrder without the activity check, so callers can find out
     * in advance whether a reason dialog will follow.
     */
    public static boolean isNeedShowRefusalReasonsDialog(final int id, final boolean isPriorOrder, final boolean inQueue) {
        if (isPriorOrder) {
            return RefusalReasonManager.getInstance().isNeedShowReasonsDialog();
        } else if (inQueue) {
            return false;
        } else if (Orders.getCurrentOrder() != null && id == Orders.getCurrentOrder().id) {
            return (Orders.getCurrentOrder().gprsState.getNumber() > 0 || getBoolean(R.bool.always_show_reasons_dialog)) && RefusalReasonManager.getInstance().isNeedShowReasonsDialog();
        }
        return false;
    }

    /**
     * codeReturn is the chosen index in the reasons list. The order id is stored before the
     * comment dialog opens, because that dialog's callback reads it back.
     */
    private static void showRefusalReasonsDialog(final Activity activity, final int id) {
        RefusalReasons items = RefusalReasonManager.getInstance().getRefusalReasons();
        String title = Core.getString(R.string.select_refusal_reason);
        new DialogMsg(activity).showSpinnerWithOkCancel(title, items.stringArray(), new DialogMsg.IDialogSpinnerListener() {
            @Override
            public boolean onResult(boolean isPositive, int codeReturn) {
                // Bounds check so a cancelled dialog (negative index) or a stale index never
                // reaches items.get.
                if (isPositive && codeReturn > -1 && codeReturn < items.size()) {
                    RefusalReason item = items.get(codeReturn);
                    Core.sDriverCancelOrderId = id;
                    if (item.needComment) {
                        showRefusalReasonCommentDialog(activity, item);
                    } else {
                        refuseOrder(Core.sDriverCancelOrderId, item.id, "");
                    }
                }
                return isPositive;
            }
        });
    }

    /**
     * The title is formatted with the reason name. Confirming sends the reason id with the typed
     * comment. Cancelling resets the pending cancel id only for non-prior orders.
     */
    private static void showRefusalReasonCommentDialog(final Activity activity, final RefusalReason reason) {
        String title = Core.getString(R.string.select_refusal_reason, reason.name);

        new DialogMsg(activity).showEditWithDisablePositive(Core.getString(R.string.order_str_comment), title, "", 1, 0, new DialogMsg.IDialogEditListener() {
            @Override
            public void onResult(boolean isPositive, String comment) {
                if (isPositive) {
                    refuseOrder(Core.sDriverCancelOrderId, reason.id, comment);
                } else {
                    // isPriorOrder is the flag stored by the latest cancelOrder call, not a
                    // per-dialog copy.
                    if (!Core.isPriorOrder) {
                        sDriverCancelOrderId = -1;
                    }
                }
            }
        });
    }

    /**
     * Sends the cancel using the stored isPriorOrder flag. For a non-prior order there must be a
     * current order, which is marked CancelledDrv with the server time. In both cases a handler is
     * installed that shows the pre-cancel toast and closes the order view when the network reports
     * it.
     */
    public static void refuseOrder(final int id, final int refusalReasonCd, String comment) {
        Network.getInstance().sendCancelOrder(isPriorOrder, id, refusalReasonCd, comment);
        // For non-prior orders the pending id stays set until the network's refuse handler fires;
        // for prior orders it is cleared at once.
        if (!isPriorOrder) {
            Orders.getCurrentOrder().gprsState = Enums.GPRSOrderStateEnum.CancelledDrv;
            Orders.getCurrentOrder().gprsStateTime = Core.getServerCurrentTimeMillis();
            // The no-argument Handler binds to the Looper of the calling thread, so refuseOrder
            // must run on a thread that has one, such as the main thread.
            Network.getInstance().setOrderRefuseHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Core.sDriverCancelOrderId = -1;
                }
            });
        } else {
            sDriverCancelOrderId = -1;
        }
        Network.getInstance().setPriorOrderCancelDrvHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Core.showToastLong(Core.getString(R.string.order_pre_cancel), 0);
                Orders.closeOrderView();
            }
        });
    }

    private static boolean getStartUp() {
        return startUp;
    }

    /**
     * Runs only while startUp is true, so each step happens once per process.
     */
    private static void setStartUp() {
        startUp = false;
        createAnimation();
        if (!isStartFreeOrdersNotifyTimer) {
            // A TimerTask can be scheduled only once (a second schedule throws
            // IllegalStateException), hence the flag. The first run is after 100 ms, then every
            // 2000 ms on the Timer's own thread.
            freeOrdersNotifyTimer.scheduleAtFixedRate(freeOrdersNotify, 100, 2 * 1000);
            isStartFreeOrdersNotifyTimer = true;
        }
        ReservationCarStorage.INSTANCE.init();
    }

    /**
     * The in animation slides from one parent height below into place; the out animation slides
     * down by one parent height; both take 200 ms. Until startup they are null, and the getters
     * return null.
     */
    private static void createAnimation() {
        inPopupBottomAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inPopupBottomAnim.setDuration(200);
        outPopupBottomAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f);
        outPopupBottomAnim.setDuration(200);
    }

    /**
     * Loads tariffs, shifts, order times, crew states, attributes, priorities and order bundles,
     * then works out firstLaunch.
     */
    public static void loadData() {
        TariffStorage.load();
        TariffShifts.load();
        Orders.loadOrderTimes();
        CrewStates.load();
        AttributesStorage.getInstance().getVersion();
        PriorityStorage.INSTANCE.load();
        OrderBundleStorage.INSTANCE.init();
        // Reads the BehaviorSubject, which always has a value because it was created with a
        // default of false.
        firstLaunch = Preferences.getLogin().isEmpty() || showAuthActivitySubject.getValue();

    }

    /**
     * Функция для очистки всех данных car и tariffs.
     */
    static public void clearData() {
        // Clears the global storages. The attribute, zone and city-range storages live on the
        // service and are cleared only when a service is present.
        TariffStorage.clearTariffs();
        TariffShifts.clearShifts();

        // Without a service those three storages are left as they are.
        if (getTMService() != null) {
            getTMService().getAttributesStorage().clearAttributes();
            getTMService().getZonesStorage().clearZones();
            getTMService().getCityRanges().clearCityRanges();
        }

        MarketsStorage.clearMarketData();
        OrderBundleStorage.INSTANCE.clearData();
    }

    /**
     * Unlike clearData, this marks the shift as off, sets tryGetAndStartShift, and calls
     * getTMService() without a null check, so a service must be set when it runs.
     */
    static void clearDriverData() {
        setTryGetAndStartShift(true);
        ShiftManager.setOnShift(false);
        TariffStorage.clearTariffs();
        TariffShifts.clearShifts();
        getTMService().getAttributesStorage().clearAttributes();
        MarketsStorage.clearMarketData();
    }

    /**
     * Maps an auth code to a message, stores text and code, and reports it. A code equal to the
     * stored one is ignored. Example: id 3 stores the blocked text with code 3 and emits it with
     * isWrongLoginOrPassword false.
     */
    public static void sayAuthError(int id) {
        // Deduplication means the same error is reported only once until the code changes, for
        // example through resetLastAuthErrorCode.
        if (lastAuthErrorCode == id) {
            return;
        }

        String text = "";
        switch (id) {
            // Wrong login or password. The message is shown normally unless auth-before-start is
            // on, or candidate mode is on without any earlier successful authorization.
            case 1:
                text += getString(R.string.login_or_pass_incorrect);
                // When either of those holds, the code returns below without storing the code, so
                // a repeated code 1 is handled again next time.
                if (!Preferences.getAuthBeforeStart() && !(Preferences.useDriverCandidate() && !Preferences.wasSuccessAuthorization())) {
                    break;
                }
                // Without SMS auth, the network is stopped and the auth screen opened on the start
                // activity. With SMS auth, nothing is done here.
                if (!Network.getInstance().authSettingsSubject.getValue().getUseAuthSMS()) {
                    Network.getInstance().stop();
                    AuthMainActivity.show(Core.getStartActivity());
                }
                // Returns before lastAuthErrorCode is updated, so no error text is stored for this
                // case.
                return;
            case 2:
                text += getString(R.string.you_fired);
                break;
            case 3:
                text += getString(R.string.you_blocked);
                break;
            case 4:
                text += getString(R.string.your_car_deleted_from_db);
                break;
            case 5:
                text += getString(R.string.you_crew_deleted_from_db);
                break;
            case 6:
                break;
            case 7:
                text += getString(R.string.no_shift);
                break;
            case 8:
                text += getString(R.string.db_not_found_your_crew);
                break;
            case 9:
                text += getString(R.string.db_not_found_your_car);
                break;
            case 10:
                text += getString(R.string.connections_limiting);
                break;
            case 11:
                text += getString(R.string.driver_deleted);
                break;
            // Code 256 is dropped without storing it.
            case 256:
                return;
            // Replaces any text instead of appending, and is shown further down as a long toast
            // with the authorization-failed prefix.
            case 255:
                text = getString(R.string.your_version_dont_support);
                break;
            default:
                text += getString(R.string.unknown_error);
        }

        // Code 6 and any unknown code reach here as well. Code 6 stores an empty text; unknown
        // codes store the unknown-error text.
        lastAuthErrorText = text;
        lastAuthErrorCode = id;
        // Only 255 goes to a toast. All others go to showMessageAuthError, flagged as wrong
        // credentials only for code 1.
        if (id == 255) {
            showToastLong(getString(R.string.authorization_failed) + text, 0);
        } else {
            showMessageAuthError(text, id == 1);
        }
    }

    /**
     * Runs 1000 ms later on the main thread: plays the refuse sound, then shows the cancel message
     * as a system message.
     */
    public static void sayCancelOrderDisp() {
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Core.mediaWrapper.playSoundEvent(SoundEvent.REFUSE_ORDER);
                showSystemMessage(getString(R.string.s_new_message), getString(R.string.order_canceled));
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    public static void sayOrderPreGet() {
        showMessage(R.string.order_pre_get, 3);
    }

    public static void sayCurOrderFinishedByDisp(boolean isFinished) {
        showSystemMessage(getString(R.string.s_new_message), getString(isFinished ? R.string.order_has_been_completed_successfully : R.string.order_has_been_completed));
        mediaWrapper.playSoundEvent(SoundEvent.REFUSE_ORDER);
    }

    /**
     * Runs on the Timer thread every 2 s, so everything it triggers, including subject emissions,
     * starts off the main thread. The observe methods move delivery to the main thread.
     */
    private static final TimerTask freeOrdersNotify = new TimerTask() {
        @Override
        public void run() {
            // The gate is computed from the options in updateFreeOrdersNotifyOptionsChanged; the
            // options are checked again here together with the server connection.
            if (isTimerFreeOrders) {
                if (notifyFreeOrdersOptions != null && notifyFreeOrdersOptions.use && Network.getInstance().isConnectionServer()) {
                    configureFreeOrderNotification(notifyFreeOrdersOptions);
                }
            }
        }
    };

    /**
     * The current free orders and the prior free orders have separate periods in seconds. Both go
     * into one shared message and parking list, so a single notification is raised when at least
     * one parking adds an entry.
     */
    private static void configureFreeOrderNotification(TMDriverClasses.NotifyFreeOrdersOptions options) {
        long currTime = SystemClock.uptimeMillis();
        ArrayList<ParkingOrder> parkings = new ArrayList<>();
        StringBuilder strMsg = new StringBuilder();

        // Integer division in seconds. Example: with a period of 60, 59 900 ms since the last
        // check gives 59 and is skipped, while 60 000 ms gives 60 and passes.
        if (options.isNotifyFreeOrders() && ((currTime - lastFreeCurOrdersNotifyTime) / 1000) >= options.freeOrdersPeriod) {
            lastFreeCurOrdersNotifyTime = currTime;
            // The timestamp is renewed even when this condition fails, so while on an order the
            // next try waits a full period again.
            if (options.notifyFreeOrdersIfOnOrder || isNotOnOrder()) {
                ordersWOParkParking.configureFreeOrdersNotification(strMsg, parkings);
                for (int i = 0; i < parkingList.size(); i++) {
                    parkingList.get(i).configureFreeOrdersNotification(strMsg, parkings);
                }
            }
        }
        // Same rule for prior orders, using their own timestamp and period.
        if (options.isNotifyFreePriorOrders() && ((currTime - lastFreePriorOrdersNotifyTime) / 1000) >= options.freePriorOrdersPeriod) {
            lastFreePriorOrdersNotifyTime = currTime;
            if (options.notifyFreePriorOrdersIfOnOrder || isNotOnOrder()) {
                freePriorOrdersParking.configureFreeOrdersNotification(strMsg, parkings);
            }
        }
        // Parkings add to both strMsg and parkings; only a non-empty list leads to a message.
        if (!parkings.isEmpty()) {
            sayNewOrders(getString(R.string.free_order) + strMsg.toString(), parkings);
        }
    }

    /**
     * The visual message needs non-empty text, permission to request orders, a show period other
     * than -1 and a non-empty list. In the background it becomes a long toast (type 1); otherwise
     * it goes to observeNewOrdersMessage.
     */
    public static void sayNewOrders(final String strMsg, final ArrayList<ParkingOrder> parkings) {
        if (!Utils.isEmpty(strMsg) && ServerSettings.isCanRequestOrder() && Preferences.getFreeOrderShowMessagePeriod() != -1 && parkings != null && !parkings.isEmpty()) {
            if (isApplicationBroughtToBackground()) {
                Core.showToastLong(strMsg, 1);
            } else {
                showMessageNewOrders.onNext(new Pair<>(strMsg, parkings));
            }
        }
        // The free-order sound plays on every call, even when none of the message conditions hold.
        mediaWrapper.playSoundEvent(SoundEvent.FREE_ORDER);
    }

    /**
     * Replaces the options and both special parkings, refreshes home and parking, then reports the
     * free and prior order counts. The timer gate is not recomputed here;
     * updateFreeOrdersNotifyOptionsChanged does that.
     */
    public static void setParkingInfo(TMDriverClasses.NotifyFreeOrdersOptions info, ParkingItem ordersWOParking, ParkingItem ordersPriorParking) {
        Core.notifyFreeOrdersOptions = info;
        Core.ordersWOParkParking = ordersWOParking;
        Core.freePriorOrdersParking = ordersPriorParking;
        // The flag passed on is true unless the server hides parks.
        updateHomeAndParking(!ServerSettings.isDontShowParks());
        Orders.sendFreeAndPriorOrdersSize();
    }

    public static void updateMainActivity(boolean isFromReceivedSubscribedOrdersInfo) {
        updateMainActivitySubject.onNext(isFromReceivedSubscribedOrdersInfo);
    }

    public static boolean mainActivityIsNull() {
        return !updateMainActivitySubject.hasObservers();
    }

    private static void updateHomeFragment(boolean isFromReceivedSubscribedOrdersInfo){
        updateHomeSubject.onNext(isFromReceivedSubscribedOrdersInfo);
    }

    public static void updateParkFragment(){
        updateParkingSubject.onNext(true);
    }

    public static void showMessage(String message) {
        showMessage(message, 0);
    }

    public static void showMessage(int id) {
        showMessage(id, 0);
    }

    private static void showMessage(final int id, final int showType) {
        showMessage(getString(id), showType);
    }

    /**
     * Empty messages are dropped after logging. In the background a long toast of type 1 is used;
     * in the foreground the message and its showType go to observeNewMessage.
     */
    public static void showMessage(String message, int showType) {
        Logger.debug(message + " delay " + showType);
        // Utils.isEmpty is checked after logging, so empty calls still leave a log line.
        if (Utils.isEmpty(message)) {
            return;
        }
        // In the background the showType is not used; the toast always gets type 1.
        if (isApplicationBroughtToBackground()) {
            showToastLong(message, 1);
        } else {
            showMessageWithDelaySubject.onNext(new Pair<>(message, showType));
        }
    }

    /**
     * Appends one line per missing setting (address, port, login, password) under the general
     * heading and emits it with EmptySettings.
     */
    public static void showMessageEmptySettings() {
        var errorMessage = getString(R.string.empty_server_settings_for_connection);
        var emptyError = MessageErrorAuthEnums.EmptySettings;

        if (Preferences.isEmptyAddress()) {
            errorMessage = errorMessage + "\n" + getString(R.string.pref_adres);
        }
        if (Preferences.isEmptyPort()) {
            errorMessage = errorMessage + "\n" + getString(R.string.pref_port);
        }
        if (Preferences.isEmptyLogin()) {
            errorMessage = errorMessage + "\n" + getString(R.string.pref_login);
        }
        if (Preferences.isEmptyPassword()) {
            errorMessage = errorMessage + "\n" + getString(R.string.pref_pass);
        }

        // Code 0 is inside the 0 to 255 range that getWrongAuthText reports, so the home text then
        // shows this list of missing fields.
        lastAuthErrorCode = 0;
        lastAuthErrorText = errorMessage;

        showMessageAuthError.onNext(new Pair<>(errorMessage, (emptyError)));
    }

    /**
     * Only the wrong-credentials flag changes the enum sent along with the text.
     */
    public static void showMessageAuthError(String message, boolean isWrongLoginOrPassword) {
        var authError = (isWrongLoginOrPassword) ? MessageErrorAuthEnums.WrongLoginOrPassword : MessageErrorAuthEnums.AnotherError;
        showMessageAuthError.onNext(new Pair<>(message, (authError)));
    }

    /**
     * Posts 100 ms later on the calling thread's looper. It updates the taximeter with the changed
     * order and announces the change only when the text is not empty and the taximeter is not
     * terminated. msgChanged is read when the handler runs, so anything appended before then is
     * included.
     */
    static void setOrderChangedDataInTaximeter(final OrderListItem orderListItem,
                                               final StringBuilder msgChanged) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isTaximeterNotNull()) {
                    TaximeterData taximeterData = getTaximeterData();
                    taximeterData.updateOrderData(orderListItem);
                    // TextUtils.isEmpty on the builder's current text; a non-empty change list on
                    // a terminated taximeter updates the data silently.
                    if (!TextUtils.isEmpty(msgChanged.toString()) && !taximeterData.isTerminated()) {
                        sayCurrentOrderWasChange(msgChanged);
                    }
                }
            }
        }.sendEmptyMessageDelayed(0, 100);
    }

    private static void sayCurrentOrderWasChange(final StringBuilder msgChanged) {
        showSystemMessage(getString(R.string.s_new_message), getString(R.string.current_order_info_update) + ":\n " + msgChanged.toString(), 3);
        mediaWrapper.playSoundEvent(SoundEvent.INTERNAL_MESSAGE);
    }

    /**
     * -1 is the success code, so getSuccessAuth becomes true; the driver block is lifted as well.
     */
    public static void resetLastAuthErrorCode() {
        lastAuthErrorCode = -1;
        Core.setDriverBlock(false, 0);
    }

    private static boolean isStartFreeOrdersNotifyTimer = false;

    /**
     * Функция пересчёта признака уведомлений о свободных заказах после изменения настроек подписки
     */
    public static void updateFreeOrdersNotifyOptionsChanged() {
        // With no options the old gate and timestamps stay as they are.
        if (Core.notifyFreeOrdersOptions == null) {
            return;
        }
        // Example: use true with both notify kinds off gives false, so the timer task does nothing
        // until the options change.
        Core.isTimerFreeOrders = Core.notifyFreeOrdersOptions.use && (Core.notifyFreeOrdersOptions.isNotifyFreePriorOrders() || Core.notifyFreeOrdersOptions.isNotifyFreeOrders());
        // Both periods restart from now, so the first notification after a change waits a full
        // period.
        Core.lastFreePriorOrdersNotifyTime = SystemClock.uptimeMillis();
        Core.lastFreeCurOrdersNotifyTime = SystemClock.uptimeMillis();
    }

    public static void sayAnotherDriver() {
        Core.showToast(R.string.you_no_time);
    }

    public static void sayCantGetOrderOnBreak() {
        Core.showToast(R.string.nee_free_state);
    }

    /**
     * Suppressed while the auth screen is flagged as showing.
     */
    public static void sayAuthCollision() {
        if (!showAuthActivitySubject.getValue()) {
            Core.showToast(R.string.s_auth_collision_error);
        }
    }

    /**
     * Функция для оповещения о начале или окончании пикового часа.
     *
     * @param enabled the enabled
     */
    public static void sayRushHour(boolean enabled) {
        Core.showToast(enabled ? R.string.peak_hour_on : R.string.peak_hour_off);
        isRushHour = enabled;
        mediaWrapper.playSoundEvent(SoundEvent.INTERNAL_MESSAGE);
    }

    /**
     * Функция для отображения сообщения Toast
     *
     * @param id the id
     */
    public static void showToast(int id) {
        showToastLong(getString(id), 0);
    }

    /**
     * Функция для отображения сообщения Toast
     *
     * @param message the message
     */
    public static void showToast(final String message) {
        showToastLong(message, 0);
    }

    /**
     * Функция для отображения сообщения Toast
     *
     * @param id the id
     */
    public static void showToastLong(int id, int time) {
        showToastLong(getString(id), time);
    }

    /**
     * Функция для отображения сообщения Toast.
     *
     * @param message the message
     * @param time    the time
     */
    public static void showToastLong(final String message, final int time) {
        // When a screen subscribes to the custom toast subject, it shows the message and the time
        // value. Otherwise a platform toast is shown through the application context.
        if (showCustomToastMessageSubject.hasObservers()) {
            showCustomToastMessageSubject.onNext(new Pair<>(message, time));
        } else {
            ContextExtensionsKt.showToastLong(TMDriverApplication.getInstance(), message, time);
        }
    }

    /**
     * Функция для обновления телефона для связи с диспетчером.
     *
     * @param dispPhone the dispPhone
     */
    public static void setDispPhone(String dispPhone) {
        Core.dispPhone = dispPhone;
    }

    /**
     * The home and parking views are refreshed only while on shift; off shift the list is stored
     * silently.
     */
    public static void setParkingList(List<ParkingItem> list) {
        parkingList.clear();
        parkingList.addAll(list);
        if (ShiftManager.getOnShift()) {
            updateHomeAndParking(false);
        }
    }

    public static List<ParkingItem> getParkingList() {
        return parkingList;
    }

    /**
     * Linear search by park id; null when no parking has that id.
     */
    private static ParkingItem getParkingItemByParkId(final int parkId) {
        if (Core.parkingList != null) {
            for (ParkingItem i : Core.parkingList) {
                if (parkId == i.id) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * An unknown park id counts as having cars, so the result is true when nothing matches.
     */
    public static boolean isCarsInParkingByParkId(final int parkId) {
        ParkingItem i = getParkingItemByParkId(parkId);
        return i == null || i.isCars();
    }

    public static boolean isCarsInCurrParkingByParkId() {
        return isCarsInParkingByParkId(Orders.currentParkId);
    }

    public static void updateHomeAndParking(boolean isFromReceivedSubscribedOrdersInfo) {
        updateHomeFragment(isFromReceivedSubscribedOrdersInfo);
        updateParkFragment();
    }

    /**
     * -1 when no parking is set; setMyParking refreshes the views only while on shift.
     */
    private static int myParking = -1;

    public static void setMyParking(int myParking) {
        Core.myParking = myParking;
        if (ShiftManager.getOnShift()) {
            updateHomeAndParking(false);
        }
    }

    public static int getCurrentParkingId() {
        return Core.myParking;
    }

    public void setMyParkingPosition(int myParkingPosition) {
        this.myParkingPosition = myParkingPosition;
        if (ShiftManager.getOnShift()) {
            updateHomeAndParking(false);
        }
    }

    public int getMyParkingPosition() {
        return myParkingPosition;
    }

    /**
     * Block reasons come first. Example: with both blocks set, the result is three lines: blocked,
     * balance limit, no coordinates. Otherwise the crew-state name is used, or the on-order or
     * border label if an order exists. Debuggable builds append a state label and the app version.
     * The result is trimmed.
     */
    public static String getCurrentCrewStateText() {
        if (isCrewBlockedByBalanceLimit() || isCrewBlockedByNoCoords()) {
            String str = Core.getString(R.string.you_blocked);
            if (Core.isCrewBlockedByBalanceLimit()) {
                str += "\n" + Core.getString(R.string.limit_balance);
            }
            if (Core.isCrewBlockedByNoCoords()) {
                str += "\n" + Core.getString(R.string.no_coords);
            }
            return str;
        }
        // With no crew state, getTaximeterData is called directly, so a service must be set on
        // that path.
        CrewState crewState = CrewStates.getCurrentCrewState();
        String s = "";
        if (crewState != null) {
            s = crewState.name;
        } else {
            if (getTaximeterData().isExistOrder()) {
                s = getString(getTaximeterData().getOrderState().isBorder() ? R.string.menu_border : R.string.on_order);
            }
        }

        // Debug-only text is added after the state name and relies on the resource strings st_1 to
        // st_6 and app_version.
        if (Core.isDebuggable() && Core.isTaximeterNotNull()) {
            switch (getTaximeterData().getOrderState()) {
                case None:
                case NewOrder:
                    s += Core.getString(R.string.st_1);
                    break;
                case Confirmed:
                    s += Core.getString(R.string.st_2);
                    break;
                case Accepted:
                    s += Core.getString(R.string.st_3);
                    break;
                case AtPlace:
                    s += Core.getString(R.string.st_4);
                    break;
                case Inside:
                    s += Core.getString(R.string.st_5);
                    break;
                case Border:
                    s += Core.getString(R.string.st_6);
            }
            s += Core.getString(R.string.app_version);
        }
        return s.trim();
    }

    public static boolean isCrewBlocked() {
        return isCrewBlockedByBalanceLimit() || isCrewBlockedByNoCoords();
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info; false when no application is set.
     */
    public static boolean isDebuggable() {
        return getApplication() != null && getApplication().getApplicationInfo() != null && (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Opens the order screen only when an order state other than None exists and the app is in the
     * foreground.
     */
    public static void showCurrentOrder() {
        if (isTaximeterNotNull() && !getTaximeterData().getOrderState().isNone() && !isApplicationBroughtToBackground()) {
            showOrder();
        }
    }

    /**
     * Combined-order screens, when registered, are updated instead. While the taximeter screen is
     * open (its finish listener is set) nothing happens; otherwise the bill or taximeter view is
     * requested.
     */
    public static synchronized void showTaximeter() {
        if (isShowCombinedInfo()) {
            updateCombinedInfo();
            return;
        }

        if (isTaximeterNotNull() && getTaximeterData().getOrderData() != null) {
            // isShowTaximeterActivity only checks whether finishTaximeterListener is set.
            if (isShowTaximeterActivity()) {
                return;
            }
            showBillOrTaximeter();
        }
    }

    /**
     * With a subscriber on showTaximeterSubject, it sends whether the taximeter is terminated and
     * the order's handSum. Without one it falls back to the general order screen.
     */
    public static void showBillOrTaximeter() {
        if (showTaximeterSubject.hasObservers()) {
            showTaximeter(getTaximeterData().getState().isTerminated(), getTaximeterData().getOrderData().handSum);
        } else {
            showOrder();
        }
    }

    public static boolean isShowingOrder() {
        return showTaximeterSubject.hasObservers();
    }

    /**
     * With no taximeter data nothing happens. Otherwise it sends the inside event for single
     * orders, logs if system logging is on, sets the state to Inside, stops waiting, resets the
     * taximeter, and shows it.
     */
    public static void insideOrder(boolean isCombinedOrders) {
        if (Core.isTaximeterNotNull()) {
            // Combined orders skip the network notice but still change local state.
            if (!isCombinedOrders) {
                Network.getInstance().sendInside();
            }
            if (Core.getTaximeterData().isUseSystemLog()) {
                Core.getTaximeterData().addLog("Core.insideOrder(): state=Inside", false);
            }
            Core.getTaximeterData().setOrderState(Enums.OrderState.Inside);
            Core.getTaximeterData().stopWaiting();
            Core.getTaximeterData().init();
            Core.showTaximeter();
        }
    }

    /**
     * With a call centre, a callback request is sent; otherwise the dispatcher number is dialled
     * if one is set. Either way a statistics event is logged when the context unwraps to
     * MainActivity.
     */
    public static void makeDispCall(Context context) {
        if (ServerSettings.getUseCallCenter()) {
            Core.showToast(R.string.s_calling_is_send);
            Network.getInstance().sendStartCalling();
        } else if (isNotEmptyDispPhone()) {
            call(dispPhone);
        }

        // getActivity walks the ContextWrapper chain, so a wrapped MainActivity context still
        // counts.
        Activity activity = getActivity(context);
        if (activity instanceof MainActivity) {
            EventModel event = new EventModel("on_dispatcher_call");
            ((MainActivity) activity).sendStatEvent(event);
        }
    }

    public static boolean isNotEmptyDispPhone() {
        return !Utils.isEmpty(dispPhone);
    }

    /**
     * Shows a one-item list whose return code is the creator's phone; choosing it passes that
     * phone to call. With no service, getTaximeterData throws, and the exception is caught and
     * logged.
     */
    public static void openCreatorPhoneList(final Context context) {
        try {
            ArrayList<TMDriverClasses.ListItem> actions = new ArrayList<>();
            String text = Core.getString(R.string.s_call_market_order) + ": \n" + Core.getTaximeterData().getCreatorTaxiPhone();
            TMDriverClasses.ListItem callItem = new TMDriverClasses.ListItem(text, R.drawable.ic_order_call);
            callItem.codeReturn = Core.getTaximeterData().getCreatorTaxiPhone();
            actions.add(callItem);
            ListAct.show(getString(R.string.s_connect), context, actions, Core::call);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * The order is fixed: index 0 is the creator phone line and index 1 is the connect-with-client
     * line. getTaximeterData needs a running service.
     */
    public static List<String> getCallList() {
        List<String> listItemList = new ArrayList<>(2);
        listItemList.add(getString(R.string.s_call_market_order) + ": \n" + getTaximeterData().getCreatorTaxiPhone());
        listItemList.add(getString(R.string.s_connect_with_client));
        return listItemList;
    }

    /**
     * true dials the creator's phone; false asks the server to connect the client and driver for
     * the current order.
     */
    public static void callWithResult(boolean fromCreator) {
        if (fromCreator) {
            call(Core.getTaximeterData().getCreatorTaxiPhone());
        } else {
            connectClientAndDrive(0);
        }
    }

    /**
     * An id of 0 means the current order. Example: with current order 512 the request goes out for
     * 512; with no current order the id stays 0 and nothing is sent.
     */
    public static void connectClientAndDrive(int inputOrderId) {
        if (inputOrderId == 0 && Orders.getCurrentOrder() != null)
            inputOrderId = Orders.getCurrentOrder().id;

        if (inputOrderId > 0) {
            Network.getInstance().sendConnectClientAndDriver(inputOrderId);
            Core.showToast(R.string.send_query_connect_with_client);
        }
    }

    /**
     * Set while the taximeter screen is registered; showTaximeter uses a non-null value to mean
     * that screen is already open.
     */
    private static FinishActivityListener finishTaximeterListener = null;

    /**
     * *****************************************************************************
     * Функция для установки интерфейса для закрытия окна TaximeterAct
     *
     * @param finishTaximeterListener the finish taximeter listener
     */
    public static void setFinishTaximeterListener(FinishActivityListener finishTaximeterListener) {
        Core.finishTaximeterListener = finishTaximeterListener;
    }

    /**
     * *****************************************************************************
     * Функция для закрытия окна TaximeterAct вне его самого
     */
    public static void closeOrder() {
        // getTaximeterData is called before the null check below, so a service must be set. The
        // state is reset and the view closed first, then the taximeter is turned off and the
        // screen finished.
        getTaximeterData().setOrderState(Enums.OrderState.None);
        Orders.closeOrderView();
        if (isTaximeterNotNull()) {
            getTaximeterData().off();
        }
        if (finishTaximeterListener != null) {
            finishTaximeterListener.finish();
        }
    }

    private static boolean isShowTaximeterActivity() {
        return finishTaximeterListener != null;
    }

    /**
     * *****************************************************************************
     * Функция для установки интерфейса совместного заказа
     *
     * @param updateCombinedOrder the update combined order listener
     */
    public static void setUpdateCombinedOrderListener(UpdateListener updateCombinedOrder) {
        Core.updateCombinedOrder = updateCombinedOrder;
    }

    /**
     * *****************************************************************************
     * Функция для установки интерфейса списка совместных заказов
     *
     * @param updateCombinedList the update combined list listener
     */
    public static void setUpdateCombinedListListener(UpdateListener updateCombinedList) {
        Core.updateCombinedList = updateCombinedList;
    }

    private static boolean isShowCombinedInfo() {
        return updateCombinedOrder != null || updateCombinedList != null;
    }

    /**
     * *****************************************************************************
     * Функция для активити, в которых отображается информация по совместному заказу
     */
    public static void updateCombinedInfo() {
        if (updateCombinedOrder != null) {
            updateCombinedOrder.update();
        }
        if (updateCombinedList != null) {
            updateCombinedList.update();
        }
    }

    private static UpdateListener updateCombinedList = null;
    private static UpdateListener updateCombinedOrder = null;
    private static boolean driverBlock = false;
    /**
     * Each tick: once the remaining time reaches 0 or less, the block is lifted. At exactly 1 s
     * left the home view is refreshed. Every other tick just notifies driverBlockSubject.
     */
    private static final EverySecTimer driverBlockTimer = new EverySecTimer() {
        @Override
        public void onTick() {
            // Remaining seconds use integer division, so a block with 900 ms left already reads 0
            // and ends on this tick.
            if (Core.getDriverBlockRemainderSec() <= 0) {
                Core.setDriverBlock(false, 0);
            } else {
                // Refreshing one tick early lets the home screen redraw before the block ends.
                if (Core.getDriverBlockRemainderSec() == 1) {
                    Core.updateHomeFragment(false);
                }
                Core.driverBlockSubject.onNext(0);
            }
        }
    };
    private static Animation inPopupBottomAnim;
    private static Animation outPopupBottomAnim;
    private static boolean isShowedSendRestart = false;

    static void sayNoResponse() {
        showToast(R.string.server_is_not_responding);
    }

    /**
     * Returns false when the server gives no alarm access. Otherwise it opens the alarm screen
     * with its wait timer, or sends the alarm at once, and returns true.
     */
    public static boolean alarm(Context context) {
        if (ServerSettings.isAccessAlarmButton()) {
            if (ServerSettings.isUseWaitAlarmTimer()) {
                AlarmAct.alarm(context);
            } else {
                Network.getInstance().sendAlarm();
            }
            return true;
        }
        return false;
    }

    public static boolean getDriverBlock() {
        return driverBlock;
    }

    /**
     * Truncating division on wall-clock time. Example: 4 500 ms left gives 4. The value goes
     * negative after the end time.
     */
    public static long getDriverBlockRemainderSec() {
        return (driverBlockTo - System.currentTimeMillis()) / 1000;
    }

    /**
     * The timer and the long reconnect pause are switched only on a real change. On unblock the
     * views are refreshed only when disconnected. Every call that blocks, including a repeated
     * one, resets the end time and updates the main activity. Example: remainder 90 sets the end
     * 90 000 ms from now.
     */
    public static void setDriverBlock(boolean driverBlock, int remainderInSec) {
        if (driverBlock != Core.driverBlock) {
            if (driverBlock) {
                driverBlockTimer.start();
                Network.getInstance().setLongReconnectPause(true);
                updateHomeAndParking(false);
            } else {
                driverBlockTimer.stop();
                Network.getInstance().setLongReconnectPause(false);
                if (isTMDisconnected()) {
                    updateHomeAndParking(false);
                }
            }
        }

        // The flag is stored after the change check above, which compares against its old value.
        Core.driverBlock = driverBlock;

        // Unblocking leaves driverBlockTo unchanged; it is only read while blocked.
        if (driverBlock) {
            driverBlockTo = System.currentTimeMillis() + remainderInSec * 1000;
            updateMainActivity(false);
        }
    }

    /**
     * Available only when not blocked and the last auth result was success (code -1).
     */
    public static boolean driverIsAvailable() {
        return !driverBlock && getSuccessAuth();
    }

    /**
     * Null until setStartUp has created the animations.
     */
    public static Animation getInPopupBottomAnimation() {
        return inPopupBottomAnim;
    }

    public static Animation getOutPopupBottomAnimation() {
        return outPopupBottomAnim;
    }

    public static TMService getTMService() {
        return getInstance().tmService;
    }

    public static LocationSource getNavigationLocationSource() {
        return primaryLocationSource;
    }

    public static void setTMService(TMService tmService) {
        getInstance().tmService = tmService;
    }

    public static LocationSource getPrimaryLocationSource() {
        return primaryLocationSource;
    }

    /**
     * Throws an explicit NullPointerException when no service is set; use isTaximeterNotNull or
     * getTaximeterDataUnsafe when that can happen.
     */
    public static TaximeterData getTaximeterData() {
        if (getTMService() == null)
            throw new NullPointerException("TMService is null!");
        return getTMService().getTaximeterData();
    }

    /**
     * Returns null instead of throwing when no service is set.
     */
    public static TaximeterData getTaximeterDataUnsafe() {
        if (getTMService() == null)
            return null;
        return getTMService().getTaximeterData();
    }

    public static boolean isExistOrder() {
        TaximeterData data = getTaximeterDataUnsafe();
        return data != null && data.isExistOrder();
    }

    /**
     * Prior orders are shown before a shift starts, either by server setting or by resource flag,
     * and never while on shift.
     */
    public static boolean needShowPriorOrders() {
        return !ShiftManager.getOnShift() && (ServerSettings.canSeePriorOrdersBeforeStartShift() || getBoolean(R.bool.always_enable_my_orders));
    }

    public static boolean isTaximeterNotNull() {
        return getTMService() != null && getTMService().getTaximeterData() != null;
    }

    /**
     * Функция для загрузки настроек приложения идущих после стартовой страницы.
     */
    private static void startAndLoadApp() {
        // The first subscription delays every no-coordinates retry by 10 s and then calls
        // ShiftManager.startShift. The second opens the main activity only when it is wanted, the
        // auth screen is not showing, and auth-before-start is off.
        compositeDisposable.addAll(
                Core.tryStartShiftWithNoCoordsSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(value ->
                                new Handler().postDelayed(ShiftManager::startShift, TRY_START_SHIFT_WITH_NO_COORDINATES_DELAY)
                        ),
                Observable.combineLatest(
                                showMainActivitySubject.hide(),
                                showAuthActivitySubject.hide(),
                                (isMainActivityVisible, isAuthActivityVisible) ->
                                        isMainActivityVisible && !isAuthActivityVisible && !Preferences.getAuthBeforeStart()
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter((isShowMainActivity) -> isShowMainActivity)
                        .subscribe(value -> showMainActivity())
        );

        // Done only on the first connection. After 1000 ms on the main thread the card reader app
        // gets a response, then showMainActivitySubject emits true to trigger the subscription
        // above.
        if (getStartUp()) {
            setStartUp();
            // A failing card reader response is logged and does not stop the main screen from
            // opening.
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    try {
                        PaymentInfoStorage.responseCardReaderApp(Core.getApplication());
                    } catch (Exception er) {
                        Logger.error(er);
                    }
                    showMainActivitySubject.onNext(true);
                }
            }.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Needs the start activity to be set. REORDER_TO_FRONT brings an existing MainActivity forward
     * instead of stacking a new one.
     */
    private static void showMainActivity() {
        Intent openMainActivity = new Intent(getStartActivity(), MainActivity.class);
        openMainActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getStartActivity().startActivity(openMainActivity);
    }

    /**
     * Marks the app closed, drops the start-up subscriptions, and ends the shift when connected
     * with auto begin/end on. After the given delay it stops the service, unregisters the time
     * receiver, closes floating windows, finishes the start task and exits the process.
     */
    public static void closeApplication(int time) {
        isClosedApp = true;
        compositeDisposable.clear();

        // The shift is ended only if all three conditions hold; otherwise the driver stays on
        // shift on the server.
        if (Network.getInstance().isConnectionServer() && Preferences.getAutoBeginEndShift() && ShiftManager.getOnShift()) {
            ShiftManager.offShift();
        }

        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // unbindService throws IllegalArgumentException when the connection is not bound;
                // catching it lets the rest of the shutdown run.
                try {
                    stopService(getApplication());
                } catch (IllegalArgumentException e) {
                    Logger.error(e);
                }

                try {
                    getApplication().unregisterChangeTimeOrDateReceiver();
                } catch (NullPointerException e) {
                    Logger.error(e);
                }

                // Floating windows are closed before the task is finished and the process exits.
                StandOutWrapper.closeAll();
                if (Core.getStartActivity() != null) {
                    Core.getStartActivity().finishAffinity();
                    Core.setStartActivity(null);
                }

                // Exits the process even if any of the steps above failed and were logged.
                System.exit(0);
            }
        }.sendEmptyMessageDelayed(0, time);
    }

    /**
     * Local clock plus the stored delta. Example: a delta of -1500 gives a time 1.5 s behind the
     * device clock.
     */
    public static long getServerCurrentTimeMillis() {
        return System.currentTimeMillis() + serverTimeDelta;
    }

    /**
     * Возвращает текущее время с учетом смещения времени сервера.
     */
    public static Date getServerCurrentTime() {
        return new Date(System.currentTimeMillis() + serverTimeDelta);
    }

    /**
     * Zero until setServerTimeDelta is called, so server time equals device time by default.
     */
    private static long serverTimeDelta = 0;

    public static void setServerTimeDelta(long timeDelta) {
        serverTimeDelta = timeDelta;
    }

    public static long getServerTimeDelta() {
        return serverTimeDelta;
    }

    /**
     * *****************************************************************************
     * Функция для получения строки из ресурсов
     */
    public static String getString(int idRes) {
        // Returns an empty string when no application is set or the lookup throws, so callers get
        // empty text instead of an exception.
        if (getApplication() != null) {
            try {
                return getApplication().getString(idRes);
            } catch (Exception er) {
                Logger.error(er);
            }
        }
        return "";
    }

    /**
     * Текущее серверное время в миллисекундах со сдвигом на часовой пояс устройства
     */
    public static long getServerCurrentTimeForScript() {
        // Adds the device's zone and DST offsets to the server epoch time. Example: a zone of
        // UTC+3 without DST adds 10 800 000 ms, giving the local wall-clock time as epoch
        // milliseconds.
        return getServerCurrentTimeMillis() + Calendar.getInstance().get(Calendar.ZONE_OFFSET) + Calendar.getInstance().get(Calendar.DST_OFFSET);
    }

    public static String getString(int idRes, Object... formatArgs) {
        if (getApplication() != null) {
            try {
                return getApplication().getString(idRes, formatArgs);
            } catch (Exception er) {
                Logger.error(er);
            }
        }
        return "";
    }

    /**
     * *****************************************************************************
     * Функция для получения boolean значения из ресурсов
     *
     * @param idRes the id res
     * @return the boolean
     */
    public static boolean getBoolean(int idRes) {
        // Falls back to false when the application is missing or the lookup fails.
        if (getApplication() != null) {
            try {
                return getApplication().getResources().getBoolean(idRes);
            } catch (Exception er) {
                Logger.error(er);
            }
        }
        return false;
    }

    /**
     * *****************************************************************************
     * Функция для получения целочисленного значения из ресурсов
     *
     * @param idRes        the id res
     * @param defaultValue the default value
     * @return the int
     */
    public static int getInt(int idRes, int defaultValue) {
        // Returns the given default when the application is missing or the resource cannot be
        // read.
        if (getApplication() != null) {
            try {
                return getApplication().getResources().getInteger(idRes);
            } catch (Exception er) {
                Logger.error(er);
            }
        }
        return defaultValue;
    }

    /**
     * Функция для получения картинки из ресурсов.
     *
     * @param idRes the id res
     * @return the drawable
     */
    public static Drawable getDrawable(int idRes) {
        // Returns null when the application is missing or the lookup fails.
        if (getApplication() != null) {
            try {
                return getApplication().getResources().getDrawable(idRes);
            } catch (Exception er) {
                Logger.error(er);
            }
        }
        return null;
    }

    /**
     * The first call starts TMService and binds to it; later calls, while sConn is set, only
     * re-raise the main screen. Exceptions are logged and not passed on, so callers never see
     * them.
     */
    public static void startService() throws IllegalStateException {
        try {
            // A leftover connection means the service was already started, so only the main-screen
            // request is repeated.
            if (sConn != null) {
                showMainActivitySubject.onNext(true);
                return;
            }

            intentTMService = new Intent(getApplication(), TMService.class);
            // From Android O on, a background start must use startForegroundService, and the
            // service must then call startForeground itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getApplication().startForegroundService(intentTMService);
            } else {
                getApplication().startService(intentTMService);
            }

            sConn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    startAndLoadApp();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Clears the service reference; getTaximeterData throws until it is set again.
                    setTMService(null);
                }
            };

            // Flags 0 leave out BIND_AUTO_CREATE, so the bind attaches to the service started
            // above instead of creating it.
            getApplication().bindService(intentTMService, sConn, 0);
        } catch (Exception er) {
            Logger.error(er);
        }
    }

    /**
     * && binds tighter than ||. The auth screen is shown when auth-before-start is on, or when
     * candidate mode has never had a successful authorization and no legacy candidate login
     * exists, or when the login or password is empty.
     */
    public static boolean showAuthAct() {
        return Preferences.getAuthBeforeStart() || Preferences.useDriverCandidate() && showCandidateAuth() && !candidateIsAuthorizedLegacy() || Preferences.isEmptyLoginOrPass();
    }

    public static boolean candidateIsAuthorizedLegacy() {
        return Candidate.INSTANCE.candidateIsAuthorizedLegacy();
    }

    public static boolean wasSuccessAuthorization() {
        return Preferences.wasSuccessAuthorization() || Candidate.INSTANCE.candidateIsAuthorizedLegacy();
    }

    public static boolean showCandidateAuth() {
        return !Preferences.wasSuccessAuthorization();
    }

    /**
     * Stops by explicit class, unbinds, then stops again through the stored intent. Clearing sConn
     * lets a later startService start and bind anew.
     */
    private static void stopService(Application app) throws IllegalArgumentException {
        app.stopService(new Intent(app, TMService.class));
        app.unbindService(sConn);
        app.stopService(intentTMService);
        sConn = null;
    }

    /**
     * Функция для получения списка точек заказа - маршрута
     *
     * @return the order route
     */
    public static RoutePoints getOrderRoute() {
        // Prefers the taximeter's coordinates when there are any, otherwise uses the current
        // order's route; with neither, null is passed to RoutePoints.
        ArrayList<RoutePoint> coordList = null;
        if (isTaximeterNotNull() && getTaximeterData().getCoords() != null && getTaximeterData().getCoords().size() > 0) {
            coordList = getTaximeterData().getCoords();
        } else if (Orders.getCurrentOrder() != null) {
            coordList = Orders.getCurrentOrder().route;
        }
        return new RoutePoints(coordList);
    }

    /**
     * An existing wait dialog is closed first, so only one is shown at a time.
     */
    public static void showWaitDialog(Context context, boolean closeByOECOrder) {
        Orders.closeWaitDialog();
        Orders.showWaitDialog(context, closeByOECOrder);
    }

    private static void showSystemMessage(String title, String message) {
        showSystemMessage(title, message, 0);
    }

    /**
     * In the background the message goes to a floating window; in the foreground it goes through
     * showMessage with the same showType.
     */
    private static void showSystemMessage(String title, String message, int showType) {
        if (isApplicationBroughtToBackground()) {
            StandOutWrapper.showMessage(title, message, showType);
        } else {
            showMessage(message, showType);
        }
    }

    /**
     * The bundle is kept when it is shown as a floating window in the background, so
     * checkTaskOnShowActivity shows it again when a screen opens.
     */
    public static void showDriverAlarm(Bundle alarmInfo) {
        driverAlarmInfoBundle = alarmInfo;
        if (isApplicationBroughtToBackground()) {
            StandOutWrapper.showDriverAlarm(alarmInfo);
        } else {
            showAlarmSubject.onNext(driverAlarmInfoBundle);
            // Cleared only after the foreground emission, so a later checkTaskOnShowActivity does
            // not repeat it.
            driverAlarmInfoBundle = null;
        }
    }

    public static void showTMDriver() {
        if (isApplicationBroughtToBackground() && getTMService() != null && getApplication() != null) {
            MainActivity.show(true);
        }
    }

    public static boolean isApplicationBroughtToBackground() {
        return getApplication() != null && getApplication().isApplicationBroughtToBackground();
    }

    /**
     * Posted on the calling thread's looper. Priority order: pending alarm, then combined-order
     * screens, then an unconfirmed queue order, and only then, when asked, the current order plus
     * a main-activity update.
     */
    public static void checkTaskOnShowActivity(final boolean pShowCurrentOrder) {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (driverAlarmInfoBundle != null) {
                    showDriverAlarm(driverAlarmInfoBundle);
                } else if (isShowCombinedInfo()) {
                    updateCombinedInfo();
                } else if (!checkAndShowNextNotConfirmOrderInQueue()) {
                    if (pShowCurrentOrder) {
                        showCurrentOrder();
                        updateMainActivity(true);
                    }
                }
            }
        }.sendEmptyMessage(0);
    }

    /**
     * A negative index means no unconfirmed order. In the background a floating new-order window
     * is shown instead of emitting, and the return value says whether one was found.
     */
    public static boolean checkAndShowNextNotConfirmOrderInQueue() {
        int nextIndex = Orders.getQueueOrderList().getUnConfirmedIndex();
        if (nextIndex >= 0) {
            if (isApplicationBroughtToBackground()) {
                StandOutWrapper.showNewOrder(true);
            } else {
                showNextInQueueOrderSubject.onNext(nextIndex);
            }
        }
        return nextIndex >= 0;
    }

    /**
     * Sends the unconfirmed queue order to the stand-out subject with view type InQueueOrder and
     * -4.
     */
    public static void showNextInQueueOrder() {
        int nextIndex = Orders.getQueueOrderList().getUnConfirmedIndex();
        if (nextIndex >= 0) {
            Core.standOutShowOrderByIndexSubject.onNext(new OrderDataByIndex(nextIndex, Enums.OrderViewActEnum.InQueueOrder, -4, null));
        }
    }

    /**
     * Parse or start failures, such as no app to handle the URI, are logged and swallowed.
     */
    public static void openUri(Context context, String uri) {
        try {
            Uri uriObj = Uri.parse(uri);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uriObj));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * A latitude or longitude of exactly 0 counts as no fix, as does a missing source or location.
     */
    public static boolean isNotCurrentCoords() {
        GeoLocation lastLocation = null;
        if (primaryLocationSource != null) {
            lastLocation = primaryLocationSource.getLastLocation();
        }
        return lastLocation == null || lastLocation.getLatitude() == 0 || lastLocation.getLongitude() == 0;
    }

    /**
     * Returns a point at 0,0 when there is no fix, so callers must check for that instead of null.
     */
    public static RoutePoint getCurrentCoords() {
        RoutePoint myCoords = new RoutePoint(0, 0, 0);

        if (primaryLocationSource != null) {
            GeoLocation lastLocation = primaryLocationSource.getLastLocation();
            if (lastLocation != null) {
                myCoords = new RoutePoint(lastLocation.getLatitude(), lastLocation.getLongitude(), 0);
            }
        }

        return myCoords;
    }

    /**
     * The checks run in order: activity and block, confirmed connection, on shift and available,
     * no order or queue entry and a ready crew. Then a tariff choice is offered if allowed, or a
     * plain border is started.
     */
    public static void showSelectBorderType(final Activity activity) {
        if (activity == null || getDriverBlock()) {
            return;
        }
        if (!connectionConfirmed) {
            Core.showToast(R.string.waitMessage);
            return;
        }

        if (!ShiftManager.getOnShift() || CrewStates.isCurrentStateNotAvail()) {
            Core.showToast(R.string.warn_must_start_smen);
            return;
        }
        // Any order in the queue blocks a border, as does being on an order.
        if (!Core.isNotOnOrder() || Orders.getQueueOrderList().getList().size() > 0 || !crewReadyToBorder()) {
            Core.showToast(R.string.warn_have_order);
            return;
        }
        // The dialog is offered only when the server allows choosing and the taximeter is in use;
        // otherwise the border starts with no hourly and no country rate.
        if (ServerSettings.isAllowedSelectBorderType() && !Core.getTaximeterData().isNotUseTaximeter()) {
            if (!Core.getTaximeterData().isNotUseTaximeter()) {
                List<String> items = new ArrayList<>();
                items.add(getString(R.string.s_hourly));
                // With city ranges there are two items (hourly, city-country); without them three
                // (hourly, city, country). So index 2 exists only in the second case.
                if (getTMService().getCityRanges().hasCities()) {
                    items.add(getString(R.string.s_city_country));
                } else {
                    items.add(getString(R.string.s_city));
                    items.add(getString(R.string.s_country));
                }
                new DialogMsg(activity).showSpinner(getString(R.string.order_str_tariff), items.toArray(new String[0]), new DialogMsg.IDialogSpinnerListener() {
                    @Override
                    public boolean onResult(boolean isPositive, int codeReturn) {
                        if (isPositive) {
                            // 0 is hourly and 2 is the country rate. Index 1 (city, or
                            // city-country) falls to default and uses neither.
                            switch (codeReturn) {
                                case 0:
                                    Core.prepareStartBorder(true, false);
                                    break;
                                case 2:
                                    Core.prepareStartBorder(false, true);
                                    break;
                                default:
                                    Core.prepareStartBorder(false, false);
                            }
                        }
                        return true;
                    }
                });
            }
        } else {
            prepareStartBorder(false, false);
        }

    }

    /**
     * Unless the server always allows a border, a connected server is needed, and the request goes
     * to observeStartBorder for a subscriber to carry out. When always allowed, the border starts
     * at once.
     */
    public static void prepareStartBorder(final boolean hourlyTariff, final boolean countryRate) {
        if (!ServerSettings.getAlwaysCanStartBorder()) {
            if (Network.getInstance().isConnectionServer()) {
                startBorderSubject.onNext(new Pair<>(hourlyTariff, countryRate));
            } else {
                Core.showToast(R.string.must_connect);
            }
        } else {
            startBorder(hourlyTariff, countryRate);
        }
    }

    public static void startBorder(final boolean hourlyTariff, final boolean countryRate) {
        getTaximeterData().startBorder(hourlyTariff, countryRate);
        Orders.closeAndRefuseOrderView();
        showTaximeter();
    }

    /**
     * On confirm: logs a statistics event, finishes MainActivity if that is the context, and shuts
     * down after 100 ms.
     */
    public static void exit(final Context context) {
        new DialogMsg(context).showMessageWithOkAndCancel(R.string.s_exit_request, "", R.string.s_yes, R.string.s_no, new DialogMsg.IDialogQuestionListener() {
            @Override
            public void onResult(boolean isPositive) {
                if (isPositive) {
                    if (Core.getStartActivity() != null) {
                        EventModel event = new EventModel("on_app_close");
                        Core.getStartActivity().sendStatEvent(event);
                    }

                    if (context instanceof MainActivity) {
                        ((MainActivity) context).finish();
                    }
                    Core.closeApplication(CLOSED_DELAY);
                }
            }
        });
    }

    /**
     * Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale. Only the
     * unit label changes here; the value is converted by getDistKmOrMile.
     */
    public static String getStringDist(double distKm) {
        int id = ServerSettings.isUseMilesAndFeet() ? R.string.s_mile : R.string.s_km;
        return String.format(Locale.ENGLISH, getString(id), distKm);
    }

    public static String getStringSpeed(double speedKmH) {
        int id = ServerSettings.isUseMilesAndFeet() ? R.string.s_mile_h : R.string.s_km_h;
        return String.format(Locale.ENGLISH, getString(id), speedKmH);
    }

    public static String getStringMetrOrFeet() {
        int id = ServerSettings.isUseMilesAndFeet() ? R.string.feet : R.string.metr;
        return getString(id);
    }

    /**
     * Example: 10 km is returned as km2Mile(10) when the server uses miles and feet, and as 10
     * otherwise.
     */
    public static double getDistKmOrMile(double distKm) {
        double value = distKm;
        if (ServerSettings.isUseMilesAndFeet()) {
            value = Utils.km2Mile(distKm);
        }
        return value;
    }

    public static double getSpeedKmHOrMileH(double speedKmH) {
        double speed = speedKmH;
        if (ServerSettings.isUseMilesAndFeet()) {
            speed = Utils.km2Mile(speedKmH);
        }
        return speed;
    }

    /**
     * Функция для задания имени пользователя для Crittercism.
     */
    static void setCrittercismUserName(String driverCrewCode) {
        Crittercism.setUsername(driverCrewCode);
    }

    /**
     * Runs only when the server requires on-board distance and no OBD device is connected. It
     * switches OBD use on and shows at most one warning dialog at a time. OK opens OnBoardAct
     * unless that screen is already in front.
     */
    public static void checkConnectOBD() {
        if (ServerSettings.getDistDetermination().isUseOnBoardForTaximeter() && !OBDManager.isConnect()) {
            Preferences.setUseOBD(true);
            Activity activity = Core.activityOnFirstPlane != null ? Core.activityOnFirstPlane : getStartActivity();
            // The flag blocks repeat dialogs until OK resets it.
            if (!showCheckConnectOBDDialog && activity != null) {
                showCheckConnectOBDDialog = true;
                new DialogMsg(activity).showMessageWithOk(R.string.warning, Core.getString(R.string.need_connecting_on_board), ok -> {
                    showCheckConnectOBDDialog = false;
                    // Re-read at OK time, since the foreground activity may have changed while the
                    // dialog was open.
                    Activity target = activityOnFirstPlane != null ? activityOnFirstPlane : activity;
                    if (target.getClass() != OnBoardAct.class) {
                        OnBoardAct.show(target);
                    }
                });
            }
        }
    }

    public static boolean isVisibleCallButtonInInsideOrder() {
        return ServerSettings.isCanConnectClientAndDriver() ||
                ((ServerSettings.isNotUseDriverAtPlace() && ServerSettings.isNotUseClientInside()) &&
                        !getTaximeterData().isUseScript());
    }

    /**
     * A card reader goes straight to putBalance. A bank card first asks for confirmation, showing
     * its number and the amount. Any other payment type does nothing.
     */
    private static void showConfirmPay(final Context context, final float summ,
                                       final Object paymentMethod) {
        if (paymentMethod instanceof Enums.MPosReaderEnum) {
            putBalance(context, summ, paymentMethod);
        } else if (paymentMethod instanceof BankCard) {
            String message = String.format(Core.getString(R.string.s_confirm_pay_message),
                    ((BankCard) paymentMethod).cardNumber, Utils.amnt2Str(summ));

            new DialogMsg(context).showMessageWithOkAndCancel(R.string.s_confirm_operation, message,
                    new DialogMsg.IDialogQuestionListener() {
                        @Override
                        public void onResult(boolean isPositive) {
                            if (isPositive) {
                                Core.putBalance(context, summ, paymentMethod);
                            }
                        }
                    });
        }
    }

    private static void putBalance(final Context context, float summ, final Object paymentMethod) {
        // Example: 0.005 is rejected with a warning, and 0.01 passes.
        if (summ < 0.01) {
            Core.showToast(R.string.warn_summ_not_null);
            return;
        }
        String description = getPutBalanceDescription();

        if (paymentMethod instanceof Enums.MPosReaderEnum) {
            PaymentInfoStorage.putBalanceCardReader(description, summ, (Enums.MPosReaderEnum) paymentMethod);
        } else if (paymentMethod instanceof BankCard) {
            BankCard bankCard = (BankCard) paymentMethod;
            PaymentInfoStorage.putBalanceOnline(context, description, summ, bankCard);
        }
    }

    /**
     * Empty when there is no driver info; otherwise the crew code and driver name with their
     * resource labels. It needs a running service.
     */
    private static String getPutBalanceDescription() {
        String description = "";
        DriverInfo drvInfo = Core.getTaximeterData().getDrvInfo();
        if (drvInfo != null) {
            description = Core.getString(R.string.s_description_balance_crew) + drvInfo.drvCrewCode + Core.getString(R.string.s_description_balance_driver) + drvInfo.drvName;
        }
        return description;
    }

    /**
     * Returns false when no application is set, so the permission is then treated as granted.
     */
    public static boolean notPermission(String permission) {
        return getApplication() != null && ActivityCompat.checkSelfPermission(getApplication(), permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The event counts for this driver when it matches the taximeter order id, the border GUID, an
     * existing border, or the current order id. The current order is then cleared, a border
     * order's screen is closed, the state is reset to None, and the driver is told why. The
     * Integer arguments are unboxed for comparison, so they must not be null.
     */
    public static void processLostOrder(String orderGUID, Integer orderID, Boolean existBorder, Integer CancelledOrderByDispState) throws CloneNotSupportedException {
        // The order id and cancel state are compared through unboxing against int values, not as
        // object references.
        if (orderID == getTaximeterData().getOrderId() || orderGUID.equals(getTaximeterData().getOrderData().borderGUID) || existBorder || (Orders.getCurrentOrder() != null && orderID == Orders.getCurrentOrder().id)) {

            if (existBorder)
                Logger.info("orderID processLostOrder existBorderOrder");

            Orders.setCurrentOrder(null);

            // Only border orders close the taximeter screen here; ordinary orders just lose their
            // state.
            if (existBorder || (
                    getTaximeterData().getOrderState().isBorder() && orderGUID.equals(getTaximeterData().getOrderData().borderGUID))) {
                Core.closeOrder();
            }

            Logger.info("orderID processLostOrder");
            getTaximeterData().setOrderState(Enums.OrderState.None);

            // Dispatcher abort or finish shows the completion message, marked successful only for
            // finish. Removal of the driver shows the cancel message. Any other value stays
            // silent.
            if (CancelledOrderByDispState == Enums.CancelledOrderByDispState.DispAbortedOrder.getNumber() ||
                    CancelledOrderByDispState == Enums.CancelledOrderByDispState.DispFinishedOrder.getNumber()) {
                Core.sayCurOrderFinishedByDisp(CancelledOrderByDispState == Enums.CancelledOrderByDispState.DispFinishedOrder.getNumber());
            } else if (CancelledOrderByDispState == Enums.CancelledOrderByDispState.DriverRemovedFromOrder.getNumber()) {
                Core.sayCancelOrderDisp();
            }
        }
    }

    /**
     * The flag is cleared before the network call, so auto start is tried only once per process.
     */
    public static void tryToAutoStartShift() {
        if (needAutoStartShift()) {
            firstAutoStartShift = false;
            Network.getInstance().prepareBeforeStartShift();
        }
    }

    /**
     * Requires the first try, the auto begin/end preference, and not already being on shift.
     */
    public static boolean needAutoStartShift() {
        return firstAutoStartShift && Preferences.getAutoBeginEndShift() && !ShiftManager.getOnShift();
    }

    /**
     * Функция для отправки запроса на старт смены.
     */
    public static void processStartShift() {
        // With a chosen car the shift is started or selected. With several cars the list is shown.
        // With none, a toast appears and the home view is refreshed.
        if (AvailableCarStorage.INSTANCE.getCurrentCar() != null) {
            Network.getInstance().startOrSelectShift();
        } else if (AvailableCarStorage.INSTANCE.needShowCarList()) {
            availableCarsWithShowListSubject.onNext(true);
        } else {
            showToast(R.string.no_available_cars);
            updateHomeFragment(false);
        }
    }

    /**
     * Emits a new ShiftList(0) for the shift screen. System notifications stay blocked while the
     * server finishes shifts without coordinates, until setStartShiftResult gets a known result.
     */
    public static void showShiftList() {
        Core.shiftListSubject.onNext(new ShiftList(0));
        setBlockNotification(ServerSettings.getUseFinishShiftWithoutCoords());
    }

    public static void setBlockNotification(Boolean status) {
        Network.getInstance().getSystemMessageNetwork().setBlockNotification(status);
    }

    /**
     * Проверить условия для активации кнопки "Заказ у дверей"
     * @param order заказ
     * @return true - можно активировать, false - нельзя
     */
    public static boolean isEnabledAtPlaceButton(OrderListItem order) {
        // A null order never enables the button; the time and radius checks each apply only when
        // the server turns them on.
        if (order == null) return false;

        boolean isAtPlaceInTime = true;
        boolean isAtPlaceInRadius = true;

        if (ServerSettings.isUseEnableButtonAtPlaceInTime()) {
            // The time test passes when the setting in minutes times 60 is at least
            // calcAcceptTimer's value, or when the state is not Accepted. Example: a setting of 5
            // gives 300; a timer of 420 disables the button while Accepted.
            int enableButtonAtPlaceInTimeMin = Orders.calcAcceptTimer(order);
            isAtPlaceInTime = ServerSettings.getEnableButtonAtPlaceInTime() * 60 >= enableButtonAtPlaceInTimeMin ||
                    getTaximeterData().getOrderState() != Enums.OrderState.Accepted;
        }

        if (ServerSettings.isUseEnableButtonAtPlaceInRadius()) {
            isAtPlaceInRadius = isEnableButtonAtPlaceInRadius(order);
        }

        return isAtPlaceInTime && isAtPlaceInRadius;
    }

    /**
     * Проверить удаленность от точки "Установленные координаты заказа"
     * @param order заказ
     * @return true - находится в пределах заданного радиуса, false - за его пределами
     */
    private static boolean isEnableButtonAtPlaceInRadius(OrderListItem order) {

        // An order without coordinates passes and a missing own fix fails. Otherwise the distance
        // to the first order coordinate is compared with the server radius in meters or feet.
        if (order == null) return false;
        // Checked before the own fix, so an order without coordinates passes even with no
        // location.
        if (order.isEmptyCoords()) return true;
        if (isNotCurrentCoords()) return false;

        double distKm = 0;

        if (primaryLocationSource != null) {
            GeoLocation currentCoords = primaryLocationSource.getLastLocation();
            if (currentCoords != null)
                distKm = Utils.segmentLength(currentCoords.getLongitude(), currentCoords.getLatitude(), order.coords[0].lon, order.coords[0].lat);
        }

        // Cast truncates. Example: 0.35 km gives 350 m, which fails a 300 m setting; with miles,
        // km2Feet is used instead.
        int distanceBetweenInMeters = (int) (ServerSettings.isUseMilesAndFeet() ? Utils.km2Feet(distKm) : distKm * 1000);

        return ServerSettings.getEnableButtonAtPlaceInRadius() >= distanceBetweenInMeters;
    }

    /**
     * getTaximeterData is called before isTaximeterNotNull, so a service must be set. Stops can be
     * checked only for a single, non-combined order with the same id, with the corporate flag on,
     * and with a started taximeter that is not waiting.
     */
    public static boolean canCheckStopsInOrder(final int orderId) {
        TaximeterData taximeterData = Core.getTaximeterData();
        return Core.isTaximeterNotNull()
                && taximeterData.getOrderData() != null
                && !taximeterData.getOrderData().isCombinedOrders
                && Core.getBoolean(R.bool.use_coorp)
                && taximeterData.getState().isTaximeterStarted()
                && !taximeterData.getState().isWaiting()
                && taximeterData.getOrderId() == orderId;
    }

    public static boolean isTMDisconnected() {
        return Network.getInstance().getConnectionServerState() == Enums.NetworkStateEnum.disconnected;
    }

    public static boolean isConnectionConfirmed() {
        return connectionConfirmed;
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static boolean isWaitingForStartShift() {
        return isWaitingForStartShift;
    }

    public static void setWaitingForStartShift(Boolean status) {
        isWaitingForStartShift = status;
    }

    public static void setFirstAuthLaunch(Boolean firstLaunch) {
        firstLaunchWithAuth = firstLaunch;
    }

    public static void setTryGetAndStartShift(Boolean isTryGetAndStartShift) {
        Core.tryGetAndStartShift = isTryGetAndStartShift;
    }

    public static boolean isTryGetAndStartShift() {
        return Core.tryGetAndStartShift;
    }

    /**
     * Normalizes the number with the prefix-type resource (default 0) and the app language, and
     * gives up if that yields empty text. ACTION_DIAL opens the dialer with the number filled in
     * and does not place the call.
     */
    public static void call(String phone) {
        try {
            if (phone != null && !TextUtils.isEmpty(phone)) {
                // The helper's result replaces the input, so the dialled number may differ from
                // what was passed in.
                phone = PhoneNumberUtilsKt.getTmdPhoneForCalling(phone, getInt(R.integer.phone_plus_prefix_type, 0), Preferences.getLang());
                if (TextUtils.isEmpty(phone)) {
                    return;
                }

                Uri call = Uri.parse(getString(R.string.tel) + phone);
                // NEW_TASK is needed because the application context, not an activity, starts the
                // dialer; the dialer is started only if some app can handle the intent.
                Intent surf = new Intent(Intent.ACTION_DIAL).setData(call).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (surf.resolveActivity(getApplication().getPackageManager()) != null) {
                    getApplication().startActivity(surf);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public static boolean useNewCityguideApi() {
        return Core.getBoolean(R.bool.use_cityguide_new_api) && Preferences.getNavigatorApp().isUseCityGuide();
    }

    /**
     * Example with the no-coordinates mode on: the first and second no-coordinates results emit
     * retries and are not published. The third is published and the counter returns to 0. Any
     * other result is published at once; it unblocks notifications unless it is unknown, and an
     * error also clears the waiting and try flags.
     */
    public static void setStartShiftResult(int startShiftResult) {
        // The counter grows on every result and starts again at each result passed on, a
        // success as an error.
        tryingStartShiftCount++;

        // The retry happens only while the server finishes shifts without coordinates; otherwise a
        // no-coordinates result is published like any other.
        if (ServerSettings.getUseFinishShiftWithoutCoords() && StartShiftResult.Companion.isNoCoordsResult(startShiftResult) && tryingStartShiftCount <= TRY_START_SHIFT_WITH_NO_COORDINATES_COUNT) {
            tryStartShiftWithNoCoordsSubject.onNext(true);
        } else {
            startShiftResultSubject.onNext(startShiftResult);

            // Unknown results leave notifications blocked as showShiftList set them.
            if (!StartShiftResult.Companion.isUnknown(startShiftResult)){
                setBlockNotification(false);
            }

            if (StartShiftResult.Companion.isErrorStartShift(startShiftResult)) {
                setWaitingForStartShift(false);
                setTryGetAndStartShift(false);
            }
            setTryingStartShiftCount(0);
        }
    }

    public static void setTryingStartShiftCount(int count) {
        tryingStartShiftCount = count;
    }

    /**
     * Priority order: block countdown text, crew block text, then, if connected and authorized,
     * waiting for a location or no shift (empty when on shift). Otherwise the auth error text, or
     * the no-connection text when there is none.
     */
    public static String getWrongHomeAuthorizationText() {
        if (getDriverBlock())
            return getString(R.string.s_until_lockout, Utils.sec2String(getDriverBlockRemainderSec()));
        if (isCrewBlocked())
            return getCurrentCrewStateText();
        if (!isTMDisconnected() && driverIsAvailable()) {
            if (!ShiftManager.getOnShift()) {
                // Reads primaryLocationSource without a null check, so a source must be set
                // whenever this mode is active.
                if (ServerSettings.getUseFinishShiftWithoutCoords() && !primaryLocationSource.getLastStatus()) {
                    return getString(R.string.s_waiting_get_location);
                }
                return getString(R.string.s_no_shift);
            }
            return "";
        }
        return getWrongAuthText().isEmpty() ?
                getString(R.string.no_connecting) :
                getWrongAuthText();
    }

    public static boolean useStopNumberMarkers() {
        return getBoolean(R.bool.use_stop_number_marker);
    }

    public static boolean isRecovery() {
        return recovery;
    }

    public static void setRecovery(boolean recovery) {
        Core.recovery = recovery;
    }

    private static boolean recovery = false;

    public static void setConnectionConfirmed(boolean connectionConfirmed) {
        Core.connectionConfirmed = connectionConfirmed;
    }

    /**
     * Runs only when the auth screen is not already flagged and SMS auth is off. It clears the
     * password and flags the auth screen, which stops the main-activity subscription from firing.
     * Then it stops the network and opens sign-in.
     */
    public static void stopWorkingAndShowAuth() {
        if (!showAuthActivitySubject.getValue() && !Network.getInstance().authSettingsSubject.getValue().getUseAuthSMS()) {
            Preferences.clearPassword();

            showAuthActivitySubject.onNext(true);

            Network.getInstance().stop();
            // the auth screen waits for a new sign-in, not the one of the stopped link
            Network.getInstance().resetAuth();
            AuthMainActivity.show(Core.getStartActivity());
        }
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. It returns null for the
     * application context or any chain with no activity.
     */
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
