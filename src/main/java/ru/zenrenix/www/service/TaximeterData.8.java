package ru.zenrenix.www.service;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import javax.inject.Singleton;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Storage.Attributes.GlobalAttribute;
import ru.zenrenix.www.core.presentation.bill.BillDriverPayType;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.BillRow;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.misc.TariffButton;
import ru.zenrenix.www.misc.TariffButtons;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.script.ScriptManager;
import ru.zenrenix.www.script.VMListRepository;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

/**
 * Holds the state of the running taximeter and its order, and writes it all as one XML document to
 * taximeter.dat. The order data, driver info, bill, state and the two timestamps must be set
 * before save() is called.
 */
@Singleton
public class TaximeterData {

    /**
     * This is static, so every instance shares one value. save() writes it into each order's file
     * along with the per-instance fields.
     */
    public static boolean useReplaceNotPaidByCallDisp = false;

    private VMListRepository listRep;

    private long fullTripTimeSec;
    private double movingDistance;
    private int movingTimeSec;
    private StartStopModeTime startStopModeTime;
    private double tripDistance;
    private int tripTimeSec;
    private long waitTimeSec;
    private LocalDateTime lastPauseStartedTime;
    private long pauseTimeSec;
    private LocalDateTime startTaximeterTime;
    private TaximeterState state;
    private boolean stoppingMode;
    private float totalSum;
    private boolean useTotalSum;
    private float bankCardSum;
    private float fastAutoPaymentBankCardSum;
    private float orderBankCardSum;
    private ArrayList<PaymentInfo> paymentCashless;
    private String caption;

    private final ArrayList<TempString> tempStrings;
    private final ArrayList<TempInteger> tempIntegers;
    private final ArrayList<TempFloat> tempFloats;
    private final ArrayList<ExtConstString> extConstStrings;
    private final ArrayList<ExtConstInteger> extConstIntegers;
    private final ArrayList<ExtConstFloat> extConstFloats;
    private String taximeterExtraInfo;
    private Bill bill;
    private OrderData orderData;
    private String sumStr;
    private float sum;

    private final ArrayList<MoreString> moreStrings;

    private Enums.OrderState orderState;

    private int isPrintFiscalCheckId;

    private boolean useTaximeter;
    private Enums.AmountModify amountModify;
    private float curHandSum;
    private DriverInfo drvInfo;
    private TariffButtons tariffButtons;
    private boolean handSumLessRestrict;
    private boolean showPausingBtn;
    private boolean showStopingBtn;
    private int startTaximeterSoundPlayRule;
    private int finishTaximeterSoundPlayRule;

    private int zonesPathGroupId;

    private String creatorTaxiPhone;
    private boolean useAutoPayment;
    private byte autoPaymentStatus;
    private boolean isDriverMovingToSourceAddress;

    private boolean useCalcTMRoute;
    private int calcTMRoutePeriodSec;
    private int calcTMRouteFinishTimeout;

    private BillDriverPayType driverPayType;

    /**
     * Extra text lines, keyed by an index. save() writes them in list order.
     */
    private class MoreString {
        int index;
        String text;
    }

    /**
     * Marks when stop mode started for one order. The time is server time in milliseconds, so it
     * can be compared with Core.getServerCurrentTimeMillis().
     */
    private static class StartStopModeTime {

        private int orderId;
        private long time;

        /**
         * Takes the current server time, not the device clock.
         */
        StartStopModeTime(int curOrderId) {
            orderId = curOrderId;
            time = Core.getServerCurrentTimeMillis();
        }

        /**
         * Used to restore a saved start time, so the duration keeps counting across a reload.
         */
        StartStopModeTime(int curOrderId, long curTime) {
            orderId = curOrderId;
            time = curTime;
        }

        boolean checkOrderId(int curOrderId) {
            return orderId == curOrderId;
        }

        /**
         * After clear(), only order id 0 matches checkOrderId().
         */
        void clear() {
            orderId = 0;
            time = 0;
        }

        /**
         * Gives whole seconds since the start, rounded down, for the matching order only. Any
         * other order gets 0. For example, a start of 10000 ms and a current time of 13750 ms give
         * 3.
         */
        int getDuration(int curOrderId) {
            int duration = 0;
            if (checkOrderId(curOrderId)) {
                long curCurrentTimeTmp = Core.getServerCurrentTimeMillis();
                duration = (int) ((curCurrentTimeTmp - time) / 1000);
            }
            return duration;
        }

    }

    private final Context context;
    private final ScriptManager scriptManager;
    public boolean taximeterLogIsUsed;

    /**
     * Builds the whole document in memory and writes the file only at the end. An exception at any
     * step is logged and nothing is written, so the previous taximeter.dat stays as it was.
     */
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
            // The service name goes through textToXml twice, and the value is written as that call
            // returns it. Whatever reads the file has to undo the escaping the same number of
            // times.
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
            // Enum ordinals are stored, not names. Reordering or inserting constants in
            // BillDriverPayType or the pay-system enum changes what files that are already saved
            // mean.
            str.append(driverPayType.ordinal());
            str.append("\" ");
            str.append("paymentPaySystem=\"");
            str.append(orderData.paymentPaySystem.ordinal());
            str.append("\" ");
            str.append("curHandSum=\"");
            str.append(curHandSum);
            // This closes the order element. Everything after it is a sibling element under
            // taximeter.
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

            // The route is built in a local builder and added only after the loop finishes. If a
            // NullPointerException is thrown partway through, no half-written coords element
            // reaches the document, and the rest of the file is still saved.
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

            // The actual route is written only when the planned route exists, even though it reads
            // different fields. The same local builder keeps a failure from leaving a partial
            // fact_route.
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
                        // Stop points carry a time, unlike the source point and the planned route
                        // points.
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
            // A state that calculates the route by TM is saved as Inited. After a reload, the
            // taximeter starts again from Inited rather than from that state.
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
            // Both timestamps are stored as epoch seconds with the UTC offset applied to the local
            // date-time. A reader must use the same offset, or the pause and start times shift by
            // the zone difference. Sub-second parts are dropped.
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
            // The bill is iterated without a null check, so it has to be set before save().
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
                    // The card value goes out as stored, without textToXml, as do the phone-free
                    // fields beside it.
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
            // DriverInfo is always written, so drvInfo has to be set.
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
                    // Button text and icon name are written without textToXml.
                    str.append(button.getText());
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
                    // This ends with ">" rather than "/>" because stop and point children follow,
                    // closed below by the closing combinedOrder tag.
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

            // The file is written before the list repository is saved. If this write throws,
            // listRep.save() is skipped.
            Utils.saveDatFile(context, "taximeter.dat", finalStr);

            // The repository is created on the first save and then reused.
            if (listRep == null) {
                listRep = new VMListRepository();
            }
            listRep.save();

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Appends one line to taximeter.log in the app files directory. The file is opened and closed
     * on every call. The first line coming from the VM marks the log as in use.
     */
    public void addLog(final String newString, final boolean fromVM) {
        try {
            if (fromVM && !taximeterLogIsUsed) {
                taximeterLogIsUsed = true;
            }

            final String filePath = context.getFilesDir().getPath();

            // Lines that do not come from the VM get a timestamp prefix. The "kk" pattern gives
            // hours 1 to 24, not 0 to 23. Lines from the VM are written exactly as passed.
            if (!fromVM) {
                FileWriter fw = new FileWriter(filePath + "/taximeter.log", true);
                fw.append(DateFormat.format("yyyy-MM-dd kk:mm:ss ", System.currentTimeMillis()));
                // CRLF line ends match the ones loadLog puts back when it rejoins lines.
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

    /**
     * Returns the log with every line ending in CRLF. It returns "" when the file is missing, when
     * it is empty, when a read fails before any line is read, or when memory runs out. After a
     * read error partway through, the lines read so far are still returned.
     */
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

        // The flag is set only if at least one line was read, and only when scripts use the log or
        // the order is in the error state below. It is never cleared here.
        if (readLog && !taximeterLogIsUsed &&
                (scriptManager.isUseTaximeterLog() || isExistErrorInOrder())) {
            taximeterLogIsUsed = true;
        }

        return readLog ? buf.toString() : "";
    }

    /**
     * This counts as an error only when the order id is -1 and the order is not a border order.
     */
    private boolean isExistErrorInOrder() {
        return getOrderId() == -1 && !isBorder();
    }
}
