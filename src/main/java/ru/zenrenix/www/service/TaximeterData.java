/*
 * Keeps the state of one taximeter trip and its order on the device. Location fixes and on-board
 * speed add distance to accumIncDistance, and a once-a-second timer moves it into the counter of
 * the current state, runs the tariff script hooks and pushes updates to handlers and Rx subjects.
 * reset() or init(), start(), stop(), terminate() and finishTaximeterWorking() move the trip
 * along. terminateOrder(), closeOrder() and sendOrder() then handle payment waits, fiscal data and
 * the final send, and off() clears everything. save() writes the whole state as XML to
 * taximeter.dat, and load(), called from onCreate(), restores it.
 */
package ru.zenrenix.www.service;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.osmdroid.util.GeoPoint;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import dagger.hilt.android.qualifiers.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.RouteManager;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Attributes.AttributesStorage;
import ru.zenrenix.www.Storage.Attributes.GlobalAttribute;
import ru.zenrenix.www.Storage.Attributes.GlobalAttributes;
import ru.zenrenix.www.Storage.Market.MarketTariff;
import ru.zenrenix.www.Storage.Market.MarketTariffParam;
import ru.zenrenix.www.Storage.Market.MarketTariffParamType;
import ru.zenrenix.www.Storage.Market.MarketsStorage;
import ru.zenrenix.www.Storage.Tariff.Tariff;
import ru.zenrenix.www.Storage.Tariff.TariffStorage;
import ru.zenrenix.www.Storage.Zone.Zone;
import ru.zenrenix.www.Storage.Zone.ZonePath;
import ru.zenrenix.www.Storage.Zone.Zones;
import ru.zenrenix.www.Storage.Zone.ZonesStorage;
import ru.zenrenix.www.TMDriverApplication;
import ru.zenrenix.www.TariffExtReadWriter;
import ru.zenrenix.www.core.data.database.AppDatabase;
import ru.zenrenix.www.core.data.location.GeoLocation;
import ru.zenrenix.www.core.data.location.LocationMappersKt;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.data.network.chat.ChatNetwork;
import ru.zenrenix.www.core.data.network.paymentqr.PaymentQRNetwork;
import ru.zenrenix.www.core.data.network.sound.SoundNetwork;
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl;
import ru.zenrenix.www.core.domain.LogUtils;
import ru.zenrenix.www.core.presentation.bill.BillAutoPayStatus;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.core.presentation.bill.BillItems;
import ru.zenrenix.www.core.presentation.bill.BillPaymentWithQrStatus;
import ru.zenrenix.www.core.presentation.bill.PaymentQrCodeItems;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent;
import ru.zenrenix.www.interfaces.ResultListener;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.BillRow;
import ru.zenrenix.www.misc.City;
import ru.zenrenix.www.misc.DistDetermination;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderBox;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.misc.TariffButton;
import ru.zenrenix.www.misc.TariffButtons;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.obdii.OBDManager;
import ru.zenrenix.www.printer.Check;
import ru.zenrenix.www.printer.FiscalOperation;
import ru.zenrenix.www.printer.PrinterManager;
import ru.zenrenix.www.script.ScriptManager;
import ru.zenrenix.www.script.VMListRepository;
import ru.zenrenix.www.standout.StandOutWrapper;
import ru.zenrenix.www.ui.fragments.TaximeterTimerType;
import ru.zenrenix.www.ui.fragments.TaximeterUpdateType;
import ru.zenrenix.www.ui.fragments.TimerContract;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * Taximeter data holder: trip tracking, sums, auto-start rules, payments and fiscal printing state.
 * Holds the state of the running taximeter and its order, and writes it all as one XML document to
 * taximeter.dat. The order data, driver info, bill, state and the two timestamps must be set
 * before save() is called.
 */
@Singleton
public class TaximeterData {

    /**
     * Result code that the auto-close timer passes to updateTimerListener.onResult. The value that
     * goes with it is the seconds left, or -1 when a running timer stops. It is -2 when time ran
     * out and the order is closed, and -3 for the same case when ServerSettings.usePrintAct() is
     * on.
     */
    public final static int TIMER_AUTO_CLOSE = 2;
    /**
     * Result code of the fiscal-info wait timer. The value is the seconds still left to wait, or
     * -1 when a running wait stops, after which all bill views are refreshed.
     */
    public final static int TIMER_FISCAL_INFO = 3;
    /**
     * Server taximeter-state code handled in setServerTaximeterState. It finishes the trip through
     * calcOrderAndShowBill and then runs the pay-type-defined branch, so the bill is calculated
     * and treated as settled in one step.
     */
    public final static int TS_CLIENT_FINISH_ORDERS = 5;
    /**
     * Code that makes setServerTaximeterState call setDriverMovingToSourceAddress(true), which may
     * restart the counters in Moving state.
     */
    private final static int TS_DRIVER_MOVING_TO_SOURCE_ADDRESS = 4;
    /**
     * Code that marks the payment type as settled for the current order. Only its first arrival
     * shows a toast and resets the driver pay type; later arrivals only stop the finish-button
     * block and recalculate.
     */
    private final static int TS_PAY_TYPE_DEFINED = 3;
    /**
     * Chosen by the auto-close timer instead of ServerSettings.getAutoCloseBillTime() whenever
     * isUseAutoCloseForTPTime() holds, that is, the order waits for a pay type and the whole total
     * was paid by card.
     */
    private final static int TP_AUTO_CLOSE_TIME = 60; // time of ui component (bill, tariffs) auto closing

    /**
     * One minute in milliseconds. sendCurrentData sends the running sum and distance at most once
     * per this period, measured with Core.getServerCurrentTimeForScript().
     */
    private final static long SEND_DATA_PERIOD = 1 * 60 * 1000;
    /**
     * GPS segments whose implied speed reaches this value add no distance. For example, 100 m
     * between fixes 1000 ms apart gives 360 km/h and is dropped.
     */
    private final static double MAX_SPEED = 250; // km/h

    // ui events subjects
    public static PublishSubject<TaximeterUpdateType> updateTaximeterSubject = PublishSubject.<TaximeterUpdateType>create();
    /**
     * Replays the latest BillItems to each new subscriber, so a bill screen opened late still gets
     * the current state. updateBillFragment is the only method here that pushes into it.
     */
    public static BehaviorSubject<BillItems> updateBillSubject = BehaviorSubject.<BillItems>create();
    /**
     * Starts as false so a subscriber that attaches before any payment sees "not paid" instead of
     * nothing.
     * Static and shared by every instance. It starts as false, so combineLatest below does not
     * wait for its first value.
     * Starts as false, and reset() publishes false again, so late subscribers never see a previous
     * order's payment.
     */
    public static Subject<Boolean> successPaymentSubject = BehaviorSubject.<Boolean>createDefault((Boolean) false);

    /**
     * Tracks the finish sound of the current order. Empty means not due yet; true is published
     * once by updateAllBillFragment when the finish button becomes enabled in Terminated state;
     * false is published by playFinishSound after playing. reset() and resetAsBorder() put it back
     * to empty.
     */
    public BehaviorSubject<Optional<Boolean>> playFinishSoundSubject = BehaviorSubject.createDefault(Optional.empty());

    /**
     * Static, so the flag outlives and is shared across instances, unlike isLastRouteWaiting.
     * These flags are static, so they are shared across instances and survive a new TaximeterData.
     * reset() clears them explicitly.
     * Static, so the value is shared by all instances; it is set by the route callbacks and read
     * by the wait timer in calcOrderAndShowBill.
     */
    private static boolean isLastRouteCalculated = false;
    /**
     * Read by getIsVisibleBadTerm and getIsVisibleDispCall together with the server setting. It is
     * saved in the order element and restored by load(), so it survives a restart.
     */
    public static boolean useReplaceNotPaidByCallDisp = false;
    /**
     * Set from the chat settings stream subscribed in onCreate and cleared by clearInfo and
     * resetAsBorder. isExistClientChat combines it with a check that the asked order is the
     * current one.
     */
    private static boolean canChatWithClient = false;

    /**
     * Static, so it is shared by all users of the class and outlives any one instance; clearing it
     * cancels every subscription it holds.
     * The container is static and disposed in onDestroy; a disposed CompositeDisposable disposes
     * anything added later, so subscriptions from a second onCreate would be cancelled
     * immediately.
     */
    private static final CompositeDisposable compositeDisposable = new CompositeDisposable();
    // Embedded classes
    private class TempString {
        /**
         * One script temp variable. getTempString and setTempString compare names
         * case-insensitively, so "Price" and "PRICE" share one entry.
         */
        String name, value;
    }

    /**
     * Integer script variable, stored like TempString. An unknown name reads back as 0, and
     * setTempInteger appends a new entry only when no name matches.
     */
    private class TempInteger {
        String name;
        int value;
    }

    /**
     * Float script variable with the same case-insensitive lookup; an unknown name reads back as
     * 0.0f.
     */
    private class TempFloat {
        String name;
        float value;
    }

    /**
     * String constant taken from the market tariff parameters by initExtConsts. Scripts can only
     * read these through getExtConstString, and reset and clearInfo empty the list.
     */
    private class ExtConstString {
        String name;
        String value;
    }

    /**
     * Integer constant from the market tariff. initExtConsts also stores ZonesPathsGroup
     * parameters here, and Boolean parameters as 1 for "true" in any case and 0 otherwise.
     */
    private class ExtConstInteger {
        String name;
        int value;
    }

    /**
     * Float constant from Float or Currency tariff parameters. A value that Float.parseFloat
     * rejects is logged and stored as 0.
     */
    private class ExtConstFloat {
        String name;
        float value;
    }

    /**
     * Extra text line addressed by a number. setMoreString overwrites an existing index, and
     * getMoreString returns a single space for an index never set.
     */
    private class MoreString {
        int index;
        String text;
    }

    /**
     * Remembers when start/stop mode began and for which order, so the duration is tied to that
     * order id and not to whatever order is current later.
     * The time is server time in milliseconds, so it can be compared with
     * Core.getServerCurrentTimeMillis().
     */
    private static class StartStopModeTime {
        private int orderId;
        private long time;

        /**
         * Stamps the start with the current server time, as startStoppingMode does each time the
         * car stops.
         */
        StartStopModeTime(int id) {
            orderId = id;
            time = Core.getServerCurrentTimeMillis();
        }

        /**
         * Restores a saved start time. load() uses it with the current order id, so a stop that
         * began before a restart keeps counting from its real start.
         */
        StartStopModeTime(int id, long time) {
            orderId = id;
            this.time = time;
        }

        /**
         * Besides getDuration, save() uses this check and writes the start time only when it
         * belongs to the current order.
         */
        boolean checkOrderId(int orderId) {
            return this.orderId == orderId;
        }

        /**
         * Called by endStoppingMode after the duration was recorded, and by clearInfo, so the next
         * getDuration gives 0 until a new stop begins.
         */
        void clear() {
            orderId = 0;
            time = 0;
        }

        /**
         * Returns elapsed whole seconds only when the id matches the stored order; any other id,
         * including after clear() set it to 0, gives 0, so a stale start/stop mark never leaks
         * into another order's time.
         * For example, a start of 10000 ms and a current time of 13750 ms give 3.
         */
        int getDuration(int orderId) {
            if (checkOrderId(orderId))
                return (int) ((Core.getServerCurrentTimeMillis() - time) / 1000);

            return 0;
        }
    }

    /**
     * These three are field-injected, so they are filled only after the constructor has run;
     * onCreate() is the first method here that uses them.
     */
    @Inject
    ChatNetwork chatNetwork;
    @Inject
    PaymentQRNetwork paymentQRNetwork;
    @Inject
    SoundNetwork soundNetwork;



    //region fields
    // last place where location was received
    private Location lastLocation = null;
    // location at place where driver stopped taximeter
    private Location onStopLocation = null;
    // location at place where driver set state - 'at place'
    private Location atPlaceLocation = null;
    /**
     * Stands for "not set" in startTaximeterTime and lastPauseStartedTime. Its UTC epoch second is
     * 0, which is what save() writes for an unset time and what load() turns back into an equal
     * value.
     */
    private final LocalDateTime MIN_DATE = LocalDateTime.of(LocalDate.of(1970,1,1), LocalTime.of(0,0));
    /**
     * Counted only while the state is Moving and the order is accepted, one per tick. save() runs
     * each time it reaches a multiple of 10.
     */
    private int movingTimeSec; // total time when car in move in sec during order
    /**
     * Receives each tick's accumulated increment while the car drives to the pickup, in the same
     * unit as accumIncDistance.
     */
    private double movingDistance; // total distance when car in move in meters during order
    //время, когда пришли последние данные от Location.
    private long lastLocationTime; // time when location was received, ms
    //время, когда пришли последние данные от TMLocation (Скорость на борту).
    private long lastSpeedTime; // time when last speed was received, ms
    // пердыдущая скорость.
    private double oldSpeed = 0; // speed at moment when last speed was received
    //последние считанные координаты.
    private double lat = 0, lon = 0; // переменные для хранения текущих координат
    /**
     * Current speed, already converted by Core.getSpeedKmHOrMileH. The auto-start checks compare
     * it with their speed thresholds, and a lost location sets it to 0.
     */
    private double speed = 0; // текущая скорость.
    /**
     * Counted locally: the once-a-second timer adds one for each tick spent in Started state, and
     * save() runs at every multiple of 10.
     */
    private int tripTimeSec; // total trip (in movement) time calculated by server, sec
    /**
     * Set once in finishTaximeterWorking as wall-clock seconds since the taximeter started, minus
     * the paused seconds. It is sent as the trip time in the OrderBox.
     */
    private long fullTripTimeSec; // total trip (in movement) time received with location from server, sec
    // пройденная дистанция при перевозки
    private double tripDistance; // total trip length (real) calculated by server, meter
    // накопленная прибавка
    // аккумулятор прироста общей дистанции (за тик).
    /**
     * Distance accumulated locally while a route answer from the service is pending, so the trip
     * length keeps growing in the meantime.
     * Increment of total distance accumulated per tick, in km or miles as chosen by
     * Core.getDistKmOrMile. Both GPS and on-board paths add to it only while
     * state.isCalcDistance().
     */
    private double accumIncDistance; // total trip length calculated when waiting service send route info
    /**
     * Raised by one per tick in Waiting state. The first tick enables the client-absent button,
     * and save() runs at every multiple of 10.
     */
    private long waitTimeSec;
    /**
     * Script-clock time of the last current-data send. It is 0 after a reset, so the first send is
     * not held back by an earlier one.
     */
    private long sendCurrentTime;// time when order common data was sended
    /**
     * Seconds spent stopped between stop() and the next switch from Stoped back to Started.
     * setState adds each closed pause, and finishTaximeterWorking subtracts the total from the
     * wall-clock trip time.
     */
    private long pauseTimeSec = 0;
    /**
     * Set by stop(). setState closes the pause on the next Stoped-to-Started change and puts this
     * back to MIN_DATE, so one pause is never counted twice.
     */
    private LocalDateTime lastPauseStartedTime = MIN_DATE;
    /**
     * Shared by both distance paths. calcDistanceByLocation and calcDistanceBySpeed each measure
     * elapsed time from it and then move it to now, so an interval always starts at the previous
     * step of either source.
     */
    private long lastDistTime;
    /**
     * Set when the tariff script writes to the log, or by loadLog when the log is needed.
     * clearInfo and both resets clear it for the next order.
     */
    public boolean taximeterLogIsUsed = false;
    /**
     * Set only when the state goes from Inited to Started, so a restart after a pause keeps the
     * first value.
     */
    private LocalDateTime startTaximeterTime = MIN_DATE;
    /**
     * Holds list variables of the tariff script. reset and resetAsBorder create a new one, and
     * save() and load() also call its save and load.
     */
    private VMListRepository listRep;
    // Таймер вызывается ежесекундно
    private final EverySecTimer timer = new EverySecTimer() {
      // Runs once a second while the taximeter counts. The state picks which counter receives the
      // distance gathered since the last tick, which script hook runs, and when to save.
      @Override public void onTick() {
        switch(state)
        {
            // Before pickup, distance and time count only once the order is accepted. In other
            // order states neither the counter nor the accumulator changes here.
            case Moving:
              if (getOrderState().isAccepted()) {
                movingDistance += accumIncDistance;
                movingTimeSec++;
                if (!orderData.blockAmount && !orderData.handSum)
                  {
                      // Same test as isUseScript(): the script is not run for a blocked amount or
                      // a hand-entered sum.
                      getScriptManager().runVM("MovingCalc");
                  }
                // Clearing here makes each increment count once; the location callbacks start
                // collecting again for the next tick.
                accumIncDistance = 0;
                // Saves every tenth moving second, for example at 10, 20 and 30.
                if (movingTimeSec % 10 == 0)
                  save();
              }
              break;
            case Waiting:
              waitTimeSec++;
              // True on the first waiting tick after the counter was zero, so this code enables
              // the client-absent button only then, and other code may change it afterwards.
              if (waitTimeSec <= 1)
                  buttonClientAbsentEnabled = true;
              if (isUseScript())
                  {
                      getScriptManager().runVM("WaitCalc");
                  }
              if (waitTimeSec % 10 == 0)
                  save();
              // Distance gathered while waiting is thrown away and added to no counter.
              accumIncDistance = 0;
              break;
            case Started:
              // Distance and time of the paid trip itself; the moving and waiting counters stay
              // untouched here.
              tripDistance += accumIncDistance;
              tripTimeSec++;
              if (isUseScript())
                  getScriptManager().runVM(stoppingMode ? "StepCalcStop" : "StepCalc");
              accumIncDistance = 0;
              // Sends a background route request every calcTMRoutePeriodSec seconds of trip time,
              // for example at 30, 60 and 90 when the period is 30. A period of 0 skips this, and
              // startStoppingMode then asks for a route at each stop instead.
              if (useCalcTMRoute && calcTMRoutePeriodSec > 0 && (tripTimeSec % calcTMRoutePeriodSec) == 0) {
                calcRouteInTM(false); // калькуляция "в фоне"
              }
              if (tripTimeSec % 10 == 0)
                  save();
              break;
        }
        // Runs in every state, including ones that count nothing, so the UI update and the
        // throttled server update still happen each second.
        updateTaximeterAct();
        sendCurrentData();
      }
    };
    // everySecTimer call 'releaseListener' every 2 sec to call pressed button onRelease code
    // it is necessary because if user long click button keeps it get's long time amount and release then, but if user fast click button
    // some times onRelease code can't execute because button state restore to initial, because of button click finished and onRelease code can doesn't have time to execute
    private EverySecTimer timerRelease = new EverySecTimer(1000) {
      // Ticks while the driver's release time lies ahead. releaseTime is in seconds, so it is
      // compared with server milliseconds divided by 1000. Once the time is reached the timer
      // stops, but the listener is still told on that same tick.
      @Override
      public void onTick() {
        if (releaseTime - Core.getServerCurrentTimeMillis() / 1000L <= 0)
          stop();

        if (releaseListener != null)
          releaseListener.onTimerTick(TaximeterTimerType.RELEASE, Core.getReleaseBtnText());
      }
    };
    /**
     * Receives RELEASE ticks with the text from Core.getReleaseBtnText(). It may stay null, in
     * which case the timer only checks its stop time.
     */
    private TimerContract releaseListener;
    /**
     * Set by initCalcTimerListener. calcOrderAndShowBill reports the final route countdown and its
     * end to it.
     */
    private TimerContract calcRouteListener;
    /**
     * Non-null from the moment calcOrderAndShowBill starts waiting for a final route. A new wait
     * starts only while it is null, and off() disposes it and sets it back to null.
     */
    private Disposable calcRouteDisposable;
    private UpdateListener updateScriptButtonListener = null;
    private TaximeterState state = TaximeterState.None;
    /**
     * Name of the city found by checkCity. It is empty when the position is outside every city
     * polygon or when no polygons exist.
     */
    private String cityName = "";
    // we need this field because onStateChanged() event can doesn't been fired sow we should memorize city id where driver
    // start taximeter
    private int cityId = 0;
    /**
     * startStoppingMode and endStoppingMode change it only when the script is in use, and load()
     * restores it. While true, the Started tick runs StepCalcStop and isNeedAutoStartOnStop may
     * restart the taximeter.
     */
    private boolean stoppingMode = false;
    /**
     * Start of the current stop. It is replaced on each startStoppingMode, cleared by
     * endStoppingMode, and saved only while it belongs to the current order.
     */
    private StartStopModeTime startStopModeTime;
    /**
     * Cached zone. checkZone recomputes it at most every 10 seconds from location updates,
     * getCurrentZone fills it lazily, and resets put it back to null.
     */
    private Zone currentZone = null;
    /**
     * True when the last check found the position inside a city polygon. With no polygons it is
     * the inverse of the order's country flag.
     */
    private boolean inCity = true;
    /**
     * SystemClock.uptimeMillis() of the last city and zone check. The 0 set by a reset or a lost
     * location forces the next location update to check again.
     */
    private long lastCheckInCityTime = 0;
    // переменные для Auto Start Taximeter.
    private boolean autoStartTaximeter = false; // Включение счетчика на тарифе
    /**
     * Speed above which the taximeter may start by itself once the order is inside or on board, in
     * the unit of speed.
     */
    private int autoStartTaximeterSpeed = 5;
    /**
     * Milliseconds the speed must stay above the threshold before the inside auto-start fires.
     * setAutoStartTaximeterTime turns seconds into these, for example 5 into 5000.
     */
    private int autoStartTaximeterAfterInsideTimeMSec = 0;
    /**
     * Wall-clock time when the speed first went above the inside threshold. 0 means the speed is
     * not above it now, and any drop below puts it back to 0.
     */
    private long overSpeedTimeAfterInside = 0;
    /**
     * Enables starting the taximeter when the car moves off after the order reached AtPlace.
     */
    private boolean autoStartTaximeterAfterAtPlace = false;
    private int autoStartTaximeterAfterAtPlaceSpeed = 1;
    private int autoStartTaximeterAfterAtPlaceTimeMSec = 0;
    /**
     * Over-speed start time for the at-place rule, with the same 0 meaning as
     * overSpeedTimeAfterInside.
     */
    private long overSpeedTimeAfterAtPlace = 0;
    /**
     * Enables starting the taximeter again when the car drives off after a stop.
     */
    private boolean autoStartTaximeterOnStop = false;
    private int autoStartTaximeterOnStopSpeed = 1;
    private int autoStartTaximeterOnStopTimeMSec = 0;
    private boolean useAutoStartAfterInside = false; // проверка скорости после входа в город
    /**
     * Distance in metres from the at-place location beyond which the at-place rule fires even at
     * low speed; 0 turns that check off.
     */
    private int autoStartTaximeterAtPlaceRadius = 0;
    /**
     * Same radius rule for stops, measured from onStopLocation, which startStoppingMode records
     * only when this is positive.
     */
    private int autoStartTaximeterOnStopRadius = 0;
    /**
     * Over-speed start time for the stop rule, with the same 0 meaning as
     * overSpeedTimeAfterInside.
     */
    private long overSpeedTimeOnStop = 0;

    // sum for payment with client
    private float sum = 0;
    // to store sum difference
    private float currentSum = 0;
    // sended values (rounded sum - to need cent)
    private float lastSendCurrentSum = 0;
    /**
     * Distance sent with the last current-data message; any difference from tripDistance is enough
     * to make isNeedSendCurrentData true.
     */
    private double lastSendCurrentDistance = 0;
    // need for form bill info and displaying values on taximeter (count values since order start only)
    private boolean isUseCurrentSum = false;
    // need for SHOW OPERATION RECEIPTS script function
    private float totalSum = 0; // общая сумма заказа
    /**
     * Once setTotalSum has run, getTotalSum returns totalSum instead of sum, except for a
     * hand-entered sum, which always wins.
     */
    private boolean useTotalSum = false; // использовать общую сумму
    /**
     * Display text of the sum, set by scripts, the fixed-sum paths and finishTaximeterWorking; it
     * is saved and shown as is.
     */
    private String sumStr = "0";




    /**
     * Total of the card payments added through addPaymentInfo. orderRecalcSumParts takes it off
     * the total before splitting the rest.
     */
    private float bankCardSum = 0; // сумма платежей безналом
    /**
     * Set by orderRecalcSumParts to the whole remaining cash part when fast auto-payment is on,
     * and to 0 otherwise.
     */
    private float fastAutoPaymentBankCardSum = 0; // сумма для быстрой автооплаты
    // sum to make payment from client card
    private float orderBankCardSum = 0; // Оплата банковской картой
    // Оплата банковской картой яндекс
    // sum to make payment through yandex service
    private float yandexBankCardSum = 0; //value paid by Yandex card
    /**
     * Card payments already counted. addPaymentInfo skips a payment that contains() finds here, so
     * the same payment is not added twice.
     */
    private ArrayList<PaymentInfo> paymentCashless = new ArrayList<>(); // безналичные платежи

    private String caption = "";
    private final ArrayList<TempString> tempStrings = new ArrayList<>();
    private final ArrayList<TempInteger> tempIntegers = new ArrayList<>();
    private final ArrayList<TempFloat> tempFloats = new ArrayList<>();
    private final ArrayList<ExtConstString> extConstStrings = new ArrayList<>();
    private final ArrayList<ExtConstInteger> extConstIntegers = new ArrayList<>();
    private final ArrayList<ExtConstFloat> extConstFloats = new ArrayList<>();
    /**
     * Raw XML of the taximeter extra parameters. It is parsed into taximeterExtraStrings at once
     * only while the taximeter is started; otherwise reset() or load() parses it later.
     */
    private String taximeterExtraInfo = ""; // extra параметры счетчика
    /**
     * Name-to-value map parsed from taximeterExtraInfo. Lookups are case-sensitive, unlike those
     * for the script temp variables.
     */
    private final Map<String, String> taximeterExtraStrings = new HashMap<>(); // extra параметры счетчика
    /**
     * Rows are added by the tariff script through addBillCode and the related setters.
     * configureFixedSumBill or a hand-sum stand bill can replace the whole object.
     */
    private Bill bill = new Bill();
    public String lastBorderGUID = "";
    /**
     * Extra text lines for the tariff script, looked up by index in getMoreString and
     * setMoreString.
     */
    private final ArrayList<MoreString> moreStrings = new ArrayList<>();
    /**
     * Hand-entered sum. 0 means nothing has been entered yet, and getCurHandSum then falls back to
     * the order's minimum hand sum.
     */
    private float curHandSum = 0;
    /**
     * Null until prepareCitiesAndZones runs; checkCity and getCityIdByCoords call it on first use.
     */
    private ArrayList<City> cities = null;
    /**
     * Zones of the market or of ZonesStorage, prepared together with the cities.
     */
    private Zones zones = null;
    /**
     * False when there are no city polygons; checkCity then decides inCity from the order's
     * country flag alone.
     */
    private boolean cityRangesExists = false;
    private final Context context;
    /**
     * When false, canNotAmountModifyOrUseTaximeter returns true; the negated value is also passed
     * to each new OrderData.
     */
    private boolean useTaximeter = true;
    /**
     * Whether and when the order amount may be changed. useOnlyOperSum and
     * canNotAmountModifyOrUseTaximeter read it, and reset passes it to the new OrderData.
     */
    private Enums.AmountModify amountModify = Enums.AmountModify.Never;
    /**
     * Server state of the order, kept apart from the taximeter state in state; getOrderState
     * replaces a null with None.
     */
    private Enums.OrderState orderState = Enums.OrderState.None;
    /**
     * Set by loadTariff or loadTariffFile. isUseSystemLog returns true only while it is non-null,
     * so system log lines are written only with a tariff loaded.
     */
    private Tariff tariff = null;
    /**
     * Replaced as a whole by load(), but setDrvInfo copies only car and group fields into it.
     */
    private DriverInfo drvInfo = new DriverInfo();
    private int satellitesCount = 0;
    /**
     * Buttons defined by the tariff script. Their changed flag decides when the tariff-button
     * handler and the script button list are refreshed.
     */
    private TariffButtons tariffButtons = new TariffButtons();
    /**
     * Planned route points. setCoords numbers them from 0 and tags each with the current order id,
     * which updateRoutePoint and updateRouteStops rely on.
     */
    private ArrayList<RoutePoint> coords = new ArrayList<>();
    private boolean handSumLessRestrict = false;
    /**
     * Flag set by the script; getVisibilityPausingBtn also shows the button for any market order
     * with a market tariff.
     */
    private boolean showPausingBtn = false;
    private boolean showStopingBtn = false;
    /**
     * Sound rule id from the server. A value above 0 makes init() run the stored sound script,
     * while -1 or 0 falls back to the built-in sounds.
     */
    private int startTaximeterSoundPlayRule = 0;
    /**
     * Same for the finish sound: a value above 0 runs the stored script, otherwise playFinishSound
     * speaks the price.
     */
    private int finishTaximeterSoundPlayRule = 0;
    /**
     * Fiscal data of the current order. Each reset creates a new object; load() reads it from
     * fiscal_oper.dat but clears it when it belongs to another order.
     */
    private FiscalOperation fiscalOperationInfo;

    private final String FILE_NAME_TARIFF_SCRIPT = "CurrentTariff.script";
    private final String FILE_NAME_TAXIM_LOG = "taximeter.log";
    private final String FILE_NAME_FISCAL_OPER = "fiscal_oper.dat";
    /**
     * Replaced rather than cleared: the constructor, both resets, load() and off() each put a
     * fresh object in place.
     */
    private OrderData orderData = new OrderData();
    /**
     * Enabled on the first waiting tick, and cleared per order by clearInfo and reset.
     */
    private boolean buttonClientAbsentEnabled = false;
    private boolean buttonClientAbsentVisible = true;
    /**
     * Zone-path group used by getZonePathCost; saved and restored with the order.
     */
    private int zonesPathGroupId = 0;
    private boolean useFreeWaitingTime = false;
    /**
     * Despite the name it holds an absolute wall-clock deadline in milliseconds, set by
     * setFreeWaingTime.
     */
    private long freeWaitingTimeSec = 0;
    private String creatorTaxiPhone = "";
    /**
     * Set only through setAutoPaymentStatus for the current order. It turns on the auto-payment
     * checks in the finish and auto-close logic.
     */
    private boolean useAutoPayment = false;
    private byte autoPaymentStatus = -1; // 0 - not checked, 1 - waiting TM's answer, 2 - success checked, 3 - checked with error
    /**
     * When true, the whole cash part moves to fastAutoPaymentBankCardSum and
     * orderWasPaidWithAutoPayment counts the order as paid.
     */
    private boolean fastAutoPaymentEnabled = false;

    /**
     * Built from the integer the server sends; getAutoPaymentPaySystem returns its ordinal.
     */
    private Enums.PaymentSystemType autoPaymentPaySystem = Enums.PaymentSystemType.Unknown;
    /**
     * Set once the server sends pay-type-defined for this order. It makes orderWasPaidByClient
     * true and stops the finish-button wait.
     */
    private boolean isPayTypeDefinedTPOrder = false;
    private boolean isDriverMovingToSourceAddress = false;
    /**
     * When true, terminate() goes to CalcRoute instead of Terminated, and calcOrderAndShowBill
     * waits for a final route.
     */
    private boolean useCalcTMRoute = false;
    /**
     * calcTMRoutePeriodSec is the background route period in trip seconds, 0 for none.
     * calcTMRouteFinishTimeout is how many seconds the final route wait lasts, 15 after a reset.
     */
    private int calcTMRoutePeriodSec = 0, calcTMRouteFinishTimeout = 15;
    /**
     * Script-clock times of the last route answer; a failed request updates only the send time.
     */
    private long routeSendTime = 0, routeReceiveTime = 0;
    /**
     * Last route answer: success flag, total, city and country distances, and the id of the
     * pending request.
     */
    private final RouteFromTM routeFromTM = new RouteFromTM();
    /**
     * True only while calcOrderAndShowBill waits for the final route. Route callbacks then set
     * isLastRouteCalculated, so the wait can end early.
     */
    private boolean isLastRouteWaiting = false;
    /**
     * Subscription to route stop changes under the corporation protocol; off() disposes it.
     */
    private Disposable routeDisposable;
    /**
     * Created by createCheck, or lazily by getCheck.
     */
    private Check check;
    private int isPrintFiscalCheckId; //ид заказа, для которого печать/фискализация уже производилась
    private int getFiscalInfoTimerCounter = 0; //счетчик времени ожидания данных для фискализации
    /**
     * Set when fiscal data for this order arrives or is found on disk; waitingFiscalDataIsOver and
     * needWaitingForFiscalInfo read it.
     */
    public boolean fiscalInfoReceived = false;
    /**
     * Receives message 0 once a second and message 1 when auto-start fires. Setting it also starts
     * the tick timer.
     */
    private Handler updateTaximeterHandler; // handler for running updateTaximeterRunnable code
    private Handler updateTariffButton; // handler for running findTariffButtonsRunnable code
    /**
     * Receives TIMER_AUTO_CLOSE and TIMER_FISCAL_INFO results. Whether it is set also decides, in
     * execTimerAutoCloseIfNeed, if an auto-close timer that is no longer needed gets stopped.
     */
    private ResultListener updateTimerListener;
    /**
     * Set when the wait for the client's payment has ended. From then until the next reset,
     * needWaitActionFromTP is false.
     */
    private boolean blockFinishButtonTimerIsOver = false;
    /**
     * Seconds left on the finish-button block, shown in the bill; -1 means the block timer is not
     * running.
     */
    private int blockFinishButtonTimerSeconds = -1;
    /**
     * Set when the cash-button block ends; needBlockCashButton is false from then on.
     */
    private boolean blockCashButtonTimerIsOver = false;
    private int blockCashButtonTimerSeconds = -1;
    /**
     * True while a fiscal operation request is pending; closeOrder clears it.
     */
    private boolean waitingForFiscOperation = false;
    /**
     * Set by terminateOrder when a print act is shown. While true, orderRecalcSumParts stops
     * copying payment parts, the block timers do not start, and the QR and finish buttons are
     * hidden.
     */
    private boolean showingPrintMode = false;
    /**
     * Driver release time in seconds from releaseTimeSubject; 0 after clearInfo.
     */
    private Long releaseTime = 0L;
    private UpdateListener updateFiscalInfoListener;
    /**
     * Counts seconds of waiting for fiscal data after a successful terminateOrder.
     */
    private EverySecTimer timerGetFiscalInfo;
    /**
     * Blocks the finish button while waiting for the client to choose a payment type.
     */
    private final EverySecTimer timerBlockFinishButton;
    /**
     * Blocks the cash button while a QR payment is expected and not yet done.
     */
    private final EverySecTimer timerBlockCashButton;
    /**
     * Closes the bill automatically after a set time, once the order is terminated and
     * isNeedStartAutoCloseTimer holds.
     */
    private EverySecTimer timerAutoClose;
    /**
     * Id of the order whose calculation was already finished. finishTaximeterWorking returns at
     * once for the same id, so the final calculation and its send happen once.
     */
    private int finishTaximeterOrderId;
    private UpdateListener updateOrderViewListener;
    /**
     * Streamed from the QR-payment network in onCreate; enables the QR payment paths.
     */
    private boolean usePaymentQRCode;
    /**
     * Payment way chosen by the driver on the bill screen; saved by ordinal.
     */
    private BillDriverPayType driverPayType;
    /**
     * Latest QR payment status from getPaymentQrCodeStatus, read back by its own combiner when the
     * server reports status 0.
     */
    private BillPaymentWithQrStatus paymentQrCodeStatus;
    private boolean printCheckManuallyChecked = false; // признак распечатки чека, когда стоит флажок "Предлагать печатать чек вручную"
    /**
     * Cached list built from tariffButtons; getScriptBtnsList rebuilds it when it is null or the
     * buttons changed.
     */
    private ArrayList<TMDriverClasses.ListItem> scriptButtons;


    private final ScriptManager scriptManager;
    private final ZonesStorage zonesStorage;
    private final MediaWrapper mediaWrapper;
    private final CityRanges cityRanges;
    private final LocationSource primaryLocationSource;
    //endregion

  @Inject
  public TaximeterData(@ApplicationContext Context context, ScriptManager scriptManager, ZonesStorage zonesStorage, CityRanges cityRanges, LocationSource primaryLocationSource, MediaWrapper mediaWrapper) {
    updateFiscalInfoListener = null;
    // Ticks once a second. It stops itself as soon as waitingFiscalDataIsOver() holds, and
    // otherwise reports the seconds still left and refreshes the bill.
    timerGetFiscalInfo = new EverySecTimer() {

      @Override
      public void onTick() {
        if (waitingFiscalDataIsOver()) {
          this.stop();
        }
        else {
          // The counter is raised after this step, so the first tick reports the whole timeout;
          // with a 30-second timeout the ticks report 30, 29, 28 and so on.
          int timerSeconds = ServerSettings.waitFiscalDataTimeout() - getFiscalInfoTimerCounter;
          if (updateTimerListener != null)
              updateTimerListener.onResult(TIMER_FISCAL_INFO, timerSeconds);

          updateBillFragment();
        }
        getFiscalInfoTimerCounter++;
      }

      @Override
      public void onStop() {
        // Reports -1 only when isLaunched() is still true as onStop runs, then refreshes all bill
        // views.
        if (updateTimerListener != null && this.isLaunched()) {
          updateTimerListener.onResult(TIMER_FISCAL_INFO, -1);
          updateAllBillFragment();
        }
      }
    };

    // Counts down orderData.waitPayTimeout seconds from the timer's startTime. It keeps the finish
    // button blocked until the time runs out or the wait is no longer needed.
    timerBlockFinishButton = new EverySecTimer(1000) {
      @Override
      public void onTick() {
        // Finishing is allowed once fewer than zero seconds are left or the wait is no longer
        // needed; with a 60-second timeout it opens after 61 whole seconds.
        boolean canFinish = !(getSec() >= 0 && TaximeterData.this.needWaitActionFromTP());
        if (canFinish) {
            // Sums are split again before the timer stops, so the bill shows the payment parts
            // valid at the end of the wait.
            orderRecalcSumParts();
            this.stop();
            blockFinishButtonTimerIsOver = true;
        }
        updateAllBillFragment();
      }
      @Override
      public void onStop() {
        blockFinishButtonTimerSeconds = -1;
        updateBillFragment();
      }

      private int getSec() {
        long miliSecs = System.currentTimeMillis() - startTime;
        // Stores the seconds left for the bill and returns them; for example, a 60-second timeout
        // after 12500 ms gives 60 - 12 = 48.
        blockFinishButtonTimerSeconds = (int) (getOrderData().waitPayTimeout - miliSecs / 1000L);
        return blockFinishButtonTimerSeconds;
      }
    };

    // Same countdown for the cash button, but its block ends when the seconds left reach 0, not
    // below.
    timerBlockCashButton = new EverySecTimer(1000) {
      @Override
      public void onTick() {
        // With a 60-second timeout the card becomes usable once 60 whole seconds have passed.
        boolean canUseCard = !(getSec() > 0 && TaximeterData.this.needBlockCashButton());
        if (canUseCard) {
          blockCashButtonTimerIsOver = true;
          stop();
        }
        updateAllBillFragment();
      }
      @Override
      public void onStop() {
        // -1 tells getBillItems that the cash block timer is not running.
        blockCashButtonTimerSeconds = -1;
        updateAllBillFragment();
      }

      private int getSec() {
        long miliSecs = System.currentTimeMillis() - startTime;
        blockCashButtonTimerSeconds = (int) (getOrderData().waitPayTimeout - miliSecs / 1000);
        return blockCashButtonTimerSeconds;
      }
    };

    // Counts down to the automatic bill close and closes the order when the time runs out, unless
    // its conditions stop holding first.
    timerAutoClose = new EverySecTimer(1000) {
      @Override
      public void onTick() {
        // Re-checked on every tick, so a payment state change during the countdown stops the
        // close.
        if (!isNeedStartAutoCloseTimer()) {
          timerAutoClose.stop();
          return;
        }

        // Card-paid orders that wait for a pay type use the fixed 60 seconds; all others use the
        // server setting.
        int time = isUseAutoCloseForTPTime() ? TP_AUTO_CLOSE_TIME : ServerSettings.getAutoCloseBillTime();

        // For example, a 60-second limit after 61000 ms gives -1, which closes the order on this
        // tick.
        int timerSeconds = (int) (time - (System.currentTimeMillis() - startTime) / 1000L);

        if (timerSeconds < 0) {
          stop();
          // With a print act shown, the order is sent directly. If the fiscal-info wait is still
          // running, it is ended first and the state set to Finish.
          if (showingPrintMode)
          {
            if (timerGetFiscalInfo.isLaunched()) {
              setState(TaximeterState.Finish);
              timerGetFiscalInfo.stop();
            }
            sendOrder(true, isBorder());
          }
          else {
            if (updateTimerListener != null) {
              if (ServerSettings.usePrintAct())
                updateTimerListener.onResult(TIMER_AUTO_CLOSE, -3);
              else
                updateTimerListener.onResult(TIMER_AUTO_CLOSE, -2);
              updateBillFragment();
            }
            terminateOrder(true);
          }
          updateAllBillFragment();
        }
        else {
          // Still counting, so the listener gets the seconds left.
          if (updateTimerListener != null) {
            updateTimerListener.onResult(TIMER_AUTO_CLOSE, timerSeconds);
          }
          updateBillFragment();
        }
      }

      @Override
      public void onStop() {
        // Same rule as the fiscal timer: -1 is sent only while isLaunched() still holds.
        if (updateTimerListener != null && this.isLaunched())
          updateTimerListener.onResult(TIMER_AUTO_CLOSE, -1);
      }
    };

    finishTaximeterOrderId = 0;
    updateOrderViewListener = null;
    usePaymentQRCode = false;
    driverPayType = BillDriverPayType.DefaultType;
    paymentQrCodeStatus = BillPaymentWithQrStatus.None;
    scriptButtons = null;
    // Only the dependencies are stored here; no subscription or file access happens until
    // onCreate().
    this.context = context;
    this.scriptManager = scriptManager;
    this.zonesStorage = zonesStorage;
    this.cityRanges = cityRanges;
    this.primaryLocationSource = primaryLocationSource;
    this.mediaWrapper = mediaWrapper;
  }

  /**
   * Posts message 0 to the taximeter handler, and to the tariff-button handler when the buttons
   * changed, then tells subscribers once if either was posted. The script button listener is told
   * on every call.
   */
  private void updateTaximeterAct() {
    boolean doUpdate = false;
    if (updateTaximeterHandler != null) {
        updateTaximeterHandler.sendEmptyMessage(0);
        doUpdate = true;
    }

    if (updateTariffButton != null && tariffButtons.getChanged()) {
        updateTariffButton.sendEmptyMessage(0);
        doUpdate = true;
    }

    if (doUpdate)
      updateTaximeterSubject.onNext(TaximeterUpdateType.TAXIMETER);

    if (updateScriptButtonListener != null)
        updateScriptButtonListener.update();
  }

  public void setUpdateFiscalInfoListener(UpdateListener updateFiscalInfoListener) {
    this.updateFiscalInfoListener = updateFiscalInfoListener;
  }

  /**
   * distinctUntilChanged compares the Optional values with equals, so publishing the same value
   * twice reaches subscribers once.
   */
  public Observable<Optional<Boolean>> observePlayFinishSound() {
    return playFinishSoundSubject.distinctUntilChanged();
  }

  public void initReleaseTimerListener(TimerContract listener) {
    releaseListener = listener;
  }

  public void initCalcTimerListener(TimerContract listener) {
    calcRouteListener = listener;
  }

  public void stopReleaseTimer() {
    if (timerRelease != null)
      timerRelease.stop();
  }

  /**
   * Starts the auto-close timer when it is needed and not running. When it is not needed, it is
   * stopped only if a timer listener is attached and no print act is shown, because in print mode
   * this timer sends the order.
   */
  private void execTimerAutoCloseIfNeed() {
    if (isNeedStartAutoCloseTimer()) {
      if (timerAutoClose.isLaunched())
        return;
      timerAutoClose.startNow();
    }
    else if (updateTimerListener != null) {
      if (!showingPrintMode)
        timerAutoClose.stop();
    }
  }

  /**
   * True only when an order exists, waitPayTimeout is positive, the pay type is still awaited, the
   * pay system is not QR, auto-payment is off or has not covered the order, and the finish block
   * has not ended. Once blockFinishButtonTimerIsOver is set, it is false whatever the cash sum.
   */
  private boolean needWaitActionFromTP() {
    return !(!isExistOrder() || orderData.waitPayTimeout <= 0 || !isWaitingForPayTypeDefined() || (blockFinishButtonTimerIsOver && orderData.cashSum <= 0)
            || orderData.paymentPaySystem.isQrCode()
            || useAutoPayment && orderWasPaidWithAutoPayment() || blockFinishButtonTimerIsOver);

  }

    /**
     * True while an order with positive waitPayTimeout expects a QR payment for a cash part, that
     * payment has not succeeded, no pay type was defined, and the cash block has not ended.
     */
    private boolean needBlockCashButton() {
        return isExistOrder() && orderData.waitPayTimeout > 0 && !paymentQrCodeStatus.isSuccess() && getPayWithQRCodeAndNotPayTypeDefined() && !blockCashButtonTimerIsOver;
    }

    /**
     * The bill closes by itself only for an existing terminated order, with a cash or default
     * driver pay type or a successful QR payment, and never with the driver's own fiscal box. The
     * wait must be either the card-paid pay-type case or the server's auto-close with no payment,
     * cash block or auto-payment error pending.
     */
    private boolean isNeedStartAutoCloseTimer() {
        boolean needWait = isUseAutoCloseForTPTime() || (ServerSettings.isAutoCloseBillTimerEnabled() && !needWaitPayment() && !needBlockCashButton() && !isAutoPaymentError());
        return isExistOrder()
                && isTerminated()
                && needWait
                && (driverPayType.isCashOrDefault() || paymentQrCodeStatus.isSuccess())
                && !ServerSettings.hasOwnFiscalBox();
    }

    /**
     * Starting the finish block stops the auto-close timer, so only one of them counts. When no
     * block is needed and none runs but the taximeter is terminated, the block is marked over, so
     * later checks pass at once.
     */
    private void execTimerBlockFinishBtnIfNeed() {
        if (needWaitActionFromTP() && !showingPrintMode) {
            if (!timerBlockFinishButton.isLaunched()) {
                timerAutoClose.stop();
                timerBlockFinishButton.startNow();
            }
        } else {
            if (timerBlockFinishButton.isLaunched()) {
                timerBlockFinishButton.stop();
            } else if (state.isTerminated()) {
                blockFinishButtonTimerIsOver = true;
            }
        }
    }

    /**
     * The cash block takes over from the finish block: before it starts, it marks the finish wait
     * over and stops both the auto-close and the finish timers.
     */
    private void execTimerBlockCashBtnIfNeed() {
        if (needBlockCashButton() && !showingPrintMode) {
            if (!timerBlockCashButton.isLaunched()) {
                blockFinishButtonTimerIsOver = true;
                timerAutoClose.stop();
                timerBlockFinishButton.stop();
                timerBlockCashButton.startNow();
            }
        } else {
            if (timerBlockCashButton.isLaunched()) {
                timerBlockCashButton.stop();
            }
        }
    }

    /**
     * Adds to the static container that onDestroy disposes; every argument must be non-null.
     */
    private void disposeOnDestroy(Disposable...disposables) {
        for (Disposable disposable : disposables) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Sets the three timestamps to now, so the first freshness and distance steps do not measure
     * from 0. It then clears the location once, wires the speed listener and the streams, and only
     * then restores the saved trip with load().
     */
    public void onCreate() {
        lastDistTime = lastSpeedTime = lastLocationTime = Core.getServerCurrentTimeMillis();

        // With no location, coordinates and speed are zeroed, the city check is forced for the
        // next update, and the auto-start rules are checked once.
        updateLocation(null, null);
        OBDManager.setSpeedListener(new ResultListener() {
            @Override
            public void onResult(int result, Object obj) {
                // The OBD listener delivers speed as an Integer, which goes through the on-board
                // distance path.
                final Integer speed = (Integer) obj;
                updateSpeedAndCalcDist((double) speed);
            }
        });

        disposeOnDestroy(chatNetwork
                        .observeChatSettings()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> canChatWithClient = response.isCanSendMessageToClient(),
                                LogUtils.INSTANCE::error),
                paymentQRNetwork.observeUsePaymentQRCode()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                useQR -> usePaymentQRCode = useQR,
                                LogUtils.INSTANCE::error
                        ),
                getPaymentQrCodeStatus()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                payStatus -> {
                                    // Keeps the field current for the bill and for the next
                                    // combiner run, and refreshes everything when the payment
                                    // succeeded.
                                    paymentQrCodeStatus = payStatus.getPayStatus();
                                    if (paymentQrCodeStatus.isSuccess()) {
                                        updateAllBillFragment();
                                    }
                                },
                                LogUtils.INSTANCE::error
                        ),
                primaryLocationSource.observeLocation()
                        .subscribe(
                        loc -> {
                            // Passes the previous fix as the old location, so distance is measured
                            // between two consecutive fixes.
                            updateLocation(lastLocation, LocationMappersKt.toLocation(loc));
                            // An empty satellite list leaves the last known count in place.
                            if (!loc.getSatellites().isEmpty()) setSatellitesCount(loc.getSatellites().size());
                        },
                        LogUtils.INSTANCE::error
                        ),
                primaryLocationSource.observeLocationStatus().subscribe(
                        status -> {
                            // A false status means the location was lost. Coordinates and speed
                            // drop to 0 and lastLocation becomes null, so the next fix adds no
                            // distance.
                            if (!status) updateLocation(lastLocation, null);
                        },
                        LogUtils.INSTANCE::error
                ),
                soundNetwork.observeTaximeterSoundRules()
                        .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(taximeterSoundRules -> {
                            // A missing rule id is stored as -1, so the checks for a value above 0
                            // pick the built-in sound.
                            startTaximeterSoundPlayRule = taximeterSoundRules.getStartRuleId() != null ? taximeterSoundRules.getStartRuleId() : -1;
                            finishTaximeterSoundPlayRule = taximeterSoundRules.getFinishRuleId() != null ? taximeterSoundRules.getFinishRuleId() : -1;
                        }, LogUtils.INSTANCE::error),
                Core.getDriverRelease().releaseTimeSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::initReleaseTimer)
        );

        // Restores the saved trip last, after the listeners and streams are in place.
        load();
    }

    public void onDestroy() {
        compositeDisposable.dispose();
    }

    /**
     * The radii are in metres, and 0 turns the matching radius rule off. autoStart also makes an
     * Inited taximeter start at once when the order is inside.
     */
    public void setAutoStartAfterInside(boolean autoStart, int atPlaceRadius, int onStopRadius) {
        useAutoStartAfterInside = autoStart;
        autoStartTaximeterAtPlaceRadius = atPlaceRadius;
        autoStartTaximeterOnStopRadius = onStopRadius;
    }

    public void setUpdateOrderViewListener(UpdateListener listener) {
        updateOrderViewListener = listener;
    }

    /**
     * Marks the current order as printed, so isFiscal() is false for it from now on.
     */
    public void setSuccessPrintFiscal() {
        isPrintFiscalCheckId = getOrderId();
    }

    /**
     * When the finish block is not running, attaching or removing a listener re-evaluates the
     * block and auto-close timers. When it runs and a listener is attached, one tick is forced, so
     * the new listener sees the seconds left at once. All bill views are refreshed in both cases.
     */
    public void setUpdateTimerListener(ResultListener listener) {
        updateTimerListener = listener;
        if (!timerBlockFinishButton.isLaunched()) {
            if (!blockFinishButtonTimerIsOver) execTimerBlockFinishBtnIfNeed();
            // The cash block is re-evaluated also when the listener is removed.
            if (!blockCashButtonTimerIsOver || listener == null) execTimerBlockCashBtnIfNeed();
            execTimerAutoCloseIfNeed();
        } else if (listener != null && !showingPrintMode) {
            if (needWaitActionFromTP()) timerBlockFinishButton.onTick();
            if (needBlockCashButton()) timerBlockCashButton.onTick();
        }

        updateAllBillFragment();
    }

    /**
     * True when the amount may never change, or may change only while zero and the server sum is
     * non-zero, except for creator market type 3. For example, IfZero with operSum 500 gives true,
     * and getOrderBox then sends -1 as the sum.
     */
    private boolean useOnlyOperSum() {
        return ((getAmountModify() == Enums.AmountModify.IfZero && getOrderData().operSum != 0f)
                || getAmountModify() == Enums.AmountModify.Never)
                && getOrderData().creatorTaxiMarketType != 3;
    }

    private ScriptManager getScriptManager() {
        return scriptManager;
    }

    private ZonesStorage getZonesStorage() {
        return zonesStorage;
    }

    public AttributesStorage getAttributesStorage() {
        return AttributesStorage.getInstance();
    }

    public float getDistDelta() {
        return (float) accumIncDistance;
    }

    /**
     * Attaching a handler starts the tick timer. Removing it stops the timer only in stopped or
     * terminated state, so a running trip keeps counting without a screen.
     */
    public void setUpdateTaximeterHandler(Handler handler) {
        updateTaximeterHandler = handler;
        if (handler != null) {
            timer.start();
        } else if (state.isStoped() || state.isTerminated()) {
            timer.stop();
        }
    }

    /**
     * Posts message 0 at once, so a new handler draws the current buttons.
     */
    public void setUpdateTariffButton(Handler updateTariffButton) {
        this.updateTariffButton = updateTariffButton;
        if (updateTariffButton != null) {
            updateTariffButton.sendEmptyMessage(0);
        }
    }

    public void setUpdateScriptButtonListener(UpdateListener updateScriptButtonListener) {
        this.updateScriptButtonListener = updateScriptButtonListener;
        if (updateScriptButtonListener != null) {
            updateScriptButtonListener.update();
        }
    }

    public void setAutoStartTaximeter(boolean b) {
        autoStartTaximeter = b;
    }

    public void setAutoStartTaximeterSpeed(int autoStartTaximeterSpeed) {
        this.autoStartTaximeterSpeed = autoStartTaximeterSpeed;
    }

    /**
     * Converts seconds to milliseconds, for example 5 to 5000.
     */
    public void setAutoStartTaximeterTime(int second) {
        autoStartTaximeterAfterInsideTimeMSec = second * 1000;
    }

    public void setAutoStartTaximeterAfterAtPlace(boolean autoStartTaximeterAfterAtPlace) {
        this.autoStartTaximeterAfterAtPlace = autoStartTaximeterAfterAtPlace;
    }

    public void setAutoStartTaximeterAfterAtPlaceSpeed(int autoStartTaximeterAfterAtPlaceSpeed) {
        this.autoStartTaximeterAfterAtPlaceSpeed = autoStartTaximeterAfterAtPlaceSpeed;
    }

    public void setAutoStartTaximeterAfterAtPlaceTime(int second) {
        this.autoStartTaximeterAfterAtPlaceTimeMSec = second * 1000;
    }

    public void setAutoStartTaximeterOnStop(boolean autoStartTaximeterOnStop) {
        this.autoStartTaximeterOnStop = autoStartTaximeterOnStop;
    }

    public void setAutoStartTaximeterOnStopSpeed(int autoStartTaximeterOnStopSpeed) {
        this.autoStartTaximeterOnStopSpeed = autoStartTaximeterOnStopSpeed;
    }

    public void setAutoStartTaximeterOnStopTime(int second) {
        autoStartTaximeterOnStopTimeMSec = second * 1000;
    }

    public boolean getInCity() {
        return inCity;
    }

    public int getCityId() {
        if(cityId == -1) checkCity();
        return cityId;
    }

    /**
     * Parameters come as longitude then latitude but are passed on as latitude and longitude; 0
     * means no city contains the point.
     */
    public int getCityIdByCoords(final double longitude, final double latitude) {
        if(cities == null) prepareCitiesAndZones();
        City city = getCityByCoords(latitude, longitude);
        return city != null ? city.id: 0;
    }

    /**
     * Same parameter order as getCityIdByCoords; 0 means no zone contains the point.
     */
    public int getZoneIdByCoords(final double longitude, final double latitude) {
        if(zones == null) prepareCitiesAndZones();
        Zone zone = getZoneByCoords(latitude, longitude);
        return zone != null ? zone.id: 0;
    }

    public String getCityName() { return cityName; }

    public int getZoneId() { return getCurrentZone() != null? getCurrentZone().id: 0; }

    public String getZoneName() { return getCurrentZone() != null? getCurrentZone().name:""; }

    /**
     * 2 for hourly, 1 for country, 0 otherwise; hourly wins when both flags are set.
     */
    private int getBorderTariffType() {
        return orderData.isHourly ? 2 : (orderData.isCountry ? 1 : 0);
    }

    public TaximeterState getState() {
        return state;
    }

    public boolean isTerminated() {
        return state.equals(TaximeterState.Terminated);
    }

    public boolean isFinish() {
        return state.equals(TaximeterState.Finish);
    }

    /**
     * Besides storing the state, it times pauses, shows or hides the floating taximeter, starts
     * the tick timer for counting states and may auto-start the trip. Callers such as load()
     * therefore trigger these side effects too.
     */
    public void setState(TaximeterState state) {
        Logger.info("setState "+ this.state +">>>" + state);

        // The start time is taken only on the Inited-to-Started change, so a start after a pause
        // keeps the first one.
        if (this.state == TaximeterState.Inited && state == TaximeterState.Started) {
            startTaximeterTime = LocalDateTime.now();
        }
        if (this.state.isStoped() && state.isStarted()) {
            if (!lastPauseStartedTime.isEqual(MIN_DATE)) {
                // Adds the closed pause in whole seconds; stopping at 12:00:00 and starting at
                // 12:03:20 adds 200.
                pauseTimeSec += LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) - lastPauseStartedTime.toEpochSecond(ZoneOffset.UTC);
                lastPauseStartedTime = MIN_DATE;
                save();
            }
        }
        this.state = state;

        // this.state already holds the new value here, so the floating taximeter stays open only
        // in Started or Stoped state.
        if ((state != TaximeterState.Started) && (this.state != TaximeterState.Stoped)) {
            StandOutWrapper.closeTaximeterAct();
        } else {
            StandOutWrapper.showTaximeterAct();
        }
        // In background, the at-place view is closed for orders that are not yet confirmed or are
        // at place or later.
        if (Core.isApplicationBroughtToBackground() && (getOrderState().compareTo(Enums.OrderState.Confirmed) < 0 || Core.getTaximeterData().getOrderState().compareTo(Enums.OrderState.AtPlace) >= 0)) {
            StandOutWrapper.closeAtPlaceView();
        }
        if (state.isStartTaximeterTimer()) {
            // The accumulator is cleared only when the timer was not running, so distance gathered
            // during a running trip is not lost on a state change.
            if (!timer.isLaunched())
                accumIncDistance = 0;
            timer.start();
        }
        // Auto-start after inside: an order already inside starts as soon as the taximeter is
        // inited, and start() calls setState again with Started.
        if (state.isInited() && useAutoStartAfterInside && orderState.isInside()) {
            start();
        }
        Orders.sendMyOrdersSize();
    }

    public BillPaymentWithQrStatus getQrStatus() {
        return paymentQrCodeStatus;
    }

    // 3 - способ оплаты определен, 4 - водитель едет к адресу подачи, 5 - рассчитать заказ и считать способ оплаты определенным
    public void setServerTaximeterState(int orderId, int serverTaximeterState) {
        // Server states for other orders are ignored.
        if (orderId != getOrderId()) return;

        switch (serverTaximeterState) {
            case TS_PAY_TYPE_DEFINED: {
                // Only the first arrival resets the driver pay type, re-checks auto-close and
                // shows a toast; later arrivals only stop the block and recalculate.
                boolean isFirstAction = !isPayTypeDefinedTPOrder;
                isPayTypeDefinedTPOrder = true;

                if (isFirstAction) {
                    driverPayType = BillDriverPayType.DefaultType;
                    execTimerAutoCloseIfNeed();
                }

                timerBlockFinishButton.stop();

                orderRecalcSumParts();
                if (isFirstAction) {
                    // The toast asks to take cash when a cash part remains after the
                    // recalculation, and otherwise only says the pay type was defined.
                    if (getOrderData().cashSum > 0) {
                        Core.showToastLong(R.string.take_cash, 0);
                    } else Core.showToastLong(R.string.pay_type_defined, 0);
                }

                updateAllBillFragment();
                break;
            }
            case TS_DRIVER_MOVING_TO_SOURCE_ADDRESS:
                setDriverMovingToSourceAddress(true);
                break;
            case TS_CLIENT_FINISH_ORDERS:
                // Finishes the trip first, then reuses the pay-type branch through a recursive
                // call with the current id, so the guard passes.
                calcOrderAndShowBill();
                setServerTaximeterState(getOrderId(), TS_PAY_TYPE_DEFINED);
                break;
        }
    }

    public boolean isNotDriverMovingToSourceAddress() {
        return !isDriverMovingToSourceAddress;
    }

    /**
     * Turning the flag on for an accepted order that is not yet Moving resets the counters and
     * enters Moving; reset() acts only from None. The value is saved in every case.
     */
    public void setDriverMovingToSourceAddress(boolean value) {
        if (isDriverMovingToSourceAddress != value && value && orderState.isAccepted() && !getState().isMoving()) {
            reset();
            setState(TaximeterState.Moving);
        }
        isDriverMovingToSourceAddress = value;
        save();
    }

    public boolean getStoppingMode() {
        return stoppingMode;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * 2 means GPS drives the speed, 3 the on-board sensor, and 1 neither. A source counts as fresh
     * when it reported within the last 5000 ms.
     */
    public int getSpeedDataSource() {
        DistDetermination determination = ServerSettings.getDistDetermination();
        if (determination.isFirstGPS() && !isNoFreshCoords()) return 2;
        else if (determination.isFirstOnBoard() && !isNoFreshOnBoardSpeed()) return 3;
        else return 1;
    }

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    /**
     * Marks the current sum as in use, so sendCurrentData may start sending it.
     */
    public void setCurrentSum(float _currentSum) {
        currentSum = _currentSum;
        isUseCurrentSum = true;
    }

    /**
     * True only when the script set a current sum, the server accepts it, and the sum or the trip
     * distance changed since the last send; the values are compared exactly.
     */
    private boolean isNeedSendCurrentData() {
        return isUseCurrentSum && ServerSettings.isUseCurrentSumInServer() && ((lastSendCurrentSum != currentSum) || lastSendCurrentDistance != tripDistance);
    }

    /**
     * Uses the hand-entered sum first, then the script's total once set, then the plain sum; for
     * example, useTotalSum with totalSum 450 and sum 500 gives 450.
     */
    public float getTotalSum() {
        return orderData.handSum ? getCurHandSum() : useTotalSum ? totalSum : sum;
    }

    /**
     * The amount spoken at the finish is the hand sum or the cash part, not the full total.
     */
    public float getFinishSumForPlay() {
        return orderData.handSum ? getCurHandSum() : orderData.cashSum;
    }

    public boolean isVisibleBankCardRow() {
        return (Preferences.useMPosReader() || getOrderData().yandexCreditCardPayment || getBankCardSum() > 0)
                && !getOrderData().isUseCostForDriver()
                && !getOrderData().isCombinedOrders;
    }

    public boolean isVisibleBonusRow() {
        return (getOrderData().clientUseBonus || getOrderData().bonusSum > 0)
                && !getOrderData().isUseCostForDriver()
                && !getOrderData().isCombinedOrders;
    }

    public boolean isVisibleCashlessButton() {
        return Preferences.useMPosReader()
                && !orderData.isUseCostForDriver()
                && !getOrderData().isCombinedOrders;
    }

    /**
     * Disabled when the order's separate card-payment flag is set, or when isCashSumNotNull() is
     * false.
     */
    public boolean isEnableCashlessButton() {
        return !getOrderData().yandexCreditCardPayment && getOrderData().isCashSumNotNull();
    }

    /**
     * True when there is a cash part and no QR payment has started yet.
     */
    public boolean isInitQrStatus() {
        return orderData.cashSum > 0 && paymentQrCodeStatus == BillPaymentWithQrStatus.None;
    }

    /**
     * Also splits the new total into payment parts at once, using the given sum rather than
     * getTotalSum().
     */
    public void setTotalSum(float sum) {
        totalSum = sum;
        useTotalSum = true;
        orderRecalcSumParts(sum);
    }

    public String getSumStr() {
        return sumStr;
    }

    public void setSumStr(String sumStr) {
        this.sumStr = sumStr;
    }

    public float getBankCardSum() {
        // With the order's separate card-payment flag set, only that separate card sum counts.
        // Otherwise the three card parts add up; for example, 100 from the reader plus 50 from the
        // order plus 0 fast payment gives 150.
        return getOrderData().yandexCreditCardPayment ? yandexBankCardSum : bankCardSum + orderBankCardSum + fastAutoPaymentBankCardSum;
    }

    /**
     * Also appends a CASH_LESS row to the bill and saves, so each card payment shows as its own
     * bill line.
     */
    private void addBankCardSum(float sum) {
        bankCardSum += sum;
        bill.addRow("CASH_LESS", context.getString(R.string.bill_info_card_payment), sum);
        save();
    }

    /**
     * Null or already known payments are ignored. A new one is counted and remembered, the sums
     * are split again, and the state is saved; any exception is only logged.
     */
    public void addPaymentInfo(PaymentInfo paymentInfo) {
        try {
            if (paymentInfo == null || paymentCashless.contains(paymentInfo)) return;
            addBankCardSum(paymentInfo.amount);
            paymentCashless.add(paymentInfo);
            orderRecalcSumParts();
            save();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private ArrayList<PaymentInfo> getPaymentInfo() {
        return paymentCashless;
    }

    /**
     * An empty caption is shown as a single space.
     */
    public String getCaption() {
        return "".equals(caption) ? " " : caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Linear search with case-insensitive names; the first match wins, and a missing name gives an
     * empty string.
     */
    public String getTempString(final String pName) {
        for (int i = 0; i < tempStrings.size(); ++i) {
            if (tempStrings.get(i).name.equalsIgnoreCase(pName)) {
                return tempStrings.get(i).value;
            }
        }
        return "";
    }

    /**
     * Overwrites the first entry whose name matches case-insensitively, and otherwise appends one;
     * the stored name keeps the case of its first use.
     */
    public void setTempString(final String pName, final String pValue) {
        for (int i = 0; i < tempStrings.size(); ++i) {
            if (tempStrings.get(i).name.equalsIgnoreCase(pName)) {
                tempStrings.get(i).value = pValue;
                return;
            }
        }
        final TempString ts = new TempString();
        ts.name = pName;
        ts.value = pValue;
        tempStrings.add(ts);
    }

    /**
     * Same lookup as getTempString; a missing name gives 0.
     */
    public int getTempInteger(final String pName) {
        for (int i = 0; i < tempIntegers.size(); ++i) {
            if (tempIntegers.get(i).name.equalsIgnoreCase(pName)) {
                return tempIntegers.get(i).value;
            }
        }
        return 0;
    }

    /**
     * Same update-or-append rule as setTempString.
     */
    public void setTempInteger(final String pName, final int pValue) {
        for (int i = 0; i < tempIntegers.size(); ++i) {
            if (tempIntegers.get(i).name.equalsIgnoreCase(pName)) {
                tempIntegers.get(i).value = pValue;
                return;
            }
        }
        final TempInteger ti = new TempInteger();
        ti.name = pName;
        ti.value = pValue;
        tempIntegers.add(ti);
    }

    /**
     * Same lookup; a missing name gives 0.0f.
     */
    public float getTempFloat(final String pName) {
        for (int i = 0; i < tempFloats.size(); ++i) {
            if (tempFloats.get(i).name.equalsIgnoreCase(pName)) {
                return tempFloats.get(i).value;
            }
        }
        return 0.0f;
    }

    /**
     * Same update-or-append rule as setTempString.
     */
    public void setTempFloat(final String pName, final float pValue) {
        for (int i = 0; i < tempFloats.size(); ++i) {
            if (tempFloats.get(i).name.equalsIgnoreCase(pName)) {
                tempFloats.get(i).value = pValue;
                return;
            }
        }
        final TempFloat tf = new TempFloat();
        tf.name = pName;
        tf.value = pValue;
        tempFloats.add(tf);
    }

    /**
     * Read-only lookup in the constants built by initExtConsts; a missing name gives an empty
     * string.
     */
    public String getExtConstString(final String pName) {
        for (int i = 0; i < extConstStrings.size(); ++i) {
            if (extConstStrings.get(i).name.equalsIgnoreCase(pName)) {
                return extConstStrings.get(i).value;
            }
        }
        return "";
    }

    /**
     * Integer and Boolean tariff parameters land here; a missing name gives 0.
     */
    public int getExtConstInteger(final String pName) {
        for (int i = 0; i < extConstIntegers.size(); ++i) {
            if (extConstIntegers.get(i).name.equalsIgnoreCase(pName)) {
                return extConstIntegers.get(i).value;
            }
        }
        return 0;
    }

    /**
     * A missing name gives 0.0f.
     */
    public float getExtConstFloat(final String pName) {
        for (int i = 0; i < extConstFloats.size(); ++i) {
            if (extConstFloats.get(i).name.equalsIgnoreCase(pName)) {
                return extConstFloats.get(i).value;
            }
        }
        return 0.0f;
    }

    /**
     * Exact-case map lookup; a missing or empty value gives an empty string.
     */
    public String getTaxmExtraString(final String pName) {
        if (!taximeterExtraStrings.isEmpty() && !TextUtils.isEmpty(taximeterExtraStrings.get(pName))) {
            return taximeterExtraStrings.get(pName);
        }
        return "";
    }

    /**
     * Parsed with Utils.str2Float; missing, empty or unparsable values give 0.
     */
    public float getTaxmExtraFloat(final String pName) {
        if (!taximeterExtraStrings.isEmpty() && !TextUtils.isEmpty(taximeterExtraStrings.get(pName))) {
            return Utils.str2Float(taximeterExtraStrings.get(pName), 0.0f);
        }
        return 0.0f;
    }

    /**
     * Same rule, with Utils.str2Int and a default of 0.
     */
    public Integer getTaxmExtraInt(final String pName) {
        if (!taximeterExtraStrings.isEmpty() && !TextUtils.isEmpty(taximeterExtraStrings.get(pName))) {
            return Utils.str2Int(taximeterExtraStrings.get(pName), 0);
        }
        return 0;
    }

    public double getTripDistance() {
        return tripDistance;
    }

    public long getWaitTimeSec() {
        return waitTimeSec;
    }

    public double getMovingDistance() {
        return movingDistance;
    }

    public int getMovingTimeSec() {
        return movingTimeSec;
    }

    public int getTripTimeSec() {
        return tripTimeSec;
    }

    /**
     * The long field is cast to int for callers that want seconds as int.
     */
    public int getFullTripTimeSec() {
        return (int) fullTripTimeSec;
    }

    public String getTripTimeSecInStr() {
        return Utils.sec2String(getTripTimeSec());
    }

    /**
     * For cost-for-driver orders, each call builds a new stand bill from trip time, distance and
     * the driver cost; other orders get the stored bill.
     */
    public Bill getBill() {
        if (getOrderData().isUseCostForDriver()) {
            return Bill.createStandBill(context, tripTimeSec, tripDistance, getOrderData().costForDriver);
        }
        return bill;
    }

    public OrderData getOrderData() {
        return orderData;
    }

    public int getTariffId() {
        return orderData.tariffID;
    }

    /**
     * A missing index gives a single space, not an empty string.
     */
    public String getMoreString(final int pIndex) {
        for (int i = 0; i < moreStrings.size(); ++i) {
            if (moreStrings.get(i).index == pIndex) {
                return moreStrings.get(i).text;
            }
        }
        return " ";
    }

    public void setMoreString(final int pIndex, final String pText) {
        for (int i = 0; i < moreStrings.size(); ++i) {
            if (moreStrings.get(i).index == pIndex) {
                moreStrings.get(i).text = pText;
                return;
            }
        }
        final MoreString ms = new MoreString();
        ms.index = pIndex;
        ms.text = pText;
        moreStrings.add(ms);
    }

    /**
     * 0 means nothing entered; for example, curHandSum 0 and minHandSum 300 give 300.
     */
    public float getCurHandSum() {
        return (curHandSum == 0.0f) ? orderData.minHandSum : curHandSum;
    }

    public void setCurHandSum(final float pHandSum) {
        curHandSum = pHandSum;
    }

    public boolean getCityRangesExists() {
        return cityRangesExists;
    }

    /**
     * Fills the check from the order and the sums and stores it in the field. The PrintCheck hook
     * runs only after that, so getCheck() during the hook returns this check.
     */
    public Check createCheck() {
        check = new Check(drvInfo);
        check.setPhone(orderData.phone);
        check.setEmail(orderData.clientEmail);
        check.setCashSum(orderData.cashSum);
        check.setBankCardSum(getBankCardSum());
        check.setTotalSum(getTotalSum());
        check.setFiscal(isFiscal());
        getScriptManager().runVM("PrintCheck");
        return check;
    }

    /**
     * Creates an empty check for the driver when none exists yet.
     */
    public Check getCheck() {
        if (check == null) {
            check = new Check(drvInfo);
        }
        return check;
    }

    public boolean isNotUseTaximeter() {
        return !useTaximeter;
    }

    public void setUseTaximeter(final boolean pUseTaximeter) {
        useTaximeter = pUseTaximeter;
    }

    private Enums.AmountModify getAmountModify() {
        return amountModify;
    }

    /**
     * True when the amount may not be changed or the taximeter is not used. With IfZero a non-zero
     * hand sum also counts: IfZero and 250 gives true, IfZero and 0 gives false.
     */
    public boolean canNotAmountModifyOrUseTaximeter(final float pHandSum) {
        return (getAmountModify().isIfZero() && pHandSum != 0.0f) || getAmountModify().isNever() || isNotUseTaximeter();
    }

    public void setAmountModify(final Enums.AmountModify pModify) {
        amountModify = pModify;
    }

    /**
     * A null state is replaced by None and kept, so callers never get null.
     */
    public Enums.OrderState getOrderState() {
        if (orderState == null) {
            orderState = Enums.OrderState.None;
        }
        return orderState;
    }

    public Enums.OrderState getOrderState(final int pOrderId) {
        if (orderState == null) {
            orderState = Enums.OrderState.None;
        }
        // Asking about another order gives None even when the current one is active.
        return pOrderId == getOrderId() ? orderState : Enums.OrderState.None;
    }

    /**
     * An order exists while the server state is not None and the taximeter has not reached Finish.
     * sendOrder sets Finish first, so from then on this is false.
     */
    public boolean isExistOrder() {
        return getOrderState() != Enums.OrderState.None && getState() != TaximeterState.Finish;
    }

    /**
     * With the radius setting off, the button is always enabled.
     */
    public boolean isEnableCalcButton() {
        if (!ServerSettings.isUseEnableButtonCalcInRadius()) {
            return true;
        }

        return isEnableButtonCalcInRadius();
    }

    /**
     * Enabled when there is no destination point and disabled when Core reports no current
     * coordinates. Otherwise the distance to the destination must be within the server radius.
     */
    private boolean isEnableButtonCalcInRadius() {
        final RoutePoint routePoint = getDestRoutePoint();
        if (routePoint == null || routePoint.isEmpty()) {
            return true;
        }
        if (Core.isNotCurrentCoords()) {
            return false;
        }

        final double distanceInMetersDouble = Utils.segmentLength(getLon(), getLat(), routePoint.lon, routePoint.lat);
        // Utils.segmentLength gives kilometres here, turned into metres or feet; for example, 0.35
        // gives 350 metres, which a radius of 500 allows.
        int distanceInMeters = (int) (ServerSettings.isUseMilesAndFeet()
                ? Utils.km2Feet(distanceInMetersDouble)
                : distanceInMetersDouble * 1000);

        return ServerSettings.getEnableButtonCalcInRadius() >= distanceInMeters;
    }

    /**
     * Finds the planned point named exactly like the destination address; the first match wins,
     * and none gives null.
     */
    private RoutePoint getDestRoutePoint() {
        if (coords != null && !"".equals(orderData.destAddress)) {
            for (final RoutePoint item : coords) {
                if (item.name.equals(orderData.destAddress)) {
                    return item;
                }
            }
        }

        return null;
    }

    public boolean isExistOrderAndTaximeter() {
        return isExistOrder() && getState() != TaximeterState.None;
    }

    /**
     * Same test as isExistOrder(), plus a match on the order id.
     */
    public boolean isExistOrder(final int pOrderId) {
        return getOrderState() != Enums.OrderState.None &&
                getState() != TaximeterState.Finish && getOrderData() != null &&
                pOrderId == getOrderData().id;
    }

    public int getOrderId() {
        return getOrderData().id;
    }

    /**
     * The floating taximeter is shown only for inside, at-place or border orders with a started or
     * stopped taximeter, and never for a hand-entered sum.
     */
    public boolean isNeedShowStandOutTaximeter() {
        return (getOrderState().isInside() || getOrderState().isAtPlace() || getOrderState().isBorder()) &&
                (getState().isStarted() || getState().isStoped()) && !orderData.handSum;
    }

    /**
     * Applies a new server order state and its side effects: sounds, floating views, file cleanup,
     * counter reset, navigator start, auto-start and saving.
     */
    public void setOrderState(final Enums.OrderState pState) {
        Logger.info("setOrderState " + orderState + ">>>" + pState);
        final boolean eqState = orderState == pState;

        if (!eqState) {
            // Order-state timers start only on a real change.
            Orders.startTimerByOrderState(pState);
        }

        // The incoming-order sound plays only when leaving None for a state that passes
        // isNotNoneOrBorder() and is not Confirmed.
        if (orderState.isNone() && pState.isNotNoneOrBorder()) {
            if (!eqState && !pState.isConfirmed()) {
                mediaWrapper.playSoundEvent(SoundEvent.INCOMING_ORDER);
            }
        }
        if (isUseSystemLog()) {
            addLog("TaximeterData.setOrderState(): orderId: " + getOrderId() + " new " + pState + ", old " + orderState, false);
        }
        orderState = pState;

        if (orderState.isNewOrder() && Core.isApplicationBroughtToBackground()) {
            StandOutWrapper.showNewOrder(false);
        } else {
            StandOutWrapper.closeNewOrder();
        }
        // Deletes the saved trip but keeps the log.
        if (orderState.isDeleteSave()) {
            deleteFiles(false);
        }
        // When the server cannot send the moving-to-source state, acceptance itself resets and
        // enters Moving; reset() acts only from None.
        if (orderState.isAccepted() && !ServerSettings.isCanSetMovingToSourceAddressState()) {
            reset();
            setState(TaximeterState.Moving);
        }
        if (orderState.isAtPlace()) {
            // When the at-place auto-start rule already holds and no pickup point is known, the
            // point is looked up now.
            if (isNeedAutoStartAfterAtPlace() && getOrderData().factSourceAddress == null) {
                findSourceAddressByGeoPoint();
            }
            // Remembers where the car stood at place; the at-place radius rule measures from here.
            atPlaceLocation = lastLocation;
        }

        // True while an accept-button countdown still runs for the current order.
        boolean acceptTimerRunning = ServerSettings.isUseAcceptButton() &&
                Orders.getCurrentOrder() != null && Orders.calcAcceptTimer(Orders.getCurrentOrder()) != 0;

        // Starts the navigator once per order on confirm or accept, unless the at-place button was
        // already clicked and no accept countdown runs.
        if (orderState.isConfirmedOrAccepted() && !orderData.startNavigatorForAcceptedOrder
                && (!Orders.isAtPlaceButtonClicked() || acceptTimerRunning)) {
            orderData.startNavigatorForAcceptedOrder = true;
            Core.startNavigator(Enums.OrderState.Accepted);
        }

        // Inside also marks the accepted-order navigator as started. It may auto-start an inited
        // taximeter and starts the inside navigator once per order.
        if (orderState.isInside()) {
            orderData.startNavigatorForAcceptedOrder = true;
            if (useAutoStartAfterInside && getState().isInited()) {
                start();
            }
            if (!orderData.startAutomaticForInsideOrder) {
                orderData.startAutomaticForInsideOrder = true;
                Core.startNavigator(Enums.OrderState.Inside);
            }
        }
        // Only states marked for saving write taximeter.dat here.
        if (orderState.isSaveOrder()) {
            save();
        }

        if (updateOrderViewListener != null) {
            updateOrderViewListener.update();
        }
        Orders.sendMyOrdersSize();
    }

    public Tariff getTariff() {
        return tariff;
    }

    public DriverInfo getDrvInfo() {
        if (drvInfo == null) {
            drvInfo = new DriverInfo();
        }
        return drvInfo;
    }

    /**
     * Only car and group fields are copied; the name and crew code keep their old values.
     */
    public void setDrvInfo(final DriverInfo pDrvInfo) {
        drvInfo.drvCarMark = pDrvInfo.drvCarMark;
        drvInfo.drvCarModel = pDrvInfo.drvCarModel;
        drvInfo.drvCarColor = pDrvInfo.drvCarColor;
        drvInfo.drvCarGosnumber = pDrvInfo.drvCarGosnumber;
        drvInfo.drvGroupId = pDrvInfo.drvGroupId;
        drvInfo.drvGroupName = pDrvInfo.drvGroupName;
    }

    public void setClientEmail(final String pEmail) {
        if (orderData != null) {
            orderData.clientEmail = pEmail;
        }
    }

    public int getSatellitesCount() {
        return satellitesCount;
    }

    public void setSatellitesCount(final int val) {
        satellitesCount = val;
    }

    public void setLastSelectButton(final String val) {
        tariffButtons.select(val);
    }

    public String getCodeLastClickButton() {
        return tariffButtons.selectCode();
    }

    /**
     * Rebuilds the cached list when it is missing or the buttons changed, and clears the changed
     * flag. updateTaximeterAct reads the same flag before posting to the tariff-button handler.
     */
    public ArrayList<TMDriverClasses.ListItem> getScriptBtnsList() {
        if (tariffButtons != null && context != null &&
                (scriptButtons == null || tariffButtons.getChanged())) {
            scriptButtons = tariffButtons.getListItems(context, this::onClickTariffButton);
            tariffButtons.setChanged(false);
        }
        return scriptButtons;
    }

    public TariffButton getLastSelectButton() {
        return tariffButtons.getSelect();
    }

    public void setTextLastSelectButton(final String val) {
        tariffButtons.setTextForSelectButton(val);
    }

    public void setIconLastSelectButton(final String val) {
        tariffButtons.setIconNameForSelectButton(val);
    }

    public void setEnableLastSelectButton(final boolean val) {
        tariffButtons.setEnableForSelectButton(val);
    }

    public void setVisibleLastSelectButton(final boolean val) {
        tariffButtons.setVisibleForSelectButton(val);
    }

    public void setLongClickLastSelectButton(final boolean val) {
        tariffButtons.setLongClickForSelectButton(val);
    }

    public boolean getTariffButtonsChanged() {
        return tariffButtons.getChanged();
    }

    public void setTariffButtonsChanged(final boolean val) {
        tariffButtons.setChanged(val);
    }

    public ArrayList<RoutePoint> getCoords() {
        return coords;
    }

    /**
     * Marks each unchecked point of the current order as visited when the car is within 500 of it,
     * in metres or, with miles and feet, in feet. For example, 0.4 km gives 400 metres and the
     * point is checked.
     */
    public void updateRoutePoint() {
        if (Core.getTMService() != null && !Core.isNotCurrentCoords() && coords != null) {
            final GeoLocation location = primaryLocationSource.getLastLocation();
            double latitude = location == null ? 0 : location.getLatitude();
            double longitude = location == null ? 0 : location.getLongitude();
            for (RoutePoint item : coords) {
                if (item.routeOrderId == orderData.id && !item.checked) {
                    final double distanceInMetersDouble = Utils.segmentLength(longitude, latitude, item.lon, item.lat);
                    int distanceInMeters = (int) (ServerSettings.isUseMilesAndFeet()
                            ? Utils.km2Feet(distanceInMetersDouble)
                            : distanceInMetersDouble * 1000);
                    if (distanceInMeters <= 500) {
                        item.checked = true;
                    }
                }
            }
        }
    }

    /**
     * A null or empty list leaves the current points untouched. Under the corporation protocol
     * with pNeedUpdateStops, visited flags of old points are copied to matching new points, and a
     * route subscription keeps them updated.
     */
    private void setCoords(final ArrayList<RoutePoint> value, final Boolean pNeedUpdateStops) {
        if (value != null && value.size() > 0) {
            boolean isApplyCorporationProtocol = Core.getBoolean(R.bool.use_coorp);

            ArrayList<RoutePoint> oldCoords = null;
            if (isApplyCorporationProtocol && !coords.isEmpty() && pNeedUpdateStops) {
                oldCoords = new ArrayList<>(coords);
            }

            // Cleared in place, so holders of getCoords() keep the same list object.
            clearCoords();
            coords.addAll(value);
            int routePointPosition = 0;
            // Positions restart at 0 and every point gets the current order id; updateRouteStops
            // matches on both.
            for (final RoutePoint item : coords) {
                item.position = routePointPosition;
                item.routeOrderId = orderData.id;
                routePointPosition++;
            }

            if (isApplyCorporationProtocol && oldCoords != null) {
                for (final RoutePoint point : oldCoords) {
                    updateRouteStops(point);
                }
            }

            if (isApplyCorporationProtocol) {
                routeDisposable = Core.routeSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateRouteStops);
            }
        }
    }

    /**
     * Copies the visited flag to the first point that equals the changed one and has the same
     * position and order id.
     */
    private void updateRouteStops(RoutePoint changedRoutePoint) {
        if (changedRoutePoint != null && !coords.isEmpty()) {
            for (final RoutePoint routePoint : coords) {
                if (routePoint.equals(changedRoutePoint)
                        && routePoint.position == changedRoutePoint.position
                        && routePoint.routeOrderId == changedRoutePoint.routeOrderId) {
                    routePoint.checked = changedRoutePoint.checked;
                    return;
                }
            }
        }
    }

    /**
     * Creates a list only when the field is null, and otherwise empties the existing one.
     */
    private void clearCoords() {
        if (coords == null) {
            coords = new ArrayList<>();
        } else {
            coords.clear();
        }
    }

    public String getReleaseTimeText() {
        return Core.getReleaseBtnText();
    }

    public void setHandSumLessRestrict(final boolean value) {
        handSumLessRestrict = value;
    }

    public boolean getHandSumLessRestrict() {
        return handSumLessRestrict;
    }

    public boolean getVisibilityStopingBtn() {
        return showStopingBtn;
    }

    public void setVisibilityStopingBtn(final boolean pVisible) {
        showStopingBtn = pVisible;
    }

    public boolean getVisibilityPausingBtn() {
        return showPausingBtn || (orderData.creatorTaxiMarketId > 0 && orderData.marketTariffId > 0);
    }

    public void setVisibilityPausingBtn(final boolean pVisible) {
        showPausingBtn = pVisible;
    }

    public boolean isButtonClientAbsentEnabled() {
        return buttonClientAbsentEnabled;
    }

    public int buttonClientAbsentVisibility() {
        return buttonClientAbsentVisible ? View.VISIBLE : View.GONE;
    }

    public boolean buttonClientAbsentVisible() {
        return buttonClientAbsentVisible;
    }

    public void setButtonClientAbsentEnabled(boolean buttonClientAbsentEnabled) {
        this.buttonClientAbsentEnabled = buttonClientAbsentEnabled;
    }

    public void setButtonClientAbsentVisible(boolean buttonClientAbsentVisible) {
        this.buttonClientAbsentVisible = buttonClientAbsentVisible;
    }

    public boolean isUseSystemLog() {
        return tariff != null;
    }

    private int getZonesPathGroupId() {
        return zonesPathGroupId;
    }

    public void setZonesPathGroupId(int zonesPathGroupId) {
        this.zonesPathGroupId = zonesPathGroupId;
    }

    /**
     * Stores an absolute deadline; for example, 120 seconds at wall-clock time T gives T + 120000
     * ms.
     */
    public void setFreeWaingTime(int timeSec) {
        freeWaitingTimeSec = (timeSec * 1000) + System.currentTimeMillis();
        useFreeWaitingTime = true;
    }

    public boolean isUseFreeWaitingTime() {
        return useFreeWaitingTime;
    }

    public long getFreeWaitingTime() {
        return freeWaitingTimeSec;
    }

    /**
     * Looks up the id in zones, which prepareCitiesAndZones fills.
     */
    public Zone getZoneById(final int pZoneId) {
        return zones.getById(pZoneId);
    }

    /**
     * Linear search by id in the prepared cities; no match gives an empty string.
     */
    public String getCityNameById(int cityIT) {
        for (City city : cities) {
            if (city.id == cityIT) {
                return city.name;
            }
        }

        return "";
    }

    /**
     * Market orders with a market tariff use the market's zone paths and give 0 when no path
     * matches. Other orders ask ZonesStorage with the same group id.
     */
    public float getZonePathCost(int fromZone, int toZone) {
        if (getOrderData().creatorTaxiMarketId > 0 && getOrderData().marketTariffId > 0) {
            ArrayList<ZonePath> zonePaths = MarketsStorage.getZonesPathsById(getOrderData().creatorTaxiMarketId, getZonesPathGroupId());

            if (zonePaths != null) {
                for (ZonePath zonePath : zonePaths) {
                    if (zonePath.fromZone == fromZone && zonePath.toZone == toZone) {
                        return zonePath.cost;
                    }
                }
            }

            return 0;
        } else {
            return getZonesStorage().getZonePathCost(fromZone, toZone, getZonesPathGroupId());
        }
    }

    public void setCreatorTaxiPhone(String creatorTaxiPhone) {
        this.creatorTaxiPhone = creatorTaxiPhone;
    }

    public boolean isExistClientChat(int orderId) {
        return canChatWithClient && (orderId == getOrderId());
    }

    /**
     * Parsed into the map at once only while the taximeter is started; otherwise the raw text
     * waits for reset() or load().
     */
    public void setTaximeterExtraInfo(String taxmInfo) {
        taximeterExtraInfo = taxmInfo;
        if (state.isTaximeterStarted()) {
            fillTaximeterExtraInfoMap();
        }
    }

    /**
     * Always empties the map first, so a failed parse leaves no old values. The first name and
     * value child texts of each item become one entry; a broken item is logged and skipped.
     */
    private void fillTaximeterExtraInfoMap() {
        taximeterExtraStrings.clear();
        String str = taximeterExtraInfo;

        if (Utils.isEmpty(str))
            return;

        Element root;
        NodeList items;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // внешние сущности не загружаются
            db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));

            InputStream is = new ByteArrayInputStream(str.getBytes());

            Document dom = null;
            try {
                dom = db.parse(is);
            } catch (Exception e) {
                Logger.error(e);
            }

            is.close();

            if (dom == null)
                return;

            root = dom.getDocumentElement();

            // getElementsByTagName finds item elements at any depth below the root.
            items = root.getElementsByTagName("item");
            if (items.getLength() > 0) {

                for (int i = 0; i < items.getLength(); i++) {
                    Element currElem = (Element) items.item(i);
                    try {
                        if (currElem.getNodeType() == Node.ELEMENT_NODE) {
                            // An item whose name or value element is missing or empty throws here
                            // and is skipped by the catch below.
                            String name =
                                    currElem.getElementsByTagName("name").item(0).getChildNodes().item(0).getNodeValue();
                            String value =
                                    currElem.getElementsByTagName("value").item(0).getChildNodes().item(0).getNodeValue();
                            taximeterExtraStrings.put(name, value);
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }

            }

        } catch (Exception e) {
            Logger.error(e);
        }

    }

    public String getCreatorTaxiPhone() {
        return creatorTaxiPhone;
    }

    /**
     * Определяет, можно ли звонить создателю заказа.
     */
    public boolean isCanCallCreatorTaxiPhone() {
        // By operator precedence this reads as two alternatives: a creator phone with an accepted
        // current order for which isOECOrder() holds, or a creator phone with order data for which
        // isOECOrder() holds.
        return !Utils.isEmpty(creatorTaxiPhone) &&
                (orderState == Enums.OrderState.Accepted && Orders.getCurrentOrder() != null && Orders.getCurrentOrder().isOECOrder()) ||
                (!Utils.isEmpty(creatorTaxiPhone) && getOrderData().isOECOrder());
    }

    /**
     * Paid when the server defined the pay type, one payment part covers the whole total,
     * auto-payment succeeded with no cash left, or the default pay system without a client card
     * has the whole total in cash. Totals are compared exactly, so total 500 with card 500 counts
     * as paid.
     */
    private boolean orderWasPaidByClient() {
        return isPayTypeDefinedTPOrder ||
                getTotalSum() == getBankCardSum() ||
                getTotalSum() == orderData.bonusSum ||
                getTotalSum() == orderData.getCashlessSum() ||
                (getAutoPaymentStatus().isSuccess() && orderData.cashSum == 0) ||
                (autoPaymentPaySystem.isDefault() && !orderData.clientUseBankCard &&
                        getTotalSum() == orderData.cashSum);
    }

    /**
     * Counts as auto-paid when a payment result arrived, when no auto-payment ran but bonuses
     * cover the total, or when fast auto-payment is on.
     */
    private boolean orderWasPaidWithAutoPayment() {
        BillAutoPayStatus autoPayStatus = getAutoPaymentStatus();

        return autoPayStatus.isReceivedPaymentResult() ||
                ((autoPayStatus.isNone() && getOrderData().bonusSum == getTotalSum()) || fastAutoPaymentEnabled);

    }

    private boolean orderWasErrorWithAutoPayment() {
        return getAutoPaymentStatus().isError();
    }

    /**
     * Признак оплаты заказа, ожидающего определения типа оплаты.
     */
    public boolean tpOrderWasPaid() {
        return getOrderData().waitPayType && orderWasPaidByClient();
    }

    /**
     * Признак ожидания определения типа оплаты (оплата картой) после завершения поездки.
     */
    private boolean isWaitingForPayTypeDefined() {
        return getOrderData().waitPayType && !orderWasPaidByClient();
    }

    /**
     * Waits while the pay type is awaited, the finish block is still on or cash remains, a QR pay
     * system has no successful payment, and auto-payment has not covered the order.
     */
    public boolean needWaitPayment() {
        return isWaitingForPayTypeDefined() &&
                (
                        (!blockFinishButtonTimerIsOver || orderData.cashSum > 0) &&
                                (!orderData.paymentPaySystem.isQrCode() || !paymentQrCodeStatus.isSuccess()) &&
                                !orderWasPaidWithAutoPayment()
                );
    }

    /**
     * Ignored for other orders. Otherwise it stores the status, splits the sums again and
     * refreshes all bill views.
     */
    public void setAutoPaymentStatus(final int forOrderId, final boolean useAutoPayment, final byte autoPaymentStatus, final boolean fastAutoPaymentEnabled, final int autoPaymentPaySystem) {
        if (forOrderId == getOrderId()) {
            this.useAutoPayment = useAutoPayment;
            this.autoPaymentStatus = autoPaymentStatus;
            this.fastAutoPaymentEnabled = fastAutoPaymentEnabled;
            this.autoPaymentPaySystem = Enums.PaymentSystemType.value(autoPaymentPaySystem);
            orderRecalcSumParts();

            updateAllBillFragment();
        }
    }

    public Integer getAutoPaymentPaySystem() {
        return autoPaymentPaySystem.ordinal();
    }

    /**
     * An error is either an explicit auto-payment error, or no result yet with nothing left in
     * cash.
     */
    public boolean isAutoPaymentError() {
        return isUseAutoPayment() && (getAutoPaymentStatus().isError() ||
                (getAutoPaymentStatus().isNone() && orderData.cashSum == 0));
    }

    /**
     * True when QR payment is on, a cash part remains, the order's pay system is QR and the server
     * has not defined the pay type.
     */
    public boolean getPayWithQRCodeAndNotPayTypeDefined() {
        return usePaymentQRCode && orderData.cashSum > 0 && orderData.paymentPaySystem.isQrCode() && !isPayTypeDefinedTPOrder;
    }

    /**
     * Enabled when no payment wait remains and no auto-payment error affects a cash part, when the
     * server defined the pay type, or when the driver chose manual cash. It is never enabled after
     * Finish, and with a QR choice only after a successful QR payment, unless nothing is left in
     * cash.
     */
    public boolean isEnableFinishButton() {
        return ((!needWaitPayment() && (!orderWasErrorWithAutoPayment() || !(orderData.cashSum > 0))) ||
                isPayTypeDefinedTPOrder ||
                driverPayType.isCashManually()) &&
                        !state.isFinish() && ((!driverPayType.isQrCode() || paymentQrCodeStatus.isSuccess()) || orderData.cashSum == 0);
    }

    /**
     * Shows QR payment when the order expects QR and the driver did not choose cash, or when the
     * driver chose QR; both cases need a cash part.
     */
    public boolean getPayWithQrCode() {
        return (
                        (getPayWithQRCodeAndNotPayTypeDefined() && driverPayType != BillDriverPayType.CashType) ||
                                driverPayType == BillDriverPayType.QRType
                ) && orderData.cashSum > 0;
    }

    public boolean getUsePayWithQRCode() {
        return usePaymentQRCode;
    }

    /**
     * Combines the server's QR status stream with the success flag. A success with QR chosen and
     * no cash left gives SuccessPayment at once, and answers for other orders give None. Status 1
     * means in progress, 2 gives Accept with the QR text, and 0 gives NotFound right after an
     * in-progress status, otherwise None.
     */
    public Observable<PaymentQrCodeItems> getPaymentQrCodeStatus() {
        return Observable.combineLatest(
                paymentQRNetwork.observePaymentQrCode(), successPaymentSubject.hide(),
                (response, isSuccessPayment) -> {
                    BillPaymentWithQrStatus status = BillPaymentWithQrStatus.None;
                    String qrCodeString = "";

                    if (isSuccessPayment && usePaymentQRCode && driverPayType.isQrCode() && orderData.cashSum == 0) {
                        return new PaymentQrCodeItems(BillPaymentWithQrStatus.SuccessPayment, qrCodeString);
                    }

                    if (response.getOrderId() == getOrderId()) {
                        switch (response.getStatus()) {
                            case 0:
                                // Reads the field set by the onCreate subscriber, so NotFound
                                // appears only when the previous answer was in progress.
                                status = paymentQrCodeStatus == BillPaymentWithQrStatus.InProgress ?
                                        BillPaymentWithQrStatus.NotFound : BillPaymentWithQrStatus.None;
                                break;

                            case 1:
                                status = BillPaymentWithQrStatus.InProgress;
                                break;

                            case 2:
                                status = BillPaymentWithQrStatus.Accept;
                                qrCodeString = response.getQrCodeString();
                                break;

                            default:
                                status = BillPaymentWithQrStatus.None;
                        }
                    }

                    return new PaymentQrCodeItems(status, qrCodeString);
                }
        );
    }

    public Observable<Boolean> getSuccessPaymentWithQrObservable() {
        return successPaymentSubject.hide();
    }

    public void setDriverPayType(BillDriverPayType payType) {
        driverPayType = payType;
        handleDriverPayType(payType);
    }

    /**
     * Обработка нового типа выбраного водителем способа расчета.
     *
     * @param payType выбранный водителем тип расчета.
     */
    private void handleDriverPayType(BillDriverPayType payType) {
        if (isUseSystemLog())
            addLog("TaximeterData.setDriverPayType(): payType = " + payType.name(), false);

        // Only a switch to cash can start the auto-close timer here; other choices just refresh
        // the bill.
        if (driverPayType == BillDriverPayType.CashType) {
            execTimerAutoCloseIfNeed();
        }

        updateAllBillFragment();
    }

    public BillDriverPayType getDriverPayType() {
        return driverPayType;
    }

    public void setUseCalcTMRoute(boolean useCalcTMRoute) {
        this.useCalcTMRoute = useCalcTMRoute;
    }

    /**
     * Always false for combined orders, whatever the stored flag.
     */
    public boolean getUseCalcTMRoute() {
        return useCalcTMRoute && !orderData.isCombinedOrders;
    }

    public void setCalcTMRouteFinishTimeout(int finishTimeout) {
        calcTMRouteFinishTimeout = finishTimeout;
    }

    public int getCalcTMRouteFinishTimeout() {
        return calcTMRouteFinishTimeout;
    }

    public void setCalcTMRoutePeriodSec(int periodSec) {
        calcTMRoutePeriodSec = periodSec;
    }

    public boolean IsNotLastRouteCalculated() {
        return !isLastRouteCalculated;
    }

    public void setIsLastRouteCalculated(boolean isLastCalculated) {
        isLastRouteCalculated = isLastCalculated;
    }

    public void setIsLastRouteWaiting(boolean isLastRouteWaiting) {
        this.isLastRouteWaiting = isLastRouteWaiting;
    }

    private boolean getIsLastRouteWaiting() {
        return isLastRouteWaiting;
    }

    private void setRouteReceiveTime(long routeReceiveTime) {
        this.routeReceiveTime = routeReceiveTime;
    }

    public long getRouteReceiveTime() {
        return routeReceiveTime;
    }

    private void setRouteSendTime(long routeSendTime) {
        this.routeSendTime = routeSendTime;
    }

    public long getRouteSendTime() {
        return routeSendTime;
    }

    /**
     * Distance from the last route answer; 0 after a failed request.
     */
    public float getTMRouteDistance() {
        return routeFromTM.totalDist;
    }

    public float getTMRouteCityDistance() {
        return routeFromTM.cityDist;
    }

    public float getTMRouteCountryDistance() {
        return routeFromTM.countryDist;
    }

    public boolean isUseAutoPayment() {
        return useAutoPayment;
    }

    public BillAutoPayStatus getAutoPaymentStatus() {
        return BillAutoPayStatus.Companion.value(autoPaymentStatus);
    }

    /**
     * True for pay-type orders whose whole total was paid by card.
     */
    private boolean isUseAutoCloseForTPTime() {
        return getOrderData().waitPayType && getTotalSum() == getBankCardSum();
    }

    /**
     * Coordinates are stale when the last fix is more than 5000 ms old.
     */
    private boolean isNoFreshCoords() {
        return Core.getServerCurrentTimeMillis() - lastLocationTime > 5000;
    }

    private boolean isNoFreshOnBoardSpeed() {
        return Core.getServerCurrentTimeMillis() - lastSpeedTime > 5000;
    }

    /**
     * Waiting counts as paid when a sum exists and the script calculates it.
     */
    public boolean isPaidWait() {
        return getSum() != 0 && isWaiting() && isUseScript();
    }

    public boolean isWaiting() {
        return getState().isWaiting();
    }

    /**
     * The tariff script calculates only when the amount is neither blocked nor entered by hand.
     */
    public boolean isUseScript() {
        return !orderData.blockAmount && !orderData.handSum;
    }

    public Enums.FiscalOperationStatusEnum getFiscalStatus() {
        return orderData.fiscalStatus;
    }

    /**
     * Stores the fix and updates the coordinates. When GPS is the chosen source it also updates
     * speed and distance. It then checks city and zone, and always checks the auto-start rules,
     * even for a lost fix.
     */
    public void updateLocation(Location oldLocation, Location newLocation) {
        lastLocation = newLocation;
        if (newLocation != null) {
            lon = newLocation.getLongitude();
            lat = newLocation.getLatitude();

            DistDetermination distDet = ServerSettings.getDistDetermination();

            // GPS drives speed and distance when it is the first source, or when on-board comes
            // first but has been silent for more than 5 seconds.
            if (distDet.isFirstGPS() ||
                    (distDet.isFirstOnBoardLaterGPS() && isNoFreshOnBoardSpeed())) {

                // Location speed is in metres per second, and times 3.6 gives km/h; for example,
                // 10 m/s gives 36, which is then converted to the display unit.
                speed = Core.getSpeedKmHOrMileH(newLocation.getSpeed() * 3.6);

                if (oldLocation != null) {
                    // Distance needs a previous fix and a state that counts distance.
                    if (state.isCalcDistance()) {
                        double incDistance = calcDistanceByLocation(oldLocation, newLocation);
                        accumIncDistance += incDistance;
                    }
                }

                // Kept in km/h without conversion, so the on-board path can average with it when
                // it takes over.
                oldSpeed = newLocation.getSpeed() * 3.6;
            }

            // Throttled to one check every 10 seconds.
            checkInCityAndZone();
            lastLocationTime = Core.getServerCurrentTimeMillis();
        } else {
            lon = 0;
            lat = 0;
            speed = 0;
            lastCheckInCityTime = 0;
        }

        checkAutoStartTaximeter();
    }

    /**
     * At 5 km/h or more, the distance is the measured segment between the two fixes. Below that,
     * it comes from the average of the two speeds over the elapsed time.
     */
    private double calcDistanceByLocation(Location oldLocation, Location newLocation) {
        double distance = 0;

        double curSpeed = newLocation.getSpeed() * 3.6;
        if (curSpeed >= 5) {
            // Time since the last distance step of either source; the mark is then moved to now.
            long kTime = Core.getServerCurrentTimeMillis() - lastDistTime;
            lastDistTime = Core.getServerCurrentTimeMillis();

            double segmentLen = Utils.accurateCalcSegmentLength(newLocation.getLongitude(), newLocation.getLatitude(), oldLocation.getLongitude(), oldLocation.getLatitude());
            //фильтруем выбросы
            double speedInSegment = kTime > 0 ? (segmentLen / kTime) * 3.6 * 1000 : 0;
            // The segment length is in metres here: 100 m in 2000 ms gives 180 km/h and counts as
            // 0.1 km, while 100 m in 1000 ms gives 360 km/h and is dropped. No elapsed time also
            // gives 0.
            distance = kTime > 0 && speedInSegment < MAX_SPEED ? segmentLen / 1000 : 0;// 250 км/ч - максимальная скорость на отрезке
            // Converted to km or miles as the settings choose.
            distance = Core.getDistKmOrMile(distance);
        } else {
            distance = calcDistanceBySpeed(oldLocation.getSpeed(), newLocation.getSpeed());
        }
        // Negative results are clamped to 0.
        return distance > 0 ? distance : 0;
    }

    /**
     * On-board speed drives distance when it comes first, or when GPS comes first but has been
     * silent for more than 5 seconds.
     */
    private void updateSpeedAndCalcDist(final double onBoardSpeed) {
        DistDetermination distDet = ServerSettings.getDistDetermination();

        if (distDet.isFirstOnBoard() || (distDet.isFirstGPSLaterOnBoard() && isNoFreshCoords())) {
            // A negative reading adds no distance but is still stored as the current speed.
            if (onBoardSpeed >= 0) {
                if (state.isCalcDistance()) {
                    // Both speeds go in as metres per second.
                    double distance = calcDistanceBySpeed(oldSpeed / 3.6, onBoardSpeed / 3.6);
                    accumIncDistance += distance;
                }
            }

            oldSpeed = onBoardSpeed;
            speed = Core.getSpeedKmHOrMileH(onBoardSpeed);

            lastSpeedTime = Core.getServerCurrentTimeMillis();
        }
    }

    /**
     * Average speed in metres per second times elapsed milliseconds, divided by 1,000,000, gives
     * kilometres; 10 m/s over 1000 ms gives 0.01. A step larger than Core.getDistKmOrMile(0.01) is
     * dropped, which in kilometre terms is 10 m/s over 1500 ms. A zero or negative average gives
     * 0.
     */
    private double calcDistanceBySpeed(double oldSpeed, double newSpeed) {
        long kTime = Core.getServerCurrentTimeMillis() - lastDistTime;
        lastDistTime = Core.getServerCurrentTimeMillis();
        double avSpeed = (oldSpeed + newSpeed) / 2;
        double distance = 0;

        if (avSpeed > 0 && kTime > 0)
            distance = avSpeed * kTime / 1000000;

        if (distance > Core.getDistKmOrMile(0.01)) {
            distance = 0;
        }

        return distance > 0 ? Core.getDistKmOrMile(distance) : 0;
    }

    /**
     * Only one rule fires per update, checked in this order: after inside, after at place, then
     * after a stop.
     */
    private void checkAutoStartTaximeter() {
        if (!isExistOrder()) return;

        if (isNeedAutoStartAfterInside()) {
            startTaximeterByAutoStart();
        } else if (isNeedAutoStartAfterAtPlace()) {
            // At place, the order is moved inside first and then the taximeter starts.
            Core.insideOrder(getOrderData().isCombinedOrders);
            startTaximeterByAutoStart();
        } else if (isNeedAutoStartOnStop()) {
            // After a stop, stopping mode is ended and saved before the start.
            Core.getTaximeterData().endStoppingMode();
            Core.getTaximeterData().save();
            startTaximeterByAutoStart();
        }
    }

    /**
     * Applies only when enabled, for border or inside orders with a stopped or inited taximeter.
     * The speed must stay above the threshold for longer than the set time; with 3000 ms, a car
     * over the threshold since t fires at t + 3001 ms, and any slower reading restarts the wait.
     */
    private boolean isNeedAutoStartAfterInside() {
        if (!autoStartTaximeter ||
                !(getOrderState().isBorder() || getOrderState().isInside()) ||
                !(state.isStoped() || state.isInited())) return false;

        if (speed > autoStartTaximeterSpeed) {
            if (overSpeedTimeAfterInside == 0) {
                overSpeedTimeAfterInside = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - overSpeedTimeAfterInside > autoStartTaximeterAfterInsideTimeMSec;
        } else {
            overSpeedTimeAfterInside = 0;
        }

        return false;
    }

    /**
     * For enabled at-place orders, either the speed stays above its threshold for longer than the
     * set time, or, while slow, the car is more than the radius in metres from where it stood at
     * place.
     */
    private boolean isNeedAutoStartAfterAtPlace() {
        if (!autoStartTaximeterAfterAtPlace ||
                !getOrderState().isAtPlace()) return false;

        if (speed > autoStartTaximeterAfterAtPlaceSpeed) {
            if (overSpeedTimeAfterAtPlace == 0) {
                overSpeedTimeAfterAtPlace = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - overSpeedTimeAfterAtPlace > autoStartTaximeterAfterAtPlaceTimeMSec;
        } else {
            overSpeedTimeAfterAtPlace = 0;

            if (autoStartTaximeterAtPlaceRadius > 0 &&
                    atPlaceLocation != null && lastLocation != null) {
                double len = Utils.accurateCalcSegmentLength(atPlaceLocation.getLongitude(), atPlaceLocation.getLatitude(),
                        lastLocation.getLongitude(), lastLocation.getLatitude());
                if (len > autoStartTaximeterAtPlaceRadius) return true;
            }
        }

        return false;
    }

    /**
     * Only in stopping mode: the same speed-and-time rule, or, while slow, a distance beyond the
     * radius from where the stop began.
     */
    private boolean isNeedAutoStartOnStop() {
        if (!autoStartTaximeterOnStop ||
                !getStoppingMode()) return false;

        if (speed > autoStartTaximeterOnStopSpeed) {
            if (overSpeedTimeOnStop == 0) {
                overSpeedTimeOnStop = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - overSpeedTimeOnStop > autoStartTaximeterOnStopTimeMSec;
        } else {
            overSpeedTimeOnStop = 0;

            if (autoStartTaximeterOnStopRadius > 0 &&
                    onStopLocation != null && lastLocation != null) {
                double len = Utils.accurateCalcSegmentLength(onStopLocation.getLongitude(), onStopLocation.getLatitude(),
                        lastLocation.getLongitude(), lastLocation.getLatitude());
                if (len > autoStartTaximeterOnStopRadius) return true;
            }
        }

        return false;
    }

    /**
     * Starts the trip, and when a handler is attached sends it message 1 and publishes a STATE
     * update. It then clears all over-speed times, so the next auto-start needs a new run.
     */
    private void startTaximeterByAutoStart() {
        start();
        if (updateTaximeterHandler != null) {
            updateTaximeterHandler.sendEmptyMessage(1);
            updateTaximeterSubject.onNext(TaximeterUpdateType.STATE);
            updateBillFragment();
        }

        clearOverSpeedTimers();
    }

    private void clearOverSpeedTimers() {
        overSpeedTimeAfterInside = 0;
        overSpeedTimeAfterAtPlace = 0;
        overSpeedTimeOnStop = 0;
    }

    /**
     * Without city polygons the car counts as in town unless the order is a country order. With
     * them, the first polygon containing the point sets the id and name, and none means out of
     * town with id 0.
     */
    private void checkCity() {
        if (cities == null) {
            prepareCitiesAndZones();
        }
        if (!cityRangesExists) {
            inCity = !orderData.isCountry;
            this.cityId = 0;
            this.cityName = "";
        } else {
            City city = getCityByCoords(lat, lon);
            if (city != null) {
                inCity = true;
                this.cityId = city.id;
                this.cityName = city.name;
            } else {
                inCity = false;
                this.cityId = 0;
                this.cityName = "";
            }
        }
    }

    private void checkZone() {
        if (zones == null) {
            prepareCitiesAndZones();
        }
        this.currentZone = getZoneByCoords(lat, lon);
    }

    /**
     * Uses uptime, which does not jump with the wall clock, and checks at most every 10 seconds.
     */
    private void checkInCityAndZone() {
        long millis = SystemClock.uptimeMillis();
        if ((millis - lastCheckInCityTime) > 10000) {
            checkCity();
            checkZone();
            lastCheckInCityTime = millis;
        }
    }

    /**
     * Computes the zone on first demand when no check has filled it yet.
     */
    private Zone getCurrentZone() {
        if (currentZone == null) {
            currentZone = getZoneByCoords(lat, lon);
        }
        return currentZone;
    }

    /**
     * Re-evaluates auto-close unless the finish block runs, and fires the finish sound once per
     * order when the finish button becomes usable in Terminated state. It then pushes the bill.
     */
    private void updateAllBillFragment() {
        if (!timerBlockFinishButton.isLaunched()) {
            execTimerAutoCloseIfNeed();
        }

        // getValue() is never null here, because the subject starts with Optional.empty().
        if (isEnableFinishButton() && !playFinishSoundSubject.getValue().isPresent() && state.isTerminated()) {
            playFinishSoundSubject.onNext(Optional.of(true));
        }

        updateBillFragment();
    }

    /**
     * Pushes a fresh BillItems snapshot to all bill subscribers.
     */
    public void updateBillFragment() {
        if ((updateBillSubject != null) && (orderData != null)) {
            updateBillSubject.onNext(getBillItems());
        }
    }

    private boolean defineFactAddresses() {
        return !getOrderState().isBorder() && ServerSettings.isIdentifyAddressOnCoords();
    }

    private boolean defineFactAddressesForBorder() {
        return getOrderState().isBorder() && ServerSettings.isIdentifyAddressOnCoordsForBorder();
    }

    public void init() {
        Logger.warning("init " + state);
        if (state.isInitialized()) return;

        if (state.isNone()) reset();

        try {
            if (isUseScript()) {
                getScriptManager().runVM("InitCalc");
            }
        } catch (Exception err) {
            Logger.error(err);
        }

        setState(TaximeterState.Inited);
        accumIncDistance = 0.0;

        save();

        if (startTaximeterSoundPlayRule > 0) {
            initSoundPlayRule(startTaximeterSoundPlayRule);
        } else if (orderData.isPrizeOrder) {
            if (ServerSettings.isVisiblePrize(Enums.OrderState.Inside, false)) {
                mediaWrapper.playSoundEvent(SoundEvent.PRIZE_ORDER);
            }
        }

        if (!isNeedAutoStartAfterAtPlace() && (getOrderData().factSourceAddress == null)) {
            findSourceAddressByGeoPoint();
        }
    }

    private void initExtConsts(OrderListItem order) {
        extConstStrings.clear();
        extConstIntegers.clear();
        extConstFloats.clear();

        if (!(order.creatorTaxiMarketId > 0 && order.marketTariffId > 0 && order.marketTariffParams.length() != 0)) {
            return;
        }

        MarketTariff tariff = MarketsStorage.parseMarketTariffParamsValues(order.creatorTaxiMarketId, order.marketTariffId, order.marketTariffParams);

        if (tariff == null) {
            Logger.error(new NullPointerException("Not found Tariff"));

            return;
        }

        for (int i = 0; i < tariff.tariffParams.size(); ++i) {
            MarketTariffParam param = tariff.tariffParams.get(i);

            switch (MarketTariffParamType.value(param.type)) {
                case Float:
                case Currency:
                    ExtConstFloat ecf = new ExtConstFloat();
                    ecf.name = param.code;
                    try {
                        ecf.value = Float.parseFloat(param.value);
                    } catch (NumberFormatException e) {
                        Logger.error(e);
                        ecf.value = 0;
                    }
                    extConstFloats.add(ecf);
                    break;
                case Integer:
                case ZonesPathsGroup:
                    ExtConstInteger extConstInt = new ExtConstInteger();
                    extConstInt.name = param.code;
                    extConstInt.value = Utils.str2Int(param.value, 0);
                    extConstIntegers.add(extConstInt);
                    break;
                case Boolean:
                    ExtConstInteger extConstBool = new ExtConstInteger();
                    extConstBool.name = param.code;
                    extConstBool.value = param.value.equalsIgnoreCase("true") ? 1 : 0;
                    extConstIntegers.add(extConstBool);
                    break;
                default:
                    ExtConstString ecs = new ExtConstString();
                    ecs.name = param.code;
                    ecs.value = param.value;
                    extConstStrings.add(ecs);
                    break;
            }
        }
    }

    private void loadTariff(int tariffID, String tariffName, byte[] tariffExec) {
        getOrderData().tariffID = tariffID;

        if (tariffExec == null) return;
        try {
            tariff = new Tariff();
            tariff.id = tariffID;
            tariff.name = tariffName;
            tariff.exec = tariffExec;

            Logger.debug("loadTariff " + tariffExec.length);
            scriptManager.clearInfo(true);
            scriptManager.loadScript(tariffExec, ServerSettings.getScriptCharsetName());

            scriptManager.setListRepository(listRep);
            TariffExtReadWriter erw = new TariffExtReadWriter(this, mediaWrapper);
            scriptManager.setExtReadWriter(erw);

            saveTariffFile();
        } catch (Exception err) {
            Logger.error(err);
        }
    }

    private void saveTariffFile() {
        if (tariff != null && !tariff.name.equals("") && tariff.exec.length > 0) {
            Utils.saveFileBySerializable("CurrentTariff.script", tariff);
        }
    }

    private void prepareCitiesAndZones() {
        cities = new ArrayList<>();
        zones = new Zones();
        cityRangesExists = false;
        if (getOrderData().creatorTaxiMarketId > 0 && getOrderData().marketTariffId > 0) {
            MarketTariff marketTariff = MarketsStorage.getMarketTariff(getOrderData().creatorTaxiMarketId, getOrderData().marketTariffId);
            if (marketTariff != null && marketTariff.cities != null && marketTariff.cities.size() > 0) {
                cities = new ArrayList<>(marketTariff.cities);
                cityRangesExists = true;
            } else if (orderData.marketCity != null && orderData.marketCity.id > 0) {
                cities.add(orderData.marketCity);
                cityRangesExists = true;
            }
        } else {
            cities = new ArrayList<>(cityRanges.getCityRanges());
            cityRangesExists = cityRanges.hasCities();
        }
        if (getOrderData().creatorTaxiMarketId > 0) {
            zones = MarketsStorage.getZonesByMarketId(getOrderData().creatorTaxiMarketId);
        } else if (zonesStorage.getZones() != null) {
            zones = zonesStorage.getZones();
        }
    }

    private void clearInfo() {
        finishTaximeterOrderId = 0;
        sum = 0f;
        currentSum = 0;
        lastSendCurrentSum = 0;
        lastSendCurrentDistance = 0.0D;
        isUseCurrentSum = false;
        totalSum = 0;
        useTotalSum = false;
        sumStr = "0";
        bankCardSum = 0;
        yandexBankCardSum = 0;
        tempStrings.clear();
        tempIntegers.clear();
        tempFloats.clear();
        moreStrings.clear();
        movingTimeSec = 0;
        movingDistance = 0;
        waitTimeSec = 0;
        sendCurrentTime = 0;
        tripDistance = 0;
        tripTimeSec = 0;
        accumIncDistance = 0;
        bill.clear();
        paymentCashless.clear();
        caption = "";
        currentZone = null;
        taximeterLogIsUsed = false;
        curHandSum = 0;
        showingPrintMode = false;
        tariffButtons.clear();
        zonesPathGroupId = 0;
        useFreeWaitingTime = false;
        isPrintFiscalCheckId = 0;
        creatorTaxiPhone = "";
        useAutoPayment = false;
        fastAutoPaymentEnabled = false;
        autoPaymentStatus = -1;
        if (listRep != null) listRep.clearAllLists();
        printCheckManuallyChecked = false;
        orderBankCardSum = 0;
        fastAutoPaymentBankCardSum = 0;
        extConstStrings.clear();
        extConstIntegers.clear();
        extConstFloats.clear();
        taximeterExtraStrings.clear();
        buttonClientAbsentEnabled = false;
        buttonClientAbsentVisible = true;
        isDriverMovingToSourceAddress = false;
        canChatWithClient = false;
        lastLocation = null;
        onStopLocation = null;
        atPlaceLocation = null;
        if (fiscalOperationInfo != null) {
            fiscalOperationInfo.clearFiscalInfo();
        }

        if (orderData != null) {
            orderData.isCombinedOrders = false;
            orderData.combinedOrders.clear();
        }
        if (startStopModeTime != null) {
            startStopModeTime.clear();
        }
        clearOverSpeedTimers();
        releaseTime = 0L;
    }

    public void reset() {
        Logger.info("reset " + state);
        if (!state.isNone()) return;

        setState(TaximeterState.Reseted);

        timer.stop();
        timerAutoClose.stop();
        timerBlockFinishButton.stop();
        finishTaximeterOrderId = 0;
        sum = 0;
        currentSum = 0;
        lastSendCurrentSum = 0;
        lastSendCurrentDistance = 0.0D;
        isUseCurrentSum = false;
        totalSum = 0;
        useTotalSum = false;
        sumStr = "0";
        bankCardSum = 0;
        yandexBankCardSum = 0;
        tempStrings.clear();
        tempIntegers.clear();
        tempFloats.clear();
        moreStrings.clear();
        movingTimeSec = 0;
        movingDistance = 0;
        waitTimeSec = 0;
        sendCurrentTime = 0;
        tripDistance = 0.0;
        tripTimeSec = 0;
        bill.clear();
        paymentCashless.clear();
        caption = "";
        currentZone = null;
        cityId = -1;
        lastCheckInCityTime = 0;
        isPayTypeDefinedTPOrder = false;
        isDriverMovingToSourceAddress = false;
        setDriverMovingToSourceAddress(false);
        taximeterLogIsUsed = false;
        fiscalInfoReceived = false;
        blockFinishButtonTimerIsOver = false;
        blockCashButtonTimerIsOver = false;
        curHandSum = 0;
        showingPrintMode = false;
        tariffButtons.clear();
        zonesPathGroupId = 0;
        useFreeWaitingTime = false;
        isPrintFiscalCheckId = 0;
        printCheckManuallyChecked = false;
        listRep = new VMListRepository();
        fiscalOperationInfo = new FiscalOperation();
        autoPaymentPaySystem = Enums.PaymentSystemType.Unknown;
        paymentQrCodeStatus = BillPaymentWithQrStatus.None;
        blockFinishButtonTimerSeconds = -1;
        blockCashButtonTimerSeconds = -1;
        startTaximeterTime = lastPauseStartedTime = MIN_DATE;
        pauseTimeSec = fullTripTimeSec = 0L;
        extConstStrings.clear();
        extConstIntegers.clear();
        extConstFloats.clear();
        isLastRouteCalculated = false;
        buttonClientAbsentEnabled = false;
        useCalcTMRoute = false;
        calcTMRoutePeriodSec = 0;
        calcTMRouteFinishTimeout = 15;
        driverPayType = BillDriverPayType.DefaultType;

        playFinishSoundSubject.onNext(Optional.empty());

        fillTaximeterExtraInfoMap();

        OrderListItem orderItem = Orders.getCurrentOrder();
        orderData = new OrderData(orderItem, !useTaximeter, getOrderState().isBorder(), Core.getServerCurrentTimeMillis(), amountModify);
        if (orderItem.creatorTaxiMarketId > 0 && orderItem.marketFixedSum > 0) {
            setSum(orderItem.marketFixedSum);
            setTotalSum(getSum() - orderItem.marketDiscountSum - (getSum() * orderItem.marketDiscountPercent) / 100f);
            setSumStr(Utils.convertFloatToString(getTotalSum()));
        } else if (((orderItem.creatorTaxiMarketId <= 0 || orderItem.marketTariffId <= 0) &&
                amountModify.isIfZero() && orderData.operSum != 0) || amountModify.isNever()) {
            sum = orderData.operSum;
            sumStr = Utils.convertFloatToString(sum);
        }

        setCoords(orderItem.route, true);

        initExtConsts(orderItem);

        if (!orderData.blockAmount) {
            prepareTariffAndResetTariff();
        } else if (orderData.creatorTaxiMarketId > 0) {
            bill = configureFixedSumBill(context);
        }

        successPaymentSubject.onNext(false);
    }

    public void setOrderId(int idFromTM, String curBorderGuid) {
        if (getOrderData().borderGUID.equals(curBorderGuid))
        {
            if (isBorder()) {
                if (getOrderId() == -1) {
                    if (isUseSystemLog())
                        addLog("Taximeter.setOrderId() " + orderData.id + " >>> " + idFromTM, false);
                    int prevOrderId = orderData.id;
                    orderData.id = idFromTM;
                    if (prevOrderId == -1 && this.state.isTerminated()) {
                        Logger.info(" setOrderId  borderGUID = " + curBorderGuid);
                        Network.getInstance().sendCalcCompleted(getOrderBox(true));
                    }
                }
            }
        }
    }

    /**
     * Сброс таксометра для заказа с борта
     * */
    private void resetAsBorder(final boolean pHourly, final boolean pCountry) {
        setState(TaximeterState.Reseted);
        timer.stop();
        timerAutoClose.stop();
        timerBlockFinishButton.stop();
        finishTaximeterOrderId = 0;
        sum = 0;
        currentSum = 0;
        lastSendCurrentSum = 0;
        lastSendCurrentDistance = 0;
        isUseCurrentSum = false;
        totalSum = 0;
        useTotalSum = false;
        sumStr = "0";
        bankCardSum = 0;
        yandexBankCardSum = 0;
        tempStrings.clear();
        tempIntegers.clear();
        tempFloats.clear();
        moreStrings.clear();
        movingTimeSec = 0;
        movingDistance = 0;
        waitTimeSec = 0;
        sendCurrentTime = 0;
        tripDistance = 0;
        tripTimeSec = 0;
        bill.clear();
        paymentCashless.clear();
        caption = "";
        currentZone = null;
        cityId = -1;
        lastCheckInCityTime = 0;
        isPayTypeDefinedTPOrder = false;
        isDriverMovingToSourceAddress = false;
        setDriverMovingToSourceAddress(false);
        taximeterLogIsUsed = false;
        fiscalInfoReceived = false;
        blockFinishButtonTimerIsOver = false;
        blockCashButtonTimerIsOver = false;
        curHandSum = 0;
        showingPrintMode = false;
        tariffButtons.clear();
        zonesPathGroupId = 0;
        useFreeWaitingTime = false;
        isPrintFiscalCheckId = 0;
        printCheckManuallyChecked = false;
        listRep = new VMListRepository();
        fiscalOperationInfo = new FiscalOperation();
        useCalcTMRoute = false;
        driverPayType = BillDriverPayType.DefaultType;
        playFinishSoundSubject.onNext(Optional.empty());
        startTaximeterTime = lastPauseStartedTime = MIN_DATE;
        pauseTimeSec = 0;
        fullTripTimeSec = 0;
        useAutoPayment = false;
        autoPaymentStatus = -1;
        taximeterExtraInfo = "";
        taximeterExtraStrings.clear();
        autoPaymentPaySystem = Enums.PaymentSystemType.Unknown;
        orderBankCardSum = 0;
        fastAutoPaymentBankCardSum = 0;
        canChatWithClient = false;
        paymentQrCodeStatus = BillPaymentWithQrStatus.None;
        clearCoords();
        orderData = new OrderData(!useTaximeter, pHourly, pCountry, Core.getServerCurrentTimeMillis());
        prepareTariffAndResetTariff();
        successPaymentSubject.onNext(false);
    }

    private void prepareTariffAndResetTariff() {
        Tariff tariff = TariffStorage.prepareTariff(orderData);
        getScriptManager().clearInfo(true);
        if (tariff != null) {
            loadTariff(tariff.id, tariff.name, tariff.exec);
        }
        prepareCitiesAndZones();
        getScriptManager().runVM("ResetCalc");
    }

    /**
     * Счет для заказа с фиксированной суммой: сумма, скидка/наценка и итог
     * */
    private Bill configureFixedSumBill(Context c) {
        Bill fixedSumBill = new Bill();
        fixedSumBill.addRow("FIXED_SUM", c.getString(R.string.order_str_fixed_sum), getSum());
        if (orderData.marketDiscountSum != 0) {
            fixedSumBill.addRow("DISCOUNT_SUM",
                    c.getString(orderData.marketDiscountSum > 0 ? R.string.order_str_discount : R.string.order_str_markup),
                    Math.abs(orderData.marketDiscountSum));
        }
        if (orderData.marketDiscountPercent != 0) {
            fixedSumBill.addRow("DISCOUNT_PERCENT",
                    c.getString(orderData.marketDiscountPercent > 0 ? R.string.order_str_discount : R.string.order_str_markup),
                    Math.abs(orderData.marketDiscountPercent) + "%",
                    Math.abs(getSum() * orderData.marketDiscountPercent / 100.0F));
        }
        if (getTotalSum() != getSum()) {
            fixedSumBill.addRow("TOTAL_SUM", c.getString(R.string.s_summ), getTotalSum());
        }
        return fixedSumBill;
    }

    public void updateOrderData(OrderListItem curOrder) {
        if (curOrder != null) {
            orderData.operSum = curOrder.amount;
            if (getOrderState().isInsideOrAtPlaceOrAccepted() || (isBorder() && (curOrder.id == getOrderId()))) {
                //переносим все-все сведения
                orderData.orderParamName = curOrder.orderParamName;
                orderData.attributes = curOrder.attributes;
                orderData.orderAttributes = curOrder.orderAttributes;
                orderData.orderParamSum = curOrder.orderParamSum;
                orderData.orderParamPercent = curOrder.orderParamPercent;
                orderData.taxmTotalDiscSum = curOrder.totalAbsDisc;
                orderData.taxmTotalDiscPercent = curOrder.totalRelDisc;
                orderData.taxmZonesSum = curOrder.taximeterZonesSum;
                orderData.yandexCreditCardPayment = curOrder.yandexCreditCardPayment;

                orderData.clientGroupId = curOrder.clientGroupId;
                orderData.clientGroupName = curOrder.clientGroupName;

                orderData.creationWay = curOrder.creationWay;
                orderData.phone = curOrder.clientPhone;

                orderData.sourceZoneId = curOrder.sourceZoneId;
                orderData.destZoneId = curOrder.destZoneId;
                orderData.stopZones = curOrder.stopZones;

                orderData.discountId = curOrder.discountId;
                orderData.discountName = curOrder.discountName;

                orderData.setOrUpdateCombinedOrders(curOrder.isCombinedOrders, curOrder.combinedOrders);

                orderData.fiscalStatus = curOrder.fiscalStatus;
                orderData.useFiscalization = curOrder.useFiscalization;

                orderData.destAddress = curOrder.destAddress;
                orderData.sourceAddress = curOrder.sourceAddress;
                orderData.source = curOrder.source;
                orderData.comments = curOrder.comments;
                orderData.customer = curOrder.customer;

                orderData.clientUseBankCard = curOrder.clientUseBankCard;

                //определяем изменился ли способ оплаты
                boolean paymentSystemTypeChanged = orderData.paymentPaySystem != curOrder.paymentPaySystem;
                //наличная сумма появилась впервые
                boolean cashSumChanged = orderData.cashSum != curOrder.cashSum && orderData.cashSum == 0;

                orderData.paymentPaySystem = curOrder.paymentPaySystem;

                //маршрут
                setCoords(curOrder.route, true);

                orderRecalcSumParts();

                if (!showingPrintMode)
                    orderChangeDriverPayType(paymentSystemTypeChanged, cashSumChanged);

                if (orderData.blockAmount)
                {
                    if (curOrder.creatorTaxiMarketId > 0 && curOrder.marketFixedSum > 0) {
                        if (curOrder.costForDriver > 0)
                            orderData.costForDriver = curOrder.costForDriver;

                        setSum(curOrder.marketFixedSum);
                        setTotalSum(getSum() - curOrder.marketDiscountSum - getSum() * curOrder.marketDiscountPercent / 100);
                        setSumStr(Utils.convertFloatToString(getTotalSum()));
                    } else {
                        setSum(curOrder.amount);
                        setSumStr(Utils.convertFloatToString(curOrder.amount));
                    }
                }
            }
            save();
        }

        updateAllBillFragment();
        updateTaximeterSubject.onNext(TaximeterUpdateType.ORDER);
    }

    public void start() {
         if(state.isNone()) reset();
         setState(TaximeterState.Started);
            try {
                if (Network.getInstance() != null)
                    Network.getInstance().sendTaximeterState(state);

            } catch (Exception e) {
                Logger.error(e);
            }

        save();
    }

    public void startWaiting() {
        if (!state.isCanNotStartWaiting() && !state.isFinish()) {
            if (state.isNone()) reset();
            setState(TaximeterState.Waiting);
        }
    }

    public void stopWaiting() {
        if (state.isNone()) reset();
        if (updateTaximeterHandler == null)
            timer.stop();
    }

    public void stop() {
        if (state == TaximeterState.None) reset();
        lastPauseStartedTime = LocalDateTime.now();
        setState(TaximeterState.Stoped);
        try {
            if (Network.getInstance() != null)
                Network.getInstance().sendTaximeterState(state);

        } catch (Exception e) {
            Logger.error(e);
        }


        if (updateTaximeterHandler == null)
            timer.stop();
        save();
    }

    public void startOrEndStoppingMode() {
        if (getStoppingMode()) {
            endStoppingMode();
        } else {
            startStoppingMode();
        }
    }

    public void startStoppingMode() {
        if (!stoppingMode && isUseScript()) {
            stoppingMode = true;
            getScriptManager().runVM("StartStop");
        }

        // запомним время начала стоянки
        startStopModeTime = new StartStopModeTime(getOrderId());

        if(getOrderData().factStops == null) {
            getOrderData().factStops = new RoutePoints();
        }

        RoutePoint startStop = new RoutePoint(getLat(), getLon(), Core.getServerCurrentTimeMillis());

        if((getLat()!=0) || (getLon()!=0)) {
            if (defineFactAddresses() || defineFactAddressesForBorder()) {
                findStopsAddressByGeoPoint(getOrderData().getId(), startStop);
            }
        }
        getOrderData().factStops.add(startStop);

        if (autoStartTaximeterOnStopRadius > 0) {
            onStopLocation = lastLocation;
        }

        if (useCalcTMRoute && calcTMRoutePeriodSec==0) {
            calcRouteInTM(true);
        }
    }

    public void endStoppingMode() {
        if (stoppingMode && isUseScript()) {
            stoppingMode = false;
            getScriptManager().runVM("EndStop");
        }
        if(startStopModeTime != null) {
            int stopDuration = startStopModeTime.getDuration(getOrderId());
            if(getOrderData().factStopDurations == null) {
                getOrderData().factStopDurations = new ArrayList<>();
            }
            getOrderData().factStopDurations.add(stopDuration);

            startStopModeTime.clear();
        }
    }

    public void terminate() {
        if (state == TaximeterState.None) reset();
        else if (state != TaximeterState.Stoped) stop();

        if (!getOrderData().combinedOrders.isEmpty()) {
            Orders.successTermCombinedOrders(getOrderData().combinedOrders);
        }

        endStoppingMode();

        if (useCalcTMRoute) {
            setState(TaximeterState.CalcRoute);
        } else {
            setState(TaximeterState.Terminated);
        }

        timer.stop();
        timerAutoClose.stop();
        timerBlockFinishButton.stop();
    }

    public void finishTaximeterWorking() {

        if (getOrderId() == finishTaximeterOrderId) return;

        finishTaximeterOrderId = getOrderId();

        if (isUseScript()) {
            getScriptManager().runVM("TermCalc");
        } else {
            if(orderData.handSum) {
                Bill b = Bill.createStandBill(context, tripTimeSec, tripDistance, getCurHandSum());
                bill = b;
                setSumStr(Utils.amnt2Str(getCurHandSum()));
            }
        }
        if(startTaximeterTime.equals(MIN_DATE)) {
            fullTripTimeSec = 0;
        } else {
            fullTripTimeSec = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) - startTaximeterTime.toEpochSecond(ZoneOffset.UTC) - pauseTimeSec;
        }

        orderRecalcSumParts();
        save();

        if(isBorder()) {
            // для заказа с борта шлем данные, только если у него есть заказ на сервере
            if(getOrderId()>0) {
                Network.getInstance().sendCalcCompleted(getOrderBox(true));
            }
        } else {
            Network.getInstance().sendCalcCompleted(getOrderBox(true));
        }

        if((getLat() != 0) && (getLon() != 0)) {
            // запоминаем, где заказ был завершен таксометром, независимо доступны ли адреса
            getOrderData().factDestAddress = new RoutePoint(getLat(), getLon(), Core.getServerCurrentTimeMillis());

            if (defineFactAddresses() || defineFactAddressesForBorder())
                findDestAddressByGeoPoint();
        }

        execTimerBlockFinishBtnIfNeed();
    }

    public void off() {
        if(isBorder() && (Orders.getCurrentOrder()!=null) && (getOrderId() == Orders.getCurrentOrder().id) ) {
            try {
                Orders.setCurrentOrder(null);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        orderData = new OrderData();

        setState(TaximeterState.None);
        orderState = Enums.OrderState.None;
        deleteFiles(true);

        getScriptManager().clearInfo(false);

        timer.stop();
        timerAutoClose.stop();
        timerBlockFinishButton.stop();
        timerGetFiscalInfo.stop();
        timerRelease.stop();

        clearCoords();
        clearInfo();

        if (Core.getBoolean(R.bool.use_coorp))
        {
            if (routeDisposable != null && !routeDisposable.isDisposed()) {
                routeDisposable.dispose();
                routeDisposable = null;
            }
        }

        if (calcRouteDisposable != null) {
            calcRouteDisposable.dispose();
            calcRouteDisposable = null;
        }
    }

    /**
     * Удаление сохраненного состояния таксометра и, при необходимости, его лога
     * */
    private void deleteFiles(boolean errorLog) {
        if(context != null) {
            context.deleteFile("taximeter.dat");
            if(errorLog) context.deleteFile("taximeter.log");
        }
    }

    public void save() {
        try {
            final StringBuilder str = new StringBuilder();
            str.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?><taximeter>");
            str.append("<order id=\"");
            str.append(orderData.getId());
            str.append("\" ");
            str.append("tariffId=\"");
            str.append(orderData.tariffID);
            str.append("\" ");
            str.append("creatorTaxiMarketId=\"");
            str.append(orderData.creatorTaxiMarketId);
            str.append("\" ");
            str.append("creatorTaxiMarketType=\"");
            str.append(orderData.creatorTaxiMarketType);
            str.append("\" ");
            str.append("marketTariffId=\"");
            str.append(orderData.marketTariffId);
            str.append("\" ");
            str.append("marketDiscountSum=\"");
            str.append(orderData.marketDiscountSum);
            str.append("\" ");
            str.append("marketDiscountPercent=\"");
            str.append(orderData.marketDiscountPercent);
            str.append("\" ");
            str.append("serviceName=\"");
            str.append(Utils.textToXml(Utils.textToXml(orderData.orderParamName)));
            str.append("\" ");
            str.append("serviceSum=\"");
            str.append(orderData.orderParamSum);
            str.append("\" ");
            str.append("servicePercent=\"");
            str.append(orderData.orderParamPercent);
            str.append("\" ");
            str.append("sourceDistCountry=\"");
            str.append(orderData.sourceDistCountry);
            str.append("\" ");
            str.append("taxmZonesSum=\"");
            str.append(orderData.taxmZonesSum);
            str.append("\" ");
            str.append("yandexCreditCardPayment=\"");
            str.append(orderData.yandexCreditCardPayment);
            str.append("\" ");
            str.append("taxmTotalDiscSum=\"");
            str.append(orderData.taxmTotalDiscSum);
            str.append("\" ");
            str.append("taxmTotalDiscPercent=\"");
            str.append(orderData.taxmTotalDiscPercent);
            str.append("\" ");
            str.append("backFree=\"");
            str.append(orderData.backFree);
            str.append("\" ");
            str.append("isHourly=\"");
            str.append(orderData.isHourly);
            str.append("\" ");
            str.append("isCountry=\"");
            str.append(orderData.isCountry);
            str.append("\" ");
            str.append("isPrize=\"");
            str.append(orderData.isPrizeOrder);
            str.append("\" ");
            str.append("isBorder=\"");
            str.append(orderData.isBorderOrder);
            str.append("\" ");
            str.append("isPrior=\"");
            str.append(orderData.isPrior);
            str.append("\" ");
            str.append("isPersonal=\"");
            str.append(orderData.isPersonalOrder);
            str.append("\" ");
            str.append("blockAmount=\"");
            str.append(orderData.blockAmount);
            str.append("\" ");
            str.append("handSum=\"");
            str.append(orderData.handSum);
            str.append("\" ");
            str.append("operSum=\"");
            str.append(orderData.operSum);
            str.append("\" ");
            str.append("minHandSum=\"");
            str.append(orderData.minHandSum);
            str.append("\" ");
            str.append("phone=\"");
            str.append(orderData.phone);
            str.append("\" ");
            str.append("clientId=\"");
            str.append(orderData.clientId);
            str.append("\" ");
            str.append("customer=\"");
            str.append(Utils.textToXml(orderData.customer));
            str.append("\" ");
            str.append("clientName=\"");
            str.append(Utils.textToXml(orderData.clientName));
            str.append("\" ");
            str.append("clientType=\"");
            str.append(orderData.clientType);
            str.append("\" ");
            str.append("clientGroupId=\"");
            str.append(orderData.clientGroupId);
            str.append("\" ");
            str.append("clientGroupName=\"");
            str.append(Utils.textToXml(orderData.clientGroupName));
            str.append("\" ");
            str.append("creationWay=\"");
            str.append(orderData.creationWay);
            str.append("\" ");
            str.append("clientNumber=\"");
            str.append(orderData.clientNumber);
            str.append("\" ");
            str.append("cashless=\"");
            str.append(orderData.cashless);
            str.append("\" ");
            str.append("passenger=\"");
            str.append(Utils.textToXml(orderData.passenger));
            str.append("\" ");
            str.append("udsId=\"");
            str.append(orderData.udsId);
            str.append("\" ");
            str.append("udsName=\"");
            str.append(Utils.textToXml(orderData.udsName));
            str.append("\" ");
            str.append("discountCardName=\"");
            str.append(Utils.textToXml(orderData.discountCardName));
            str.append("\" ");
            str.append("canUseBonus=\"");
            str.append(orderData.canUseBonus);
            str.append("\" ");
            str.append("cashSum=\"");
            str.append(orderData.cashSum);
            str.append("\" ");
            str.append("cashlessSum=\"");
            str.append(orderData.cashlessSum);
            str.append("\" ");
            str.append("bonusSum=\"");
            str.append(orderData.bonusSum);
            str.append("\" ");
            str.append("clientUseBonus=\"");
            str.append(orderData.clientUseBonus);
            str.append("\" ");
            str.append("clientBonusBalance=\"");
            str.append(orderData.clientBonusBalance);
            str.append("\" ");
            str.append("clientBalance=\"");
            str.append(orderData.clientBalance);
            str.append("\" ");
            str.append("clientMinBalance=\"");
            str.append(orderData.clientMinBalance);
            str.append("\" ");
            str.append("clientUseMinBalance=\"");
            str.append(orderData.clientUseMinBalance);
            str.append("\" ");
            str.append("useMaxBonusSum=\"");
            str.append(orderData.useMaxBonusSum);
            str.append("\" ");
            str.append("useBonusSumRounding=\"");
            str.append(orderData.useBonusSumRounding);
            str.append("\" ");
            str.append("waitPayType=\"");
            str.append(orderData.waitPayType);
            str.append("\" ");
            str.append("waitPayTimeout=\"");
            str.append(orderData.waitPayTimeout);
            str.append("\" ");
            str.append("maxBonusSum=\"");
            str.append(orderData.maxBonusSum);
            str.append("\" ");
            str.append("bonusSumRounding=\"");
            str.append(orderData.bonusSumRounding);
            str.append("\" ");
            str.append("marketChannel=\"");
            str.append(orderData.marketChannel);
            str.append("\" ");
            str.append("marketBonusSum=\"");
            str.append(orderData.marketBonusSum);
            str.append("\" ");
            str.append("sourceAddress=\"");
            str.append(Utils.textToXml(orderData.sourceAddress));
            str.append("\" ");
            str.append("destAddress=\"");
            str.append(Utils.textToXml(orderData.destAddress));
            str.append("\" ");
            str.append("startTimeMinuteOfDay=\"");
            str.append(orderData.startTime);
            str.append("\" ");
            str.append("zonesPathGroupId=\"");
            str.append(zonesPathGroupId);
            str.append("\" ");
            str.append("sourceZoneId=\"");
            str.append(orderData.sourceZoneId);
            str.append("\" ");
            str.append("destZoneId=\"");
            str.append(orderData.destZoneId);
            str.append("\" ");
            str.append("discountId=\"");
            str.append(orderData.discountId);
            str.append("\" ");
            str.append("discountName=\"");
            str.append(Utils.textToXml(orderData.discountName));
            str.append("\" ");
            str.append("creatorTaxiPhone=\"");
            str.append(Utils.textToXml(creatorTaxiPhone));
            str.append("\" ");
            str.append("useAutoPayment=\"");
            str.append(useAutoPayment);
            str.append("\" ");
            str.append("autoPaymentStatus=\"");
            str.append(autoPaymentStatus);
            str.append("\" ");
            str.append("useCalcTMRoute=\"");
            str.append(useCalcTMRoute);
            str.append("\" ");
            str.append("calcTMRoutePeriodSec=\"");
            str.append(calcTMRoutePeriodSec);
            str.append("\" ");
            str.append("calcTMRouteFinishTimeout=\"");
            str.append(calcTMRouteFinishTimeout);
            str.append("\" ");
            str.append("costForDriver=\"");
            str.append(orderData.costForDriver);
            str.append("\" ");
            str.append("isPrintFiscalCheckId=\"");
            str.append(isPrintFiscalCheckId);
            str.append("\" ");
            str.append("fiscalStatus=\"");
            str.append(orderData.fiscalStatus);
            str.append("\" ");
            str.append("borderGuid=\"");
            str.append(orderData.borderGUID);
            str.append("\" ");
            str.append("useFiscalization=\"");
            str.append(orderData.useFiscalization);
            str.append("\" ");

            str.append("useReplaceNotPaidByCallDisp=\"");
            str.append(useReplaceNotPaidByCallDisp);
            str.append("\" ");

            str.append("isDriverMovingToSourceAddress=\"");
            str.append(isDriverMovingToSourceAddress);
            str.append("\" ");

            str.append("startNavigatorForAcceptedOrder=\"");
            str.append(orderData.startNavigatorForAcceptedOrder);
            str.append("\" ");

            str.append("startAutomaticForInsideOrder=\"");
            str.append(orderData.startAutomaticForInsideOrder);
            str.append("\" ");

            str.append("driverPayType=\"");
            str.append(driverPayType.ordinal());
            str.append("\" ");
            str.append("paymentPaySystem=\"");
            str.append(orderData.paymentPaySystem.ordinal());
            str.append("\" ");
            str.append("curHandSum=\"");
            str.append(curHandSum);
            str.append("\" />");

            str.append("<taximeterExtraInfo>");
            str.append(Utils.textToXml(taximeterExtraInfo));
            str.append("</taximeterExtraInfo>");

//          вставка информации о транспортных зонах-остановках
            if (orderData.stopZones != null) {
                str.append("<zoneStops>");
                for (int stopZone : orderData.stopZones) {
                    str.append("<zoneStop  id=\"" + stopZone + "\" />");
                }
                str.append("</zoneStops>");
            }

            //услуги
            if (orderData.attributes != null) {
                str.append("<services>");
                for (int attributeId : orderData.attributes) {
                    str.append("<service  id=\"" + attributeId + "\" />");
                }
                str.append("</services>");
            }

            //атрибуты
            if (orderData.orderAttributes != null && orderData.orderAttributes.size() > 0) {
                str.append("<attributes>");
                for (final GlobalAttribute attribute : orderData.orderAttributes) {
                    str.append("<attribute  id=\"");
                    str.append(attribute.getId());
                    str.append("\" ");
                    str.append(" visible=\"");
                    str.append(attribute.isVisible());
                    str.append("\" ");

                    str.append(" boolValue=\"");
                    str.append(attribute.getBoolValue());
                    str.append("\" ");

                    str.append(" numValue=\"");
                    str.append(attribute.getNumberValueCommon());
                    str.append("\" ");

                    str.append(" strValue=\"");
                    str.append(Utils.textToXml(attribute.getStrValue()));
                    str.append("\" ");

                    str.append("/>");
                }
                str.append("</attributes>");
            }

            //остановки
            if (orderData.stops != null) {
                str.append("<stops>");
                for (int i = 0; i < orderData.stops.length; i++) {
                    str.append("<stop addr=\"" + Utils.textToXml(orderData.stops[i]) + "\" />");
                }
                str.append("</stops>");
            }

            try {
                //расчетный маршрут
                if (getCoords() != null) {
                    final StringBuilder coordsStr = new StringBuilder();
                    coordsStr.append("<coords>");
                    for (RoutePoint rp : getCoords()) {
                        coordsStr.append("<p name=\"");
                        coordsStr.append(Utils.textToXml(rp.name));
                        coordsStr.append("\" ");
                        coordsStr.append(" lat=\"");
                        coordsStr.append(rp.lat);
                        coordsStr.append("\" ");
                        coordsStr.append(" lon=\"");
                        coordsStr.append(rp.lon);
                        coordsStr.append("\" ");
                        coordsStr.append(" checked=\"");
                        coordsStr.append(rp.checked);
                        coordsStr.append("\" />");
                    }
                    str.append(coordsStr.toString());
                    str.append("</coords>");
                }
            } catch (NullPointerException e) {
                Logger.error(e);
            }

            try {
                //фактический маршрут
                if (getCoords() != null) {
                    final StringBuilder factStr = new StringBuilder();
                    factStr.append("<fact_route>");

                    if (orderData.factSourceAddress != null) {
                        RoutePoint rp = orderData.factSourceAddress;
                        factStr.append("<source name=\"");
                        factStr.append(Utils.textToXml(rp.name));
                        factStr.append("\" ");
                        factStr.append(" lat=\"");
                        factStr.append(rp.lat);
                        factStr.append("\" ");
                        factStr.append(" lon=\"");
                        factStr.append(rp.lon);
                        factStr.append("\" />");
                    }

                    if (orderData.factStops != null) {
                        for (int i = 0; i < getOrderData().factStops.size(); i++) {
                            RoutePoint rp = getOrderData().factStops.get(i);
                            factStr.append("<p name=\"");
                            factStr.append(Utils.textToXml(rp.name));
                            factStr.append("\" " + " time=\"");
                            factStr.append(rp.time);
                            factStr.append("\" " + " lat=\"");
                            factStr.append(rp.lat);
                            factStr.append("\" " + " lon=\"");
                            factStr.append(rp.lon);
                            factStr.append("\" />");
                        }
                    }

                    if (orderData.factStopDurations != null) {
                        for (int duration : getOrderData().factStopDurations) {
                            factStr.append("<stop_duration");
                            factStr.append(" duration=\"");
                            factStr.append(duration);
                            factStr.append("\" />");
                        }
                    }
                    str.append(factStr.toString());
                    str.append("</fact_route>");
                }
            } catch (NullPointerException e) {
                Logger.error(e);
            }

            // время простоя в расчете по зонам ТМ
            if (startStopModeTime != null && startStopModeTime.checkOrderId(getOrderId())) {
                str.append("<startStopModeTime time=\"");
                str.append(startStopModeTime.time);
                str.append("\" />");
            }

            if (orderData.marketCity != null) {

                str.append("<marketCity id=\"");
                str.append(orderData.marketCity.id);
                str.append("\" ");

                str.append("name=\"");
                str.append(Utils.textToXml(Utils.textToXml(orderData.marketCity.name)));
                str.append("\" />");

                str.append("<Points>");

                for (TMDriverClasses.MapPoint point : orderData.marketCity.points) {
                    str.append("<p lat=\"");
                    str.append(point.lat);
                    str.append("\" ");

                    str.append(" lon=\"");
                    str.append(point.lon);
                    str.append("\" />");
                }

                str.append("</Points>");
            }

            //состояние автотаксиметра
            str.append("<taxm state=\"");
            str.append(state.isCalcRouteByTM() ? TaximeterState.Inited : state);
            str.append("\" ");
            str.append("stoppingMode=\"");
            str.append(stoppingMode);
            str.append("\" ");
            str.append("tripDistance=\"");
            str.append(tripDistance);
            str.append("\" ");
            str.append("tripTimeSec=\"");
            str.append(tripTimeSec);
            str.append("\" ");
            str.append("movingDistance=\"");
            str.append(movingDistance);
            str.append("\" ");
            str.append("movingTimeSec=\"");
            str.append(movingTimeSec);
            str.append("\" ");
            str.append("waitTimeSec=\"");
            str.append(waitTimeSec);
            str.append("\" ");
            str.append("sumStr=\"");
            str.append(Utils.textToXml(sumStr));
            str.append("\" ");
            str.append("bankCardSum=\"");
            str.append(bankCardSum);
            str.append("\" ");
            str.append("orderBankCardSum=\"");
            str.append(orderBankCardSum);
            str.append("\" ");
            str.append("fastAutoPaymentBankCardSum=\"");
            str.append(fastAutoPaymentBankCardSum);
            str.append("\" ");
            str.append("caption=\"");
            str.append(Utils.textToXml(caption));
            str.append("\" ");
            str.append("totalSum=\"");
            str.append(totalSum);
            str.append("\" ");
            str.append("useTotalSum=\"");
            str.append(useTotalSum);
            str.append("\" ");
            str.append("pauseTimeSec=\"");
            str.append(pauseTimeSec);
            str.append("\" ");
            str.append("lastPauseStartedTime=\"");
            str.append(lastPauseStartedTime.toEpochSecond(ZoneOffset.UTC));
            str.append("\" ");
            str.append("startTaximeterTime=\"");
            str.append(startTaximeterTime.toEpochSecond(ZoneOffset.UTC));
            str.append("\" ");
            str.append("fullTripTimeSec=\"");
            str.append(fullTripTimeSec);
            str.append("\" ");
            str.append("sum=\"");
            str.append(sum);
            str.append("\" />");

            //пользовательские переменные
            str.append("<tempIntegers>");
            for (int i = 0; i < tempIntegers.size(); i++) {
                str.append("<t n=\"" + Utils.textToXml(tempIntegers.get(i).name) + "\" v=\"" + tempIntegers.get(i).value + "\" />");
            }
            str.append("</tempIntegers>");
            str.append("<tempFloats>");
            for (int i = 0; i < tempFloats.size(); i++) {
                str.append("<t n=\"" + Utils.textToXml(tempFloats.get(i).name) + "\" v=\"" + tempFloats.get(i).value + "\" />");
            }
            str.append("</tempFloats>");
            str.append("<tempStrings>");
            for (int i = 0; i < tempStrings.size(); i++) {
                str.append("<t n=\"" + Utils.textToXml(tempStrings.get(i).name) + "\" v=\"" + Utils.textToXml(tempStrings.get(i).value) + "\" />");
            }
            str.append("</tempStrings>");

            //пользовательские константы
            str.append("<extConstIntegers>");
            for (int i = 0; i < extConstIntegers.size(); i++) {
                str.append("<e n=\"" + Utils.textToXml(extConstIntegers.get(i).name) + "\" v=\"" + extConstIntegers.get(i).value + "\" />");
            }
            str.append("</extConstIntegers>");
            str.append("<extConstFloats>");
            for (int i = 0; i < extConstFloats.size(); i++) {
                str.append("<e n=\"" + Utils.textToXml(extConstFloats.get(i).name) + "\" v=\"" + extConstFloats.get(i).value + "\" />");
            }
            str.append("</extConstFloats>");
            str.append("<extConstStrings>");
            for (int i = 0; i < extConstStrings.size(); i++) {
                str.append("<e n=\"" + Utils.textToXml(extConstStrings.get(i).name) + "\" v=\"" + Utils.textToXml(extConstStrings.get(i).value) + "\" />");
            }
            str.append("</extConstStrings>");

            //счет
            str.append("<bill>");
            for (BillRow r : bill) {
                str.append("<b c=\"" + Utils.textToXml(r.code) + "\" t=\"" + Utils.textToXml(r.text) + "\" v=\"" + Utils.textToXml(r.value) + "\" s=\"" + Utils.textToXml(r.sum) + "\" />");
            }
            str.append("</bill>");

            //дополнительные строки

            str.append("<moreStrings>");
            for (MoreString m : moreStrings) {
                str.append("<m i=\"" + m.index + "\" t=\"" + Utils.textToXml(m.text) + "\" />");
            }
            str.append("</moreStrings>");

            //безналичные оплаты
            if (paymentCashless != null && paymentCashless.size() > 0) {

                str.append("<cashLessPay>");

                for (PaymentInfo payment : paymentCashless) {
                    str.append("<PaymentInfo ");
                    str.append("cashLessSum=\"");
                    str.append(payment.amount);
                    str.append("\" ");
                    str.append("phoneClient=\"");
                    str.append(Utils.textToXml(payment.phone));
                    str.append("\" ");
                    str.append("approval=\"");
                    str.append(payment.approval);
                    str.append("\" ");
                    str.append("payment=\"");
                    str.append(payment.payment);
                    str.append("\" ");
                    str.append("cardInfo=\"");
                    str.append(payment.pan);
                    str.append("\" ");
                    str.append("date=\"");
                    str.append(payment.date);
                    str.append("\" ");
                    str.append("cardType=\"");
                    str.append(payment.cardType);
                    str.append("\" />");
                }

                str.append("</cashLessPay>");

            }

            //свойства
            str.append("<properties ");
            str.append("useTaximeter=\"");
            str.append(useTaximeter);
            str.append("\" ");
            str.append("amountModify=\"");
            str.append(amountModify);
            str.append("\" ");
            str.append("currentOrderState=\"");
            str.append(orderState);
            str.append("\" ");
            str.append("handSumLessRestrict=\"");
            str.append(handSumLessRestrict);
            str.append("\" ");
            str.append("showPausingBtn=\"");
            str.append(showPausingBtn);
            str.append("\" ");
            str.append("startTaximeterSoundPlayRules=\"");
            str.append(startTaximeterSoundPlayRule);
            str.append("\" ");
            str.append("finishTaximeterSoundPlayRules=\"");
            str.append(finishTaximeterSoundPlayRule);
            str.append("\" ");
            str.append("showStopingBtn=\"");
            str.append(showStopingBtn);
            str.append("\" ");
            str.append("/>");
            str.append("<DriverInfo ");
            str.append("drvName=\"");
            str.append(Utils.textToXml(Utils.textToXml(drvInfo.drvName)));
            str.append("\" ");
            str.append("drvCrewCode=\"");
            str.append(Utils.textToXml(Utils.textToXml(drvInfo.drvCrewCode)));
            str.append("\" ");
            str.append("drvCarMark=\"");
            str.append(Utils.textToXml(Utils.textToXml(drvInfo.drvCarMark)));
            str.append("\" ");
            str.append("drvCarModel=\"");
            str.append(Utils.textToXml(Utils.textToXml(drvInfo.drvCarModel)));
            str.append("\" ");
            str.append("drvCarColor=\"");
            str.append(Utils.textToXml(Utils.textToXml(drvInfo.drvCarColor)));
            str.append("\" ");
            str.append("drvCarGosnumber=\"");
            str.append(Utils.textToXml(Utils.textToXml(drvInfo.drvCarGosnumber)));
            str.append("\" ");
            str.append("drvGroupId=\"");
            str.append(drvInfo.drvGroupId);
            str.append("\" ");
            str.append("drvGroupName=\"");
            str.append(Utils.textToXml(Utils.textToXml(drvInfo.drvGroupName)));
            str.append("\" ");
            str.append("/>");

            //кнопки тарифов
            if (tariffButtons != null && tariffButtons.size() > 0) {

                str.append("<tariffButtons>");

                for (TariffButton button : tariffButtons) {
                    str.append("<tb ");
                    str.append("code=\"");
                    str.append(button.getCode());
                    str.append("\" ");
                    str.append("text=\"");
                    // Button text goes through textToXml; the icon name is written as is.
                    str.append(Utils.textToXml(button.getText()));
                    str.append("\" ");
                    str.append("icon=\"");
                    str.append(button.getIconName());
                    str.append("\" ");
                    str.append("visible=\"");
                    str.append(button.isVisible());
                    str.append("\" ");
                    str.append("enabled=\"");
                    str.append(button.isEnabled());
                    str.append("\" ");
                    str.append("longClick=\"");
                    str.append(button.isLongClick());
                    str.append("\" ");
                    str.append("/>");
                }

                str.append("</tariffButtons>");
            }

            //объединенные заказы
            if (!orderData.combinedOrders.isEmpty()) {

                str.append("<combinedOrders>");

                for (OrderListItem co : orderData.combinedOrders.getList()) {
                    str.append("<combinedOrder ");
                    str.append("id=\"");
                    str.append(co.id);
                    str.append("\" ");
                    str.append("clientGroupId=\"");
                    str.append(co.clientGroupId);
                    str.append("\" ");

                    str.append("callBackToClientState=\"");
                    str.append(co.callBackToClientState);
                    str.append("\" ");

                    str.append("clientSmsStatus=\"");
                    str.append(co.clientSmsStatus);
                    str.append("\" ");

                    str.append("sourceTime=\"");
                    str.append(co.sourceTime);
                    str.append("\" ");

                    str.append("gprsState=\"");
                    str.append(co.gprsState.getNumber());
                    str.append("\" ");

                    str.append("clientNumber=\"");
                    str.append(Utils.textToXml(Utils.textToXml(co.clientNumber)));
                    str.append("\" ");

                    str.append("clientPhone=\"");
                    str.append(Utils.textToXml(Utils.textToXml(co.clientPhone)));
                    str.append("\" ");

                    str.append("clientName=\"");
                    str.append(Utils.textToXml(Utils.textToXml(co.clientName)));
                    str.append("\" ");

                    str.append("customer=\"");
                    str.append(Utils.textToXml(Utils.textToXml(co.customer)));
                    str.append("\" ");

                    str.append("passenger=\"");
                    str.append(Utils.textToXml(Utils.textToXml(co.passenger)));
                    str.append("\" ");

                    str.append("clientGroupName=\"");
                    str.append(Utils.textToXml(Utils.textToXml(co.clientGroupName)));
                    str.append("\" ");

                    str.append("comments=\"");
                    str.append(Utils.textToXml(Utils.textToXml(co.comments)));
                    str.append("\" ");

                    str.append("sourceAddress=\"");
                    str.append(Utils.textToXml(Utils.textToXml(co.sourceAddress)));
                    str.append("\" ");

                    str.append("destAddress=\"");
                    str.append(Utils.textToXml(Utils.textToXml(co.destAddress)));
                    str.append("\">");

                    //остановки
                    if (co.stops != null) {
                        for (int i = 0; i < co.stops.length; i++) {
                            str.append("<combinedStop addr=\"");
                            str.append(Utils.textToXml(co.stops[i]));
                            str.append("\" />");
                        }
                    }

                    if (co.route != null) {
                        for (RoutePoint rp : co.route) {
                            str.append("<combinedPoint name=\"");
                            str.append(Utils.textToXml(rp.name));
                            str.append("\" ");
                            str.append(" lat=\"");
                            str.append(rp.lat);
                            str.append("\" ");
                            str.append(" lon=\"");
                            str.append(rp.lon);
                            str.append("\" />");
                        }
                    }

                    str.append("</combinedOrder>");
                }

                str.append("</combinedOrders>");
            }

            str.append("</taximeter>");

            final StringBuilder finalStr = str;

            Utils.saveDatFile(context, "taximeter.dat", finalStr);

            if (listRep == null) {
                listRep = new VMListRepository();
            }
            listRep.save();

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void addLog(final String newString, final boolean fromVM) {
        try {
            if (fromVM && !taximeterLogIsUsed) {
                taximeterLogIsUsed = true;
            }

            final String filePath = context.getFilesDir().getPath();

            if (!fromVM) {
                FileWriter fw = new FileWriter(filePath + "/taximeter.log", true);
                fw.append(DateFormat.format("yyyy-MM-dd kk:mm:ss ", System.currentTimeMillis()));
                fw.append(newString).append("\r\n");

                fw.flush();
                fw.close();
            } else {
                FileWriter fw = new FileWriter(filePath + "/taximeter.log", true);
                fw.append(newString).append("\r\n");

                fw.flush();
                fw.close();
            }
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    private String loadLog() {
        boolean readLog = false;

        final StringBuilder buf = new StringBuilder();
        try {
            FileInputStream fs = context.openFileInput("taximeter.log");
            BufferedReader br = new BufferedReader(new InputStreamReader(fs));

            String str;
            while ((str = br.readLine()) != null) {
                buf.append(str).append("\r\n");
                readLog = true;
            }
        } catch (FileNotFoundException ignored) {

        } catch (Exception e) {
            Logger.error(e);
        } catch (OutOfMemoryError err) {
            return "";
        }

        if (readLog && !taximeterLogIsUsed &&
                (scriptManager.isUseTaximeterLog() || isExistErrorInOrder())) {
            taximeterLogIsUsed = true;
        }

        return readLog ? buf.toString() : "";
    }

    private boolean isExistErrorInOrder() {
        return getOrderId() == -1 && !isBorder();
    }

    private void load()
    {
        if (orderData == null)
        {
            if (isUseSystemLog())
                addLog("TaximeterData.load(): new OrderData()", false);
            orderData = new OrderData();
        }
        
        InputStream fis = null;                
        try
        {
            try {
                fis = context.openFileInput("taximeter.dat");
            }catch(FileNotFoundException e){}

            if( fis == null) return;

            Document doc = null;
            
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            
            try {
                String s = Utils.XorString(Utils.convertStreamToString(fis), "");
                
                InputStream is = new ByteArrayInputStream(s.getBytes());

                try {
                    doc = db.parse(is);
                }catch(Exception e){
                    Logger.error(e);
                    doc=null;
                }
                
                is.close();

            }catch(Exception e){
                Logger.error(e);
            }
            
            fis.close();

            if (doc == null)
                return;

            Element el;

            // заказ
            NodeList list = doc.getDocumentElement().getElementsByTagName("order");
            int n = list.getLength();
            
            if (n > 0)  // заказ может быть не обязательно
            {
                el = (Element) list.item(0);

                orderData = new OrderData();
                
                orderData.marketCity = null;
                orderData.attributes = new int[0];
                orderData.stops = new String[]{};
                orderData.stopZones = new int[0];
                
                orderData.id =              Utils.str2Int(el.getAttribute(""), -1);
            	orderData.tariffID =        Utils.str2Int(el.getAttribute("tariffId"), 0);
            	orderData.blockAmount =     Utils.str2Bool(el.getAttribute("blockAmount"), false);
            	orderData.handSum =         Utils.str2Bool(el.getAttribute("handSum"), false);
            	orderData.minHandSum =      Utils.str2Float(el.getAttribute("minHandSum"), 0);
            	orderData.operSum =         Utils.str2Float(el.getAttribute("operSum"), 0);
            	orderData.orderParamName =  el.getAttribute("serviceName");
            	orderData.customer =        el.getAttribute("customer");
            	orderData.clientName =      el.getAttribute("clientName");
            	orderData.phone =           el.getAttribute("phone");
            	orderData.clientGroupName = el.getAttribute("clientGroupName");
            	orderData.clientNumber =    el.getAttribute("clientNumber");
            	orderData.passenger =       el.getAttribute("passenger");
            	orderData.udsName =         el.getAttribute("");
            	orderData.discountCardName= el.getAttribute("discountCardName");
            	orderData.sourceAddress =   el.getAttribute("sourceAddress");
            	orderData.destAddress =     el.getAttribute("destAddress");
                creatorTaxiPhone =          el.getAttribute("creatorTaxiPhone");
            	orderData.sourceZoneId =    Utils.str2Int(el.getAttribute("sourceZoneId"), -1);
            	orderData.destZoneId = 		Utils.str2Int(el.getAttribute("destZoneId"), -1);
            	orderData.discountId = 		Utils.str2Int(el.getAttribute("discountId"), -1);
            	orderData.discountName =	el.getAttribute("discountName");
            	orderData.borderGUID =		el.getAttribute("borderGuid");
            	orderData.useFiscalization= Utils.str2Bool(el.getAttribute("useFiscalization"), false);
                this.isPrintFiscalCheckId=  Utils.str2Int(el.getAttribute("isPrintFiscalCheckId"), 0);
                useReplaceNotPaidByCallDisp=Utils.str2Bool(el.getAttribute("useReplaceNotPaidByCallDisp"), false);
            	orderData.startNavigatorForAcceptedOrder = Utils.str2Bool(el.getAttribute("startNavigatorForAcceptedOrder"), false);
            	orderData.startAutomaticForInsideOrder =   Utils.str2Bool(el.getAttribute("startAutomaticForInsideOrder"), false);
                this.isDriverMovingToSourceAddress = Utils.str2Bool(el.getAttribute("isDriverMovingToSourceAddress"), false);
                
                try {
            		orderData.clientType = Byte.parseByte(el.getAttribute("clientType"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	
            	try {
		            orderData.creatorTaxiMarketId = Integer.parseInt(el.getAttribute("creatorTaxiMarketId"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
		            orderData.creatorTaxiMarketType = Integer.parseInt(el.getAttribute("creatorTaxiMarketType"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.marketTariffId = Integer.parseInt(el.getAttribute("marketTariffId"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.marketDiscountSum = Float.parseFloat(el.getAttribute("marketDiscountSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.marketDiscountPercent = Float.parseFloat(el.getAttribute("marketDiscountPercent"));
            	} catch (NumberFormatException e) { Logger.error(e); }
                try {
            		orderData.orderParamSum = Float.parseFloat(el.getAttribute("serviceSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
                try {
            		orderData.orderParamPercent = Float.parseFloat(el.getAttribute("servicePercent"));
            	} catch (NumberFormatException e) { Logger.error(e); }
                try {
            		orderData.sourceDistCountry = Float.parseFloat(el.getAttribute("sourceDistCountry"));
            	} catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.taxmZonesSum = Float.parseFloat(el.getAttribute("taxmZonesSum"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.yandexCreditCardPayment = Boolean.parseBoolean(el.getAttribute("yandexCreditCardPayment"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.taxmTotalDiscSum = Float.parseFloat(el.getAttribute("taxmTotalDiscSum"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.taxmTotalDiscPercent = Float.parseFloat(el.getAttribute("taxmTotalDiscPercent"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.backFree = Boolean.parseBoolean(el.getAttribute("backFree"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isHourly = Boolean.parseBoolean(el.getAttribute("isHourly"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isCountry = Boolean.parseBoolean(el.getAttribute("isCountry"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isPrizeOrder = Boolean.parseBoolean(el.getAttribute("isPrize"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isBorderOrder = Boolean.parseBoolean(el.getAttribute("isBorder"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isPrior = Boolean.parseBoolean(el.getAttribute("isPrior"));
                } catch (NumberFormatException e) { Logger.error(e); }
                try {
                    orderData.isPersonalOrder = Boolean.parseBoolean(el.getAttribute("isPersonal"));
                } catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientId = Integer.parseInt(el.getAttribute("clientId"));
            	} catch (NumberFormatException e) {
                    Logger.error(e);
                }
                try {
                    orderData.clientGroupId = Utils.str2Int(el.getAttribute("clientGroupId"), 0);
                } catch (NumberFormatException e) {
                    Logger.error(e);
                }


                try {
                    orderData.creationWay = Enums.OrderCreationWayEnum.valueOf(el.getAttribute("creationWay"));
                } catch (Exception e) {
                    Logger.error(e);
                }
            	try { orderData.cashless = Boolean.parseBoolean(el.getAttribute("cashless")); }
            	catch (NumberFormatException e) { Logger.error(e); }
            	
            	try {
            		orderData.udsId = Integer.parseInt(el.getAttribute(""));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.canUseBonus = Boolean.parseBoolean(el.getAttribute("canUseBonus"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.cashSum = Float.parseFloat(el.getAttribute("cashSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.cashlessSum = Float.parseFloat(el.getAttribute("cashlessSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.bonusSum = Float.parseFloat(el.getAttribute("bonusSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientUseBonus = Boolean.parseBoolean(el.getAttribute("clientUseBonus"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientBonusBalance = Float.parseFloat(el.getAttribute("clientBonusBalance"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientBalance = Float.parseFloat(el.getAttribute("clientBalance"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientMinBalance = Float.parseFloat(el.getAttribute("clientMinBalance"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.clientUseMinBalance = Boolean.parseBoolean(el.getAttribute("clientUseMinBalance"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.useMaxBonusSum = Boolean.parseBoolean(el.getAttribute("useMaxBonusSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.useBonusSumRounding = Boolean.parseBoolean(el.getAttribute("useBonusSumRounding"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.bonusSumRounding = Float.parseFloat(el.getAttribute("bonusSumRounding"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.waitPayType = Boolean.parseBoolean(el.getAttribute("waitPayType"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.waitPayTimeout = Integer.parseInt(el.getAttribute("waitPayTimeout"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.maxBonusSum = Float.parseFloat(el.getAttribute("maxBonusSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.marketChannel = Integer.parseInt(el.getAttribute("marketChannel"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.marketBonusSum = Float.parseFloat(el.getAttribute("marketBonusSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.startTime = Long.parseLong(el.getAttribute("startTimeMinuteOfDay"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
                    curHandSum = Float.parseFloat(el.getAttribute("curHandSum"));
            	} catch (NumberFormatException e) { Logger.error(e); }
            	try {
            		orderData.costForDriver = Float.parseFloat(el.getAttribute("costForDriver"));
            	} catch (NumberFormatException e) { Logger.error(e); }



            	try {
            		orderData.fiscalStatus = Enums.FiscalOperationStatusEnum.valueOf(el.getAttribute("fiscalStatus"));
            	} catch (Exception e) {
                    Logger.error(e);
                }

                try { zonesPathGroupId = Integer.parseInt(el.getAttribute("zonesPathGroupId")); }
                catch (NumberFormatException e) { Logger.error(e); }

                try {
                    useAutoPayment = Boolean.parseBoolean(el.getAttribute("useAutoPayment"));
                } catch (Exception e) { Logger.error(e); }

                try {
                    autoPaymentStatus = Byte.parseByte(el.getAttribute("autoPaymentStatus"));
                } catch (Exception e) { Logger.error(e); }

                try { useCalcTMRoute = Boolean.parseBoolean(el.getAttribute("useCalcTMRoute")); }
                catch (Exception e) { Logger.error(e); }

                try { calcTMRoutePeriodSec = Integer.parseInt(el.getAttribute("calcTMRoutePeriodSec")); }
                catch (Exception e) { Logger.error(e); }

                try { calcTMRouteFinishTimeout = Integer.parseInt(el.getAttribute("calcTMRouteFinishTimeout")); }
                catch (Exception e) { Logger.error(e); }

                try { orderData.paymentPaySystem =
                        Enums.PaymentSystemType.value(Utils.str2Int(el.getAttribute("paymentPaySystem"), 0));
                } catch (Exception e) { Logger.error(e); }

                try { this.driverPayType =
                        ru.zenrenix.www.core.presentation.bill.BillDriverPayType.Companion.value(Utils.str2Int(el.getAttribute("driverPayType"), 0));
                    } catch (Exception e) { Logger.error(e); }
            }
            
            // доп сообщение таксометра
            list = doc.getDocumentElement().getElementsByTagName("taximeterExtraInfo");
            Element el_ti = (Element) list.item(0);
            NodeList nl_ti = el_ti.getChildNodes();
            if (nl_ti.getLength() > 0)
            {
                taximeterExtraInfo = nl_ti.item(0).getNodeValue();
                fillTaximeterExtraInfoMap();
            }
            
            // остановки зоны
            list = doc.getDocumentElement().getElementsByTagName("zoneStops");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                list = el.getElementsByTagName("zoneStop");
                n = list.getLength();
                orderData.stopZones = new int[n];
                
                for (int i = 0; i < n; i++)
                {
                    el = (Element) list.item(i);
                    orderData.stopZones[i] = Utils.str2Int(el.getAttribute(""), -1);
                }
            }
            
            // доп услуги
            list = doc.getDocumentElement().getElementsByTagName("services");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                list = el.getElementsByTagName("service");
                n = list.getLength();
                orderData.attributes = new int[n];
                
                for (int i = 0; i < n; i++)
                {
                    el = (Element) list.item(i);
                    orderData.attributes[i] = Utils.str2Int(el.getAttribute(""), -1);
                }
            }
            
            list = doc.getDocumentElement().getElementsByTagName("attributes");
            n = list.getLength();

            if (n > 0) {
                el = (Element) list.item(0);
                list = el.getElementsByTagName("attribute");
                n = list.getLength();
                int id;
                boolean visible, boolValue;
                float numValue;
                double doubleValue;
                String strValue;

                orderData.orderAttributes = new GlobalAttributes();
                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);
                    id = Utils.str2Int(el.getAttribute(""), -1);
                    visible = Utils.str2Bool(el.getAttribute("visible"), false);
                    boolValue = Utils.str2Bool(el.getAttribute("boolValue"), false);
                    numValue = Utils.str2Float(el.getAttribute("numValue"), 0);
                    doubleValue = Utils.str2Double(el.getAttribute("doubleValue"), 0);
                    strValue = el.getAttribute("strValue");

                    orderData.orderAttributes.add(new GlobalAttribute(id, visible, boolValue, numValue, strValue, doubleValue));
                }
            }

            // остановки
            list = doc.getDocumentElement().getElementsByTagName("stops");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                list = el.getElementsByTagName("stop");
                n = list.getLength();
                orderData.stops = new String[n];
                
                for (int i = 0; i < n; i++)
                {
                    el = (Element) list.item(i);
                    
                    try {
                        orderData.stops[i] = el.getAttribute("addr");
                    } catch (Exception e) { Logger.error(e); }
                }
            }
            
            // координаты маршрута
            list = doc.getDocumentElement().getElementsByTagName("coords");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                ArrayList<RoutePoint> coords = new ArrayList<RoutePoint>();
                
                for (int i = 0; i < n; i++)
                {
                    el = (Element) list.item(i);
                    RoutePoint rp = new RoutePoint();
                    rp.name = el.getAttribute("name");
                    rp.lat = Utils.str2Float(el.getAttribute("lat"), 0);
                    rp.lon = Utils.str2Float(el.getAttribute("lon"), 0);
                    rp.checked = Utils.str2Bool(el.getAttribute("checked"), false);
                    coords.add(rp);
                }
                
                setCoords(coords, false);
            }
            
            // фактический маршрут, посещенные точки
            list = doc.getDocumentElement().getElementsByTagName("fact_route");
            n = list.getLength();
            
            if (n > 0)
            {
                // на первой ошибке разбор маршрута прекращается
                try 
                {
                    Element factRoute = (Element) list.item(0);
                    list = factRoute.getElementsByTagName("source");
                    n = list.getLength();
                    if (n > 0)
                    {
                        el = (Element) list.item(0);
                        RoutePoint rp = new RoutePoint();
                        rp.name = el.getAttribute("name");
                        rp.lat = Utils.str2Float(el.getAttribute("lat"), 0);
                        rp.lon = Utils.str2Float(el.getAttribute("lon"), 0);
                        getOrderData().factSourceAddress = rp;
                    }

                    list = factRoute.getElementsByTagName("");
                    n = list.getLength(); 
                    
                    RoutePoints rps = new RoutePoints();
                    for (int i = 0; i < n; i++)
                    {
                        el = (Element) list.item(i);
                        RoutePoint rp = new RoutePoint();
                        rp.name = el.getAttribute("name");
                        rp.time = Long.parseLong(el.getAttribute("time"));
                        rp.lat = Utils.str2Float(el.getAttribute("lat"), 0);
                        rp.lon = Utils.str2Float(el.getAttribute("lon"), 0);
                        rps.add(rp);
                    }
                    getOrderData().factStops = rps;

                    list = factRoute.getElementsByTagName("stop_duration");
                    n = list.getLength(); 
                    
                    ArrayList<Integer> fsd = new ArrayList<Integer>();
                    for (int i = 0; i < n; i++)
                    {
                        el = (Element) list.item(i);
                        String str = el.getAttribute("duration");
                        fsd.add(Utils.str2Int(str, 0));
                    }
                    getOrderData().factStopDurations = fsd;
                } 
                catch (NullPointerException e) { Logger.error(e); }
            }
            
            list = doc.getDocumentElement().getElementsByTagName("startStopModeTime");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                long t = Long.parseLong(el.getAttribute("time"));
                
                startStopModeTime = new StartStopModeTime(getOrderId(), t);
            }
            
            // маркет - сити
            list = doc.getDocumentElement().getElementsByTagName("marketCity");
            n = list.getLength();
            
            if (n > 0)
            {
                el = (Element) list.item(0);
                orderData.marketCity = new City();
                orderData.marketCity.id = Utils.str2Int(el.getAttribute(""), -1);
                orderData.marketCity.name = el.getAttribute("name");
                orderData.marketCity.points.clear();
                
                list = doc.getDocumentElement().getElementsByTagName("Points");
                n = list.getLength();
                
                if (n > 0)
                {
                    el = (Element) list.item(0);
                    list = el.getElementsByTagName("");
                    n = list.getLength();
                    
                    for (int i = 0; i < n; i++)
                    {
                        el = (Element) list.item(i);
                        TMDriverClasses.MapPoint mp = new TMDriverClasses.MapPoint();
                        mp.lat = Utils.str2Float(el.getAttribute("lat"), 0);
                        mp.lon = Utils.str2Float(el.getAttribute("lon"), 0);
                        orderData.marketCity.points.add(mp);
                    }
                }
            }
            
            // таксометр
            list = doc.getDocumentElement().getElementsByTagName("taxm");
            n = list.getLength();

            if (n > 0) {
                el = (Element) list.item(0);

                setState(TaximeterState.parse(el.getAttribute("state")));
                stoppingMode = Utils.str2Bool(el.getAttribute("stoppingMode"), false);

                tripDistance = Utils.str2Double(el.getAttribute("tripDistance"), 0);
                tripTimeSec = Utils.str2Int(el.getAttribute("tripTimeSec"), 0);

                movingDistance = Utils.str2Double(el.getAttribute("movingDistance"), 0);
                movingTimeSec = Utils.str2Int(el.getAttribute("movingTimeSec"), 0);

                waitTimeSec = Utils.str2Int(el.getAttribute("waitTimeSec"), 0);

                sumStr = el.getAttribute("sumStr");
                bankCardSum = Utils.str2Float(el.getAttribute("bankCardSum"), 0);
                orderBankCardSum = Utils.str2Float(el.getAttribute("orderBankCardSum"), 0);
                fastAutoPaymentBankCardSum = Utils.str2Float(el.getAttribute("fastAutoPaymentBankCardSum"), 0);
                caption = el.getAttribute("caption");

                sum = Utils.str2Float(el.getAttribute("sum"), 0);
                totalSum = Utils.str2Float(el.getAttribute("totalSum"), 0);
                useTotalSum = Utils.str2Bool(el.getAttribute("useTotalSum"), false);

                lastPauseStartedTime = LocalDateTime.ofEpochSecond(Long.parseLong(el.getAttribute("lastPauseStartedTime")), 0, ZoneOffset.UTC);
                fullTripTimeSec = Utils.str2Int(el.getAttribute("fullTripTimeSec"), 0);
                pauseTimeSec = Utils.str2Int(el.getAttribute("pauseTimeSec"), 0);
                startTaximeterTime = LocalDateTime.ofEpochSecond(Long.parseLong(el.getAttribute("startTaximeterTime")), 0, ZoneOffset.UTC);

            }

            // передаваемые переменные с разбивкой на группы
            list = doc.getDocumentElement().getElementsByTagName("tempIntegers");
            n = list.getLength();

            if (n > 0) {
                tempIntegers.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    TempInteger tmpInteger = new TempInteger();
                    tmpInteger.name = el.getAttribute("");
                    tmpInteger.value = Utils.str2Int(el.getAttribute(""), 0);
                    tempIntegers.add(tmpInteger);
                }
            }

            list = doc.getDocumentElement().getElementsByTagName("tempFloats");
            n = list.getLength();

            if (n > 0) {
                tempFloats.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    TempFloat tempFloat = new TempFloat();
                    tempFloat.name = el.getAttribute("");
                    tempFloat.value = Utils.str2Float(el.getAttribute(""), 0);
                    tempFloats.add(tempFloat);
                }
            }

            list = doc.getDocumentElement().getElementsByTagName("tempStrings");
            n = list.getLength();

            if (n > 0) {
                tempStrings.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    TempString tempString = new TempString();
                    tempString.name = el.getAttribute("");
                    tempString.value = el.getAttribute("");
                    tempStrings.add(tempString);
                }
            }

            list = doc.getDocumentElement().getElementsByTagName("extConstIntegers");
            n = list.getLength();

            if (n > 0) {
                extConstIntegers.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    ExtConstInteger extConstInteger = new ExtConstInteger();
                    extConstInteger.name = el.getAttribute("");
                    extConstInteger.value = Utils.str2Int(el.getAttribute(""), 0);
                    extConstIntegers.add(extConstInteger);
                }
            }

            list = doc.getDocumentElement().getElementsByTagName("extConstFloats");
            n = list.getLength();

            if (n > 0) {
                extConstFloats.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    ExtConstFloat extConstFloat = new ExtConstFloat();
                    extConstFloat.name = el.getAttribute("");
                    extConstFloat.value = Utils.str2Float(el.getAttribute(""), 0);
                    extConstFloats.add(extConstFloat);
                }
            }

            list = doc.getDocumentElement().getElementsByTagName("extConstStrings");
            n = list.getLength();

            if (n > 0) {
                extConstStrings.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    ExtConstString extConstString = new ExtConstString();
                    extConstString.name = el.getAttribute("");
                    extConstString.value = el.getAttribute("");
                    extConstStrings.add(extConstString);
                }
            }

            // счёт
            list = doc.getDocumentElement().getElementsByTagName("bill");
            n = list.getLength();

            if (n > 0) {
                bill.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    BillRow billRow = new BillRow();

                    billRow.code = el.getAttribute("");
                    billRow.text = el.getAttribute("");
                    billRow.value = el.getAttribute("");
                    billRow.sum = el.getAttribute("");

                    bill.add(billRow);
                }
            }

            // доп строки
            list = doc.getDocumentElement().getElementsByTagName("moreStrings");
            n = list.getLength();

            if (n > 0) {
                moreStrings.clear();

                el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    MoreString moreString = new MoreString();
                    moreString.index = Utils.str2Int(el.getAttribute(""), 0);
                    moreString.text = el.getAttribute("");
                    moreStrings.add(moreString);
                }
            }
            
            list = doc.getDocumentElement().getElementsByTagName("cashLessPay");
            n = list.getLength();

            if (n > 0) {
                paymentCashless.clear();
                el = (Element) list.item(0);
                list = el.getElementsByTagName("PaymentInfo");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    PaymentInfo paymentInfo = new PaymentInfo();

                    try {
                    	paymentInfo.amount = Integer.parseInt(el.getAttribute("cashLessSum"));
                    } catch (NumberFormatException e) { Logger.error(e); }
                    
                    paymentInfo.phone = el.getAttribute("phoneClient");  
                    paymentInfo.approval = el.getAttribute("approval");
                    
                    try {
                    	paymentInfo.payment = el.getAttribute("payment");
                    } catch (NumberFormatException e) { Logger.error(e); }
                    
                    paymentInfo.pan = el.getAttribute("cardInfo");
                    
                    try {
                    	paymentInfo.cardType = Integer.parseInt(el.getAttribute("cardType"));
                    } catch (NumberFormatException e) { Logger.error(e); }
                    
                    try {
                    	paymentInfo.date = Integer.parseInt(el.getAttribute("date"));
                    } catch (NumberFormatException e) { Logger.error(e); }

                    paymentCashless.add(paymentInfo);
                }
            }
            
            // разные флаги и параметры
            list = doc.getDocumentElement().getElementsByTagName("properties");
            n = list.getLength();
            
            if (n > 0)
            {
                amountModify = Enums.AmountModify.Always;    
                orderState = Enums.OrderState.None;

                el = (Element) list.item(0);
                
                useTaximeter = Utils.str2Bool(el.getAttribute("useTaximeter"), true);
                amountModify = Enums.AmountModify.valueOf(el.getAttribute("amountModify"));
                orderState = Enums.OrderState.valueOf(el.getAttribute("currentOrderState"));
                handSumLessRestrict = Utils.str2Bool(el.getAttribute("handSumLessRestrict"), false);
                showPausingBtn = Utils.str2Bool(el.getAttribute("showPausingBtn"), false);
                showStopingBtn = Utils.str2Bool(el.getAttribute("showStopingBtn"), false);
                startTaximeterSoundPlayRule = Utils.str2Int(el.getAttribute("startTaximeterSoundPlayRules"), -1);
                finishTaximeterSoundPlayRule = Utils.str2Int(el.getAttribute("finishTaximeterSoundPlayRules"), -1);
            }
            
            // даные водилы
            list = doc.getDocumentElement().getElementsByTagName("DriverInfo");
            n = list.getLength();

            if (n > 0)
            {
            	drvInfo = new DriverInfo();
            	
            	el = (Element) list.item(0);
            	
            	try
            	{
	            	drvInfo.drvName = el.getAttribute("");
	            	drvInfo.drvCrewCode = el.getAttribute("drvCrewCode");
	            	drvInfo.drvCarMark = el.getAttribute("");
	            	drvInfo.drvCarModel = el.getAttribute("");
	            	drvInfo.drvCarColor = el.getAttribute("");
	            	drvInfo.drvCarGosnumber = el.getAttribute("drvCarGosnumber");
	            	drvInfo.drvGroupId = Integer.parseInt(el.getAttribute(""));
	            	drvInfo.drvGroupName = el.getAttribute("drvGroupName");
            	}
            	catch (Exception e) { Logger.error(e); }
            }
            
            // кнопки тарифов
            list = doc.getDocumentElement().getElementsByTagName("tariffButtons");
            n = list.getLength();

            if (n > 0) {
            	tariffButtons.clear();
            	el = (Element) list.item(0);
                list = el.getElementsByTagName("");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);
                    TariffButton tb = new TariffButton(el.getAttribute("code"));
                    tb.setText(el.getAttribute("text"));
                    tb.setIconName(el.getAttribute("icon"));
                    tb.setEnabled(Utils.str2Bool(el.getAttribute("enabled"), true));
                    tb.setVisible(Utils.str2Bool(el.getAttribute("visible"), true));
                    tb.setLongClick(Utils.str2Bool(el.getAttribute("longClick"), false));
                    tariffButtons.add(tb);
                }

                if (tariffButtons.size() > 0)
                	tariffButtons.setIndexLastSelectButton(0);
            }

            // Объединенные заказы
            list = doc.getDocumentElement().getElementsByTagName("combinedOrders");
            n = list.getLength();
            if ( n > 0 ) {
                orderData.combinedOrders.clear();
                el = (Element) list.item(0);
                list = el.getElementsByTagName("combinedOrder");
                n = list.getLength();

                for (int i = 0; i < n; i++) {
                    el = (Element) list.item(i);

                    OrderListItem orderItem = new OrderListItem();
                    orderItem.id = Utils.str2Int(el.getAttribute(""), -1);
                    orderItem.clientGroupId = Utils.str2Int(el.getAttribute("clientGroupId"), 0);
                    orderItem.callBackToClientState = Utils.str2Int(el.getAttribute("callBackToClientState"), -1);
                    orderItem.clientSmsStatus = Utils.str2Int(el.getAttribute("clientSmsStatus"), -1);
                    orderItem.sourceTime = Utils.str2Int(el.getAttribute("sourceTime"), 0);
                    orderItem.gprsState = Enums.GPRSOrderStateEnum.value(Utils.str2Int(el.getAttribute(""), 1));
                    orderItem.clientNumber = el.getAttribute("clientNumber");
                    orderItem.clientPhone = el.getAttribute("clientPhone");
                    orderItem.clientName = el.getAttribute("clientName");
                    orderItem.customer = el.getAttribute("customer");
                    orderItem.passenger = el.getAttribute("passenger");
                    orderItem.clientGroupName = el.getAttribute("clientGroupName");
                    orderItem.comments = el.getAttribute("comments");
                    orderItem.sourceAddress = el.getAttribute("sourceAddress");
                    orderItem.source = orderItem.sourceAddress;
                    orderItem.destAddress = el.getAttribute("destAddress");

                    NodeList stopList = el.getElementsByTagName("combinedStop");
                    int m = stopList.getLength();
                    orderItem.stops = new String[m];

                    for (int j = 0; j < m; j++) {
                        orderItem.stops[j] = ((Element) stopList.item(j)).getAttribute("addr");
                    }

                    NodeList pointList = el.getElementsByTagName("combinedPoint");
                    m = pointList.getLength();
                    orderItem.route = new RoutePoints(m);
                    for (int j = 0; j < m; j++) {
                        Element pointEl = (Element) pointList.item(j);
                        RoutePoint rp = new RoutePoint();
                        rp.name = pointEl.getAttribute("name");
                        rp.lat = Utils.str2Float(pointEl.getAttribute("lat"), 0);
                        rp.lon = Utils.str2Float(pointEl.getAttribute("lon"), 0);
                        orderItem.route.add(rp);
                    }

                    orderData.combinedOrders.add(orderItem);
                }
            }


            loadTariffFile();

            // загружаем информацию для фискальника
            loadFiscalInfoFile();

            //загружаем переменные скриптов
            if(listRep==null){
                listRep = new VMListRepository();
            }

            listRep.load();

            prepareCitiesAndZones();


            restoreTaximeter();

            if (this.orderData.isBorderOrder)
            {
                if (Core.getStartActivity() != null)
                {
                    Core.showTaximeter();

                    try
                    {
                        Network.getInstance().sendStartBorderOrder(this.getBorderTariffType(), this.orderData.tariffID, this.orderData.startTime, this.orderData.borderGUID);
                    }
                    catch (Exception e)
                    {
                        Logger.error(e);
                    }
                }
            }
        } catch (Exception e){
            Logger.error(e);
        }
    }

    private void loadTariffFile() {
        tariff = (Tariff) Utils.loadFileBySerializable("CurrentTariff.script");
        if (tariff != null && tariff.id != orderData.tariffID) {
            tariff = null;
        }
    }

    private void loadFiscalInfoFile() {
        fiscalOperationInfo = (FiscalOperation) Utils.loadFileBySerializable("fiscal_oper.dat");
        if (fiscalOperationInfo != null && fiscalOperationInfo.orderId != orderData.getId()) {
            fiscalOperationInfo.clearFiscalInfo();
        } else if (fiscalOperationInfo != null) {
            fiscalInfoReceived = true;
        }
    }

    public void restoreTaximeter() {
        try {
            if (orderData.isBorderOrder) {
                if (orderData.getId() == -1 || orderData.borderGUID.length() > 0) {
                    setOrderState(Enums.OrderState.Border);
                    if (tariff != null) {
                        loadTariff(orderData.tariffID, tariff.name, tariff.exec);
                    }
                    timer.start();
                } else {
                    off();
                }
            } else if (getOrderState().isInsideOrAtPlaceOrAccepted()) {
                if (tariff != null) {
                    loadTariff(orderData.tariffID, tariff.name, tariff.exec);
                }
                timer.start();
            }
        } catch (Exception err) {
            Logger.error(err);
        }
    }

    public void newButton(String name) {
        TariffButton button = new TariffButton(name);
        tariffButtons.add(button);
    }

    public void addBillCode(String name) {
        bill.add(new BillRow(name));
    }

    public void addBillText(String text) {
        bill.setText(text);
    }

    public void addBillValue(String text) {
        bill.setValue(text);
    }

    public void addBillSum(String text) {
        bill.setSum(text);
    }

    private Zone getZoneByCoords(Double lat, Double lon) {
        return zones != null ? zones.getByCoords(lat, lon) : null;
    }

    private City getCityByCoords(double lat, double lon) {
        if (cities == null) {
            return null;
        }
        for (City city : cities) {
            if (Utils.isPointInPolygon(city.points, lat, lon)) {
                return city;
            }
        }
        return null;
    }

    public int onClickTariffButton(int buttonIndex) {
        if (tariffButtons.isCanOnClick(buttonIndex)) {
            tariffButtons.setIndexLastSelectButton(buttonIndex);
            getScriptManager().runVM("ButtonClick");
        }
        return buttonIndex;
    }

    public void orderRecalcSumParts() {
        orderRecalcSumParts(getTotalSum());
    }

    public void orderChangeDriverPayType(boolean isPaySystemTypeChanged, boolean isCashSumChanged) {
        if (usePaymentQRCode && orderData.paymentPaySystem.isQrCode() && !isPayTypeDefinedTPOrder && state.isTerminated()) {
            if (isPaySystemTypeChanged) {
                execTimerBlockCashBtnIfNeed();
            }

            driverPayType = BillDriverPayType.QRType;
        } else if (!isPayTypeDefinedTPOrder && orderData.waitPayType && isCashSumChanged) {
            execTimerBlockFinishBtnIfNeed();
        } else if (isPaySystemTypeChanged && orderData.paymentPaySystem.isBankCard()) {
            driverPayType = BillDriverPayType.DefaultType;
        }
    }

    public void orderRecalcSumParts(float sum) {
        OrderListItem orderCurrent = Orders.getCurrentOrder();
        if (orderCurrent != null && (getOrderState().isInsideOrAtPlace() || isBorder()) && !showingPrintMode) {
            orderData.canUseBonus = orderCurrent.canUseBonus;
            orderData.cashSum = orderCurrent.cashSum;
            orderData.cashlessSum = orderCurrent.cashlessSum;
            orderData.cashless = orderCurrent.cashless;
            orderData.bonusSum = orderCurrent.bonusSum;
            orderData.clientUseBonus = orderCurrent.clientUseBonus;
            orderData.clientBonusBalance = orderCurrent.clientBonusBalance;
            orderData.clientBalance = orderCurrent.clientBalance;
            orderData.clientMinBalance = orderCurrent.clientMinBalance;
            orderData.clientUseMinBalance = orderCurrent.clientUseMinBalance;
            orderData.useMaxBonusSum = orderCurrent.useMaxBonusSum;
            orderData.maxBonusSum = orderCurrent.maxBonusSum;
            orderData.useBonusSumRounding = orderCurrent.useBonusSumRounding;
            orderData.bonusSumRounding = orderCurrent.bonusSumRounding;
            orderData.marketChannel = orderCurrent.marketChannel;
            orderData.marketBonusSum = orderCurrent.marketBonusSum;
            orderData.yandexCreditCardPayment = orderCurrent.yandexCreditCardPayment;
            orderBankCardSum = orderCurrent.bankCardSum;
        }

        if (orderData.yandexCreditCardPayment) {
            yandexBankCardSum = sum;
            orderData.cashlessSum = 0f;
            orderData.bonusSum = 0f;
            orderData.cashSum = 0f;
        } else {
            boolean useBonus = orderData.clientUseBonus;
            boolean canUseBonus = orderData.isCanUseBonus();
            float availableBonusSum;
            if (orderData.isMarketOrder() && orderData.marketBonusSum > 0) {
                availableBonusSum = orderData.marketBonusSum;
                useBonus = true;
            } else if (orderData.useMaxBonusSum) {
                availableBonusSum = Math.min(orderData.clientBonusBalance, orderData.maxBonusSum);
            } else {
                availableBonusSum = orderData.clientBonusBalance;
            }

            // Sum left after card payments, rounded to hundredths
            float totalSum = (float) (Math.rint((sum - bankCardSum - orderBankCardSum) * 100) / 100);
            float paidSum;
            if (useBonus && !orderData.cashless && canUseBonus) {
                if (orderData.cashlessSum > totalSum) {
                    orderData.cashlessSum = totalSum;
                }

                totalSum -= orderData.cashlessSum;
                orderData.bonusSum = Math.min(availableBonusSum, totalSum);
                if (orderData.bonusSum < 0) {
                    orderData.bonusSum = 0;
                }

                if (orderData.bonusSum > 0f && orderData.useBonusSumRounding && orderData.bonusSumRounding > 0) {
                    orderData.bonusSum = ((int) (orderData.bonusSum / orderData.bonusSumRounding)) * orderData.bonusSumRounding;
                }

                paidSum = orderData.bonusSum;
            } else {
                if (canUseBonus) {
                    if (useBonus) {
                        float bonusSum = orderData.bonusSum = Math.min(availableBonusSum, totalSum);
                        if (bonusSum < 0) {
                            bonusSum = orderData.bonusSum = 0;
                        }
                        totalSum -= bonusSum;
                    } else {
                        if (orderData.bonusSum > totalSum) {
                            orderData.bonusSum = Math.max(totalSum, 0);
                        }
                        totalSum -= orderData.bonusSum;
                    }
                } else {
                    orderData.bonusSum = 0f;
                }

                if (orderData.cashless) {
                    if (orderData.clientUseMinBalance) {
                        orderData.cashlessSum = Math.min(Math.max(orderData.clientBalance - orderData.clientMinBalance, 0), totalSum);
                    } else {
                        orderData.cashlessSum = totalSum;
                    }

                    paidSum = orderData.cashlessSum;
                } else {
                    if (orderData.cashlessSum > totalSum) {
                        orderData.cashlessSum = Math.max(totalSum, 0);
                    }
                    paidSum = orderData.cashlessSum;
                }
            }
            float balanceSum = totalSum - paidSum;
            if (fastAutoPaymentEnabled) {
                fastAutoPaymentBankCardSum = balanceSum;
                balanceSum = 0f;
            } else {
                fastAutoPaymentBankCardSum = 0f;
            }

            orderData.cashSum = balanceSum;
        }

        if (orderData.cashSum == 0 && orderBankCardSum > 0) {
            successPaymentSubject.onNext(true);
        }
    }

    private OrderBox getOrderBox(boolean isSuccess) {
        OrderBox orderBox = new OrderBox();
        float sum = getOrderData().handSum ? getCurHandSum() : getSum();
        float totalSum = getTotalSum();
        if (isBorder()) {
            orderBox.setBorderTariffType(getBorderTariffType());
        } else {
            if (useOnlyOperSum()) sum = -1;
        }
        orderBox.setOrderId(getOrderData().getId());
        orderBox.setCashSum(getOrderData().cashSum);
        orderBox.setCashlessSum(getOrderData().cashlessSum);
        orderBox.setBonusSum(getOrderData().bonusSum);
        orderBox.setBankCardSum(getBankCardSum());
        orderBox.setBorderAspect(isBorder());
        orderBox.setSum(sum);
        orderBox.setTotalSum(totalSum);
        orderBox.setCostForDriver(getOrderData().costForDriver);
        orderBox.setOrderBillExtra(bill.getBillExtra());
        orderBox.setOrderTripDistance(getTripDistance());
        orderBox.setOrderTripTime(getFullTripTimeSec());
        orderBox.setStartTime(getOrderData().startTime);
        orderBox.setFinishTime(Core.getServerCurrentTimeMillis());
        orderBox.setTariffId(getOrderData().tariffID);
        orderBox.setCashlessPayment(getPaymentInfo());
        orderBox.setSource(getOrderData().factSourceAddress);
        orderBox.setStops(getOrderData().factStops);
        orderBox.setStopDurations(getOrderData().factStopDurations);
        orderBox.setDestination(getOrderData().factDestAddress);
        orderBox.setOrderSuccess(isSuccess);
        orderBox.setUseOnlyOperSum(useOnlyOperSum());
        orderBox.setTaximeterLog(loadLog());
        orderBox.setBorderGuid(getOrderData().borderGUID);
        return orderBox;
    }

    public void terminateOrder(boolean isSuccess) {
        if (getOrderState().isNone() && orderData.borderGUID.isEmpty()) return;

        if (getOrderData().handSum) {
            if (getLat() != 0 || getLon() != 0) {
                getOrderData().factDestAddress = new RoutePoint(getLat(), getLon(), Core.getServerCurrentTimeMillis());
                findDestAddressByGeoPoint();
            }
        }
        if (isUseSystemLog()) addLog("TaximeterData.terminateOrder(): Finish", false);

        if (isSuccess) {
            Logger.info("terminateOrder " + ServerSettings.usePrintAct() + " " + !orderData.handSum);
            if (updateFiscalInfoListener != null) {
                updateFiscalInfoListener.update();
            }
            if (ServerSettings.usePrintAct() && (!ServerSettings.usePrintCheckManually() || printCheckManuallyChecked)) {
                if (timerAutoClose.isLaunched()) {
                    timerAutoClose.stop();
                }
                showingPrintMode = true;
                updateAllBillFragment();
            }

            if (needWaitingForFiscalInfo()) {
                if (getFiscalStatus().isCompleted() && !fiscalInfoReceived) {
                    Network.getInstance().sendGetFiscalOperationInfo(getOrderId());
                } else {
                    waitingForFiscOperation = true;
                    Network.getInstance().sendCreateFiscalOperation(getOrderBox(true));
                }
                getFiscalInfoTimerCounter = 0;
                timerGetFiscalInfo.startNow();
            }
        }
        if (!ServerSettings.usePrintAct() || !isSuccess || cancelPrintCheckByDriver()) {
            closeOrder(isSuccess);

            // Обновляем панель с информацией о стоимости заказа до нажатие на кнопку закрыть
            updateAllBillFragment();
        }
    }

    public void closeOrder(boolean isSuccess) {
        setWaitingForFiscOperation(false);
        stopTimerGetFiscalInfo();

        // Обновляем панель с информацией о стоимости заказа
        updateAllBillFragment();

        sendOrder(isSuccess, isBorder());
    }

    public void sendOrder(final boolean isSuccess, final boolean isBorder) {
        Logger.info("sendOrder " + isSuccess + isBorder);
        setState(TaximeterState.Finish);
        updateBillFragment();

        // Give the address lookup time to finish before sending
        long delay = isNeedWaitForDest(isBorder) ? 3000 : 0;

        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                OrderBox orderBox = getOrderBox(isSuccess);
                if (isBorder) {
                    if (orderBox.getOrderId() > 0 || !orderBox.getBorderGuid().isEmpty()) {
                        Network.getInstance().sendTerminateBorder(orderBox);
                    }
                } else {
                    if (orderBox.getOrderId() > 0) {
                        Network.getInstance().sendTerminateOrder(orderBox);
                    }
                }
                orderData.finishTime = Core.getServerCurrentTimeMillis();
                Orders.setLastOrder(orderData);
                Orders.clearLogo();
                off();
            }
        }.sendEmptyMessageDelayed(0, delay);
    }

    private boolean isNeedWaitForDest(boolean isBorder) {
        return !isBorder && ServerSettings.isIdentifyAddressOnCoords() && Utils.isEmpty(getOrderData().destAddress) ||
                isBorder && ServerSettings.isIdentifyAddressOnCoordsForBorder() && Utils.isEmpty(getOrderData().destAddress) ||
                (!isBorder && ServerSettings.isIdentifyAddressOnCoords() && Utils.isEmpty(getOrderData().sourceAddress));
    }

    public void playSoundById(int id) {
        String fileName = context.getFilesDir().getPath() + "/" + id + ".s";
        Uri uri = Uri.fromFile(new File(fileName));
        mediaWrapper.playUri(uri);
    }

    public void playFinishSound() {
        if (finishTaximeterSoundPlayRule > 0) {
            initSoundPlayRule(finishTaximeterSoundPlayRule);
        } else {
            mediaWrapper.playPrice(getFinishSumForPlay());
        }

        playFinishSoundSubject.onNext(Optional.of(false));
    }

    private void initSoundPlayRule(int ruleId) {
        final AppDatabase db = AppDatabase.Companion.getInstance(TMDriverApplication.getInstance(), new AppPreferenceImpl(TMDriverApplication.getInstance()));
        disposeOnDestroy(Maybe.fromCallable(() -> db.getSoundRuleDao().getSoundRule(ruleId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    try {
                        ScriptManager sm = new ScriptManager();
                        sm.loadScript(entity.getData(), ServerSettings.getScriptCharsetName());
                        sm.setExtReadWriter(new TariffExtReadWriter(this, mediaWrapper));
                        sm.runVM("Execute");
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }, LogUtils.INSTANCE::error));
    }

    private void findSourceAddressByGeoPoint() {
        getOrderData().factSourceAddress = new RoutePoint(getLat(), getLon(), Core.getServerCurrentTimeMillis());
        if (defineFactAddresses() || defineFactAddressesForBorder()) {
            RouteManager.getInstance().findNearestAddress(context, getOrderData().factSourceAddress.getGeoPoint(), new RouteManager.IAddressListener() {
                @Override
                public void onResult(final String address) {
                    if (isExistOrder() && getOrderState().isInsideOrBorder() && address != null) {
                        if (Utils.isEmpty(getOrderData().sourceAddress)) {
                            getOrderData().sourceAddress = address;
                        }
                        getOrderData().factSourceAddress.name = address;
                    }
                }
            });
        }
    }

    private void findStopsAddressByGeoPoint(final int stopId, final RoutePoint routePoint) {
        RouteManager.getInstance().findNearestAddress(context, new GeoPoint(routePoint.lat, routePoint.lon), new RouteManager.IAddressListener() {
            @Override
            public void onResult(final String address) {
                if (getOrderData().factStops != null && isExistOrder(stopId) && getOrderState().isInsideOrBorder() && address != null) {
                    routePoint.name = address;
                }
            }
        });
    }

    private void findDestAddressByGeoPoint() {
        RouteManager.getInstance().findNearestAddress(context, getOrderData().factDestAddress.getGeoPoint(), new RouteManager.IAddressListener() {
            @Override
            public void onResult(final String address) {
                if (isExistOrder() && getOrderState().isInsideOrBorder() && address != null) {
                    if (Utils.isEmpty(getOrderData().destAddress)) {
                        getOrderData().destAddress = address;
                    }
                    getOrderData().factDestAddress.name = address;
                }
            }
        });
    }

    public void startBorder(final boolean pHourly, final boolean pCountry) {
        setOrderState(Enums.OrderState.Border);

        resetAsBorder(pHourly, pCountry);
        init();

        Network.getInstance().sendBorderGuid(createBorderGuid());
        Network.getInstance().sendStartBorderOrder(getBorderTariffType(), orderData.tariffID, orderData.startTime, orderData.borderGUID);
    }

    public boolean isBorder() {
        return getOrderState().isBorder();
    }

    private String createBorderGuid() {
        orderData.borderGUID = UUID.randomUUID().toString();
        return orderData.borderGUID;
    }

    public void sendCurrentData() {
        if (isNeedSendCurrentData()) {
            if (Core.getServerCurrentTimeForScript() - sendCurrentTime > SEND_DATA_PERIOD) {
                try {
                    sendCurrentTime = Core.getServerCurrentTimeForScript();
                    if (Network.getInstance() != null) {
                        Network.getInstance().sendCurrentData(getOrderId(), currentSum, tripDistance);
                        lastSendCurrentSum = currentSum;
                        lastSendCurrentDistance = tripDistance;
                    }
                } catch (Exception err) {
                    Logger.error(err);
                }
            }
        }
    }


	public boolean needWaitingForFiscalInfo() {
		if (ServerSettings.useBankCardFiscal() && getBankCardSum() <= 0) {
			return false;
		}
		if(cancelPrintCheckByDriver()){
			return false;
		}
		return (getOrderData().useFiscalization || isBorder()) && ServerSettings.needGetFiscalInfoFromTM() && !fiscalInfoReceived && getBankCardAndCashSum() > 0;
	}

	private boolean cancelPrintCheckByDriver() {
		return ServerSettings.usePrintCheckManually() && !printCheckManuallyChecked;
	}

	public boolean isVisibleTariffButton() {
		return tariffButtons != null && tariffButtons.getVisible();
	}

	public boolean calcRouteInTM(boolean isStop) {
		RoutePoints deplicatePoints = new RoutePoints();
		RoutePoint lastPoint = new RoutePoint(getLat(), getLon(), "");
		boolean isDirectCoordCountAndFactCoordCountEqually = (getOrderData().factSourceAddress != null && !getOrderData().factSourceAddress.isEmptyCoords())
				&& (getOrderData().factStops != null ? !getOrderData().factStops.isExistEmptyCoords() : true);
		boolean isTaximeterCoordCorrect = isStop || !lastPoint.isEmptyCoords();
		if(isDirectCoordCountAndFactCoordCountEqually && isTaximeterCoordCorrect) {
			deplicatePoints.add(getOrderData().factSourceAddress);
			if(getOrderData().factStops != null) {
				deplicatePoints.addAll(getOrderData().factStops);
			}
			if (!isStop) {
				deplicatePoints.add(lastPoint);
			}
			routeFromTM.reqId = RouteManager.getInstance().calcOrderRouteFromTariff(deplicatePoints, new RouteManager.IRouteReceiver() {
				@Override
				public void success(RoutePoints routePoints) {
					updateRouteFromTM(routePoints);
				}

				@Override
				public void failed() {
					long localTimeV = Core.getServerCurrentTimeForScript();
					setRouteSendTime(localTimeV);
					routeFromTM.success = false;
					routeFromTM.totalDist = 0;
					routeFromTM.cityDist = 0;
					routeFromTM.countryDist = 0;
					if (isLastRouteWaiting) {
						isLastRouteCalculated = true;
					}
				}
			});
			return true;
		}
		else{
			return false;
		}
	}

	private void updateRouteFromTM(RoutePoints routePoints){
		long localTimeV = Core.getServerCurrentTimeForScript();
		setRouteSendTime(localTimeV);
		setRouteReceiveTime(localTimeV);
		routeFromTM.success = true;
		routeFromTM.totalDist = routePoints.totalDist;
		routeFromTM.cityDist = routePoints.cityDist;
		routeFromTM.countryDist = routePoints.countryDist;
		if (isLastRouteWaiting) {
			isLastRouteCalculated = true;
		}
		Logger.debug("updateRouteFromTM : OK");
	}

	public boolean isFiscal() {
		return getBankCardAndCashSum() > 0 && PrinterManager.isFiscal() && isPrintFiscalCheckId != getOrderId() && ServerSettings.hasOwnFiscalBox();
	}

	public void setFiscalStatus(int val) {
		orderData.fiscalStatus = Enums.FiscalOperationStatusEnum.value(val);
	}

	private float getBankCardAndCashSum() {
		return getBankCardSum() + orderData.cashSum;
	}

	//region fiscal info

	public void setFiscalOperationInfo(final FiscalOperation fiscOp) {
		fiscalOperationInfo.setFiscalOperationInfo(getOrderId(), fiscOp);
		Utils.saveFileBySerializable("fiscal_oper.dat", fiscalOperationInfo);
		fiscalInfoReceived = true;
	}

	public FiscalOperation getFiscalOperationInfo() {
		FiscalOperation operationInfo = fiscalOperationInfo;
		if (operationInfo == null) {
			operationInfo = new FiscalOperation();
			operationInfo.clearFiscalInfo();
		}
		return operationInfo;
	}

	public boolean isFiscalOperationSuccessful() {
		return getFiscalOperationInfo().fiscSuccess;
	}

	public boolean waitingFiscalDataIsOver() {
		return (fiscalInfoReceived && orderData.fiscalStatus.isCompleted()) || orderData.fiscalStatus.isError()
				|| getFiscalInfoTimerCounter >= ServerSettings.waitFiscalDataTimeout();
	}

	public String getQrCode(){
		if(fiscalOperationInfo == null) return "";
		return fiscalOperationInfo.getQrCode(getBankCardAndCashSum());
	}

	public void stopTimerGetFiscalInfo(){
		if(timerGetFiscalInfo != null) timerGetFiscalInfo.stop();
	}

	public void setWaitingForFiscOperation(boolean value) {
		waitingForFiscOperation = value;
	}

	public boolean isWaitingForFiscOperation() {
		return waitingForFiscOperation;
	}

	//endregion

	public boolean getShowingPrint(){
		return showingPrintMode;
	}

	public boolean getFastAutoPaymentEnabled(){
		return fastAutoPaymentEnabled;
	}

	public void setPrintCheckManuallyChecked(boolean value) {
		printCheckManuallyChecked = value;
	}

	public boolean getPrintCheckManually() {
		return printCheckManuallyChecked;
	}

	public boolean getCalcByTaximeter(){
		if( listRep == null ) return true;
		return listRep.getCalcByTaximeter();
	}

	public boolean getFieldCalcByTaximeterIsNull(){
		if( listRep == null ) return true;
		return listRep.getFieldCalcByTaximeterIsNull();
	}

	//region fields get's
	private boolean getFinishTaximeter(){
		return (orderData == null || orderState.isNone() || isFinish());
	}

	private boolean getStateIsNone(){
		return (orderState == null || orderState.isNone()) && (state == null || state.isNone());
	}

	private boolean getIsVisibleBadTerm(){
		return (!ServerSettings.isReplaceNotPaidByCallDisp() && !isCanCallCreatorTaxiPhone() && orderData.cashSum > 0 && !useReplaceNotPaidByCallDisp);
	}

	private boolean getIsVisibleDispCall(){
		return (orderData.cashSum > 0 && (ServerSettings.isReplaceNotPaidByCallDisp() || isCanCallCreatorTaxiPhone() || useReplaceNotPaidByCallDisp ));
	}

	public boolean getIsNeedTerminateBill(){
		return ServerSettings.isAutoCloseBill() && !needWaitPayment();
	}

	private boolean isVisibleQrButton() {
		return orderData.cashSum > 0 && getUsePayWithQRCode() && !needWaitActionFromTP() && !showingPrintMode;
	}

	//endregion

	//region Get Bill Items
	public BillItems getBillItems() {
		float cashSum = this.orderData.cashSum;
		float cardSum = this.getBankCardSum();
		float cashlessSum = this.orderData.getCashlessSum();
		float bonusSum = this.orderData.bonusSum;
		String cashlessSumForBill = this.orderData.getCashlessSumForBill();
		String sumStr = this.getSumStr();
		boolean visibleBonusRow = this.isVisibleBonusRow();
		boolean visibleBankCardRow = this.isVisibleBankCardRow();
		BillAutoPayStatus autoPaymentStatus = this.getAutoPaymentStatus();
		boolean showingPrintMode = this.getShowingPrint();
		boolean useAutoPayment = this.isUseAutoPayment();
		boolean printManually = this.getPrintCheckManually();
		boolean needWaitPayment = this.needWaitPayment();
		boolean tpOrderWasPaid = this.tpOrderWasPaid();
		boolean payWithQRCodeAndNotPayTypeDefined = this.getPayWithQRCodeAndNotPayTypeDefined();
		boolean usePayWithQRCode = this.getUsePayWithQRCode();
		boolean payWithQrCode = this.getPayWithQrCode();
		int orderId = this.getOrderId();
		boolean visibleQrButton = this.isVisibleQrButton();
		BillDriverPayType driverPayType = this.driverPayType;
		boolean showFinishButton = !this.needWaitActionFromTP()
				&& (this.isVisibleQrButton() || this.orderData.cashSum > 0) && !this.showingPrintMode;
		boolean enableQrCashButton = (this.driverPayType == BillDriverPayType.QRType ||
										getOrderData().waitPayType) && !this.needBlockCashButton();
		int blockCashButtonTimerSeconds = this.blockCashButtonTimerSeconds;
		int blockFinishButtonTimerSeconds = this.blockFinishButtonTimerSeconds;
		boolean inCostForDriver = this.orderData.isUseCostForDriver();
		boolean initQrStatus = this.isInitQrStatus();
		boolean enableFinishButton = this.isEnableFinishButton();
		boolean enableCashlessButton = this.isEnableCashlessButton();
		boolean finishTaximeter = this.getFinishTaximeter();
		boolean stateIsNotNone = !this.getStateIsNone();
		boolean needFiscalWait = !this.waitingFiscalDataIsOver() && this.needWaitingForFiscalInfo();
		boolean isVisibleBadTerm = this.getIsVisibleBadTerm();
		boolean isVisibleDispCall = this.getIsVisibleDispCall();
		boolean isNeedTerminateBill = this.getIsNeedTerminateBill();
		boolean wasPaidBankCardTP = orderData.waitPayType && orderData.clientUseBankCard;

		return new BillItems(
				cashSum,
				cardSum,
				cashlessSum,
				bonusSum,
				cashlessSumForBill,
				sumStr,
				visibleBonusRow,
				visibleBankCardRow,
				autoPaymentStatus,
				showingPrintMode,
				useAutoPayment,
				printManually,
				needWaitPayment,
				tpOrderWasPaid,
				payWithQRCodeAndNotPayTypeDefined,
				usePayWithQRCode,
				payWithQrCode,
				orderId,
				visibleQrButton,
				driverPayType,
				showFinishButton,
				enableQrCashButton,
				blockCashButtonTimerSeconds,
				blockFinishButtonTimerSeconds,
				inCostForDriver,
				initQrStatus,
				enableFinishButton,
				enableCashlessButton,
				finishTaximeter,
				stateIsNotNone,
				needFiscalWait,
				isVisibleBadTerm,
				isVisibleDispCall,
				isNeedTerminateBill,
				wasPaidBankCardTP
		);
	}

	//endregion

	public boolean calcOrderAndShowBill() {
		boolean result = true;
		if (useCalcTMRoute) {
			terminate();
			isLastRouteWaiting = false;
			isLastRouteCalculated = false;
			if (calcRouteDisposable == null && calcRouteInTM(false)) {
				isLastRouteWaiting = true;
				// ждем расчет маршрута, раз в секунду сообщая оставшееся время
				calcRouteDisposable = Observable.interval(1, TimeUnit.SECONDS)
						.take(calcTMRouteFinishTimeout)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(tick -> {
                                    if (isLastRouteCalculated || (tick == calcTMRouteFinishTimeout - 1)) {
                                        isLastRouteWaiting = false;
                                        isLastRouteCalculated = false;
                                        setState(TaximeterState.Terminated);
                                        finishTaximeterWorking();
                                        calcRouteListener.onTimerFinish(TaximeterTimerType.CALC_ROUTE);
                                    } else {
                                        long timeValue = calcTMRouteFinishTimeout - tick;
                                        calcRouteListener.onTimerTick(TaximeterTimerType.CALC_ROUTE, Core
                                                .getString
                                                (R.string.waiting_calc_order) + timeValue);
                                    }
                                });
				result = false;
			} else {
				setState(TaximeterState.Terminated);
			}
		} else {
			terminate();
		}
		if (result) {
			finishTaximeterWorking();
		}
		return result;
	}

	private void initReleaseTimer(Long newReleaseTime) {
		this.releaseTime = newReleaseTime;
		if(newReleaseTime > 0) {
			timerRelease.start();
		}
	}
}
