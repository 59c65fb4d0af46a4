package ru.zenrenix.www.service;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Map;
import javax.inject.Singleton;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.Storage.Tariff.Tariff;
import ru.zenrenix.www.Storage.Zone.Zone;
import ru.zenrenix.www.Storage.Zone.Zones;
import ru.zenrenix.www.core.data.location.GeoLocation;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderData;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.misc.TariffButton;
import ru.zenrenix.www.misc.TariffButtons;
import ru.zenrenix.www.misc.TaximeterState;
import ru.zenrenix.www.printer.Check;
import ru.zenrenix.www.standout.StandOutWrapper;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

@Singleton
public class TaximeterData {
    private final Context context;
    private final LocationSource primaryLocationSource;
    private final MediaWrapper mediaWrapper;
    private Tariff tariff;
    private double tripDistance;
    private double movingDistance;
    private int movingTimeSec;
    private int tripTimeSec;
    private long waitTimeSec;
    private long fullTripTimeSec;
    private int satellitesCount;
    private Disposable routeDisposable;

    private Location lastLocation;
    private Location atPlaceLocation;
    private Check check;
    private boolean useAutoStartAfterInside;
    private final ArrayList<TempString> tempStrings;
    private final ArrayList<TempInteger> tempIntegers;
    private final ArrayList<TempFloat> tempFloats;

    private final ArrayList<ExtConstString> extConstStrings;

    private final ArrayList<ExtConstInteger> extConstIntegers;

    private final ArrayList<ExtConstFloat> extConstFloats;
    private final Map<String, String> taximeterExtraStrings;

    private Bill bill;
    private DriverInfo drvInfo;
    private OrderData orderData;
    private final ArrayList<MoreString> moreStrings;
    private float curHandSum;
    private Zones zones;
    private boolean cityRangesExists;
    private boolean useTaximeter;
    private Enums.AmountModify amountModify;
    private Enums.OrderState orderState;
    private TariffButtons tariffButtons;
    private ArrayList<RoutePoint> coords;
    private boolean handSumLessRestrict;
    private boolean showStopingBtn;
    private boolean showPausingBtn;
    private boolean buttonClientAbsentEnabled;
    private boolean buttonClientAbsentVisible;
    private int zonesPathGroupId;
    private boolean useFreeWaitingTime;
    private long freeWaitingTimeSec;
    private UpdateListener updateOrderViewListener;
    private ArrayList<TMDriverClasses.ListItem> scriptButtons;

    /**
     * Names match case-insensitively by linear search. An unknown name yields "", 0 or 0.0f,
     * indistinguishable from a stored empty or zero value.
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
     * Updates the first case-insensitive match in place; otherwise it appends, so each name is
     * stored at most once.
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

    public int getTempInteger(final String pName) {
        for (int i = 0; i < tempIntegers.size(); ++i) {
            if (tempIntegers.get(i).name.equalsIgnoreCase(pName)) {
                return tempIntegers.get(i).value;
            }
        }
        return 0;
    }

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

    public float getTempFloat(final String pName) {
        for (int i = 0; i < tempFloats.size(); ++i) {
            if (tempFloats.get(i).name.equalsIgnoreCase(pName)) {
                return tempFloats.get(i).value;
            }
        }
        return 0.0f;
    }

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

    public String getExtConstString(final String pName) {
        for (int i = 0; i < extConstStrings.size(); ++i) {
            if (extConstStrings.get(i).name.equalsIgnoreCase(pName)) {
                return extConstStrings.get(i).value;
            }
        }
        return "";
    }

    public int getExtConstInteger(final String pName) {
        for (int i = 0; i < extConstIntegers.size(); ++i) {
            if (extConstIntegers.get(i).name.equalsIgnoreCase(pName)) {
                return extConstIntegers.get(i).value;
            }
        }
        return 0;
    }

    public float getExtConstFloat(final String pName) {
        for (int i = 0; i < extConstFloats.size(); ++i) {
            if (extConstFloats.get(i).name.equalsIgnoreCase(pName)) {
                return extConstFloats.get(i).value;
            }
        }
        return 0.0f;
    }

    public String getTaxmExtraString(final String pName) {
        // Missing or empty values give "" and 0. Non-numeric text falls back to the
        // str2Float/str2Int default of 0.
        if (!taximeterExtraStrings.isEmpty() && !TextUtils.isEmpty(taximeterExtraStrings.get(pName))) {
            return taximeterExtraStrings.get(pName);
        }
        return "";
    }

    public float getTaxmExtraFloat(final String pName) {
        if (!taximeterExtraStrings.isEmpty() && !TextUtils.isEmpty(taximeterExtraStrings.get(pName))) {
            return Utils.str2Float(taximeterExtraStrings.get(pName), 0.0f);
        }
        return 0.0f;
    }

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

    public int getFullTripTimeSec() {
        // Narrowed to int, so values above Integer.MAX_VALUE wrap.
        return (int) fullTripTimeSec;
    }

    public String getTripTimeSecInStr() {
        return Utils.sec2String(getTripTimeSec());
    }

    public Bill getBill() {
        // With a driver cost set, a fresh stand bill built from the current time, distance and
        // that cost replaces the stored bill on each call.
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

    public String getMoreString(final int pIndex) {
        for (int i = 0; i < moreStrings.size(); ++i) {
            if (moreStrings.get(i).index == pIndex) {
                return moreStrings.get(i).text;
            }
        }
        // An unknown index yields a single space rather than an empty string.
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

    public float getCurHandSum() {
        // A manual sum of exactly 0 means unset, so the order's minimum sum is reported instead.
        return (curHandSum == 0.0f) ? orderData.minHandSum : curHandSum;
    }

    public void setCurHandSum(final float pHandSum) {
        curHandSum = pHandSum;
    }

    public boolean getCityRangesExists() {
        return cityRangesExists;
    }

    public Check createCheck() {
        check = new Check(drvInfo);
        check.setPhone(orderData.phone);
        check.setEmail(orderData.clientEmail);
        check.setCashSum(orderData.cashSum);
        // The sums are filled in before the PrintCheck script runs, so the script sees a populated
        // check.
        check.setBankCardSum(getBankCardSum());
        check.setTotalSum(getTotalSum());
        check.setFiscal(isFiscal());
        getScriptManager().runVM("PrintCheck");
        return check;
    }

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

    public boolean canNotAmountModifyOrUseTaximeter(final float pHandSum) {
        // True when the hand sum may not be changed. That is the case with the modify-if-zero rule
        // and a non-zero sum, with the never rule, or without a taximeter. amountModify must be
        // set first, or this throws.
        return (getAmountModify().isIfZero() && pHandSum != 0.0f) || getAmountModify().isNever() || isNotUseTaximeter();
    }

    public void setAmountModify(final Enums.AmountModify pModify) {
        amountModify = pModify;
    }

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
        // Any order id other than the current one reports None. A null state is lazily replaced by
        // None first.
        return pOrderId == getOrderId() ? orderState : Enums.OrderState.None;
    }

    public boolean isExistOrder() {
        return getOrderState() != Enums.OrderState.None && getState() != TaximeterState.Finish;
    }

    public boolean isEnableCalcButton() {
        // The radius rule applies only when enabled. With no destination point, or an empty one,
        // the button stays enabled. Without current coordinates it is disabled.
        if (!ServerSettings.isUseEnableButtonCalcInRadius()) {
            return true;
        }

        return isEnableButtonCalcInRadius();
    }

    private boolean isEnableButtonCalcInRadius() {
        final RoutePoint routePoint = getDestRoutePoint();
        if (routePoint == null || routePoint.isEmpty()) {
            return true;
        }
        if (Core.isNotCurrentCoords()) {
            return false;
        }

        // segmentLength takes longitude before latitude, and its result is treated as kilometers.
        final double distanceInMetersDouble = Utils.segmentLength(getLon(), getLat(), routePoint.lon, routePoint.lat);
        // The value is only in meters when miles and feet are off. With imperial units, km2Feet
        // yields feet, and the radius setting is compared in that unit instead. Example: 0.25 km
        // gives 250 in metric mode.
        int distanceInMeters = (int) (ServerSettings.isUseMilesAndFeet()
                ? Utils.km2Feet(distanceInMetersDouble)
                : distanceInMetersDouble * 1000);

        return ServerSettings.getEnableButtonCalcInRadius() >= distanceInMeters;
    }

    private RoutePoint getDestRoutePoint() {
        // The destination point is found by exact name match with the order's destination address.
        // The first match wins.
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

    public boolean isExistOrder(final int pOrderId) {
        return getOrderState() != Enums.OrderState.None &&
                getState() != TaximeterState.Finish && getOrderData() != null &&
                pOrderId == getOrderData().id;
    }

    public int getOrderId() {
        return getOrderData().id;
    }

    public boolean isNeedShowStandOutTaximeter() {
        return (getOrderState().isInside() || getOrderState().isAtPlace() || getOrderState().isBorder()) &&
                (getState().isStarted() || getState().isStoped()) && !orderData.handSum;
    }

    public void setOrderState(final Enums.OrderState pState) {
        Logger.info("setOrderState " + orderState + ">>>" + pState);
        // eqState must be computed before orderState is overwritten, because the timer start and
        // the incoming-order sound depend on it.
        final boolean eqState = orderState == pState;

        if (!eqState) {
            Orders.startTimerByOrderState(pState);
        }

        // Reads the old state, so orderState must already be non-null here. A null old state
        // throws, since getOrderState() is not used for this check.
        if (orderState.isNone() && pState.isNotNoneOrBorder()) {
            if (!eqState && !pState.isConfirmed()) {
                mediaWrapper.playSoundEvent(SoundEvent.INCOMING_ORDER);
            }
        }
        if (isUseSystemLog()) {
            addLog("TaximeterData.setOrderState(): orderId: " + getOrderId() + " new " + pState + ", old " + orderState, false);
        }
        // Every check below reads the new state.
        orderState = pState;

        if (orderState.isNewOrder() && Core.isApplicationBroughtToBackground()) {
            StandOutWrapper.showNewOrder(false);
        } else {
            StandOutWrapper.closeNewOrder();
        }
        if (orderState.isDeleteSave()) {
            deleteFiles(false);
        }
        // Without a separate moving-to-source state, accepting an order resets the taximeter and
        // jumps straight to Moving.
        if (orderState.isAccepted() && !ServerSettings.isCanSetMovingToSourceAddressState()) {
            reset();
            setState(TaximeterState.Moving);
        }
        if (orderState.isAtPlace()) {
            if (isNeedAutoStartAfterAtPlace() && getOrderData().factSourceAddress == null) {
                findSourceAddressByGeoPoint();
            }
            // Remembers where the driver was when reaching the pickup point. It may be null if no
            // location has arrived yet.
            atPlaceLocation = lastLocation;
        }

        boolean acceptTimerRunning = ServerSettings.isUseAcceptButton() &&
                Orders.getCurrentOrder() != null && Orders.calcAcceptTimer(Orders.getCurrentOrder()) != 0;

        // The navigator is started only once per order; the flag is set before the start. It is
        // skipped after the at-place button was clicked, unless the accept timer is still running.
        if (orderState.isConfirmedOrAccepted() && !orderData.startNavigatorForAcceptedOrder
                && (!Orders.isAtPlaceButtonClicked() || acceptTimerRunning)) {
            orderData.startNavigatorForAcceptedOrder = true;
            Core.startNavigator(Enums.OrderState.Accepted);
        }

        if (orderState.isInside()) {
            // Setting this flag in Inside stops the Accepted branch from launching the navigator
            // later. Likewise, startAutomaticForInsideOrder limits the Inside launch to once.
            orderData.startNavigatorForAcceptedOrder = true;
            // Auto-start happens only from the Inited taximeter state, so a running or stopped
            // meter is not restarted.
            if (useAutoStartAfterInside && getState().isInited()) {
                start();
            }
            if (!orderData.startAutomaticForInsideOrder) {
                orderData.startAutomaticForInsideOrder = true;
                Core.startNavigator(Enums.OrderState.Inside);
            }
        }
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

    public void setDrvInfo(final DriverInfo pDrvInfo) {
        // Copies only the car and group fields onto the existing object. drvInfo must be non-null
        // here, unlike in getDrvInfo, which creates it on demand.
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

    public ArrayList<TMDriverClasses.ListItem> getScriptBtnsList() {
        // The list is rebuilt only when it is missing or the buttons changed. The changed flag is
        // then cleared so the next call reuses the cache.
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

    public void updateRoutePoint() {
        if (Core.getTMService() != null && !Core.isNotCurrentCoords() && coords != null) {
            final GeoLocation location = primaryLocationSource.getLastLocation();
            // A null last location falls back to (0, 0). Distances are then measured from that
            // point, which in practice leaves stops unchecked.
            double latitude = location == null ? 0 : location.getLatitude();
            double longitude = location == null ? 0 : location.getLongitude();
            for (RoutePoint item : coords) {
                // Only points of the current order that are not yet checked are tested, so a point
                // once marked checked is never unmarked here.
                if (item.routeOrderId == orderData.id && !item.checked) {
                    final double distanceInMetersDouble = Utils.segmentLength(longitude, latitude, item.lon, item.lat);
                    int distanceInMeters = (int) (ServerSettings.isUseMilesAndFeet()
                            ? Utils.km2Feet(distanceInMetersDouble)
                            : distanceInMetersDouble * 1000);
                    // A stop counts as reached within 500 units of the current position. That is
                    // 500 meters in metric mode but 500 feet with miles and feet on, so the radius
                    // differs by unit system.
                    if (distanceInMeters <= 500) {
                        item.checked = true;
                    }
                }
            }
        }
    }

    private void setCoords(final ArrayList<RoutePoint> value, final Boolean pNeedUpdateStops) {
        // A null or empty list leaves the current route and subscription untouched.
        if (value != null && value.size() > 0) {
            boolean isApplyCorporationProtocol = Core.getBoolean(R.bool.use_coorp);

            ArrayList<RoutePoint> oldCoords = null;
            // The old route is copied before clearCoords() empties the same list. This lets each
            // old point's checked flag be reapplied to the matching new point by equals, position
            // and order id. It assumes coords is non-null, which holds only after clearCoords()
            // has run at least once.
            if (isApplyCorporationProtocol && !coords.isEmpty() && pNeedUpdateStops) {
                oldCoords = new ArrayList<>(coords);
            }

            clearCoords();
            coords.addAll(value);
            int routePointPosition = 0;
            // Positions are assigned 0..n-1 in list order, and every point is tagged with the
            // current order id. updateRouteStops matches on both, so this must run before old
            // stops are restored.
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
                // A new subscription is made on every call with the corporation protocol on. The
                // previous routeDisposable is overwritten without being disposed here.
                routeDisposable = Core.routeSubject
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateRouteStops);
            }
        }
    }

    /**
     * Copies only the checked flag onto the first point equal to the given one with the same
     * position and order id. A null argument or an empty route is ignored.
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
        // The pause button is also shown for market orders with both a creator market id and a
        // market tariff id above 0.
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

    public boolean isUseSystemLog() {
        // System logging is tied to a tariff being loaded.
        return tariff != null;
    }

    private int getZonesPathGroupId() {
        return zonesPathGroupId;
    }

    public void setZonesPathGroupId(int zonesPathGroupId) {
        this.zonesPathGroupId = zonesPathGroupId;
    }

    public void setFreeWaingTime(int timeSec) {
        // Despite its name, freeWaitingTimeSec holds an absolute deadline in epoch milliseconds,
        // not a duration in seconds. Example: timeSec = 120 at now = 1,000,000 ms gives 1,120,000.
        // The product timeSec * 1000 is computed in int before widening, so timeSec above about
        // 2,147,483 overflows.
        freeWaitingTimeSec = (timeSec * 1000) + System.currentTimeMillis();
        useFreeWaitingTime = true;
    }

    public boolean isUseFreeWaitingTime() {
        return useFreeWaitingTime;
    }

    public long getFreeWaitingTime() {
        return freeWaitingTimeSec;
    }

    public Zone getZoneById(final int pZoneId) {
        return zones.getById(pZoneId);
    }

    private class MoreString {
        int index;
        String text;
    }

}
