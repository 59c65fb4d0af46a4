package ru.zenrenix.www.service;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Attributes.AttributesStorage;
import ru.zenrenix.www.Storage.Zone.Zone;
import ru.zenrenix.www.Storage.Zone.Zones;
import ru.zenrenix.www.Storage.Zone.ZonesStorage;
import ru.zenrenix.www.core.data.location.LocationMappersKt;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.data.network.chat.ChatNetwork;
import ru.zenrenix.www.core.data.network.paymentqr.PaymentQRNetwork;
import ru.zenrenix.www.core.data.network.sound.SoundNetwork;
import ru.zenrenix.www.core.domain.LogUtils;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.core.presentation.bill.BillPaymentWithQrStatus;
import ru.zenrenix.www.interfaces.ResultListener;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.City;
import ru.zenrenix.www.misc.DistDetermination;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.obdii.OBDManager;
import ru.zenrenix.www.script.ScriptManager;
import ru.zenrenix.www.standout.StandOutWrapper;
import ru.zenrenix.www.utils.Logger;

@Singleton
public class TaximeterData {

    private final Context context;
    private final ScriptManager scriptManager;
    private final ZonesStorage zonesStorage;

    private final LocalDateTime MIN_DATE;

    private Handler updateTaximeterHandler;
    private UpdateListener updateScriptButtonListener;

    private int cityId;
    private String cityName;
    private boolean inCity;

    private TaximeterState state;
    private LocalDateTime startTaximeterTime;
    private final EverySecTimer timer;
    private LocalDateTime lastPauseStartedTime;
    private long pauseTimeSec;

    private Bill bill;
    private OrderData orderData;
    private Enums.OrderState orderState;

    private boolean isPayTypeDefinedTPOrder;
    private boolean isDriverMovingToSourceAddress;
    private boolean blockFinishButtonTimerIsOver;
    private boolean blockCashButtonTimerIsOver;
    private boolean showingPrintMode;
    private final EverySecTimer timerBlockFinishButton;
    private final EverySecTimer timerBlockCashButton;
    private EverySecTimer timerAutoClose;
    private boolean usePaymentQRCode;
    private BillDriverPayType driverPayType;
    private BillPaymentWithQrStatus paymentQrCodeStatus;

    private boolean needBlockCashButton() {
        // The cash button is held while the order waits for payment with a positive timeout, the
        // QR payment has not succeeded, QR payment is in use without a defined pay type, and the
        // block timer has not yet run out.
        return isExistOrder() && orderData.waitPayTimeout > 0 && !paymentQrCodeStatus.isSuccess() && getPayWithQRCodeAndNotPayTypeDefined() && !blockCashButtonTimerIsOver;
    }

    private boolean isNeedStartAutoCloseTimer() {
        // Auto close waits either for the timed pay-type rule or, with the server setting on, only
        // when nothing is pending: no payment wait, no cash block and no auto-payment error.
        boolean needWait_ = isUseAutoCloseForTPTime() || (ServerSettings.isAutoCloseBillTimerEnabled() && !needWaitPayment() && !needBlockCashButton() && !isAutoPaymentError());
        return isExistOrder()
                && isTerminated()
                && needWait_
                && (driverPayType.isCashOrDefault() || paymentQrCodeStatus.isSuccess())
                && !ServerSettings.hasOwnFiscalBox();
    }

    /**
     * Starting the finish-button block stops auto close so the bill cannot close while the driver
     * waits for the pay type. If no block is needed and the timer never ran, a terminated
     * taximeter marks the block as already over.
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
     * Starting the cash block also ends the finish block and auto close, so only one countdown
     * governs the bill at a time.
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
     * The container is static and disposed in onDestroy; a disposed CompositeDisposable disposes
     * anything added later, so subscriptions from a second onCreate would be cancelled
     * immediately.
     */
    private static final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private void disposeOnDestroy(Disposable...disposables) {
        for (Disposable disposable : disposables) {
            compositeDisposable.add(disposable);
        }
    }


    @Inject
    ChatNetwork chatNetwork;
    @Inject
    PaymentQRNetwork paymentQRNetwork;
    @Inject
    SoundNetwork soundNetwork;
    private final LocationSource primaryLocationSource;

    private static boolean canChatWithClient = false;
    private int startTaximeterSoundPlayRule;
    private int finishTaximeterSoundPlayRule;

    public void onCreate() {
        // All three freshness clocks start from server time so the first speed and distance deltas
        // are measured from creation.
        lastDistTime = lastSpeedTime = lastLocationTime = Core.getServerCurrentTimeMillis();

        updateLocation(null, null);
        OBDManager.setSpeedListener(new ResultListener() {
            @Override
            public void onResult(int result, Object obj) {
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
                            updateLocation(lastLocation, LocationMappersKt.toLocation(loc));
                            // An empty satellite list leaves the previous count in place.
                            if (!loc.getSatellites().isEmpty()) setSatellitesCount(loc.getSatellites().size());
                        },
                        LogUtils.INSTANCE::error
                        ),
                primaryLocationSource.observeLocationStatus().subscribe(
                        status -> {
                            // When the location source reports loss, the last fix is kept and the
                            // current one cleared.
                            if (!status) updateLocation(lastLocation, null);
                        },
                        LogUtils.INSTANCE::error
                ),
                soundNetwork.observeTaximeterSoundRules()
                        .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(taximeterSoundRules -> {
                            // A missing rule id is stored as -1.
                            startTaximeterSoundPlayRule = taximeterSoundRules.getStartRuleId() != null ? taximeterSoundRules.getStartRuleId() : -1;
                            finishTaximeterSoundPlayRule = taximeterSoundRules.getFinishRuleId() != null ? taximeterSoundRules.getFinishRuleId() : -1;
                        }, LogUtils.INSTANCE::error),
                Core.getDriverRelease().releaseTimeSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::initReleaseTimer)
        );

        load();
    }

    public void onDestroy() {
        compositeDisposable.dispose();
    }

    public void setAutoStartAfterInside(boolean autoStart, int atPlaceRadius, int onStopRadius) {
        useAutoStartAfterInside = autoStart;
        autoStartTaximeterAtPlaceRadius = atPlaceRadius;
        autoStartTaximeterOnStopRadius = onStopRadius;
    }

    private ResultListener updateTimerListener;
    private ArrayList<City> cities;
    private Zones zones;
    private UpdateListener updateOrderViewListener;
    private Handler updateTariffButton;
    private int isPrintFiscalCheckId;

    public void setUpdateOrderViewListener(UpdateListener listener) {
        updateOrderViewListener = listener;
    }

    public void setSuccessPrintFiscal() {
        isPrintFiscalCheckId = getOrderId();
    }

    /**
     * With the block timer idle, each timer is rechecked; a null listener forces the cash check
     * even when its timer is over. While the block timer runs, a new listener gets an immediate
     * tick so the view shows the remaining time.
     */
    public void setUpdateTimerListener(ResultListener listener) {
        updateTimerListener = listener;
        if (!timerBlockFinishButton.isLaunched()) {
            if (!blockFinishButtonTimerIsOver) execTimerBlockFinishBtnIfNeed();
            if (!blockCashButtonTimerIsOver || listener == null) execTimerBlockCashBtnIfNeed();
            execTimerAutoCloseIfNeed();
        } else if (listener != null && !showingPrintMode) {
            if (needWaitActionFromTP()) timerBlockFinishButton.onTick();
            if (needBlockCashButton()) timerBlockCashButton.onTick();
        }

        updateAllBillFragment();
    }

    /**
     * Only the operator sum is used when modification is never allowed, or allowed only for a zero
     * sum and the sum is non-zero; orders whose creator market type is 3 never use it.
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

    private long lastDistTime;
    private long lastSpeedTime;
    private long lastLocationTime;

    private double tripDistance; // пройденная дистанция при перевозки
    private double accumIncDistance; // накопленная прибавка
    private double lat, lon; // переменные для хранения текущих координат
    private Location lastLocation;
    private double speed;
    private float lastSendCurrentSum;
    private double lastSendCurrentDistance;

    public float getDistDelta() {
        return (float) accumIncDistance;
    }

    /**
     * The clock keeps running without a handler unless the taximeter is stopped or terminated.
     */
    public void setUpdateTaximeterHandler(Handler handler) {
        updateTaximeterHandler = handler;
        if (handler != null) {
            timer.start();
        } else if (state.isStoped() || state.isTerminated()) {
            timer.stop();
        }
    }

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

    private boolean stoppingMode;
    // переменные для Auto Start Taximeter.
    private boolean autoStartTaximeter;
    private int autoStartTaximeterSpeed;
    private int autoStartTaximeterAfterInsideTimeMSec;
    private boolean autoStartTaximeterAfterAtPlace;
    private int autoStartTaximeterAfterAtPlaceSpeed;
    private int autoStartTaximeterAfterAtPlaceTimeMSec;
    private boolean autoStartTaximeterOnStop;
    private int autoStartTaximeterOnStopSpeed;
    private int autoStartTaximeterOnStopTimeMSec;
    private boolean useAutoStartAfterInside;
    private int autoStartTaximeterAtPlaceRadius;
    private int autoStartTaximeterOnStopRadius;

    private boolean isUseCurrentSum;
    private float currentSum;
    private float sum;
    private float totalSum; // общая сумма заказа
    private boolean useTotalSum; // использовать общую сумму
    private float fastAutoPaymentBankCardSum; // сумма для быстрой автооплаты
    private float bankCardSum; // сумма платежей безналом
    private float orderBankCardSum; // Оплата банковской картой
    private float yandexBankCardSum; // Оплата банковской картой яндекс
    private String sumStr;
    private ArrayList<PaymentInfo> paymentCashless; // безналичные платежи
    private String caption;

    public void setAutoStartTaximeter(boolean b) {
        autoStartTaximeter = b;
    }

    public void setAutoStartTaximeterSpeed(int autoStartTaximeterSpeed) {
        this.autoStartTaximeterSpeed = autoStartTaximeterSpeed;
    }

    /**
     * Seconds are stored as milliseconds, e.g. 30 becomes 30000.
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
    /**
     * -1 means the city is not yet known and triggers a lookup.
     */
    public int getCityId() {
        if(cityId == -1) checkCity();
        return cityId;
    }
    /**
     * Arguments come longitude first but the lookup takes latitude first; 0 means no city found.
     */
    public int getCityIdByCoords(final double longitude, final double latitude) {
        if(cities == null) prepareCitiesAndZones();
        City city = getCityByCoords(latitude, longitude);
        return city != null ? city.id: 0;
    }
    public int getZoneIdByCoords(final double longitude, final double latitude) {
        if(zones == null) prepareCitiesAndZones();
        Zone zone = getZoneByCoords(latitude, longitude);
        return zone != null ? zone.id: 0;
    }
    public String getCityName() { return cityName; }
    public int getZoneId() { return getCurrentZone() != null? getCurrentZone().id: 0; }
    public String getZoneName() { return getCurrentZone() != null? getCurrentZone().name:""; }

    /**
     * Hourly takes priority over country: 2 hourly, 1 country, 0 otherwise.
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

    public void setState(TaximeterState state) {
        Logger.info("setState "+ this.state +">>>" + state);

        if (this.state == TaximeterState.Inited && state == TaximeterState.Started) {
            startTaximeterTime = LocalDateTime.now();
        }
        // A resume after a pause adds the paused span in whole seconds, both ends read as UTC
        // epoch seconds, e.g. paused at 12:00:10 and resumed at 12:01:25 adds 75. MIN_DATE marks
        // that no pause is open, so a second resume without a new pause adds nothing; the state is
        // saved at once so the total survives a restart.
        if (this.state.isStoped() && state.isStarted()) {
            if (!lastPauseStartedTime.isEqual(MIN_DATE)) {
                pauseTimeSec += LocalDateTime.now().toEpochSecond(ZoneOffset.UTC) - lastPauseStartedTime.toEpochSecond(ZoneOffset.UTC);
                lastPauseStartedTime = MIN_DATE;
                save();
            }
        }
        this.state = state;

        // this.state was already replaced above, so both tests read the new state: the overlay
        // stays shown only for Started or Stoped and is closed for every other state.
        if ((state != TaximeterState.Started) && (this.state != TaximeterState.Stoped)) {
            StandOutWrapper.closeTaximeterAct();
        } else {
            StandOutWrapper.showTaximeterAct();
        }
        // When the app is in the background the at-place view is closed before the order is
        // confirmed and from at-place onwards, which leaves it open only between those two order
        // states.
        if (Core.isApplicationBroughtToBackground() && (getOrderState().compareTo(Enums.OrderState.Confirmed) < 0 || Core.getTaximeterData().getOrderState().compareTo(Enums.OrderState.AtPlace) >= 0)) {
            StandOutWrapper.closeAtPlaceView();
        }
        // The distance increment is cleared only when the timer was not already running, so a
        // restart while the timer ticks keeps what has accumulated.
        if (state.isStartTaximeterTimer()) {
            if (!timer.isLaunched())
                accumIncDistance = 0;
            timer.start();
        }
        // Auto start after the client is inside happens only on entry to Inited, and only if the
        // order is already in the inside state; start() calls back into setState, so this must
        // come after the new state is stored.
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
        // Server state codes for any order other than the current one are ignored.
        if (orderId != getOrderId()) return;

        switch (serverTaximeterState) {
            case 3: {
                // Code 3 can arrive more than once; the pay type reset, auto-close timer and toast
                // run only the first time, while the block timer stop, sum recalculation and bill
                // refresh run each time.
                boolean isFirstAction = !isPayTypeDefinedTPOrder;
                isPayTypeDefinedTPOrder = true;

                if (isFirstAction) {
                    driverPayType = BillDriverPayType.DefaultType;
                    execTimerAutoCloseIfNeed();
                }

                timerBlockFinishButton.stop();

                orderRecalcSumParts();
                if (isFirstAction) {
                    if (getOrderData().cashSum > 0) {
                        Core.showToastLong(R.string.take_cash, 0);
                    } else Core.showToastLong(R.string.pay_type_defined, 0);
                }

                updateAllBillFragment();
                break;
            }
            case 4:
                setDriverMovingToSourceAddress(true);
                break;
            // Code 5 computes the bill first and then handles the order as code 3, so the pay type
            // is marked defined only after the sums exist.
            case 5:
                calcOrderAndShowBill();
                setServerTaximeterState(getOrderId(), 3);
                break;
        }
    }

    public boolean isNotDriverMovingToSourceAddress() {
        return !isDriverMovingToSourceAddress;
    }

    public void setDriverMovingToSourceAddress(boolean value) {
        // The taximeter is reset and switched to Moving only on a false-to-true change, for an
        // accepted order that is not already moving; setting the same value again just saves.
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
     * 2 is GPS and 3 on-board speed, each chosen only when preferred and fresh; otherwise 1.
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

    public void setCurrentSum(float _currentSum) {
        currentSum = _currentSum;
        isUseCurrentSum = true;
    }

    /**
     * Current data is sent only when the current sum is in use, the server accepts it and the sum
     * or distance changed since the last send.
     */
    private boolean isNeedSendCurrentData() {
        return isUseCurrentSum && ServerSettings.isUseCurrentSumInServer() && ((lastSendCurrentSum != currentSum) || lastSendCurrentDistance != tripDistance);
    }

    /**
     * A hand sum wins, then an explicit total, then the computed sum.
     */
    public float getTotalSum() {
        return orderData.handSum ? getCurHandSum() : useTotalSum ? totalSum : sum;
    }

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

    public boolean isEnableCashlessButton() {
        return !getOrderData().yandexCreditCardPayment && getOrderData().isCashSumNotNull();
    }

    public boolean isInitQrStatus() {
        return orderData.cashSum > 0 && paymentQrCodeStatus == BillPaymentWithQrStatus.None;
    }

    /**
     * Setting a total also re-splits the payment parts against it.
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

    /**
     * Yandex card payment uses only its own sum; otherwise card, order card and fast auto-payment
     * sums add up.
     */
    public float getBankCardSum() {
        return getOrderData().yandexCreditCardPayment ? yandexBankCardSum : bankCardSum + orderBankCardSum + fastAutoPaymentBankCardSum;
    }

    private void addBankCardSum(float sum) {
        bankCardSum += sum;
        bill.addRow("CASH_LESS", context.getString(R.string.bill_info_card_payment), sum);
        save();
    }

    public void addPaymentInfo(PaymentInfo paymentInfo) {
        try {
            // A null or already recorded payment is ignored, so the card sum is never counted
            // twice for the same payment.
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
     * An empty caption becomes one space.
     */
    public String getCaption() {
        return "".equals(caption) ? " " : caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
