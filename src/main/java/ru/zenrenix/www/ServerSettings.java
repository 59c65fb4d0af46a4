/*
 * Global holder of server-sent settings as static mutable fields, each with a getter of the same
 * name. Java keeps fields and methods in separate namespaces, so the pairs can share names. Until
 * the server writes a field, its initializer applies: false, zero or null, unless a true, a
 * FirstGPS, a UTF-8 or a 60 is given. Visibility of an order's fields is expressed as FieldAccess
 * rules. The private access helper treats a null rule as visible, so every field shows until rules
 * arrive.
 */
package ru.zenrenix.www;

import android.util.SparseArray;

import ru.zenrenix.www.misc.ClientGroupsAccess;
import ru.zenrenix.www.misc.DistDetermination;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.RoutePoint;

/**
 * Settings that the server sends after authorization. Network writes each public field; the app
 * reads it through the method of the same name.
 */
public class ServerSettings {

    /**
     * Who may see a field of an order: before the order is accepted (in the list, or with the crew
     * in the order's park) and after, and whether it shows when the client is absent.
     */
    public static class FieldAccess {
        /**
         * Applies while the order is not yet accepted and the crew is not in the order's park.
         */
        public boolean beforeAccept;
        /**
         * Applies before acceptance when isCars is true.
         */
        public boolean beforeAcceptInPark;
        /**
         * Visibility once the order is accepted, regardless of the client.
         */
        public boolean afterAccept;
        /**
         * Grants visibility after acceptance only while the client is absent; it has no effect
         * before acceptance.
         */
        public boolean ifClientAbsent;

        /**
         * A none state counts as before acceptance. Example: state accepted, afterAccept false,
         * ifClientAbsent true, isClientAbsent true gives true; the same with the client present
         * gives false.
         */
        public boolean isHaveAccess(Enums.OrderState state, boolean isCars, boolean isClientAbsent) {
            if (state.isNone() || state.isBeforeAccepted()) {
                return isCars ? beforeAcceptInPark : beforeAccept;
            }
            return afterAccept || (isClientAbsent && ifClientAbsent);
        }
    }

    /**
     * Average speed settings used to guess the driver's time to the source address.
     */
    public static class AvgSpeedSettings {
        /**
         * Off until the server sends it; the object itself is created up front, so
         * getAvgSpeedSettings starts non-null.
         */
        public boolean useAutoCalcDriverSourceTime;
    }

    // A missing rule means the field is visible
    private static boolean access(FieldAccess rule, Enums.OrderState state, boolean isCars, boolean isClientAbsent) {
        // Example: a null rule returns true for every state, so an unset field is shown.
        return rule == null || rule.isHaveAccess(state, isCars, isClientAbsent);
    }

    // ---- Protocol and time ----
    public static int getExtraProtoVersion;
    public static int getServerTimeOffset;      // hours
    /**
     * Used until the server sends another charset name.
     */
    public static String getScriptCharsetName = "UTF-8";

    public static int getExtraProtoVersion() { return getExtraProtoVersion; }
    public static int getServerTimeOffset() { return getServerTimeOffset; }
    public static String getScriptCharsetName() { return getScriptCharsetName; }

    // ---- Shift ----
    public static boolean isCanStartShift = true;
    /**
     * Like isCanStartShift and isVisibleShift, this starts true, so shift actions are allowed
     * before the settings arrive.
     */
    public static boolean isCanFinishShift = true;
    public static boolean isVisibleShift = true;
    public static boolean isUseFixedShifts;
    public static boolean needBlockingStartShiftButton;
    public static boolean canSeePriorOrdersBeforeStartShift;
    public static boolean getUseFinishShiftWithoutCoords;
    public static boolean getCanReturnHome;
    /**
     * Starts as an empty RoutePoint rather than null.
     */
    public static RoutePoint getHomePoint = new RoutePoint();

    public static boolean isCanStartShift() { return isCanStartShift; }
    public static boolean isCanFinishShift() { return isCanFinishShift; }
    public static boolean isVisibleShift() { return isVisibleShift; }
    public static boolean isUseFixedShifts() { return isUseFixedShifts; }
    public static boolean needBlockingStartShiftButton() { return needBlockingStartShiftButton; }
    public static boolean canSeePriorOrdersBeforeStartShift() { return canSeePriorOrdersBeforeStartShift; }
    public static boolean getUseFinishShiftWithoutCoords() { return getUseFinishShiftWithoutCoords; }
    public static boolean getCanReturnHome() { return getCanReturnHome; }
    public static RoutePoint getHomePoint() { return getHomePoint; }

    // ---- Parks ----
    public static boolean isDontShowParks;
    /**
     * Park registration is on by default; the other park flags start off.
     */
    public static boolean isUseRegisterPark = true;
    public static boolean getLongPressRegisterOnPark;
    public static boolean isUseSubscribeOrders;

    public static boolean isDontShowParks() { return isDontShowParks; }
    public static boolean isUseRegisterPark() { return isUseRegisterPark; }
    public static boolean getLongPressRegisterOnPark() { return getLongPressRegisterOnPark; }
    public static boolean isUseSubscribeOrders() { return isUseSubscribeOrders; }

    // ---- Getting orders ----
    public static boolean isCanRequestOrder;
    public static boolean isUseAcceptButton;
    /**
     * On by default. Its minute value starts at 0 and, as a byte, holds -128 to 127.
     */
    public static boolean isUseFastGetOrderButton = true;
    public static byte getFastGetOrderButtonMinute;
    public static boolean isSortedByDistance;
    /**
     * Created up front, so callers can read its fields before the server sends them.
     */
    public static AvgSpeedSettings getAvgSpeedSettings = new AvgSpeedSettings();
    public static boolean isForbidViewOrderDetailsBeforeAccept;
    public static boolean isUseShortSourceAddressBeforeAccept;
    public static boolean isUseDelayedOrderAcceptOptions;
    /**
     * Starts at 0 and is read together with isUseDelayedOrderAcceptOptions.
     */
    public static int getTimeDelayedOrderAcceptOptions;
    public static boolean canConfirmPriorOrders;
    /**
     * Starts true, so prior orders can be cancelled until the server says otherwise.
     */
    public static boolean isAllowCancelPriorOrder = true;
    /**
     * Starts at 0, like the other queue and time limits below.
     */
    public static int getAllowOrderRefuseAfterConfirmSec;
    public static int getQueueOrdersCount;
    public static int getRejectOrderInQueueTimeSec;
    public static boolean isAllowCancelOrderInQueue;
    public static boolean isUseAcceptedOrderComesFromQueue;
    public static boolean isMarketOrderFlagAlwaysVisible;
    public static int getMeetingAttribute;
    /**
     * On by default.
     */
    public static boolean isShowOrderId = true;

    public static boolean isCanRequestOrder() { return isCanRequestOrder; }
    public static boolean isUseAcceptButton() { return isUseAcceptButton; }
    public static boolean isUseFastGetOrderButton() { return isUseFastGetOrderButton; }
    public static byte getFastGetOrderButtonMinute() { return getFastGetOrderButtonMinute; }
    public static boolean isSortedByDistance() { return isSortedByDistance; }
    public static AvgSpeedSettings getAvgSpeedSettings() { return getAvgSpeedSettings; }
    public static boolean isForbidViewOrderDetailsBeforeAccept() { return isForbidViewOrderDetailsBeforeAccept; }
    public static boolean isUseShortSourceAddressBeforeAccept() { return isUseShortSourceAddressBeforeAccept; }
    public static boolean isUseDelayedOrderAcceptOptions() { return isUseDelayedOrderAcceptOptions; }
    public static int getTimeDelayedOrderAcceptOptions() { return getTimeDelayedOrderAcceptOptions; }
    public static boolean canConfirmPriorOrders() { return canConfirmPriorOrders; }
    public static boolean isAllowCancelPriorOrder() { return isAllowCancelPriorOrder; }
    public static int getAllowOrderRefuseAfterConfirmSec() { return getAllowOrderRefuseAfterConfirmSec; }
    public static int getQueueOrdersCount() { return getQueueOrdersCount; }
    public static int getRejectOrderInQueueTimeSec() { return getRejectOrderInQueueTimeSec; }
    public static boolean isAllowCancelOrderInQueue() { return isAllowCancelOrderInQueue; }
    public static boolean isUseAcceptedOrderComesFromQueue() { return isUseAcceptedOrderComesFromQueue; }
    public static boolean isMarketOrderFlagAlwaysVisible() { return isMarketOrderFlagAlwaysVisible; }
    public static int getMeetingAttribute() { return getMeetingAttribute; }
    public static boolean isShowOrderId() { return isShowOrderId; }

    // ---- Order states ----
    public static boolean isCanSetMovingToSourceAddressState;
    public static boolean isNotUseDriverAtPlace;
    public static boolean isNotUseClientInside;
    public static boolean isUseStartWaitingOrderState;
    public static boolean isUseEnableButtonAtPlaceInRadius;
    /**
     * Starts at 0; it is paired with isUseEnableButtonAtPlaceInRadius, which starts false.
     */
    public static int getEnableButtonAtPlaceInRadius;
    public static boolean isUseEnableButtonAtPlaceInTime;
    /**
     * Starts at 0; it is paired with isUseEnableButtonAtPlaceInTime.
     */
    public static int getEnableButtonAtPlaceInTime;
    public static boolean isUseEnableButtonCalcInRadius;
    /**
     * Starts at 0; it is paired with isUseEnableButtonCalcInRadius.
     */
    public static int getEnableButtonCalcInRadius;
    public static boolean isCanConnectClientAndDriver;
    public static boolean getUseCallCenter;
    public static boolean isCanRateOrder;
    public static boolean getUseAutocloseCombinedOrders;
    /**
     * Starts at 0.
     */
    public static int getTaxophoneOrderTimeBlock;

    public static boolean isCanSetMovingToSourceAddressState() { return isCanSetMovingToSourceAddressState; }
    public static boolean isNotUseDriverAtPlace() { return isNotUseDriverAtPlace; }
    public static boolean isNotUseClientInside() { return isNotUseClientInside; }
    public static boolean isUseStartWaitingOrderState() { return isUseStartWaitingOrderState; }
    public static boolean isUseEnableButtonAtPlaceInRadius() { return isUseEnableButtonAtPlaceInRadius; }
    public static int getEnableButtonAtPlaceInRadius() { return getEnableButtonAtPlaceInRadius; }
    public static boolean isUseEnableButtonAtPlaceInTime() { return isUseEnableButtonAtPlaceInTime; }
    public static int getEnableButtonAtPlaceInTime() { return getEnableButtonAtPlaceInTime; }
    public static boolean isUseEnableButtonCalcInRadius() { return isUseEnableButtonCalcInRadius; }
    public static int getEnableButtonCalcInRadius() { return getEnableButtonCalcInRadius; }
    public static boolean isCanConnectClientAndDriver() { return isCanConnectClientAndDriver; }
    public static boolean getUseCallCenter() { return getUseCallCenter; }
    public static boolean isCanRateOrder() { return isCanRateOrder; }
    public static boolean getUseAutocloseCombinedOrders() { return getUseAutocloseCombinedOrders; }
    public static int getTaxophoneOrderTimeBlock() { return getTaxophoneOrderTimeBlock; }

    // ---- Visibility of the order's fields ----
    public static FieldAccess isVisibleClientName;
    /**
     * Like the other FieldAccess fields here, this starts null, which access reads as visible.
     */
    public static FieldAccess isVisiblePhone;
    public static FieldAccess isVisibleComment;
    public static FieldAccess isVisibleCustomer;
    public static FieldAccess isVisibleDestAdr;
    public static FieldAccess isVisibleOrderType;
    public static FieldAccess isVisiblePaymentType;
    public static FieldAccess isVisiblePrize;
    public static FieldAccess isVisibleTariff;
    public static FieldAccess isVisibleClientCallBackState;
    public static FieldAccess isVisibleClientSmsStatus;
    // Access to the client name by client group id
    public static SparseArray<ClientGroupsAccess> getClientNameAccessForGroupId = new SparseArray<>();

    /**
     * These four pass the client-absent flag through, so ifClientAbsent can widen access after
     * acceptance.
     */
    public static boolean isVisibleClientName(Enums.OrderState s, boolean isCars, boolean absent) { return access(isVisibleClientName, s, isCars, absent); }
    public static boolean isVisiblePhone(Enums.OrderState s, boolean isCars, boolean absent) { return access(isVisiblePhone, s, isCars, absent); }
    public static boolean isVisibleClientCallBackState(Enums.OrderState s, boolean isCars, boolean absent) { return access(isVisibleClientCallBackState, s, isCars, absent); }
    public static boolean isVisibleClientSmsStatus(Enums.OrderState s, boolean isCars, boolean absent) { return access(isVisibleClientSmsStatus, s, isCars, absent); }
    /**
     * These pass false for the absent flag, so ifClientAbsent never affects comment, customer,
     * destination, order type, payment type, prize or tariff.
     */
    public static boolean isVisibleComment(Enums.OrderState s, boolean isCars) { return access(isVisibleComment, s, isCars, false); }
    public static boolean isVisibleCustomer(Enums.OrderState s, boolean isCars) { return access(isVisibleCustomer, s, isCars, false); }
    public static boolean isVisibleDestAdr(Enums.OrderState s, boolean isCars) { return access(isVisibleDestAdr, s, isCars, false); }
    public static boolean isVisibleOrderType(Enums.OrderState s, boolean isCars) { return access(isVisibleOrderType, s, isCars, false); }
    public static boolean isVisiblePaymentType(Enums.OrderState s, boolean isCars) { return access(isVisiblePaymentType, s, isCars, false); }
    public static boolean isVisiblePrize(Enums.OrderState s, boolean isCars) { return access(isVisiblePrize, s, isCars, false); }
    public static boolean isVisibleTariff(Enums.OrderState s, boolean isCars) { return access(isVisibleTariff, s, isCars, false); }
    /**
     * Returns null for a group id the array has no entry for.
     */
    public static ClientGroupsAccess getClientNameAccessForGroupId(int clientGroupId) { return getClientNameAccessForGroupId.get(clientGroupId); }

    // ---- Taximeter and bill ----
    public static DistDetermination getDistDetermination = DistDetermination.FirstGPS;
    public static boolean isUseMilesAndFeet;
    /**
     * On by default, like isUseBorder and isShowBill below.
     */
    public static boolean isUseTMForCalcRoute = true;
    public static boolean isUseCurrentSumInServer;
    public static boolean isUseBorder = true;
    public static boolean getAlwaysCanStartBorder;
    public static boolean isAllowedSelectBorderType;
    public static boolean isIdentifyAddressOnCoords;
    public static boolean isIdentifyAddressOnCoordsForBorder;
    public static boolean isShowBill = true;
    public static boolean isAutoCloseBill;
    public static boolean isAutoCloseBillTimerEnabled;
    /**
     * Starts at 0 and is read together with the two auto-close flags.
     */
    public static int getAutoCloseBillTime;
    public static boolean isReplaceNotPaidByCallDisp;

    /**
     * FirstGPS until the server sends another mode.
     */
    public static DistDetermination getDistDetermination() { return getDistDetermination; }
    public static boolean isUseMilesAndFeet() { return isUseMilesAndFeet; }
    public static boolean isUseTMForCalcRoute() { return isUseTMForCalcRoute; }
    public static boolean isUseCurrentSumInServer() { return isUseCurrentSumInServer; }
    public static boolean isUseBorder() { return isUseBorder; }
    public static boolean getAlwaysCanStartBorder() { return getAlwaysCanStartBorder; }
    public static boolean isAllowedSelectBorderType() { return isAllowedSelectBorderType; }
    public static boolean isIdentifyAddressOnCoords() { return isIdentifyAddressOnCoords; }
    public static boolean isIdentifyAddressOnCoordsForBorder() { return isIdentifyAddressOnCoordsForBorder; }
    public static boolean isShowBill() { return isShowBill; }
    public static boolean isAutoCloseBill() { return isAutoCloseBill; }
    public static boolean isAutoCloseBillTimerEnabled() { return isAutoCloseBillTimerEnabled; }
    public static int getAutoCloseBillTime() { return getAutoCloseBillTime; }
    public static boolean isReplaceNotPaidByCallDisp() { return isReplaceNotPaidByCallDisp; }

    // ---- Fiscalization and printing ----
    public static boolean useFiscalization;
    public static boolean hasOwnFiscalBox;
    public static boolean useBankCardFiscal;
    public static boolean needGetFiscalInfoFromTM;
    /**
     * The only numeric field here with a non-zero default.
     */
    public static int waitFiscalDataTimeout = 60;
    public static boolean autoPrintCheck;
    public static boolean usePrintAct;
    public static boolean usePrintCheckManually;

    public static boolean useFiscalization() { return useFiscalization; }
    public static boolean hasOwnFiscalBox() { return hasOwnFiscalBox; }
    public static boolean useBankCardFiscal() { return useBankCardFiscal; }
    public static boolean needGetFiscalInfoFromTM() { return needGetFiscalInfoFromTM; }
    public static int waitFiscalDataTimeout() { return waitFiscalDataTimeout; }
    public static boolean autoPrintCheck() { return autoPrintCheck; }
    public static boolean usePrintAct() { return usePrintAct; }
    public static boolean usePrintCheckManually() { return usePrintCheckManually; }

    // ---- Alarm and attributes ----
    public static boolean isAccessAlarmButton;
    /**
     * All alarm and attribute flags start off.
     */
    public static boolean isUseLongPressAlarm;
    public static boolean isUseWaitAlarmTimer;
    public static boolean isUseDoubleAttributeValue;

    public static boolean isAccessAlarmButton() { return isAccessAlarmButton; }
    public static boolean isUseLongPressAlarm() { return isUseLongPressAlarm; }
    public static boolean isUseWaitAlarmTimer() { return isUseWaitAlarmTimer; }
    public static boolean isUseDoubleAttributeValue() { return isUseDoubleAttributeValue; }
}
