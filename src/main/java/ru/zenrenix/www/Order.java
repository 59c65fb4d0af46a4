/*
 * Holds the order data shared by every order view: addresses, client, kind, payment, market and
 * combined-order fields. The few methods read these fields together with ServerSettings and Core
 * to answer display questions: whether an order counts as another service's (OEC) order, which
 * source address to show, which attribute icons to draw and which step button a combined part
 * offers. All state sits in public mutable fields that are filled from outside. clone gives a
 * shallow copy, so arrays, the route and the combined list stay shared between the copies.
 */
package ru.zenrenix.www;

import java.io.Serializable;
import java.util.ArrayList;

import ru.zenrenix.www.Storage.Attributes.GlobalAttributes;
import ru.zenrenix.www.misc.City;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.RoutePoints;

/**
 * An order: addresses, client, payment and market data. The list item (OrderListItem) and the
 * taximeter's order (OrderData) extend it.
 */
public class Order implements Serializable, Cloneable {

    /**
     * An icon of a standard attribute of the order (prior, cashless, country ...).
     */
    public static class StandardAttribute implements Serializable {
        public final int iconId;

        public StandardAttribute(int iconId) {
            this.iconId = iconId;
        }
    }

    public int id;
    public int tariffID;

    // ---- Addresses ----
    public String sourceAddress = "";
    public String source = "";
    public String sourcePointDescription = "";
    public String destAddress = "";
    public String destPointDescription = "";
    /**
     * Stops and their zones start as empty arrays rather than null, so a loop over them runs zero
     * times on an order with no stops.
     */
    public String[] stops = new String[0];
    /**
     * Zone ids start at -1 until the order's zones are set, since 0 may be a real id.
     */
    public int sourceZoneId = -1;
    public int destZoneId = -1;
    public int[] stopZones = new int[0];
    public RoutePoints route = new RoutePoints();
    // Source time, unix seconds
    public int sourceTime;
    public boolean isShowSourceTime;
    // Distance from the crew to the source address, km
    public float distFromCrew = -1;

    // ---- Client ----
    public int clientId;
    public String clientName = "";
    public String clientNumber = "";
    public String clientEmail = "";
    public int clientGroupId;
    public String clientGroupName = "";
    // 1 a person, 2 a company
    public byte clientType = 1;
    public String customer = "";
    public String passenger = "";
    public String comments = "";
    public boolean clientAbsent;
    public int callBackToClientState;
    /**
     * -1 until an SMS status is set for the order.
     */
    public int clientSmsStatus = -1;
    public Enums.OrderCreationWayEnum creationWay = Enums.OrderCreationWayEnum.Operator;

    // ---- Kind of order ----
    public boolean isHourly;
    public boolean isCountry;
    public boolean isPrizeOrder;
    public boolean isBorderOrder;
    public boolean isPrior;
    public boolean isPersonalOrder;
    public String borderGUID = "";
    public int[] attributes = new int[0];
    /**
     * Starts null, unlike the other reference fields, so readers must expect null until the
     * attributes are set.
     */
    public GlobalAttributes orderAttributes;
    public String orderParamName = "";
    public float orderParamSum;
    public float orderParamPercent;
    /**
     * -1 while no discount is set on the order.
     */
    public int discountId = -1;
    public String discountName = "";
    public String discountCardName = "";
    public int udsId;
    public String udsName = "";
    // Finish time, ms
    public long finishTime;

    // ---- Payment ----
    public boolean cashless;
    public float cashSum;
    public float cashlessSum;
    public float bonusSum;
    public boolean canUseBonus;
    public boolean clientUseBonus;
    public boolean clientUseBankCard;
    public float clientBonusBalance;
    public float clientBalance;
    public float clientMinBalance;
    public boolean clientUseMinBalance;
    public boolean useMaxBonusSum;
    public float maxBonusSum;
    public boolean useBonusSumRounding;
    public float bonusSumRounding;
    public Enums.PaymentSystemType paymentPaySystem = Enums.PaymentSystemType.Unknown;
    // Wait for the client's payment (taxophone orders paid by bonus or card), timeout in seconds
    public boolean waitPayType;
    public int waitPayTimeout;
    public float costForDriver;
    public boolean useFiscalization;
    public Enums.FiscalOperationStatusEnum fiscalStatus = Enums.FiscalOperationStatusEnum.None;
    public boolean yandexCreditCardPayment;

    // ---- Market (orders of other taxi services) ----
    public int creatorTaxiMarketId;
    public int creatorTaxiMarketType;
    public int marketTariffId;
    public City marketCity;
    public float marketDiscountSum;
    public float marketDiscountPercent;
    public int marketChannel;
    public float marketBonusSum;

    // ---- Combined order ----
    public boolean isCombinedOrders;
    /**
     * Every order gets its own empty list, so the parts of one combined order never land in
     * another's list.
     */
    public OrderList combinedOrders = new OrderList();
    public Orders.StatePartCombinedEnum combineOrderState = Orders.StatePartCombinedEnum.None;

    // Time since the order was finished, ms
    public long getTimeFromEndOrderInMSec() {
        // Server time minus finishTime; with finishTime still 0 the result is the whole current
        // server time, not a small span.
        return Core.getServerCurrentTimeMillis() - finishTime;
    }

    // Order of another taxi service (OEC) with its own tariff
    public boolean isOECOrder() {
        // Both parts are needed: a market type of 3 with a creator id of 0 is not an OEC order,
        // and neither is a positive id with another type.
        return creatorTaxiMarketId > 0 && creatorTaxiMarketType == 3;
    }

    // What the driver gets for an OEC order is fixed
    public boolean isUseCostForDriver() {
        // A fixed driver cost counts only on OEC orders; a positive costForDriver on a local order
        // is ignored here.
        return isOECOrder() && costForDriver > 0;
    }

    // The OEC data is shown to the driver: after the order is taken, or always if the server says so
    public boolean isOECOrderWithAccess(Enums.OrderState state, boolean isFromOrdersList) {
        // The server flag shows the OEC mark everywhere; otherwise it shows only outside the order
        // list and only once the state is neither None nor before accepted.
        return isOECOrder() && (ServerSettings.isMarketOrderFlagAlwaysVisible()
                || (!isFromOrdersList && !state.isNone() && !state.isBeforeAccepted()));
    }

    /**
     * The source address; before the order is taken, only its part up to the house number when the
     * server wants a short address.
     */
    public String getSourceAddress(Enums.OrderState state, boolean isCars) {
        // The short form applies only when the server asks for it, the order is still None or
        // before accepted, and the view is not the cars list.
        if (ServerSettings.isUseShortSourceAddressBeforeAccept() && (state.isNone() || state.isBeforeAccepted()) && !isCars) {
            // This cuts at the last comma, so "Main St, 12, entrance 2" becomes "Main St, 12";
            // with no comma, or a comma only at index 0, the full address is kept.
            int comma = sourceAddress.lastIndexOf(',');
            if (comma > 0) return sourceAddress.substring(0, comma);
        }
        return sourceAddress;
    }

    public boolean isVisibleDest(Enums.OrderState state, boolean isCars) {
        return ServerSettings.isVisibleDestAdr(state, isCars);
    }

    public String getDistFromCrewText() {
        return Core.getStringDist(Core.getDistKmOrMile(distFromCrew));
    }

    public String getSourceTimeStr() {
        // The 1000L makes the product a long: in int arithmetic any sourceTime above 2,147,483
        // seconds would overflow.
        return android.text.format.DateFormat.format("dd.MM HH:mm", sourceTime * 1000L).toString();
    }

    /**
     * Icons of the standard attributes, in the order they are shown.
     */
    public ArrayList<StandardAttribute> getStandardAttribute(boolean isCars) {
        // The icons are added in a fixed order: prior, market, cashless, bonus, country, hourly,
        // combined. An order with none of these flags gets an empty list.
        ArrayList<StandardAttribute> list = new ArrayList<>();
        if (isPrior) list.add(new StandardAttribute(R.drawable.ic_attr_prior));
        // NewOrder is always passed as the state, and !isCars as the list flag, so outside the
        // cars list the market icon shows only when the server marks market orders always visible.
        if (isOECOrderWithAccess(Enums.OrderState.NewOrder, !isCars)) list.add(new StandardAttribute(R.drawable.ic_attr_market));
        if (cashless) list.add(new StandardAttribute(R.drawable.ic_attr_cashless));
        if (canUseBonus || clientUseBonus) list.add(new StandardAttribute(R.drawable.ic_attr_bonus));
        if (isCountry) list.add(new StandardAttribute(R.drawable.ic_attr_country));
        if (isHourly) list.add(new StandardAttribute(R.drawable.ic_attr_hourly));
        if (isCombinedOrders) list.add(new StandardAttribute(R.drawable.ic_attr_combined));
        return list;
    }

    /**
     * Text of the button that moves a part of a combined order on, or 0 when it has no next step.
     */
    public int getTextForNextButton(boolean useCoorp) {
        // With no step taken yet, useCoorp skips the at-place step and goes straight to got in;
        // AtPlace and Absent both lead to got in, and Inside leads to got out.
        switch (combineOrderState) {
            case None:
                return useCoorp ? R.string.route_point_got_in : R.string.route_point_at_place;
            case AtPlace:
            case Absent:
                return R.string.route_point_got_in;
            case Inside:
                return R.string.route_point_got_out;
            default:
                // Any other state returns 0, which callers take to mean there is no next button.
                return 0;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the fields one by one, so arrays, route, marketCity, orderAttributes
        // and combinedOrders remain the same objects in both orders.
        return super.clone();
    }
}
