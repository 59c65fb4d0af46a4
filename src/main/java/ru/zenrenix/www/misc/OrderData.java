/*
 * Holds the state of the order the driver is currently working on, built in one of two ways: as an
 * empty order the driver creates, or as a copy of an item taken from the order list. The
 * list-based constructor copies the item's fields one by one. It then chooses, from the market
 * fields and the amount-modify mode, whether the amount is locked (blockAmount), typed by hand
 * (handSum) or bounded below (minHandSum). The getters derive the bill title, the market and bonus
 * checks, and the cashless amount, picking costForDriver over cashlessSum when
 * isUseCostForDriver() says so.
 */
package ru.zenrenix.www.misc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

import ru.zenrenix.www.Order;
import ru.zenrenix.www.OrderList;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.utils.Utils;

public class OrderData extends Order {
    // Флаг ручного ввода суммы заказа
    public boolean handSum;

    // Флаг заблокированной суммы заказа
    public boolean blockAmount;

    // Минимальная сумма заказа при ручном вводе
    public float minHandSum;

    // Фактический адрес подачи
    public RoutePoint factSourceAddress;

    // Фактический адрес назначения
    public RoutePoint factDestAddress;

    // Сумма по счетчику до изменений
    public float operSum;

    //Расстояние от города
    public float sourceDistCountry;

    //Сумма зон по таксометру
    public float taxmZonesSum;

    //Общая абсолютная скидка на заказ по таксометру
    public float taxmTotalDiscSum;

    //Общая относительная скидка на заказ по таксометру
    public float taxmTotalDiscPercent;

    //Обратный путь
    public boolean backFree;

    // Фактические точки остановок
    public RoutePoints factStops;

    // Продолжительность остановки
    public ArrayList<Integer> factStopDurations;

    // Тел. номер
    public String phone;

    // Время создания
    public long startTime;

    // Флаги автоматических действий для заказа
    public boolean startNavigatorForAcceptedOrder;
    public boolean startAutomaticForInsideOrder;

    // Default конструктор без параметров
    public OrderData() {
    }

    // Конструктор заказа, создаваемого водителем
    public OrderData(final boolean _handSum, final boolean _isHourly, final boolean _isCountry, final long _startTime) {
        id = -1; // no id from the dispatch yet
        handSum = _handSum;
        isHourly = _isHourly;
        isCountry = _isCountry;
        startTime = _startTime;
        useFiscalization = ServerSettings.useFiscalization() || ServerSettings.hasOwnFiscalBox();
        blockAmount = false;
        creatorTaxiMarketId = -1;
        creatorTaxiMarketType = 0;
        marketTariffId = -1;
        marketCity = null;
        marketDiscountSum = 0;
        marketDiscountPercent = 0;
        minHandSum = 0;
        operSum = 0;
        isBorderOrder = true;
        borderGUID = "";
        phone = "";
        clientId = 0;
        clientGroupId = 0;
        clientGroupName = "";
        creationWay = Enums.OrderCreationWayEnum.Driver;
        customer = "";
        clientName = "";
        clientNumber = "";
        cashless = false;
        passenger = "";
        udsId = 0;
        udsName = "";
        discountCardName = "";
        clientType = 1;
        cashlessSum = 0;
        bonusSum = 0;
        clientUseBonus = false;
        clientBonusBalance = 0;
        clientBalance = 0;
        clientMinBalance = 0;
        clientUseMinBalance = false;
        useMaxBonusSum = false;
        maxBonusSum = 0;
        marketChannel = 0;
        marketBonusSum = 0;

        costForDriver = 0;
        fiscalStatus = Enums.FiscalOperationStatusEnum.None;
        useFiscalization = false;
        factSourceAddress = null;
        yandexCreditCardPayment = false;

        sourceAddress = "";
        destAddress = "";
        attributes = new int[]{};
        stops = new String[]{};
        sourceZoneId = -1;
        destZoneId = -1;
        discountId = -1;
        discountName = "";

        stopZones = new int[]{};
        sourceTime = 0;

        startNavigatorForAcceptedOrder = false;
        startAutomaticForInsideOrder = false;
    }

    // Используется при взятии заказа из списка
    public OrderData(final OrderListItem _ord, final boolean _handsum, final boolean _isBorder, final long _startTime,
                     final Enums.AmountModify amountModify) {
        // The dispatch id is kept, so getId() and getBillNumber() see a positive id here, unlike
        // the driver-created order.
        id = _ord.id;
        handSum = _handsum;
        startTime = _startTime;
        isBorderOrder = _isBorder;
        blockAmount = false;
        minHandSum = 0;
        factSourceAddress = null;
        tariffID = _ord.tariffID;
        // operSum keeps the list amount as it was before any change; the final branch below reuses
        // it as the hand-entry minimum.
        operSum = _ord.amount;

        creatorTaxiMarketId = _ord.creatorTaxiMarketId;
        creatorTaxiMarketType = _ord.creatorTaxiMarketType;
        marketTariffId = _ord.marketTariffId;
        marketCity = _ord.marketCity;
        marketDiscountSum = _ord.marketDiscountSum;
        marketDiscountPercent = _ord.marketDiscountPercent;

        orderParamName = _ord.orderParamName;
        orderParamSum = _ord.orderParamSum;
        orderParamPercent = _ord.orderParamPercent;

        sourceDistCountry = _ord.sourceOutOfCity;
        taxmZonesSum = _ord.taximeterZonesSum;
        yandexCreditCardPayment = _ord.yandexCreditCardPayment;

        taxmTotalDiscSum = _ord.totalAbsDisc;
        taxmTotalDiscPercent = _ord.totalRelDisc;

        backFree = _ord.backWay;
        isHourly = _ord.isHourly;
        isCountry = _ord.isCountry;
        isPrizeOrder = _ord.isPrizeOrder;
        isPrior = _ord.isPrior;
        isPersonalOrder = _ord.isPersonalOrder;
        phone = _ord.clientPhone;
        clientId = _ord.clientId;
        clientGroupId = _ord.clientGroupId;
        clientGroupName = _ord.clientGroupName;
        creationWay = _ord.creationWay;
        customer = _ord.customer;
        clientName = _ord.clientName;
        clientNumber = _ord.clientNumber;
        cashless = _ord.cashless;
        passenger = _ord.passenger;
        udsId = _ord.udsId;
        udsName = _ord.udsName;
        discountCardName = _ord.discountCardName;
        clientType = _ord.clientType;
        cashlessSum = _ord.cashlessSum;
        bonusSum = _ord.bonusSum;
        clientUseBonus = _ord.clientUseBonus;
        clientBonusBalance = _ord.clientBonusBalance;
        clientBalance = _ord.clientBalance;
        clientMinBalance = _ord.clientMinBalance;
        clientUseMinBalance = _ord.clientUseMinBalance;
        useMaxBonusSum = _ord.useMaxBonusSum;
        maxBonusSum = _ord.maxBonusSum;
        useBonusSumRounding = _ord.useBonusSumRounding;
        bonusSumRounding = _ord.bonusSumRounding;
        marketChannel = _ord.marketChannel;
        marketBonusSum = _ord.marketBonusSum;
        // With existExtra37 set, the item already carries the wait-pay values. Without it, the pay
        // type comes from isTPOrderAndUseBonusOrBankCard() and the timeout from the server
        // setting.
        if (_ord.existExtra37) {
            waitPayType = _ord.waitPayType;
            waitPayTimeout = _ord.waitPayTimeout;
        } else {
            waitPayType = _ord.isTPOrderAndUseBonusOrBankCard();
            waitPayTimeout = ServerSettings.getTaxophoneOrderTimeBlock();
        }
        useFiscalization = _ord.useFiscalization;
        fiscalStatus = _ord.fiscalStatus;

        sourceAddress = _ord.sourceAddress;
        destAddress = _ord.destAddress;
        // Array assignment shares the same array objects with the list item, so changing them here
        // changes the item too.
        attributes = _ord.attributes;
        stops = _ord.stops;
        sourceZoneId = _ord.sourceZoneId;
        destZoneId = _ord.destZoneId;
        discountId = _ord.discountId;
        discountName = _ord.discountName;
        // Only stopZones is cloned, so edits to this order's stop zones do not reach the list
        // item.
        stopZones = _ord.stopZones.clone();
        sourceTime = _ord.sourceTime;
        startNavigatorForAcceptedOrder = false;
        startAutomaticForInsideOrder = false;

        // The first matching case wins: a market order with a fixed sum locks the amount and
        // disables hand entry, and costForDriver is copied only when it is positive.
        if (_ord.creatorTaxiMarketId > 0 && _ord.marketFixedSum > 0) {
            if (_ord.costForDriver > 0) costForDriver = _ord.costForDriver;
            blockAmount = true;
            handSum = false;
        } else if (_ord.creatorTaxiMarketId > 0 && _ord.marketTariffId > 0) {
            blockAmount = false;
            handSum = false;
        } else if (amountModify.isIfZero() && this.operSum != 0 || amountModify.isNever()) {
            blockAmount = true;
            handSum = false;
        } else {
            // Hand entry keeps the caller's handSum flag, but the typed sum may not go below the
            // list amount; with operSum 420, minHandSum becomes 420.
            minHandSum = operSum;
        }

        // Replaces the inherited combinedOrders contents in place, which requires that list to
        // exist already.
        this.setOrUpdateCombinedOrders(_ord.isCombinedOrders, _ord.combinedOrders);
    }

    public int getId() {
        return id;
    }

    /**
     * The title is the bill prefix string, then the id only when it is positive and the server
     * shows ids, then the current date and time in brackets. A driver-created order (id -1)
     * therefore gets the prefix and date only.
     */
    public String getBillNumber(Context context) {
        String d = Utils.unixDateTime2Text(context, new Date());
        return context.getString(R.string.bill_sharp) +
                (id > 0 && ServerSettings.isShowOrderId() ? id: "") + " (" + d + ")";
    }

    public boolean isCashSumNotNull() {
        return cashSum > 0;
    }

    /**
     * Market orders allow bonuses only when marketBonusSum is positive; any order also allows them
     * when canUseBonus is set.
     */
    public boolean isCanUseBonus() {
        return (isMarketOrder() && marketBonusSum > 0) || canUseBonus;
    }

    public boolean isMarketOrder() {
        // Both a positive creator id and a non-zero creator type are needed; a positive id with
        // type 0 is not a market order.
        return creatorTaxiMarketId > 0 && creatorTaxiMarketType != 0;
    }

    @Override
    public boolean isOECOrder() {
        // Same positive-id test as isMarketOrder(), narrowed to creator type 3.
        return creatorTaxiMarketId > 0 && creatorTaxiMarketType == 3;
    }

    /**
     * Makes the same choice as getCashlessSum() but returns it formatted by Utils.amnt2Str for
     * printing.
     */
    public String getCashlessSumForBill() {
        return Utils.amnt2Str(
                isUseCostForDriver() ? costForDriver : cashlessSum
        );
    }

    public float getCashlessSum() {
        return isUseCostForDriver() ? costForDriver : cashlessSum;
    }

    /**
     * Clears before adding, so calling this again replaces the combined orders instead of
     * appending duplicates.
     */
    public void setOrUpdateCombinedOrders(boolean isCombinedOrders, OrderList orders) {
        this.combinedOrders.clear();
        this.combinedOrders.addAll(orders);
        this.isCombinedOrders = isCombinedOrders;
    }
}
