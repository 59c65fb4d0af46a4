package ru.zenrenix.www.service;
import android.location.Location;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Market.MarketsStorage;
import ru.zenrenix.www.Storage.Zone.ZonePath;
import ru.zenrenix.www.core.data.network.paymentqr.PaymentQRNetwork;
import ru.zenrenix.www.core.presentation.bill.BillAutoPayStatus;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.core.presentation.bill.BillPaymentWithQrStatus;
import ru.zenrenix.www.core.presentation.bill.PaymentQrCodeItems;
import ru.zenrenix.www.misc.City;
import ru.zenrenix.www.misc.DistDetermination;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

@Singleton
public class TaximeterData {

    /**
     * Static and shared by every instance. It starts as false, so combineLatest below does not
     * wait for its first value.
     */
    public static Subject<Boolean> successPaymentSubject = BehaviorSubject.createDefault(false);

    @Inject
    PaymentQRNetwork paymentQRNetwork;

    /**
     * Static, so the flag outlives and is shared across instances, unlike isLastRouteWaiting.
     */
    private static boolean isLastRouteCalculated = false;
    private static boolean canChatWithClient = false;

    private TaximeterState state;
    /**
     * Increment of total distance accumulated per tick, in km or miles as chosen by
     * Core.getDistKmOrMile. Both GPS and on-board paths add to it only while
     * state.isCalcDistance().
     */
    private double accumIncDistance; // аккумулятор прироста общей дистанции (за тик).
    private double lon, lat; //последние считанные координаты.
    private long lastLocationTime; //время, когда пришли последние данные от Location.
    private long lastSpeedTime; //время, когда пришли последние данные от TMLocation (Скорость на борту).

    private double speed; // текущая скорость.
    private double oldSpeed; // пердыдущая скорость.
    private long lastDistTime;
    private long lastCheckInCityTime;

    private boolean autoStartTaximeter;
    private int autoStartTaximeterSpeed;
    private int autoStartTaximeterAfterInsideTimeMSec;
    private long overSpeedTimeAfterInside;

    private boolean autoStartTaximeterAfterAtPlace;
    private int autoStartTaximeterAfterAtPlaceSpeed;
    private int autoStartTaximeterAfterAtPlaceTimeMSec;
    private long overSpeedTimeAfterAtPlace;

    private boolean autoStartTaximeterOnStop;
    private int autoStartTaximeterOnStopSpeed;
    private int autoStartTaximeterOnStopTimeMSec;
    private int autoStartTaximeterAtPlaceRadius;
    private int autoStartTaximeterOnStopRadius;
    private long overSpeedTimeOnStop;
    private Location atPlaceLocation;
    private Location onStopLocation;
    private Location lastLocation;

    private String taximeterExtraInfo; // extra параметры счетчика
    private final Map<String, String> taximeterExtraStrings; // extra параметры счетчика

    private OrderData orderData;

    private ArrayList<City> cities;
    private Enums.OrderState orderState;

    private String creatorTaxiPhone;
    private boolean useAutoPayment;
    private byte autoPaymentStatus;
    private boolean fastAutoPaymentEnabled;
    private Enums.PaymentSystemType autoPaymentPaySystem;
    private boolean isPayTypeDefinedTPOrder;
    private boolean useCalcTMRoute;
    private int calcTMRoutePeriodSec;
    private int calcTMRouteFinishTimeout;
    private long routeSendTime;
    private long routeReceiveTime;
    private final RouteFromTM routeFromTM;
    private boolean isLastRouteWaiting;

    private boolean blockFinishButtonTimerIsOver;

    private boolean usePaymentQRCode;
    private BillDriverPayType driverPayType;
    private BillPaymentWithQrStatus paymentQrCodeStatus;


    /**
     * Returns an empty string when no city has the id.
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
     * Orders from another market with a market tariff take prices from that market's zone paths.
     * There, an unknown pair or missing list costs 0. Other orders use the local zones storage.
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
     * The map is rebuilt only while the taximeter is started. Otherwise the text is just stored
     * until a later fill.
     */
    public void setTaximeterExtraInfo(String taxmInfo) {
        taximeterExtraInfo = taxmInfo;
        if (state.isTaximeterStarted()) {
            fillTaximeterExtraInfoMap();
        }
    }

    /**
     * The map is cleared first, so an empty string or a parse failure leaves no old entries. The
     * expected shape is a root with <item> children, each holding <name> and <value> text. An item
     * whose name or value is missing or empty throws and is skipped alone. A repeated name keeps
     * the last value.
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

            // getBytes() uses the platform default charset.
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

            items = root.getElementsByTagName("item");
            if (items.getLength() > 0) {

                for (int i = 0; i < items.getLength(); i++) {
                    Element currElem = (Element) items.item(i);
                    try {
                        if (currElem.getNodeType() == Node.ELEMENT_NODE) {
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
        return !Utils.isEmpty(creatorTaxiPhone) &&
                (orderState == Enums.OrderState.Accepted && Orders.getCurrentOrder() != null && Orders.getCurrentOrder().isOECOrder()) ||
                (!Utils.isEmpty(creatorTaxiPhone) && getOrderData().isOECOrder());
    }

    /**
     * Sums are compared with == on purpose. The order counts as paid when one payment kind covers
     * the exact total.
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

    private boolean orderWasPaidWithAutoPayment() {
        BillAutoPayStatus autoPayStatus = getAutoPaymentStatus();

        // Fast auto-payment, or a total paid fully by bonus with no auto-payment status, counts
        // like a received result.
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
     * Waits only while the pay type is still undefined and unpaid. The wait also needs cash still
     * due or the block timer still running, no successful QR payment, and no auto-payment result.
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
     * Updates for any order other than the current one are ignored. Sum parts are recalculated
     * before the bill screens refresh, so the screens show the new split.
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

    /**
     * Returns the enum ordinal, which matches the int given to the setter only if
     * Enums.PaymentSystemType.value maps by ordinal.
     */
    public Integer getAutoPaymentPaySystem() {
        return autoPaymentPaySystem.ordinal();
    }

    public boolean isAutoPaymentError() {
        return isUseAutoPayment() && (getAutoPaymentStatus().isError() ||
                (getAutoPaymentStatus().isNone() && orderData.cashSum == 0));
    }

    public boolean getPayWithQRCodeAndNotPayTypeDefined() {
        return usePaymentQRCode && orderData.cashSum > 0 && orderData.paymentPaySystem.isQrCode() && !isPayTypeDefinedTPOrder;
    }

    /**
     * Payment conditions can be bypassed by a defined pay type or by manual cash. Even then the
     * button stays off once finished, or while a QR payment with cash due has not succeeded.
     */
    public boolean isEnableFinishButton() {
        return ((!needWaitPayment() && (!orderWasErrorWithAutoPayment() || !(orderData.cashSum > 0))) ||
                isPayTypeDefinedTPOrder ||
                driverPayType.isCashManually()) &&
                        !state.isFinish() && ((!driverPayType.isQrCode() || paymentQrCodeStatus.isSuccess()) || orderData.cashSum == 0);
    }

    /**
     * Either the system chose QR and the driver did not switch to cash, or the driver picked QR
     * explicitly. Both need a positive cash sum.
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
     * Emits only after the network stream has emitted, and then on every change of either source.
     * The success shortcut applies only to QR payment with no cash left. Responses for another
     * order yield None with an empty code. Status 0 right after InProgress is reported as
     * NotFound, and a code string comes only with status 2.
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

        // Only a switch to cash may start the auto-close timer.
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
     * Always false for combined orders, whatever the setting.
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
     * Auto-close applies to waiting-pay-type orders whose total was fully paid by bank card.
     */
    private boolean isUseAutoCloseForTPTime() {
        return getOrderData().waitPayType && getTotalSum() == getBankCardSum();
    }

    /**
     * The 5000 ms freshness window decides which speed source wins when one is preferred over the
     * other.
     */
    private boolean isNoFreshCoords() {
        return Core.getServerCurrentTimeMillis() - lastLocationTime > 5000;
    }

    private boolean isNoFreshOnBoardSpeed() {
        return Core.getServerCurrentTimeMillis() - lastSpeedTime > 5000;
    }

    /**
     * Paid waiting needs a non-zero sum, the waiting state, and script calculation, which
     * hand-entered or blocked sums turn off.
     */
    public boolean isPaidWait() {
        return getSum() != 0 && isWaiting() && isUseScript();
    }

    public boolean isWaiting() {
        return getState().isWaiting();
    }

    public boolean isUseScript() {
        return !orderData.blockAmount && !orderData.handSum;
    }

    public Enums.FiscalOperationStatusEnum getFiscalStatus() {
        return orderData.fiscalStatus;
    }

    public void updateLocation(Location oldLocation, Location newLocation) {
        lastLocation = newLocation;
        if (newLocation != null) {
            lon = newLocation.getLongitude();
            lat = newLocation.getLatitude();

            DistDetermination distDet = ServerSettings.getDistDetermination();

            // GPS speed and distance are used when GPS is primary, or when on-board is primary but
            // has sent nothing for more than 5 s. Otherwise only coordinates and zone checks are
            // updated.
            if (distDet.isFirstGPS() ||
                    (distDet.isFirstOnBoardLaterGPS() && isNoFreshOnBoardSpeed())) {

                speed = Core.getSpeedKmHOrMileH(newLocation.getSpeed() * 3.6);

                if (oldLocation != null) {
                    if (state.isCalcDistance()) {
                        double incDistance = calcDistanceByLocation(oldLocation, newLocation);
                        accumIncDistance += incDistance;
                    }
                }

                // oldSpeed is kept in raw km/h, not in the display units. updateSpeedAndCalcDist
                // relies on this when it divides by 3.6 to get m/s.
                oldSpeed = newLocation.getSpeed() * 3.6;
            }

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
     * GPS distance step. Location.getSpeed() is in m/s, so multiplying by 3.6 gives km/h. At 5
     * km/h and above the step comes from the coordinates; below that it comes from averaged speed,
     * because slow GPS points drift.
     */
    private double calcDistanceByLocation(Location oldLocation, Location newLocation) {
        double distance = 0;

        double curSpeed = newLocation.getSpeed() * 3.6;
        if (curSpeed >= 5) {
            // lastDistTime is shared with calcDistanceBySpeed, and each call resets it. kTime is
            // therefore the time since the last distance step from either source.
            long kTime = Core.getServerCurrentTimeMillis() - lastDistTime;
            lastDistTime = Core.getServerCurrentTimeMillis();

            double segmentLen = Utils.accurateCalcSegmentLength(newLocation.getLongitude(), newLocation.getLatitude(), oldLocation.getLongitude(), oldLocation.getLatitude());
            //фильтруем выбросы
            double speedInSegment = kTime > 0 ? (segmentLen / kTime) * 3.6 * 1000 : 0;
            distance = kTime > 0 && speedInSegment < 250 ? segmentLen / 1000 : 0;// 250 км/ч - максимальная скорость на отрезке
            distance = Core.getDistKmOrMile(distance);
        } else {
            distance = calcDistanceBySpeed(oldLocation.getSpeed(), newLocation.getSpeed());
        }
        return distance > 0 ? distance : 0;
    }


    /**
     * On-board speed arrives in km/h. It is used when on-board is primary, or when GPS is primary
     * but no location has come in for more than 5 s. A negative value adds no distance but is
     * still stored as the speed.
     */
    private void updateSpeedAndCalcDist(final double bOnBoardiData) {
        DistDetermination distDet = ServerSettings.getDistDetermination();

        if (distDet.isFirstOnBoard() || (distDet.isFirstGPSLaterOnBoard() && isNoFreshCoords())) {
            if (bOnBoardiData >= 0) {
                if (state.isCalcDistance()) {
                    double distance = calcDistanceBySpeed(oldSpeed / 3.6, bOnBoardiData / 3.6);
                    accumIncDistance += distance;
                }
            }

            oldSpeed = bOnBoardiData;
            speed = Core.getSpeedKmHOrMileH(bOnBoardiData);

            lastSpeedTime = Core.getServerCurrentTimeMillis();
        }
    }

    /**
     * Speeds are in m/s. The on-board path divides its km/h values by 3.6 before calling. The
     * result is average m/s * ms / 1 000 000, which is km. For example, 10 m/s over 1000 ms gives
     * 10000 / 1e6 = 0.01 km.
     */
    private double calcDistanceBySpeed(double oldSpeed, double newSpeed) {
        long kTime = Core.getServerCurrentTimeMillis() - lastDistTime;
        lastDistTime = Core.getServerCurrentTimeMillis();
        double avSpeed = (oldSpeed + newSpeed) / 2;
        double distance = 0;

        if (avSpeed > 0 && kTime > 0)
            distance = avSpeed * kTime / 1000000;

        // A step longer than 0.01 km (converted to current units) in one tick is discarded as a
        // jump, not clipped. The 10 m/s, 1 s example above sits right at the limit.
        if (distance > Core.getDistKmOrMile(0.01)) {
            distance = 0;
        }

        return distance > 0 ? Core.getDistKmOrMile(distance) : 0;
    }


    /**
     * The three triggers are checked in priority order and at most one fires per update. The
     * at-place trigger moves the order to inside before starting. The on-stop trigger ends and
     * saves stopping mode first, so the started taximeter does not stay in stopping mode.
     */
    private void checkAutoStartTaximeter() {
        if (!isExistOrder()) return;

        if (isNeedAutoStartAfterInside()) {
            startTaximeterByAutoStart();
        } else if (isNeedAutoStartAfterAtPlace()) {
            Core.insideOrder(getOrderData().isCombinedOrders);
            startTaximeterByAutoStart();
        } else if (isNeedAutoStartOnStop()) {
            Core.getTaximeterData().endStoppingMode();
            Core.getTaximeterData().save();
            startTaximeterByAutoStart();
        }
    }

    /**
     * Fires only after speed has stayed above the threshold for longer than the configured ms. The
     * first over-speed sample records the start time, and any sample at or below the threshold
     * resets it to 0. For example, with a threshold of 20 and 3000 ms, speed 25 must persist for
     * more than 3 s. This uses device time, not server time.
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
     * Same hold-above-speed rule as after inside. While slow, leaving the at-place point by more
     * than the radius also starts the taximeter. The radius check is skipped when it is 0 or
     * either location is missing.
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
     * Same rule as at-place, but active only in stopping mode and measured from the stop point.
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

}
