package ru.zenrenix.www.service;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import javax.inject.Singleton;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Tariff.Tariff;
import ru.zenrenix.www.Storage.Tariff.TariffStorage;
import ru.zenrenix.www.Storage.Zone.Zone;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.core.presentation.bill.BillPaymentWithQrStatus;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;
import ru.zenrenix.www.misc.TariffButtons;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.printer.FiscalOperation;
import ru.zenrenix.www.script.VMListRepository;
import ru.zenrenix.www.ui.fragments.TaximeterUpdateType;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

@Singleton
public class TaximeterData {
    public static PublishSubject<TaximeterUpdateType> updateTaximeterSubject = PublishSubject.create();
    public static Subject<Boolean> successPaymentSubject = BehaviorSubject.createDefault(false);
    private static boolean canChatWithClient = false;

    private Disposable calcRouteDisposable;
    private long fullTripTimeSec;
    private int isPrintFiscalCheckId;
    private double movingDistance;
    private int movingTimeSec;
    private Disposable routeDisposable;
    private long sendCurrentTime;
    private StartStopModeTime startStopModeTime;
    private double tripDistance;
    private int tripTimeSec;
    private Handler updateTaximeterHandler;
    private long waitTimeSec;
    private boolean printCheckManuallyChecked;
    private Location onStopLocation;
    private Location lastLocation;
    private LocalDateTime lastPauseStartedTime;
    private long pauseTimeSec;
    private LocalDateTime startTaximeterTime;
    private EverySecTimer timerRelease;
    private final EverySecTimer timer;
    private long lastCheckInCityTime;
    private int cityId;
    private Zone currentZone;
    private boolean stoppingMode;
    private int autoStartTaximeterOnStopRadius;
    private float lastSendCurrentSum;
    private double lastSendCurrentDistance;
    private boolean isUseCurrentSum;
    private boolean useTotalSum;
    private float fastAutoPaymentBankCardSum;
    private float orderBankCardSum;
    private boolean useTaximeter;
    private Enums.OrderState orderState;
    private int zonesPathGroupId;
    private boolean useFreeWaitingTime;
    private boolean useAutoPayment;
    private byte autoPaymentStatus;
    private Enums.PaymentSystemType autoPaymentPaySystem;
    private boolean isPayTypeDefinedTPOrder;
    private boolean isDriverMovingToSourceAddress;
    private boolean useCalcTMRoute;
    private int calcTMRoutePeriodSec;
    public boolean fiscalInfoReceived;
    private boolean blockFinishButtonTimerIsOver;
    private boolean blockCashButtonTimerIsOver;
    private boolean showingPrintMode;
    private EverySecTimer timerGetFiscalInfo;
    private final EverySecTimer timerBlockFinishButton;
    private EverySecTimer timerAutoClose;
    private BillDriverPayType driverPayType;
    private BillPaymentWithQrStatus paymentQrCodeStatus;
    private final Context context;

    private OrderData orderData;

    public BehaviorSubject<Optional<Boolean>> playFinishSoundSubject;

    private TariffButtons tariffButtons;
    private TaximeterState state;
    private String taximeterExtraInfo;
    private final Map<String, String> taximeterExtraStrings;
    private float sum;
    private float currentSum;

    private float totalSum;

    private Bill bill;
    private float bankCardSum;
    private ArrayList<PaymentInfo> paymentCashless;
    private float yandexBankCardSum;

    private final ArrayList<TempString> tempStrings;
    private final ArrayList<TempInteger> tempIntegers;
    private final ArrayList<TempFloat> tempFloats;

    private final ArrayList<MoreString> moreStrings;
    private String sumStr;
    private String caption;

    private float curHandSum;

    private VMListRepository listRep;
    private FiscalOperation fiscalOperationInfo;

    private int finishTaximeterOrderId;

    private final LocalDateTime MIN_DATE;

    public void setOrderId(int idFromTM, String curBorderGuid) {
        // The id is accepted only for the border order whose GUID matches and whose id is still
        // -1. A late or repeated answer for another or an already numbered order is ignored.
        if (getOrderData().borderGUID.equals(curBorderGuid))
        {
            if (isBorder()) {
                if (getOrderId() == -1) {
                    if (isUseSystemLog())
                        addLog("Taximeter.setOrderId() " + orderData.id + " >>> " + idFromTM, false);
                    int prevOrderId = orderData.id;
                    orderData.id = idFromTM;
                    // Completion is sent here only on the first assignment after termination. This
                    // covers the case where finishTaximeterWorking skipped the send because the id
                    // was not known yet.
                    if (prevOrderId == -1 && this.state.isTerminated()) {
                        Logger.info(" setOrderId  borderGUID = " + curBorderGuid);
                        Network.getInstance().sendCalcCompleted(getOrderBox(true));
                    }
                }
            }
        }
    }

    public boolean taximeterLogIsUsed;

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
        // Both times are set to MIN_DATE, the "not started" marker checked in
        // finishTaximeterWorking.
        startTaximeterTime = lastPauseStartedTime = MIN_DATE;
        pauseTimeSec = 0;
        fullTripTimeSec = 0;
        useAutoPayment = false;
        // -1 marks an unknown auto-payment status; as a byte this is 0xFF.
        autoPaymentStatus = -1;
        taximeterExtraInfo = "";
        taximeterExtraStrings.clear();
        autoPaymentPaySystem = Enums.PaymentSystemType.Unknown;
        orderBankCardSum = 0;
        fastAutoPaymentBankCardSum = 0;
        canChatWithClient = false;
        paymentQrCodeStatus = BillPaymentWithQrStatus.None;
        clearCoords();
        // The order data is built before the tariff is prepared, because prepareTariff reads it.
        orderData = new OrderData(!useTaximeter, pHourly, pCountry, Core.getServerCurrentTimeMillis());
        // Tariff loading, cities and zones must be in place before ResetCalc runs, and the script
        // info is cleared before a new tariff loads.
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
        // A positive value is shown as a discount and a negative one as a markup. The row holds
        // the absolute value in both cases.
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
        // The total row is added only when discounts or markups actually change the sum.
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

                // While the print mode is shown, the driver pay type is left as it is, so a server
                // update cannot change it under the open receipt.
                if (!showingPrintMode)
                    orderChangeDriverPayType(paymentSystemTypeChanged, cashSumChanged);

                if (orderData.blockAmount)
                {
                    // A market order with a fixed sum overrides the amount. The total subtracts
                    // the absolute discount and then the percent of the fixed sum; for example,
                    // 1000 - 50 - 1000*10/100 gives 850.
                    if (curOrder.creatorTaxiMarketId > 0 && curOrder.marketFixedSum > 0) {
                        if (curOrder.costForDriver > 0)
                            orderData.costForDriver = curOrder.costForDriver;

                        setSum(curOrder.marketFixedSum);
                        // A negative discount sum or percent raises the total, which is how a
                        // markup is applied.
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

        // The bill view and subscribers are refreshed even when curOrder is null; only the copy
        // and save are skipped.
        updateAllBillFragment();
        updateTaximeterSubject.onNext(TaximeterUpdateType.ORDER);
    }

    public void start() {
         // A taximeter in state None is reset first, so it starts from a fresh OrderData and
         // tariff rather than leftovers.
         if(state.isNone()) reset();
         setState(TaximeterState.Started);
            // A failure while sending the state is only logged, so the local state change and the
            // save still happen.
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
        // The timer is stopped only when no update handler drives the display.
        if (updateTaximeterHandler == null)
            timer.stop();
    }
    public void stop() {
        if (state == TaximeterState.None) reset();
        // The pause start is recorded before the state changes, so the pause length can be
        // measured from this moment.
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
        // StartStop runs only on the transition into stopping mode, but a new stop point and start
        // time are recorded on every call.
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

        // A point at exactly 0,0 is taken as having no coordinates, so no address lookup is made
        // for it. The stop point is still added.
        if((getLat()!=0) || (getLon()!=0)) {
            if (defineFactAddresses() || defineFactAddressesForBorder()) {
                findStopsAddressByGeoPoint(getOrderData().getId(), startStop);
            }
        }
        getOrderData().factStops.add(startStop);

        // The location is remembered only when a nonzero auto-start radius is set.
        if (autoStartTaximeterOnStopRadius > 0) {
            onStopLocation = lastLocation;
        }

        // With route calculation on and a period of zero, the route is calculated at each stop
        // instead of periodically.
        if (useCalcTMRoute && calcTMRoutePeriodSec==0) {
            calcRouteInTM(true);
        }
    }

    public void endStoppingMode() {
        if (stoppingMode && isUseScript()) {
            stoppingMode = false;
            getScriptManager().runVM("EndStop");
        }
        // A stop duration is recorded only after a start. getDuration gives 0 when the order
        // changed since the stop began, and clear() keeps the duration from being counted twice.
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
        // A terminate from None resets first, and one from a running state stops first, so the
        // pause start is set and the state is sent before the final state.
        if (state == TaximeterState.None) reset();
        else if (state != TaximeterState.Stoped) stop();

        // Combined orders are terminated together with the main order.
        if (!getOrderData().combinedOrders.isEmpty()) {
            Orders.successTermCombinedOrders(getOrderData().combinedOrders);
        }

        // An open stop is closed so that its duration is included before the final state.
        endStoppingMode();

        // With route calculation on, the state goes to CalcRoute instead of Terminated, and the
        // route result decides the finish.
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

        // Runs once per order: a second call with the same order id returns at once, so TermCalc,
        // the send and the finish-button timer are not repeated. Zero is the reset value of
        // finishTaximeterOrderId, so an order id of zero is never finished here.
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
        // MIN_DATE marks a taximeter that was never started, so the full trip time stays zero
        // rather than a huge span.
        if(startTaximeterTime.equals(MIN_DATE)) {
            fullTripTimeSec = 0;
        } else {
            // Trip time is wall-clock seconds since start minus the accumulated pause. For
            // example, a start 1800 s ago with 300 s of pause gives 1500 s. Both times are read as
            // UTC, so only their difference matters.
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

        // This check needs both coordinates nonzero, while the stopping-mode check needs only one
        // of them.
        if((getLat() != 0) && (getLon() != 0)) {
            // запоминаем, где заказ был завершен таксометром, независимо доступны ли адреса
            getOrderData().factDestAddress = new RoutePoint(getLat(), getLon(), Core.getServerCurrentTimeMillis());

            if (defineFactAddresses() || defineFactAddressesForBorder())
                findDestAddressByGeoPoint();
        }

        execTimerBlockFinishBtnIfNeed();
    }

    public void off() {
        // The current order is cleared only when it is this border order, so another active order
        // is not touched.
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
        // Passing true also deletes the taximeter log, not only the saved state.
        deleteFiles(true);

        getScriptManager().clearInfo(false);

        timer.stop();
        timerAutoClose.stop();
        timerBlockFinishButton.stop();
        timerGetFiscalInfo.stop();
        timerRelease.stop();

        clearCoords();
        clearInfo();

        // routeDisposable is disposed only under the use_coorp setting, while calcRouteDisposable
        // is always disposed.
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

    /**
     * A stop start time bound to an order, so a stop begun for one order yields no duration for
     * another.
     */
    private static class StartStopModeTime {
        private int orderId;
        private long time;

        StartStopModeTime(int orderId) {
            this.orderId = orderId;
            this.time = Core.getServerCurrentTimeMillis();
        }

        StartStopModeTime(int orderId, long timeStopMode) {
            this.orderId = orderId;
            this.time = timeStopMode;
        }

        boolean checkOrderId(int currentOrderId) {
            return orderId == currentOrderId;
        }

        void clear() {
            orderId = 0;
            time = 0;
        }

        int getDuration(int currentOrderId) {
            if(checkOrderId(currentOrderId)) {
                // Server time is used for both ends, and the result is whole seconds, truncated.
                return (int)((Core.getServerCurrentTimeMillis() - time) / 1000);
            } else {
                return 0;
            }
        }
    }
}
