/*
 * Adds to the base order the fields sent in order lists and for the driver's current order: the
 * server state, the data for taking the order, tariff and history figures. Its methods turn the
 * server state into an order state, decide which buttons and marks to show, count down the delayed
 * accept request, and build the texts for list rows, history rows, confirmation questions and
 * dispatcher changes. getChangeText compares this order with a newer copy of the same order.
 */
package ru.zenrenix.www;

import android.content.Context;
import android.text.Spannable;
import android.text.format.DateFormat;

import java.util.ArrayList;

import ru.zenrenix.www.Storage.Attributes.Attribute;
import ru.zenrenix.www.Storage.Attributes.AttributesStorage;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.utils.Utils;

/**
 * An order as the server sends it in the lists (parks, queue, prior orders, history) and as the
 * driver's current order.
 */
public class OrderListItem extends Order {
    // State of the order on the server and since when (ms)
    public Enums.GPRSOrderStateEnum gprsState = Enums.GPRSOrderStateEnum.None;
    /**
     * Starts at None, so isNone holds and getOrderStateByGPRSState gives None until a state is
     * set.
     */
    public long gprsStateTime;
    // Time of the order's confirmation, ms
    public long preTimeMsec;
    // Result of a finished order in the history (2 success, 3 discontinued)
    public int systemState;

    public float amount;
    public boolean backWay;
    public String clientPhone = "";
    /**
     * An empty array by default; isEmptyCoords treats it the same as null.
     */
    public TMDriverClasses.MapPoint[] coords = new TMDriverClasses.MapPoint[0];
    // Minutes to the source address at the average speed
    public int avgTimeOfSourceForButton;

    // ---- Taking the order ----
    public boolean crewCanGetOrder = true;
    /**
     * Both permissions start as true, so an order counts as takeable and queueable unless it is
     * told otherwise.
     */
    public boolean canPutInQueue = true;
    public boolean isRealPrior;
    public boolean driverSentOrderAcceptRequest;
    public boolean isOrderFromQueue;
    public boolean isGettingOrderFromQueue;
    public boolean needStartWaiting;
    // When the driver's delayed accept request was first seen, ms
    private long acceptRequestTime;

    // ---- Counter (tariff) ----
    public String counterName = "";
    public String counterTariff = "";
    public float sourceOutOfCity;
    public float taximeterZonesSum;
    public float totalAbsDisc;
    public float totalRelDisc;
    public float marketFixedSum;
    public String marketTariffParams = "";
    // The payment wait data (waitPayType, waitPayTimeout) came with the order
    public boolean existExtra37;

    // ---- History ----
    public boolean useBalanceChange;
    public float balanceChangeSum;
    public float bankCardSum;
    public int timeOffset;
    public int movingToSourceAddressTime;
    public int atPlaceTime;
    public int clientInsideTime;
    public int orderBundleId;
    public int orderBundleTypeId;
    public String orderBundleComment = "";
    public boolean hasChatMessages;

    public boolean isNone() {
        return gprsState.isNone();
    }

    public boolean isConfirmed() {
        return gprsState == Enums.GPRSOrderStateEnum.Confirmed;
    }

    public boolean isCancelledDrv() {
        return gprsState == Enums.GPRSOrderStateEnum.CancelledDrv;
    }

    public Enums.OrderState getOrderStateByGPRSState() {
        switch (gprsState) {
            // Only these five server states map to an order state; every other one, such as
            // CancelledDrv, becomes None.
            case UnConfirmed:
                return Enums.OrderState.NewOrder;
            case Confirmed:
                return Enums.OrderState.Confirmed;
            case Accepted:
                return Enums.OrderState.Accepted;
            case AtPlace:
                return Enums.OrderState.AtPlace;
            case Inside:
                return Enums.OrderState.Inside;
            default:
                return Enums.OrderState.None;
        }
    }

    public boolean isMarket() {
        // Broader than isOECOrder: any positive creator id counts as market, whatever its type.
        return creatorTaxiMarketId > 0;
    }

    // A taxophone (client app) order paid by bonuses or by a bank card
    public boolean isTPOrderAndUseBonusOrBankCard() {
        return creationWay == Enums.OrderCreationWayEnum.Client && (clientUseBonus || clientUseBankCard);
    }

    public boolean isJurPerson() {
        return clientType == 2;
    }

    public boolean isVisibleChat() {
        return hasChatMessages;
    }

    public boolean isCanGetOrder() {
        // Once the driver has sent an accept request, the order can no longer be taken, even if
        // the crew is allowed to.
        return crewCanGetOrder && !driverSentOrderAcceptRequest;
    }

    public boolean isCanPutOrdersInQueue() {
        // Prior orders never go into the queue, whatever canPutInQueue says.
        return canPutInQueue && !isPrior;
    }

    public boolean isVisibleMinuteButton() {
        // Hidden on prior orders and whenever the server uses an accept button instead.
        return !isPrior && !ServerSettings.isUseAcceptButton();
    }

    public boolean isVisibleOECButton(Enums.OrderState state, boolean isCars) {
        // The list flag is the opposite of isCars, so the OEC button in the cars view ignores the
        // "from orders list" limit.
        return isOECOrderWithAccess(state, !isCars) && marketTariffId > 0;
    }

    public boolean isEmptyCoords() {
        // Only the first point is checked; a first point at (0, 0) counts as empty even when later
        // points are set.
        return coords == null || coords.length == 0 || (coords[0].lat == 0 && coords[0].lon == 0);
    }

    /**
     * Seconds left until the server answers the delayed accept request; negative when the wait is
     * over.
     */
    public int getTimeDelayedOrderFirstAccept() {
        // Without a sent request the result is -1, which is the same as a wait that has just
        // ended.
        if (!driverSentOrderAcceptRequest) return -1;
        // The clock starts on the first call after the request is sent, not when it was sent, and
        // later calls count from that stamp.
        if (acceptRequestTime == 0) acceptRequestTime = Core.getServerCurrentTimeMillis();
        // Integer division drops the fraction: with 30 seconds allowed, 12.9 seconds passed gives
        // 12, so 18 is returned.
        long passedSec = (Core.getServerCurrentTimeMillis() - acceptRequestTime) / 1000;
        return (int) (ServerSettings.getTimeDelayedOrderAcceptOptions() - passedSec);
    }

    // Attributes of the order that the driver knows
    public ArrayList<Attribute> getAttributes() {
        ArrayList<Attribute> list = new ArrayList<>();
        for (int id : attributes) {
            // Ids that the storage does not know are dropped, while the rest keep their order.
            Attribute attribute = AttributesStorage.getInstance().getAttributeById(id);
            if (attribute != null) list.add(attribute);
        }
        return list;
    }

    public boolean isClientChanged(int clientId, String customer) {
        // && binds tighter than ||, so the client counts as changed when the ids differ, or when
        // this customer is non-empty and differs; an empty customer here never counts as a change
        // by itself.
        return this.clientId != clientId || !Utils.isEmpty(this.customer) && !this.customer.equals(customer);
    }

    // The meeting attribute was added to or removed from the order
    public boolean isMeetingAttributeChanged(int[] newAttributes) {
        // Only a flip in presence counts; a null array is treated as having no meeting attribute.
        return hasAttribute(attributes, ServerSettings.getMeetingAttribute()) != hasAttribute(newAttributes, ServerSettings.getMeetingAttribute());
    }

    private static boolean hasAttribute(int[] attributes, int id) {
        if (attributes != null) {
            for (int attribute : attributes) {
                if (attribute == id) return true;
            }
        }
        return false;
    }

    /**
     * What the dispatcher changed in the order, a line for each change; empty when nothing did.
     */
    public StringBuilder getChangeText(Context context, OrderListItem order) {
        StringBuilder text = new StringBuilder();
        // Each compared field of this order is checked against the given order, and the given
        // order's value is written; every line ends with '\n', the last one too.
        if (!sourceAddress.equals(order.sourceAddress))
            text.append(context.getString(R.string.order_change_source, order.sourceAddress)).append('\n');
        if (!destAddress.equals(order.destAddress))
            text.append(context.getString(R.string.order_change_dest, order.destAddress)).append('\n');
        // The sums are compared exactly as floats, so any difference at all adds an amount line.
        if (amount != order.amount)
            text.append(context.getString(R.string.order_change_amount, Utils.amnt2Str(order.amount))).append('\n');
        if (sourceTime != order.sourceTime)
            text.append(context.getString(R.string.order_change_time, order.getSourceTimeStr())).append('\n');
        if (!comments.equals(order.comments))
            text.append(context.getString(R.string.order_change_comment, order.comments)).append('\n');
        return text;
    }

    /**
     * The question that asks the driver to confirm the order, with its addresses.
     */
    public String generateOrderInfo(String question, boolean isAtPlace) {
        StringBuilder text = new StringBuilder(question);
        text.append("\n\n").append(sourceAddress);
        // At the place only the source is shown; the destination is added when the order is not at
        // the place and it is not empty.
        if (!isAtPlace && !destAddress.isEmpty()) text.append("\n").append(destAddress);
        // A zero or negative amount adds no line.
        if (amount > 0) text.append("\n").append(Utils.amnt2Str(amount));
        return text.toString();
    }

    // The row of the order in a list of orders
    public String getRowInfo(boolean isCars) {
        Enums.OrderState state = getOrderStateByGPRSState();
        StringBuilder text = new StringBuilder();
        // Only prior orders start with their source time.
        if (isPrior) text.append(getSourceTimeStr()).append(" ");
        text.append(getSourceAddress(state, isCars));
        // The destination follows " - " only when the server lets it show in this state and it is
        // not empty.
        if (isVisibleDest(state, isCars) && !destAddress.isEmpty()) text.append(" - ").append(destAddress);
        return text.toString();
    }

    // The row of the order in the history
    public String getRowInfoForHist() {
        // Unlike getRowInfo, the history row shows the full addresses with no server checks.
        StringBuilder text = new StringBuilder(getFinishTimeStr());
        text.append(" ").append(sourceAddress);
        if (!destAddress.isEmpty()) text.append(" - ").append(destAddress);
        return text.toString();
    }

    public String getFinishTimeStr() {
        // finishTime is already in ms, so it is passed without scaling, unlike sourceTime.
        return DateFormat.format("HH:mm", finishTime).toString();
    }

    public String getBalanceChangeSumStr() {
        // Only positive sums get a "+" sign; zero is shown without one.
        return (balanceChangeSum > 0 ? "+" : "") + Utils.amnt2Str(balanceChangeSum);
    }

    // The tariff of an OEC order: its parameters as the market sends them
    public Spannable getOECTariffText(Context context) {
        TwoTypesText text = new TwoTypesText(context);
        // Market tariff parameters that are empty or missing show the "not found" string instead.
        text.addSecond(Utils.isEmpty(marketTariffParams) ? context.getString(R.string.order_str_info_not_found) : marketTariffParams);
        return text.getSpannable();
    }
}
