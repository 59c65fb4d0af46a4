package ru.zenrenix.www.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import java.io.File;
import java.util.ArrayList;
import java.util.Optional;
import java.util.UUID;
import javax.inject.Singleton;

import org.osmdroid.util.GeoPoint;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.RouteManager;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Tariff.Tariff;
import ru.zenrenix.www.Storage.Zone.Zone;
import ru.zenrenix.www.Storage.Zone.Zones;
import ru.zenrenix.www.TMDriverApplication;
import ru.zenrenix.www.TariffExtReadWriter;
import ru.zenrenix.www.core.data.database.AppDatabase;
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl;
import ru.zenrenix.www.core.domain.LogUtils;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.BillRow;
import ru.zenrenix.www.misc.City;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderBox;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.TariffButton;
import ru.zenrenix.www.misc.TariffButtons;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.printer.FiscalOperation;
import ru.zenrenix.www.script.ScriptManager;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

@Singleton
public class TaximeterData {

    public static Subject<Boolean> successPaymentSubject = BehaviorSubject.createDefault(false);
    private FiscalOperation fiscalOperationInfo;
    private boolean printCheckManuallyChecked;
    public BehaviorSubject<Optional<Boolean>> playFinishSoundSubject;
    private final EverySecTimer timer;
    private final Context context;
    private final MediaWrapper mediaWrapper;
    private TaximeterState state;
    private double lon, lat;
    private float lastSendCurrentSum, currentSum;
    private float bankCardSum, fastAutoPaymentBankCardSum, orderBankCardSum;
    private float yandexBankCardSum;

    private double lastSendCurrentDistance, tripDistance;

    private long sendCurrentTime;

    private Bill bill;
    private OrderData orderData;

    private ArrayList<City> cities;
    private Zones zones;
    private Tariff tariff;
    private TariffButtons tariffButtons;
    private int finishTaximeterSoundPlayRule;
    private boolean fastAutoPaymentEnabled;
    private boolean isPayTypeDefinedTPOrder;
    private int getFiscalInfoTimerCounter;
    public boolean fiscalInfoReceived;
    private boolean waitingForFiscOperation;
    private boolean showingPrintMode;
    private UpdateListener updateFiscalInfoListener;
    private EverySecTimer timerGetFiscalInfo;
    private EverySecTimer timerAutoClose;
    private boolean usePaymentQRCode;
    private BillDriverPayType driverPayType;

    private void loadTariffFile() {
        tariff = (Tariff) Utils.loadFileBySerializable("CurrentTariff.script");
        // A saved tariff that belongs to a different order's tariff is discarded.
        if (tariff != null && tariff.id != orderData.tariffID) {
            tariff = null;
        }
    }

    private void loadFiscalInfoFile() {
        fiscalOperationInfo = (FiscalOperation) Utils.loadFileBySerializable("fiscal_oper.dat");
        // Fiscal info saved for another order is cleared. Only info matching this order counts as
        // already received.
        if (fiscalOperationInfo != null && fiscalOperationInfo.orderId != orderData.getId()) {
            fiscalOperationInfo.clearFiscalInfo();
        } else if (fiscalOperationInfo != null) {
            fiscalInfoReceived = true;
        }
    }

    public void restoreTaximeter() {
        try {
            // A border trip is resumed when it has no server id yet or has a GUID. Otherwise it is
            // switched off.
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
        // The click script runs only for buttons that allow clicking. The index is returned
        // unchanged either way.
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
        // QR payment applies only to terminated orders whose pay type was not fixed by the order
        // itself.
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
        // Payment fields are copied from the current order list item only while the order is
        // inside, at place or border, and only when the print view is not shown. This keeps the
        // amounts fixed once the bill is being printed.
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

        // For a card payment through this channel the whole sum goes to the card, and the cash,
        // cashless and bonus parts are zeroed.
        if (orderData.yandexCreditCardPayment) {
            yandexBankCardSum = sum;
            orderData.cashlessSum = 0f;
            orderData.bonusSum = 0f;
            orderData.cashSum = 0f;
        } else {
            boolean useBonus = orderData.clientUseBonus;
            boolean canUseBonus = orderData.isCanUseBonus();
            float availableBonusSum;
            // A market order with a positive market bonus always pays that bonus, even when the
            // client has not chosen to use bonuses.
            if (orderData.isMarketOrder() && orderData.marketBonusSum > 0) {
                availableBonusSum = orderData.marketBonusSum;
                useBonus = true;
            } else if (orderData.useMaxBonusSum) {
                // With a bonus cap, the client spends at most maxBonusSum even when the balance is
                // higher; e.g. balance 800 and cap 300 give 300.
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
                // Bonus covers what is left after cashless, limited by the available bonus. If
                // cashless already took everything, this can come out negative, hence the clamp
                // below.
                orderData.bonusSum = Math.min(availableBonusSum, totalSum);
                if (orderData.bonusSum < 0) {
                    orderData.bonusSum = 0;
                }

                // Round the bonus down to a whole multiple of bonusSumRounding; e.g. a bonus of
                // 137 with rounding 10 becomes 130. The int cast truncates, so the bonus never
                // rises above the computed limit.
                if (orderData.bonusSum > 0f && orderData.useBonusSumRounding && orderData.bonusSumRounding > 0) {
                    orderData.bonusSum = ((int) (orderData.bonusSum / orderData.bonusSumRounding)) * orderData.bonusSumRounding;
                }

                paidSum = orderData.bonusSum;
            } else {
                // Without a client bonus choice, a bonus set earlier is kept but cut to the
                // remaining sum, never below zero.
                if (canUseBonus) {
                    if (useBonus) {
                        float val1 = orderData.bonusSum = Math.min(availableBonusSum, totalSum);
                        if (val1 < 0) {
                            val1 = orderData.bonusSum = 0;
                        }
                        totalSum -= val1;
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
                        // Under a minimum balance rule, cashless can spend only the balance above
                        // the minimum, and never more than what remains; e.g. balance 1000,
                        // minimum 200, remaining 500 gives 500, while balance 400 gives 200.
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
            // Whatever no other part covers is cash. With fast auto payment it moves to the
            // auto-payment card sum instead, and cash becomes zero.
            float balanceSum = totalSum - paidSum;
            if (fastAutoPaymentEnabled) {
                fastAutoPaymentBankCardSum = balanceSum;
                balanceSum = 0f;
            } else {
                fastAutoPaymentBankCardSum = 0f;
            }

            orderData.cashSum = balanceSum;
        }

        // A zero cash part together with a positive order card sum means the card paid the order,
        // so success is signalled.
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
        // Nothing to finish when there is no order and no border trip. A border trip without an
        // order id still carries its border GUID.
        if (getOrderState().isNone() && orderData.borderGUID.isEmpty()) return;

        // For a hand-entered sum the destination is the current position. Coordinates of 0,0 are
        // taken as "no fix" and skipped.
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
            // In print-act mode the order stays open to show the receipt, and the auto-close timer
            // is stopped so it cannot close the order underneath the print view.
            if (ServerSettings.usePrintAct() && (!ServerSettings.usePrintCheckManually() || printCheckManuallyChecked)) {
                if (timerAutoClose.isLaunched()) {
                    timerAutoClose.stop();
                }
                showingPrintMode = true;
                updateAllBillFragment();
            }

            // If the fiscal operation is already completed but its info is missing, only the info
            // is requested. Otherwise the operation is created. Either way the polling timer
            // restarts from zero.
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
        // The order closes right away unless it must wait for the print act to finish.
        if (!ServerSettings.usePrintAct() || !isSuccess || cancelPrintCheckByDriver()) {
            closeOrder(isSuccess);

            // Обновляем панель с информацией о стоимости заказа до нажатие на кнопку закрыть
            updateAllBillFragment();
        }
    }

    public void closeOrder(boolean isSuccess) {
        // Stop fiscal waiting and polling first, so the timer cannot act on an order that is being
        // closed.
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
                    // A border trip is reported if it has a server id or a GUID. A normal order
                    // needs a positive id.
                    if (orderBox.getOrderId() > 0 || !orderBox.getBorderGuid().isEmpty()) {
                        Network.getInstance().sendTerminateBorder(orderBox);
                    }
                } else {
                    if (orderBox.getOrderId() > 0) {
                        Network.getInstance().sendTerminateOrder(orderBox);
                    }
                }
                // off() runs last, after the order box and last-order data have been taken from
                // orderData.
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
        // A positive rule id plays through the sound rule script. Otherwise the final price is
        // spoken.
        if (finishTaximeterSoundPlayRule > 0) {
            initSoundPlayRule(finishTaximeterSoundPlayRule);
        } else {
            mediaWrapper.playPrice(getFinishSumForPlay());
        }

        playFinishSoundSubject.onNext(Optional.of(false));
    }

    private void initSoundPlayRule(int ruleId) {
        final AppDatabase db = AppDatabase.Companion.getInstance(TMDriverApplication.getInstance(), new AppPreferenceImpl(TMDriverApplication.getInstance()));
        // The rule is read from the database on the io scheduler, and the script runs on the main
        // thread. A missing rule completes the Maybe without running anything.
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
                    // The lookup result arrives later, so it is applied only if the order still
                    // exists and is inside or border. A planned source address is never
                    // overwritten.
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
                // The stop's own point is renamed only while the stop still exists in the order.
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
                    // The found address fills destAddress only when none was set. The factual
                    // point always gets the name.
                    if (Utils.isEmpty(getOrderData().destAddress)) {
                        getOrderData().destAddress = address;
                    }
                    getOrderData().factDestAddress.name = address;
                }
            }
        });
    }

    public void startBorder(final boolean pHourly, final boolean pCountry) {
        // The border state is set before the reset and init that depend on it. The GUID is created
        // before the start message, which carries it.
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
        // The GUID is stored in orderData so that later termination messages can identify this
        // border trip.
        orderData.borderGUID = UUID.randomUUID().toString();
        return orderData.borderGUID;
    }

    public void sendCurrentData() {
        if (isNeedSendCurrentData()) {
            // Current sum and distance go out at most once per 60 seconds of server time. The
            // timestamp is updated before sending, so a failed send still waits for the next
            // interval.
            if (Core.getServerCurrentTimeForScript() - sendCurrentTime > 60000) {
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

}
