/*
 * Carries the outcome of one order or border trip as a mutable bean: identifiers, tariff, sums
 * split by payment kind, trip distance and times, card payments, the route and a log text. Callers
 * fill it through setters and read it back through getters, and nothing here checks one field
 * against another. Setters of string, list and point fields replace null with an empty value, so
 * the getters of those fields never return null; numeric fields are stored exactly as given.
 */
package ru.zenrenix.www.misc;

import java.util.ArrayList;

/**
 * The result of an order or a border trip that the taximeter sends to the server and keeps in a
 * file until the server has it.
 */
public class OrderBox {
    // The order, -1 for a border trip without an id yet
    private int orderId;
    private int orderMsgId;
    private int tariffId;
    // Border trip tariff: 2 hourly, 1 out of town, 0 other
    private int borderTariffType;
    /**
     * Written through setBorderAspect and read through isBorder; it marks the box as a border trip
     * rather than an ordinary order.
     */
    private boolean border;
    /**
     * Starts empty and stays non-null, because setBorderGuid turns null into an empty string.
     */
    private String borderGuid = "";
    private boolean orderSuccess;
    // The server keeps the operator's sum
    private boolean useOnlyOperSum;
    /**
     * The payment sums are independent fields: no setter derives one from another or checks that
     * the parts add up to totalSum, so callers must keep them consistent.
     */
    private float sum;
    private float totalSum;
    private float cashSum;
    private float cashlessSum;
    private float bonusSum;
    private float bankCardSum;
    private float costForDriver;
    private String orderBillExtra = "";
    private double orderTripDistance;
    // seconds
    private long orderTripTime;
    private long startTime;
    // ms
    private long finishTime;
    /**
     * Card payments of the order; getCashlessPayment hands out this list itself, so adding to the
     * returned list changes the box.
     */
    private ArrayList<PaymentInfo> cashlessPayment = new ArrayList<>();
    private RoutePoint source = new RoutePoint();
    /**
     * Intermediate points between source and destination. stopDuration is a separate list, and
     * nothing here keeps its length equal to the number of stops.
     */
    private RoutePoints stops = new RoutePoints();
    // seconds
    private ArrayList<Integer> stopDuration = new ArrayList<>();
    private RoutePoint destination = new RoutePoint();
    /**
     * Free text log of the taximeter, empty rather than null when unset.
     */
    private String taximeterLog = "";

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderMsgId() {
        return orderMsgId;
    }

    public void setOrderMsgId(int orderMsgId) {
        this.orderMsgId = orderMsgId;
    }

    public int getTariffId() {
        return tariffId;
    }

    public void setTariffId(int tariffId) {
        this.tariffId = tariffId;
    }

    public int getBorderTariffType() {
        return borderTariffType;
    }

    public void setBorderTariffType(int borderTariffType) {
        this.borderTariffType = borderTariffType;
    }

    public boolean isBorder() {
        return border;
    }

    /**
     * Setter of the border field; its name does not match isBorder, so search for both when
     * renaming or changing the field.
     */
    public void setBorderAspect(boolean border) {
        this.border = border;
    }

    public String getBorderGuid() {
        return borderGuid;
    }

    public void setBorderGuid(String borderGuid) {
        this.borderGuid = borderGuid != null ? borderGuid : "";
    }

    public boolean getOrderSuccess() {
        return orderSuccess;
    }

    public void setOrderSuccess(boolean orderSuccess) {
        this.orderSuccess = orderSuccess;
    }

    public boolean getUseOnlyOperSum() {
        return useOnlyOperSum;
    }

    public void setUseOnlyOperSum(boolean useOnlyOperSum) {
        this.useOnlyOperSum = useOnlyOperSum;
    }

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    public float getTotalSum() {
        return totalSum;
    }

    public void setTotalSum(float totalSum) {
        this.totalSum = totalSum;
    }

    public float getCashSum() {
        return cashSum;
    }

    public void setCashSum(float cashSum) {
        this.cashSum = cashSum;
    }

    public float getCashlessSum() {
        return cashlessSum;
    }

    public void setCashlessSum(float cashlessSum) {
        this.cashlessSum = cashlessSum;
    }

    public float getBonusSum() {
        return bonusSum;
    }

    public void setBonusSum(float bonusSum) {
        this.bonusSum = bonusSum;
    }

    public float getBankCardSum() {
        return bankCardSum;
    }

    public void setBankCardSum(float bankCardSum) {
        this.bankCardSum = bankCardSum;
    }

    public float getCostForDriver() {
        return costForDriver;
    }

    public void setCostForDriver(float costForDriver) {
        this.costForDriver = costForDriver;
    }

    public String getOrderBillExtra() {
        return orderBillExtra;
    }

    public void setOrderBillExtra(String orderBillExtra) {
        this.orderBillExtra = orderBillExtra != null ? orderBillExtra : "";
    }

    public double getOrderTripDistance() {
        return orderTripDistance;
    }

    public void setOrderTripDistance(double orderTripDistance) {
        this.orderTripDistance = orderTripDistance;
    }

    public long getOrderTripTime() {
        return orderTripTime;
    }

    public void setOrderTripTime(long orderTripTime) {
        this.orderTripTime = orderTripTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public ArrayList<PaymentInfo> getCashlessPayment() {
        return cashlessPayment;
    }

    public void setCashlessPayment(ArrayList<PaymentInfo> cashlessPayment) {
        // Stores the given list itself, not a copy, so later changes by the caller show up here;
        // null becomes a new empty list.
        this.cashlessPayment = cashlessPayment != null ? cashlessPayment : new ArrayList<>();
    }

    public RoutePoint getSource() {
        return source;
    }

    public void setSource(RoutePoint source) {
        // A null source becomes a fresh RoutePoint with coordinates 0,0 and an empty name, for
        // which isEmpty returns true.
        this.source = source != null ? source : new RoutePoint();
    }

    public RoutePoints getStops() {
        return stops;
    }

    public void setStops(RoutePoints stops) {
        // A null route becomes an empty RoutePoints with zero time and distances.
        this.stops = stops != null ? stops : new RoutePoints();
    }

    public ArrayList<Integer> getStopDuration() {
        return stopDuration;
    }

    /**
     * Named in the plural while the getter is getStopDuration; a null list becomes a new empty
     * one.
     */
    public void setStopDurations(ArrayList<Integer> stopDuration) {
        this.stopDuration = stopDuration != null ? stopDuration : new ArrayList<>();
    }

    public RoutePoint getDestination() {
        return destination;
    }

    public void setDestination(RoutePoint destination) {
        // Same null rule as setSource: an empty RoutePoint takes the place of null.
        this.destination = destination != null ? destination : new RoutePoint();
    }

    public String getTaximeterLog() {
        return taximeterLog;
    }

    public void setTaximeterLog(String taximeterLog) {
        // Null becomes an empty string, so callers can append to or send the log without a null
        // check.
        this.taximeterLog = taximeterLog != null ? taximeterLog : "";
    }
}
