package ru.zenrenix.www.service;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import javax.inject.Singleton;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Market.MarketTariff;
import ru.zenrenix.www.Storage.Market.MarketTariffParam;
import ru.zenrenix.www.Storage.Market.MarketTariffParamType;
import ru.zenrenix.www.Storage.Market.MarketsStorage;
import ru.zenrenix.www.Storage.Tariff.Tariff;
import ru.zenrenix.www.Storage.Zone.Zone;
import ru.zenrenix.www.Storage.Zone.Zones;
import ru.zenrenix.www.Storage.Zone.ZonesStorage;
import ru.zenrenix.www.TariffExtReadWriter;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.core.presentation.bill.BillItems;
import ru.zenrenix.www.core.presentation.bill.BillPaymentWithQrStatus;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.City;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.TariffButtons;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.printer.FiscalOperation;
import ru.zenrenix.www.script.ScriptManager;
import ru.zenrenix.www.script.VMListRepository;
import ru.zenrenix.www.ui.fragments.TaximeterUpdateType;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

@Singleton
public class TaximeterData {

    public static PublishSubject<TaximeterUpdateType> updateTaximeterSubject = PublishSubject.create();
    public static BehaviorSubject<BillItems> updateBillSubject = BehaviorSubject.create();
    /**
     * Starts as false, and reset() publishes false again, so late subscribers never see a previous
     * order's payment.
     */
    public static Subject<Boolean> successPaymentSubject = BehaviorSubject.createDefault(false);

    /**
     * These flags are static, so they are shared across instances and survive a new TaximeterData.
     * reset() clears them explicitly.
     */
    private static boolean isLastRouteCalculated = false;
    private static boolean canChatWithClient = false;

    private double accumIncDistance;
    private FiscalOperation fiscalOperationInfo;
    private long fullTripTimeSec;
    private int isPrintFiscalCheckId;
    private VMListRepository listRep;
    private double movingDistance;
    private int movingTimeSec;
    private long sendCurrentTime;
    private StartStopModeTime startStopModeTime;
    private double tripDistance;
    private int tripTimeSec;
    private Handler updateTaximeterHandler;
    private long waitTimeSec;

    private final LocalDateTime MIN_DATE;

    public boolean taximeterLogIsUsed;
    private boolean printCheckManuallyChecked;
    private Location onStopLocation;
    private Location atPlaceLocation;
    private Location lastLocation;
    private LocalDateTime lastPauseStartedTime;
    private long pauseTimeSec;
    private LocalDateTime startTaximeterTime;

    public BehaviorSubject<Optional<Boolean>> playFinishSoundSubject;

    private final EverySecTimer timer;

    private long lastCheckInCityTime;
    private boolean inCity;
    private int cityId;
    private String cityName;
    private Zone currentZone;
    private TaximeterState state;
    private double lon;
    private double lat;
    private long overSpeedTimeAfterInside;
    private long overSpeedTimeAfterAtPlace;
    private long overSpeedTimeOnStop;
    private float sum;
    private float currentSum;
    private float lastSendCurrentSum;
    private double lastSendCurrentDistance;
    private boolean isUseCurrentSum;
    private float totalSum;
    private boolean useTotalSum;
    private String sumStr;
    private float bankCardSum;
    private float fastAutoPaymentBankCardSum;
    private float orderBankCardSum;
    private float yandexBankCardSum;
    private ArrayList<PaymentInfo> paymentCashless;
    private String caption;
    private final ArrayList<TempString> tempStrings;
    private final ArrayList<TempInteger> tempIntegers;
    private final ArrayList<TempFloat> tempFloats;
    private final ArrayList<ExtConstString> extConstStrings;
    private final ArrayList<ExtConstInteger> extConstIntegers;
    private final ArrayList<ExtConstFloat> extConstFloats;
    private final Map<String, String> taximeterExtraStrings;
    private Bill bill;
    private OrderData orderData;
    private final ArrayList<MoreString> moreStrings;
    private float curHandSum;
    private ArrayList<City> cities;
    private Zones zones;
    private boolean cityRangesExists;
    private boolean useTaximeter;
    private Enums.AmountModify amountModify;
    private Tariff tariff;
    private TariffButtons tariffButtons;
    private int startTaximeterSoundPlayRule;
    private boolean buttonClientAbsentEnabled;
    private boolean buttonClientAbsentVisible;
    private int zonesPathGroupId;
    private boolean useFreeWaitingTime;
    private String creatorTaxiPhone;
    private boolean useAutoPayment;
    private byte autoPaymentStatus;
    private boolean fastAutoPaymentEnabled;
    private Enums.PaymentSystemType autoPaymentPaySystem;
    private boolean isPayTypeDefinedTPOrder;
    private boolean isDriverMovingToSourceAddress;
    private boolean useCalcTMRoute;
    private int calcTMRoutePeriodSec;
    private int calcTMRouteFinishTimeout;
    public boolean fiscalInfoReceived;
    private boolean blockFinishButtonTimerIsOver;
    private int blockFinishButtonTimerSeconds;
    private boolean blockCashButtonTimerIsOver;
    private int blockCashButtonTimerSeconds;
    private boolean showingPrintMode;
    private Long releaseTime;
    private final EverySecTimer timerBlockFinishButton;
    private int finishTaximeterOrderId;
    private final ScriptManager scriptManager;
    private final ZonesStorage zonesStorage;
    private final CityRanges cityRanges;
    private final MediaWrapper mediaWrapper;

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

    private static class StartStopModeTime {
        private int orderId;
        private long time;

        StartStopModeTime(int orderId) {
            this.orderId = orderId;
            this.time = Core.getServerCurrentTimeMillis();
        }

        StartStopModeTime(int orderId, long time) {
            this.orderId = orderId;
            this.time = time;
        }


        boolean checkOrderId(int orderId) {
            return this.orderId == orderId;
        }

        void clear() {
            orderId = 0;
            time = 0;
        }

        // Duration in seconds since the stored time, or 0 for another order
        int getDuration(int orderId) {
            return checkOrderId(orderId) ? (int) ((Core.getServerCurrentTimeMillis() - time) / 1000) : 0;
        }
    }

    /**
     * start() runs first so the handler and subscribers see the new state. The over-speed timers
     * are cleared even when there is no handler.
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

    private void checkCity() {
        if (cities == null) {
            prepareCitiesAndZones();
        }
        // Without city ranges, "in city" comes only from the order's country flag, and the city id
        // and name are cleared.
        if (!cityRangesExists) {
            inCity = !orderData.isCountry;
            this.cityId = 0;
            this.cityName = "";
        } else {
            // With ranges, a point outside every city counts as out of town, with id 0 and an
            // empty name.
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

    /**
     * Lazy preparation also rebuilds the cities list, because prepareCitiesAndZones() resets both.
     */
    private void checkZone() {
        if (zones == null) {
            prepareCitiesAndZones();
        }
        this.currentZone = getZoneByCoords(lat, lon);
    }

    private void checkInCityAndZone() {
        // Uptime is used instead of wall or server time, so clock changes cannot delay or repeat
        // the check.
        long millis = SystemClock.uptimeMillis();
        // Cities and zones are looked up at most once every 10 seconds of uptime. reset() zeroes
        // lastCheckInCityTime so the first call after a reset normally checks at once.
        if ((millis - lastCheckInCityTime) > 10000) {
            checkCity();
            checkZone();
            lastCheckInCityTime = millis;
        }
    }

    /**
     * The cached zone is recomputed only after it has been cleared to null, for example by reset()
     * or clearInfo().
     */
    private Zone getCurrentZone() {
        if (currentZone == null) {
            currentZone = getZoneByCoords(lat, lon);
        }
        return currentZone;
    }

    private void updateAllBillFragment() {
        // Auto-close is only considered while the finish-button block timer is not running.
        if (!timerBlockFinishButton.isLaunched()) {
            execTimerAutoCloseIfNeed();
        }

        // The sound is queued only when the finish button is enabled, the taximeter has terminated
        // and no sound is pending. The value stays until reset() empties it.
        if (isEnableFinishButton() && !playFinishSoundSubject.getValue().isPresent() && state.isTerminated()) {
            playFinishSoundSubject.onNext(Optional.of(true));
        }

        updateBillFragment();
    }

    public void updateBillFragment() {
        if ((updateBillSubject != null) && (orderData != null)) {
            updateBillSubject.onNext(getBillItems());
        }
    }


    /**
     * This and the border variant below never both hold for the same state.
     */
    private boolean defineFactAddresses() {
        return !getOrderState().isBorder() && ServerSettings.isIdentifyAddressOnCoords();
    }

    private boolean defineFactAddressesForBorder() {
        return getOrderState().isBorder() && ServerSettings.isIdentifyAddressOnCoordsForBorder();
    }

    /**
     * Returns early when already initialized, so the InitCalc script runs once per order.
     */
    public void init() {
        Logger.warning("init " + state);
        if (state.isInitialized()) return;

        if (state.isNone()) reset();

        // A script failure is logged and init continues, so the state still becomes Inited and is
        // saved.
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

        // A configured start-sound rule takes priority over the prize-order sound.
        if (startTaximeterSoundPlayRule > 0) {
            initSoundPlayRule(startTaximeterSoundPlayRule);
        } else if (orderData.isPrizeOrder) {
            if (ServerSettings.isVisiblePrize(Enums.OrderState.Inside, false)) {
                mediaWrapper.playSoundEvent(SoundEvent.PRIZE_ORDER);
            }
        }

        // The source address is resolved from coordinates only when no auto-start after "at place"
        // is expected and no fact address exists yet.
        if (!isNeedAutoStartAfterAtPlace() && (getOrderData().factSourceAddress == null)) {
            findSourceAddressByGeoPoint();
        }
    }


    private void initExtConsts(OrderListItem order) {
        extConstStrings.clear();
        extConstIntegers.clear();
        extConstFloats.clear();

        // Market constants are built only when the market id, the tariff id and the parameter text
        // are all present. Otherwise the lists stay empty after clearing.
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
                        // An unparsable number becomes 0, and the constant is still added.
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
                    // Booleans are stored as integers: 1 for "true" in any letter case, and 0 for
                    // anything else.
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

    /**
     * The tariff id is recorded even when no script bytes come with it. In that case the previous
     * tariff and script stay loaded.
     */
    private void loadTariff(int tariffID, String tariffName, byte[] tariffExec) {
        getOrderData().tariffID = tariffID;

        if (tariffExec == null) return;
        try {
            tariff = new Tariff();
            tariff.id = tariffID;
            tariff.name = tariffName;
            tariff.exec = tariffExec;

            Logger.debug("loadTariff " + tariffExec.length);
            // The old script state is cleared before the new script loads, and the list repository
            // and reader/writer are attached after loading.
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
        // Only a named tariff with a non-empty script is written to disk.
        if (tariff != null && !tariff.name.equals("") && tariff.exec.length > 0) {
            Utils.saveFileBySerializable("CurrentTariff.script", tariff);
        }
    }

    /**
     * Market orders take cities first from the market tariff and then from the order's market
     * city. Other orders use the local city ranges. Zones for market orders always come from the
     * market, even when the result is empty.
     */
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
            // Here cityRangesExists follows hasCities() rather than the list size.
            cities = new ArrayList<>(cityRanges.getCityRanges());
            cityRangesExists = cityRanges.hasCities();
        }
        if (getOrderData().creatorTaxiMarketId > 0) {
            zones = MarketsStorage.getZonesByMarketId(getOrderData().creatorTaxiMarketId);
        } else if (zonesStorage.getZones() != null) {
            zones = zonesStorage.getZones();
        }
    }


    /**
     * This clears per-trip values but, unlike reset(), leaves the state, the timers, the fiscal
     * and block-button flags and the city check time untouched.
     */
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
        // -1 marks the auto-payment status as not yet received.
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
        // The client-absent button is visible by default but disabled.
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


    /**
     * Runs only while the state is "none"; the first step moves it to Reseted, so a second call
     * does nothing until the state returns to "none". init() relies on this and calls reset() only
     * from that state.
     */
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
        // Both times start at MIN_DATE, not null, so later duration maths always has a value to
        // subtract from.
        startTaximeterTime = lastPauseStartedTime = MIN_DATE;
        pauseTimeSec = fullTripTimeSec = 0L;
        extConstStrings.clear();
        extConstIntegers.clear();
        extConstFloats.clear();
        isLastRouteCalculated = false;
        buttonClientAbsentEnabled = false;
        useCalcTMRoute = false;
        calcTMRoutePeriodSec = 0;
        // The route-finish timeout is reset to 15, not 0, unlike the other route settings.
        calcTMRouteFinishTimeout = 15;
        driverPayType = BillDriverPayType.DefaultType;

        // An empty value re-arms the finish sound. updateAllBillFragment() plays it only while no
        // value is present, so it fires once per reset.
        playFinishSoundSubject.onNext(Optional.empty());

        fillTaximeterExtraInfoMap();

        OrderListItem orderItem = Orders.getCurrentOrder();
        // The order snapshot is built before the sum branches below, which read orderData.operSum.
        orderData = new OrderData(orderItem, !useTaximeter, getOrderState().isBorder(), Core.getServerCurrentTimeMillis(), amountModify);
        // Market orders with a fixed sum take that sum and apply both discounts to the original
        // amount. For example, sum 500, discount 50 and 10 percent give a total of 500 - 50 - 50 =
        // 400.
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

        // A blocked amount skips tariff preparation. Only market orders then get a fixed-sum bill;
        // others keep the bill cleared above.
        if (!orderData.blockAmount) {
            prepareTariffAndResetTariff();
        } else if (orderData.creatorTaxiMarketId > 0) {
            bill = configureFixedSumBill(context);
        }

        successPaymentSubject.onNext(false);
    }

}
