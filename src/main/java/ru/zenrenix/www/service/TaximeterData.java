package ru.zenrenix.www.service;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.Storage.Tariff.Tariff;
import ru.zenrenix.www.Storage.Zone.Zone;
import ru.zenrenix.www.Storage.Zone.Zones;
import ru.zenrenix.www.Storage.Zone.ZonesStorage;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.data.network.chat.ChatNetwork;
import ru.zenrenix.www.core.data.network.paymentqr.PaymentQRNetwork;
import ru.zenrenix.www.core.data.network.sound.SoundNetwork;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.core.presentation.bill.BillItems;
import ru.zenrenix.www.core.presentation.bill.BillPaymentWithQrStatus;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.interfaces.ResultListener;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.City;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.misc.TariffButtons;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.printer.Check;
import ru.zenrenix.www.printer.FiscalOperation;
import ru.zenrenix.www.script.ScriptManager;
import ru.zenrenix.www.script.VMListRepository;
import ru.zenrenix.www.ui.fragments.TaximeterUpdateType;
import ru.zenrenix.www.ui.fragments.TimerContract;

/**
 * Taximeter data holder: trip tracking, sums, auto-start rules, payments and fiscal printing state.
 */
@Singleton
public class TaximeterData {

    /**
     * Timer ids; the values must stay distinct from each other where they share one dispatcher.
     */
    public final static int TIMER_AUTO_CLOSE = 2;
    public final static int TIMER_FISCAL_INFO = 3;
    /**
     * TS_ values are task-state codes; 5, 4 and 3 must match the codes used wherever those states
     * are compared.
     */
    public final static int TS_CLIENT_FINISH_ORDERS = 5;
    private final static int TS_DRIVER_MOVING_TO_SOURCE_ADDRESS = 4;
    private final static int TS_PAY_TYPE_DEFINED = 3;
    /**
     * In seconds, the same unit as the timers driven by EverySecTimer.
     */
    private final static int TP_AUTO_CLOSE_TIME = 60; // time of ui component (bill, tariffs) auto closing

    /**
     * 1 * 60 * 1000 = 60000 ms, one minute.
     */
    private final static long SEND_DATA_PERIOD = 1 * 60 * 1000;
    /**
     * Speeds above this are in km/h; location speeds from Android are in m/s (250 km/h is about
     * 69.4 m/s), so a comparison needs a unit conversion.
     */
    private final static double MAX_SPEED = 250; // km/h

    // ui events subjects
    public static PublishSubject<TaximeterUpdateType> updateTaximeterSubject = PublishSubject.<TaximeterUpdateType>create();
    /**
     * A BehaviorSubject replays the last bill to late subscribers, so a bill screen opened after
     * the update still gets current items; the update subject is a PublishSubject and late
     * subscribers miss earlier events.
     */
    public static BehaviorSubject<BillItems> updateBillSubject = BehaviorSubject.<BillItems>create();
    /**
     * Starts as false so a subscriber that attaches before any payment sees "not paid" instead of
     * nothing.
     */
    public static Subject<Boolean> successPaymentSubject = BehaviorSubject.<Boolean>createDefault((Boolean) false);

    public BehaviorSubject<java.util.Optional<Boolean>> playFinishSoundSubject;

    private static boolean isLastRouteCalculated = false;
    public static boolean useReplaceNotPaidByCallDisp = false;
    private static boolean canChatWithClient = false;

    /**
     * Static, so it is shared by all users of the class and outlives any one instance; clearing it
     * cancels every subscription it holds.
     */
    private static final CompositeDisposable compositeDisposable = new CompositeDisposable();
    // Embedded classes
    private class TempString {
        String name, value;
    }

    private class TempInteger {
        String name;
        int value;
    }

    private class TempFloat {
        String name;
        float value;
    }

    private class ExtConstString {
        String name;
        String value;
    }

    private class ExtConstInteger {
        String name;
        int value;
    }

    private class ExtConstFloat {
        String name;
        float value;
    }

    private class MoreString {
        int index;
        String text;
    }

    /**
     * Remembers when start/stop mode began and for which order, so the duration is tied to that
     * order id and not to whatever order is current later.
     */
    private static class StartStopModeTime {
        private int orderId;
        private long time;

        /**
         * Takes the start time from the server clock, not the device clock, so the duration agrees
         * with server-side timestamps.
         */
        StartStopModeTime(int id) {
            orderId = id;
            time = Core.getServerCurrentTimeMillis();
        }

        StartStopModeTime(int id, long time) {
            orderId = id;
            this.time = time;
        }

        boolean checkOrderId(int orderId) {
            return this.orderId == orderId;
        }

        /**
         * Resets both fields; after this no real order id matches unless an order with id 0 is
         * asked for.
         */
        void clear() {
            orderId = 0;
            time = 0;
        }

        /**
         * Returns elapsed whole seconds only when the id matches the stored order; any other id,
         * including after clear() set it to 0, gives 0, so a stale start/stop mark never leaks
         * into another order's time.
         */
        int getDuration(int orderId) {
            if (checkOrderId(orderId))
                return (int) ((Core.getServerCurrentTimeMillis() - time) / 1000);

            return 0;
        }
    }

    @Inject
    ChatNetwork chatNetwork;
    @Inject
    PaymentQRNetwork paymentQRNetwork;
    @Inject
    SoundNetwork soundNetwork;



    // last place where location was received
    private Location lastLocation;
    // location at place where driver stopped taximeter
    private Location onStopLocation;
    // location at place where driver set state - 'at place'
    private Location atPlaceLocation;
    /**
     * Final and set once, so it is the same for the life of this singleton.
     */
    private final LocalDateTime MIN_DATE;
    private int movingTimeSec; // total time when car in move in sec during order
    private double movingDistance; // total distance when car in move in meters during order
    private long lastLocationTime; // time when location was received, ms
    private long lastSpeedTime; // time when last speed was received, ms
    private double oldSpeed; // speed at moment when last speed was received
    private double lat, lon;
    private double speed;
    /**
     * Whole seconds in an int; about 68 years fit, so overflow is not a concern for one trip.
     */
    private int tripTimeSec; // total trip (in movement) time calculated by server, sec
    /**
     * Unlike tripTimeSec this is a long and comes with the location data from the server.
     */
    private long fullTripTimeSec; // total trip (in movement) time received with location from server, sec
    private double tripDistance; // total trip length (real) calculated by server, meter
    /**
     * Distance accumulated locally while a route answer from the service is pending, so the trip
     * length keeps growing in the meantime.
     */
    private double accumIncDistance; // total trip length calculated when waiting service send route info
    private long waitTimeSec;
    private long sendCurrentTime;// time when order common data was sended
    private long pauseTimeSec;
    private LocalDateTime lastPauseStartedTime;
    private long lastDistTime;
    public boolean taximeterLogIsUsed;
    private LocalDateTime startTaximeterTime;
    private VMListRepository listRep;
    private final EverySecTimer timer;
    // everySecTimer call 'releaseListener' every 2 sec to call pressed button onRelease code
    // it is necessary because if user long click button keeps it get's long time amount and release then, but if user fast click button
    // some times onRelease code can't execute because button state restore to initial, because of button click finished and onRelease code can doesn't have time to execute
    private EverySecTimer timerRelease;
    private TimerContract releaseListener;
    private TimerContract calcRouteListener;
    private Disposable calcRouteDisposable;
    private UpdateListener updateScriptButtonListener;
    private TaximeterState state;
    private String cityName;
    // we need this field because onStateChanged() event can doesn't been fired sow we should memorize city id where driver
    // start taximeter
    private int cityId;
    private boolean stoppingMode;
    private StartStopModeTime startStopModeTime;
    private Zone currentZone;
    private boolean inCity;
    private long lastCheckInCityTime;
    private boolean autoStartTaximeter;
    private int autoStartTaximeterSpeed;
    /**
     * Durations in milliseconds, while the matching overSpeedTime... fields are long timestamps in
     * ms.
     */
    private int autoStartTaximeterAfterInsideTimeMSec;
    /**
     * Moment when speed first went over the auto-start threshold after "inside"; start should
     * happen only after the speed has stayed high for the configured time since then.
     */
    private long overSpeedTimeAfterInside;
    private boolean autoStartTaximeterAfterAtPlace;
    private int autoStartTaximeterAfterAtPlaceSpeed;
    private int autoStartTaximeterAfterAtPlaceTimeMSec;
    private long overSpeedTimeAfterAtPlace;
    private boolean autoStartTaximeterOnStop;
    private int autoStartTaximeterOnStopSpeed;
    private int autoStartTaximeterOnStopTimeMSec;
    private boolean useAutoStartAfterInside;
    private int autoStartTaximeterAtPlaceRadius;
    private int autoStartTaximeterOnStopRadius;
    private long overSpeedTimeOnStop;

    // sum for payment with client
    private float sum;
    // to store sum difference
    private float currentSum;
    // sended values (rounded sum - to need cent)
    private float lastSendCurrentSum;
    private double lastSendCurrentDistance;
    // need for form bill info and displaying values on taximeter (count values since order start only)
    private boolean isUseCurrentSum;
    // need for SHOW OPERATION RECEIPTS script function
    private float totalSum;
    private boolean useTotalSum;
    private String sumStr;




    private float bankCardSum;
    private float fastAutoPaymentBankCardSum;
    // sum to make payment from client card
    private float orderBankCardSum;
    // sum to make payment through yandex service
    private float yandexBankCardSum;
    private ArrayList<PaymentInfo> paymentCashless;

    private String caption;
    private final ArrayList<TempString> tempStrings;
    private final ArrayList<TempInteger> tempIntegers;
    private final ArrayList<TempFloat> tempFloats;
    private final ArrayList<ExtConstString> extConstStrings;
    private final ArrayList<ExtConstInteger> extConstIntegers;
    private final ArrayList<ExtConstFloat> extConstFloats;
    private String taximeterExtraInfo;
    private final Map<String, String> taximeterExtraStrings;
    private Bill bill;
    public String lastBorderGUID;
    private final ArrayList<MoreString> moreStrings;
    private float curHandSum;
    private ArrayList<City> cities;
    private Zones zones;
    private boolean cityRangesExists;
    private final Context context;
    private boolean useTaximeter;
    private Enums.AmountModify amountModify;
    private Enums.OrderState orderState;
    private Tariff tariff;
    private DriverInfo drvInfo;
    private int satellitesCount;
    private TariffButtons tariffButtons;
    private ArrayList<RoutePoint> coords;
    private boolean handSumLessRestrict;
    private boolean showPausingBtn;
    private boolean showStopingBtn;
    private int startTaximeterSoundPlayRule;
    private int finishTaximeterSoundPlayRule;
    private FiscalOperation fiscalOperationInfo;

    private final String FILE_NAME_TARIFF_SCRIPT;
    private final String FILE_NAME_TAXIM_LOG;
    private final String FILE_NAME_FISCAL_OPER;
    private OrderData orderData;
    private boolean buttonClientAbsentEnabled;
    private boolean buttonClientAbsentVisible;
    private int zonesPathGroupId;
    private boolean useFreeWaitingTime;
    private long freeWaitingTimeSec;
    private String creatorTaxiPhone;
    private boolean useAutoPayment;
    /**
     * Only the values 0 to 3 are described; a byte holds more, so any other value has no defined
     * meaning here.
     */
    private byte autoPaymentStatus; // 0 - not checked, 1 - waiting TM's answer, 2 - success checked, 3 - checked with error
    private boolean fastAutoPaymentEnabled;

    private Enums.PaymentSystemType autoPaymentPaySystem;
    private boolean isPayTypeDefinedTPOrder;
    private boolean isDriverMovingToSourceAddress;
    private boolean useCalcTMRoute;
    private int calcTMRoutePeriodSec, calcTMRouteFinishTimeout;
    private long routeSendTime, routeReceiveTime;
    private final RouteFromTM routeFromTM;
    private boolean isLastRouteWaiting;
    private Disposable routeDisposable;
    private Check check;
    /**
     * Holds an id, not a flag, despite the "is" prefix.
     */
    private int isPrintFiscalCheckId;
    private int getFiscalInfoTimerCounter;
    public boolean fiscalInfoReceived;
    private Handler updateTaximeterHandler; // handler for running updateTaximeterRunnable code
    private Handler updateTariffButton; // handler for running findTariffButtonsRunnable code
    private ResultListener updateTimerListener;
    private boolean blockFinishButtonTimerIsOver;
    private int blockFinishButtonTimerSeconds;
    private boolean blockCashButtonTimerIsOver;
    private int blockCashButtonTimerSeconds;
    private boolean waitingForFiscOperation;
    private boolean showingPrintMode;
    /**
     * A boxed Long, so it can be null when no release time is set; unboxing it while null throws.
     */
    private Long releaseTime;
    private UpdateListener updateFiscalInfoListener;
    private EverySecTimer timerGetFiscalInfo;
    private final EverySecTimer timerBlockFinishButton;
    private final EverySecTimer timerBlockCashButton;
    private EverySecTimer timerAutoClose;
    private int finishTaximeterOrderId;
    private UpdateListener updateOrderViewListener;
    private boolean usePaymentQRCode;
    private BillDriverPayType driverPayType;
    private BillPaymentWithQrStatus paymentQrCodeStatus;
    private boolean printCheckManuallyChecked;
    private ArrayList<TMDriverClasses.ListItem> scriptButtons;


    private final ScriptManager scriptManager;
    private final ZonesStorage zonesStorage;
    private final MediaWrapper mediaWrapper;
    private final CityRanges cityRanges;
    private final LocationSource primaryLocationSource;
}
