/*
 * Keeps the driver app's order state in static fields: the order lists for each park, the order
 * the driver is working on, the screen now showing an order, and the ids and times of the last
 * confirm, accept and at-place steps. Server replies arrive through setParkingOrderList,
 * setCurrentOrder and setOrdersHistoryList. These store the data, push counts to the
 * BehaviorSubjects, wake the registered Handlers and close an order screen whose order has
 * vanished. Driver actions such as getOrder, confirmOrder, atPlace and setAcceptState send
 * requests through Network and move the taximeter's order state. One shared EverySecTimer counts
 * down the confirm, accept or at-place phase. The step ids and times are written to a private XML
 * file so that loadOrderTimes can restore them.
 */
package ru.zenrenix.www;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.subjects.BehaviorSubject;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent;
import ru.zenrenix.www.misc.ClientGroupsAccess;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.ImageObj;
import ru.zenrenix.www.misc.OrdersHistoryList;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.ui.OrderHistListAct;
import ru.zenrenix.www.ui.OrderRatingActivity;
import ru.zenrenix.www.ui.OrdersListAct;
import ru.zenrenix.www.ui.fragments.CommonFragment;
import ru.zenrenix.www.utils.DialogMsg;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;
import ru.zenrenix.www.utils.UtilsKt;

public class Orders {
    /**
     * Window after an order's end during which isCanSetRatingForLastOrder still allows a rating.
     */
    private static final long RATING_FINISH_TIME = 10 * 60 * 1000;    // 10 min
    /**
     * Delay held by unSubscribeOrdersTimer before a park subscription is dropped, so a quick
     * return to the same park can reuse it.
     */
    private static final int UN_SUBSCRIBE_ORDERS_TIME = 60 * 1000;
    /**
     * Minute choices shown to the driver; empty until setMinutesTemplates, so
     * getMinutesTemplatesSize gives 0 and getLastMinutesTemplates gives 0.
     */
    private static int minutesTemplates[] = {};
    /**
     * Wall-clock time when the confirm timeout was last set; calcConfirmTimer counts from it.
     */
    private static long newOrderTime;
    /**
     * timeoutNewOrder holds the server timeout in seconds less a 3-second margin, and 0 there
     * starts no countdown. currentParkId is the id of the last list set for any id other than -3
     * and -4, and it picks the list that getOrderById and the default view read.
     */
    static int timeoutNewOrder, currentParkId;
    /**
     * Millisecond timestamps of the last local and server-acknowledged accept, the confirm target
     * time and the at-place moment; saveOrderTimes writes all of them.
     */
    private static long lastAcceptOrderTime, lastAcceptServerOrderTime, lastConfirmOrderTime, lastAtPlaceOrderTime;
    /**
     * Order ids these times belong to, plus the ids of orders taken with the accept button or with
     * a zero-minute request. Clearing the current order resets the two button ids to -1, and
     * checkNeedCloseOrderViewAct keeps a screen open for any of these ids.
     */
    private static int lastAcceptOrderId, lastConfirmOrderId, lastAtPlaceOrderId, usedAcceptButtonOrderId, usedAtPlaceButtonOrderId;
    /**
     * A clone of the item last given to setCurrentOrder, or null when the driver has no order.
     */
    private static OrderListItem currentOrder;
    /**
     * One-shot callback for the next history reply. Each history request sets it, and
     * setOrdersHistoryList fires it once and clears it, so a newer request replaces an older
     * pending one.
     */
    private static Handler ordersHistoryHandler;
    /**
     * Order lists keyed by park id. Besides real parks, the code uses -1 for free orders, -2 for
     * prior orders, -3 for my prior orders, -4 for the queue and -5 for requested orders.
     * getParkingOrderList creates each list on first access.
     */
    private static final SparseArray<OrderList> orderListMap = new SparseArray<>();
    /**
     * Screens waiting for a park list; setParkingOrderList sends each one an empty message whose
     * what is the park id.
     */
    private static final SparseArray<Handler> parkOrdersHandlerMap = new SparseArray<>();
    /**
     * The single countdown for the current order's phase; each set...TimerSettings method stops
     * the previous timer before replacing it.
     */
    private static EverySecTimer timer;
    /**
     * The order screen now on display; its order and park decide whether an update closes it.
     */
    private static IOrderView currentShowOrderView;
    private static OrdersHistoryList ordersHistoryList;
    private static MediaWrapper mediaWrapper;

    /// список отклоненных заказов из очереди
    private static ArrayList<OrderListItem> rejectOrderListItems = new ArrayList<>();

    /**
     * Global switch, combined with the server's time limit in getEnableRefuseAfterConfirm.
     */
    private static boolean enableRefuseAfterConfirm = true;

    /**
     * Counts pushed to the UI; as BehaviorSubjects they replay the latest value to each new
     * subscriber.
     */
    public static BehaviorSubject<Integer> myOrdersSizeSubject = BehaviorSubject.create();
    public static BehaviorSubject<Integer> queuesSizeSubject = BehaviorSubject.create();
    public static BehaviorSubject<Integer> myPriorsSizeSubject = BehaviorSubject.create();
    public static BehaviorSubject<Integer> freeSizeSubject = BehaviorSubject.create();
    public static BehaviorSubject<Integer> priorsSizeSubject = BehaviorSubject.create();

    /**
     * Park currently subscribed to or polled; 0 when none is active.
     */
    private static int requestOrderParkId = 0;
    /**
     * Polling timer, used only when the server settings do not use order subscriptions.
     */
    private static EverySecTimer requestOrdersTimer = null;
    /**
     * Armed by stopRequestOrder. Its tick sends the unsubscribe for the park still in
     * requestOrderParkId, sets that id to 0 and stops itself, so it fires once per arming.
     * startRequestOrder and stopRequestOrder also call onTick directly to unsubscribe at once.
     */
    private static EverySecTimer unSubscribeOrdersTimer = new EverySecTimer(UN_SUBSCRIBE_ORDERS_TIME) {
        @Override
        public void onTick() {
            if (requestOrderParkId != 0) {
                Network.getInstance().sendUnSubscribeOrdersReq(requestOrderParkId);
                requestOrderParkId = 0;
            }
            stop();
        }
    };
    /**
     * Last finished order, kept for rating until setRatingForLastOrder clears it.
     */
    private static Order lastOrder = null;
    /**
     * Client or order logo for the current order, preferred over the driver's own logo in
     * getCurrentLogo.
     */
    private static ImageObj meetingLogo = null;

    /**
     * Must be set before a queue list arrives, because setParkingOrderList plays the
     * incoming-order sound through it.
     */
    public static void setMediaWrapper(MediaWrapper mediaWrapper2) {
        mediaWrapper = mediaWrapper2;
    }

    /// ParkId; handler
    private static void addParkOrdersHandler(final int parkId, final Handler h) {
        parkOrdersHandlerMap.put(parkId, h);
    }

    /**
     * Pending messages are removed first, so a screen that is going away gets no update already
     * queued for it; deleting an absent key does nothing.
     */
    public static void deletParkOrdersHandler(final int parkId) {
        if (parkOrdersHandlerMap.get(parkId) != null) {
            parkOrdersHandlerMap.get(parkId).removeCallbacksAndMessages(null);
        }
        parkOrdersHandlerMap.delete(parkId);
    }

    /**
     * Does what deletParkOrdersHandler does for every park, then empties the map.
     */
    static void deleteAllParkOrdersHandler() {
        for (int i = 0; i < parkOrdersHandlerMap.size(); i++) {
            if (parkOrdersHandlerMap.valueAt(i) != null) {
                parkOrdersHandlerMap.valueAt(i).removeCallbacksAndMessages(null);
            }
        }
        parkOrdersHandlerMap.clear();
    }

    /**
     * Picks the source list by screen type. Current and inside views ignore the index,
     * RequestOrder reads the -5 list, and the default reads the last park list set.
     */
    public static OrderListItem getOrderByTypeAndIndex(final Enums.OrderViewActEnum viewType, final int index) {
        switch (viewType) {
            case CurrentOrder:
            case InsideOrder:
                return getCurrentOrder();
            case OrderHistory:
                return ordersHistoryList.getByIndex(index);
            case MyPreOrder:
                return getMyPriorOrdersList().getByIndex(index);
            case InQueueOrder:
                return getQueueOrderList().getByIndex(index);
            case RequestOrder:
                return getParkingOrderList(-5).getByIndex(index);
            case CombinedOrder:
                if (currentOrder != null) {
                    // For combined orders the index is used as an order id among the current
                    // order's parts, or among the taximeter's order parts when no current order is
                    // set.
                    return getCurrentOrder().combinedOrders.getByID(index);
                } else {
                    return Core.getTaximeterData().getOrderData().combinedOrders.getByID(index);
                }
            default:
                return getParkingOrderList(currentParkId).getByIndex(index);
        }
    }

    @NonNull
    public static OrderListItem getOrderListItemFromHistory(int orderId) {
        // Passes the lookup through UtilsKt.requireNotNull to back the NonNull result;
        // ordersHistoryList must already be set.
        return UtilsKt.requireNotNull(ordersHistoryList.getByID(orderId));
    }

    @NonNull
    public static OrderList getParkingOrderList(int parkId) {
        // Creates an empty list on first access, so this never returns null, and a later setList
        // fills the same object.
        if (orderListMap.get(parkId) == null) orderListMap.put(parkId, new OrderList(parkId));
        return orderListMap.get(parkId);
    }

    private static int getFreeOrdersCount() {
        try {
            // When parks are hidden and the free list (-1) is the active request, counts the
            // downloaded list. Otherwise it uses the order array of Core.ordersWOParkParking,
            // where a null array counts as 0. Any exception is logged and gives 0.
            if (requestOrderParkId == -1 && ServerSettings.isDontShowParks()) {
                return getParkingOrderList(-1).size();
            } else {
                return Core.ordersWOParkParking.orders == null ? 0 :
                        Core.ordersWOParkParking.orders.length;
            }
        } catch (Exception e) {
            Logger.error(e);
            return 0;
        }
    }

    private static int getPriorOrdersCount() {
        try {
            // Same rule as getFreeOrdersCount, applied to the prior list (-2) and
            // Core.freePriorOrdersParking.
            if (requestOrderParkId == -2 && ServerSettings.isDontShowParks()) {
                return getParkingOrderList(-2).size();
            } else {
                return Core.freePriorOrdersParking.orders == null ? 0 :
                        Core.freePriorOrdersParking.orders.length;
            }
        } catch (Exception e) {
            Logger.error(e);
            return 0;
        }
    }

    /**
     * Unlike getParkingOrderList, creates no list, so an unknown park gives null.
     */
    public static OrderListItem getOrderByParkIdAndIndex(int parkId, int index) {
        if (orderListMap.get(parkId) != null) return orderListMap.get(parkId).getByIndex(index);
        else return null;
    }

    /**
     * Only the queue list (-4) is searched. id is unboxed for each comparison, and every matching
     * item gets the new GUID.
     */
    public static void updateOrderBorderGuidInList(Integer id, String borderGuid) {
        OrderList orderList = orderListMap.get(-4);
        if (orderList != null) {
            for (OrderListItem item : orderList.list) {
                if (item.id == id) {
                    item.borderGUID = borderGuid;
                }
            }
        }
    }

    @NonNull
    public static OrderList getQueueOrderList() {
        return getParkingOrderList(-4);
    }

    private static OrderList getMyPriorOrdersList() {
        return getParkingOrderList(-3);
    }

    /**
     * Replaces the list with an empty one through setParkingOrderList, so counts, handlers and the
     * close check all run. My prior orders (-3) and the queue (-4) are left as they are.
     */
    private static void clearParkingOrderList(int parkId) {
        if (parkId != -3 &&
                parkId != -4)
            setParkingOrderList(new OrderList(parkId));
    }

    /**
     * Stores a fresh list for its park and passes the change on: queue checks and sound, the size
     * subjects, the park's Handler, and the check that closes a screen whose order is gone.
     * closeOrderView ends true on every branch except a -5 reply with exactly one order, which is
     * opened instead.
     */
    public static void setParkingOrderList(@NonNull OrderList orderListNew) {
        boolean closeOrderView = false;
        boolean playSoundNewOrderInQueue = true;
        int parkId = orderListNew.getParkId();
        Logger.info("setParkingOrderList " + parkId + " size " + orderListNew.size());
        // Sorted before anything reads it, so the stored list and every index-based lookup use the
        // sorted order.
        orderListNew.sort();
        ArrayList<OrderListItem> list = orderListNew.getList();

        if (parkId == -4) {
            // Runs against the old queue before it is replaced, so the creation and change toasts
            // compare the old list with the new one.
            checkQueueOrderList(list);
            if (Core.getTaximeterData() != null && Core.getTaximeterData().getOrderData() != null) {
                playSoundNewOrderInQueue = true;
                // playSoundNewOrderInQueue ends false when the new queue holds the taximeter's
                // active order. That item takes the taximeter's border GUID, and the later
                // queue-size push and next-order check are then skipped.
                for (OrderListItem item : list) {
                    if (item.id == Core.getTaximeterData().getOrderData().id) {
                        item.borderGUID = Core.getTaximeterData().getOrderData().borderGUID;
                        playSoundNewOrderInQueue = false;
                    }
                }
            } else {
                playSoundNewOrderInQueue = true;
            }
            // The notification test is also made on the old queue object, before setList
            // overwrites it.
            if (getQueueOrderList().isNeedNotification(list)) {
                mediaWrapper.playSoundEvent(SoundEvent.INCOMING_ORDER);
            }
        }

        // Writes into the OrderList already in the map, so the map entry stays the same object.
        getParkingOrderList(parkId).setList(list);

        // The personal lists (-3 and -4) change the my-orders total; any other id becomes
        // currentParkId.
        if (parkId == -3 ||
                parkId == -4) {
            sendMyOrdersSize();
        } else {
            currentParkId = parkId;
        }
        if (parkId == -1) {
            closeOrderView = true;
            freeSizeSubject.onNext(getFreeOrdersCount());
        } else if (parkId == -2) {
            closeOrderView = true;
            priorsSizeSubject.onNext(getPriorOrdersCount());
        } else if (parkId == -3) {
            closeOrderView = true;
            myPriorsSizeSubject.onNext(getMyPriorOrdersList().size());
        } else if (parkId == -4 && playSoundNewOrderInQueue) {
            closeOrderView = true;
            queuesSizeSubject.onNext(getQueueOrderList().size());
            Core.checkAndShowNextNotConfirmOrderInQueue();
        } else if (parkId == -5 && orderListNew.size() > 0) {
            // A -5 reply with one order opens that order directly, with a back action that routes
            // home; several orders open the list screen instead.
            if (orderListNew.size() == 1) {
                OrderDataByIndex orderDataByIndex = new OrderDataByIndex(0, Enums.OrderViewActEnum.getOrderViewActEnumByParkId(parkId), parkId, () -> {
                    Core.routeToHome();
                    return true;
                });
                Core.showOrderByIndex(orderDataByIndex);
            } else {
                OrdersListAct.show(Core.getStartActivity(), parkId);
                closeOrderView = true;
            }
        } else {
            closeOrderView = true;
        }
        // The message's what carries the park id, so one Handler can serve several parks.
        if (parkOrdersHandlerMap.get(parkId) != null) parkOrdersHandlerMap.get(parkId).sendEmptyMessage(parkId);
        if (closeOrderView) {
            checkNeedCloseOrderViewAct(orderListNew);
        }
    }

    public static void sendMyOrdersSize() {
        // Example: 2 of my prior orders, 3 queued orders and an active taximeter order give 6.
        int size = getMyPriorOrdersList().size() + getQueueOrderList().size();
        if (Core.getTaximeterData().isExistOrderAndTaximeter()) ++size;
        myOrdersSizeSubject.onNext(size);
    }

    public static void requestMeetingLogo(boolean isChangeClient) {
        // Client and order logos are requested only for a non-border current order that carries
        // the meeting attribute, and only when no logo is held yet or the client changed. The loop
        // stops at the first matching attribute, so each logo is requested at most once per call.
        if (currentOrder != null &&
                !currentOrder.isBorderOrder &&
                (meetingLogo == null || isChangeClient) &&
                ServerSettings.getMeetingAttribute() > 0) {
            for (int oAttr : currentOrder.attributes) {
                if (ServerSettings.getMeetingAttribute() == oAttr) {
                    Network.getInstance().sendGetMeetingLogo(Enums.MeetingLogoTypeEnum.Client.getValue(),
                            currentOrder.clientId);
                    Network.getInstance().sendGetMeetingLogo(Enums.MeetingLogoTypeEnum.Order.getValue(),
                            currentOrder.id);
                    break;
                }
            }
        }
        // The crew group logo is requested whenever the meeting attribute is configured, with or
        // without a current order.
        if (ServerSettings.getMeetingAttribute() > 0) {
            Network.getInstance().sendGetMeetingLogo(Enums.MeetingLogoTypeEnum.CrewGroup.getValue(), DriverInfo.crewGroupId);
        }
    }

    @Nullable
    public static ImageObj getCurrentLogo() {
        // The order's logo wins over the driver's; a logo with an empty data array counts as none.
        if (meetingLogo != null && meetingLogo.getData().length > 0) {
            return meetingLogo;
        } else if (DriverInfo.meetingLogo != null && DriverInfo.meetingLogo.getData().length > 0) {
            return DriverInfo.meetingLogo;
        } else {
            return null;
        }
    }

    // Sends the current free and prior order counts to the observers.
    static void sendFreeAndPriorOrdersSize() {
        freeSizeSubject.onNext(getFreeOrdersCount());
        priorsSizeSubject.onNext(getPriorOrdersCount());
    }

    private static void checkNeedCloseOrderViewAct(OrderList orderList) {
        // With no screen shown both ids are 0, and the orderIdOnOrderView > 0 test then keeps the
        // check false.
        int orderIdOnOrderView = currentShowOrderView != null ? currentShowOrderView.getOrderId() : 0;
        int parkIdOnOrderView = currentShowOrderView != null ? currentShowOrderView.getParkId() : 0;
        // Closes when the shown order has a positive id, belongs to this list's park (or the
        // screen came from a -5 request) and is absent from the new list, unless it is the order
        // last confirmed, last at place, or taken with the accept or at-place button. Example: a
        // screen shows order 17 of park 5, the new park 5 list lacks 17 and no step id equals 17,
        // so the screen closes.
        boolean needCloseOrderView = lastConfirmOrderId != orderIdOnOrderView &&
                lastAtPlaceOrderId != orderIdOnOrderView &&
                usedAcceptButtonOrderId != orderIdOnOrderView &&
                usedAtPlaceButtonOrderId != orderIdOnOrderView &&
                (orderList.getParkId() == parkIdOnOrderView || parkIdOnOrderView == -5) &&
                orderIdOnOrderView > 0 &&
                !orderList.isExist(orderIdOnOrderView);
        if (needCloseOrderView) {
            closeOrderView();
            // The cancel toast is skipped for screens opened from my prior orders (-3), the queue
            // (-4) and requests (-5).
            if (parkIdOnOrderView >= -2)
                Core.showToast(R.string.s_order_canceled);
        }
    }

    private static void checkQueueOrderList(ArrayList<OrderListItem> orderListNew) {
        // An empty old queue that now gets orders counts as creation; otherwise isChanged compares
        // the old queue with the new list and the rejected items.
        OrderList listOld = getQueueOrderList();
        if (listOld.isEmpty() && !orderListNew.isEmpty()) {
            Core.showToastLong(R.string.s_create_in_queue_order_list, -1);
        } else if (listOld.isChanged(orderListNew, rejectOrderListItems)) {
            Core.showToastLong(R.string.s_change_in_queue_order_list, -1);
            // After a change, the screen of a confirmed in-queue order that is still in the new
            // list is finished.
            if (currentShowOrderView != null && currentShowOrderView.getType() != null &&
                    currentShowOrderView.getType().equals(Enums.OrderViewActEnum.InQueueOrder) &&
                    currentShowOrderView.getOrder() != null && currentShowOrderView.getOrder().isConfirmed() &&
                    orderListNew.contains(currentShowOrderView.getOrder())
            ) {
                currentShowOrderView.finish();
            }
        }
    }

    public static OrderListItem getOrderById(int orderId) {
        // Looks only in the list of currentParkId, which is never -3 or -4, so orders held only in
        // my prior orders or the queue are not found here.
        return getParkingOrderList(currentParkId).getByID(orderId);
    }

    /**
     * Rejected queue items are collected here and handed to each later isChanged check of the
     * queue.
     */
    static void addRejectOrderListItem(OrderListItem orderListItem) {
        rejectOrderListItems.add(orderListItem);
    }

    @Nullable
    public static OrderListItem getCurrentOrder() {
        return currentOrder;
    }

    public static void setCurrentOrder(final OrderListItem order) throws CloneNotSupportedException {
        StringBuilder changeText = new StringBuilder();
        boolean isClientChanged = false;
        boolean isMeetingChanged = false;
        // App-only fields (client absence, the combined flag, and the market city when the id is
        // the same) are copied from the old order into the incoming one before it replaces the old
        // one. The change text and the client and meeting checks are computed while both orders
        // exist.
        if (currentOrder != null && order != null) {
            order.clientAbsent = currentOrder.clientAbsent;
            order.isCombinedOrders = currentOrder.isCombinedOrders;
            changeText = currentOrder.getChangeText(Core.getApplication(), order);
            currentOrder.route.equals(order.route);
            isClientChanged = currentOrder.isClientChanged(order.clientId, order.customer);
            if (ServerSettings.getMeetingAttribute() > 0) {
                isMeetingChanged = currentOrder.isMeetingAttributeChanged(order.attributes);
            }

            if (currentOrder.marketCity != null && currentOrder.id == order.id) {
                order.marketCity = currentOrder.marketCity;
            }
        }

        if (order == null) {
            currentOrder = null;
        } else {
            // A first order counts as a client change, so its logos get requested.
            if (currentOrder == null) isClientChanged = true;
            currentOrder = (OrderListItem) order.clone();
        }

        // Clearing the order resets the button ids and stops the phase timer. It also closes the
        // order in Core unless the taximeter is in a border state or holds a border GUID.
        if (currentOrder == null) {
            usedAcceptButtonOrderId = -1;
            usedAtPlaceButtonOrderId = -1;
            if (!Core.getTaximeterData().getOrderState().isBorder() &&
                    Core.getTaximeterData().getOrderData().borderGUID.isEmpty()) {
                Core.closeOrder();
            }
            stopTimer();
        } else {
            Core.setOrderChangedDataInTaximeter(currentOrder, changeText);
            if (isClientChanged || isMeetingChanged) {
                requestMeetingLogo(true);
            }
        }
        // Runs for both setting and clearing, so the active-order part of the total follows the
        // change.
        sendMyOrdersSize();
    }

    public static void setConfirmTimerSettings(final IOnTick iOnTick) {
        if (timer != null) timer.stop();
        // Each tick reports the seconds left to take the new order. At 0 or below, with an order
        // still set, the offer lapses: the screen closes, the timer stops, the order is cleared
        // and the state returns to None.
        timer = new EverySecTimer() {
            @Override
            public void onTick() {
                int confirm = calcConfirmTimer();
                if (iOnTick != null && getCurrentOrder() != null) {
                    iOnTick.onTick(getCurrentOrder().id, confirm);
                }
                if (confirm <= 0 && getCurrentOrder() != null) {
                    closeOrderView();
                    stop();
                    try {
                        setCurrentOrder(null);
                    } catch (CloneNotSupportedException e) {
                        Logger.error(e);
                    }
                    Core.getTaximeterData().setOrderState(Enums.OrderState.None);
                }
            }
        };
        timer.startNow();
    }

    public static void setAcceptTimerSettings(final IOnTick iOnTick) {
        if (timer != null) timer.stop();
        // Reports calcAcceptTimer on each tick, which goes negative once the time has passed;
        // nothing else happens here.
        timer = new EverySecTimer() {
            @Override
            public void onTick() {
                if (iOnTick != null && getCurrentOrder() != null) {
                    iOnTick.onTick(getCurrentOrder().id, calcAcceptTimer(currentOrder));
                }
            }
        };
        timer.startNow();
    }

    public static void setAtPlaceTimerSettings(final IOnTick iOnTick) {
        if (timer != null) timer.stop();
        timer = new EverySecTimer() {
            @Override
            public void onTick() {
                // Computed on every tick, even with no listener, because it also decides when
                // waiting starts.
                int atPlaceRemaining = calcAtPlaceTimer(currentOrder);
                if (iOnTick != null && getCurrentOrder() != null) {
                    iOnTick.onTick(getCurrentOrder().id, atPlaceRemaining);
                }
                // Waiting starts only while the state is not yet waiting. With the start-waiting
                // order state in use, a prior order starts once its time has passed and any other
                // order starts when needStartWaiting is set. Without that setting, any order
                // starts once the remaining time drops below 0.
                if (!Core.getTaximeterData().getState().isWaiting() &&
                        currentOrder != null) {
                    if (ServerSettings.isUseStartWaitingOrderState()) {
                        if (currentOrder.isPrior) {
                            if (atPlaceRemaining < 0) {
                                startWaiting(currentOrder);
                            }
                        } else if (currentOrder.needStartWaiting) {
                            startWaiting(currentOrder);
                        }
                    } else {
                        if (atPlaceRemaining < 0) {
                            startWaiting(currentOrder);
                        }
                    }
                }
            }
        };
        timer.startNow();
    }

    public static int getTimeoutNewOrder() {
        return timeoutNewOrder;
    }

    public static void setTimeoutNewOrder(int timer) {
        // Example: a 30-second timeout is stored as 27, so the countdown reaches 0 three seconds
        // early. A 0 stays 0, and startTimerByOrderState then starts no confirm countdown.
        Orders.timeoutNewOrder = timer;
        if (Orders.timeoutNewOrder != 0) {
            Orders.timeoutNewOrder -= 3;
        }
        Orders.newOrderTime = System.currentTimeMillis();
    }

    public static void setTimeoutNewOrder(int orderId, int timer) {
        // Applies only when no order is set or the id matches the current order, so a timeout for
        // another order is dropped.
        if (getCurrentOrder() == null || orderId == getCurrentOrder().id) {
            setTimeoutNewOrder(timer);
        }
    }

    private static long getNewOrderTime() {
        return Orders.newOrderTime;
    }

    public static void setOrdersHistoryList(OrdersHistoryList ordersHistoryList) {
        // The reply goes to whichever request set the handler last, and the handler is cleared
        // after one message.
        Orders.ordersHistoryList = ordersHistoryList;
        if (Orders.ordersHistoryHandler != null) {
            Orders.ordersHistoryHandler.sendEmptyMessage(0);
            Orders.ordersHistoryHandler = null;
        }
    }

    public static OrdersHistoryList getOrdersHistoryList() {
        return Orders.ordersHistoryList;
    }

    public static void sendOrdersHistoryReqNextDay(Handler handler) {
        // The next-day and previous-day requests take their dates from the loaded list, so
        // ordersHistoryList must be set first.
        Network.getInstance().sendOrdersHistoryReq(ordersHistoryList.getNextDayTime());
        Orders.ordersHistoryHandler = handler;
    }

    public static void sendOrdersHistoryReqToday(final Context context) {
        Network.getInstance().sendOrdersHistoryReq(0);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one; when the reply arrives it opens the history list.
        Orders.ordersHistoryHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                OrderHistListAct.show(context);
            }
        };
    }

    public static void sendOrdersHistoryReqDate(int date, Handler handler) {
        Network.getInstance().sendOrdersHistoryReq(date);
        Orders.ordersHistoryHandler = handler;
    }

    public static void sendOrdersHistoryReqPrevDay(Handler handler) {
        Network.getInstance().sendOrdersHistoryReq(ordersHistoryList.getPrevDayTime());
        Orders.ordersHistoryHandler = handler;
    }

    public static void setLastConfirmOrder(long confirmTime) {
        // Id 0 makes getLastConfirmOrderSeconds apply this time to every order.
        setLastConfirmOrder(0, confirmTime);
    }

    public static void setLastConfirmOrder(OrderListItem currentOrder) {
        // For a specific order, the confirm target is the order's preTimeMsec.
        setLastConfirmOrder(currentOrder.id, currentOrder.preTimeMsec);
    }

    private static void setLastConfirmOrder(int id, long confirmTime) {
        Orders.lastConfirmOrderId = id;
        Orders.lastConfirmOrderTime = confirmTime;
        saveOrderTimes();
    }

    public static boolean isNotLastConfirmOrderTime(int orderId) {
        // True only when a specific order id is stored and it is not this one.
        return orderId != lastConfirmOrderId && lastConfirmOrderId != 0;
    }

    public static long getLastConfirmOrderSeconds(int orderId) {
        // Example: a stored time 90 000 ms ahead of server time gives 90. For an order other than
        // the stored non-zero id the base is 0, which gives a large negative number.
        long lastOrderTimeTmp = orderId == lastConfirmOrderId || lastConfirmOrderId == 0 ?
                Orders.lastConfirmOrderTime : 0;
        return (lastOrderTimeTmp - Core.getServerCurrentTimeMillis()) / 1000;
    }

    private static void setUsedAcceptButton(int id) {
        Orders.usedAcceptButtonOrderId = id;
        saveOrderTimes();
    }

    public static long getLastAcceptOrderTime(int orderId) {
        // A matching order with no recorded time gets the current time on its first read, without
        // saving, so the accept countdown starts from that moment.
        if (orderId == lastAcceptOrderId) {
            if (lastAcceptOrderTime == 0) lastAcceptOrderTime = System.currentTimeMillis();
            return lastAcceptOrderTime;
        } else return 0;
    }

    private static void setAcceptServerOrderTime() {
        Orders.lastAcceptServerOrderTime = System.currentTimeMillis();
    }

    /**
     * Reads currentOrder, which must be set; callers reach this only with an order in hand.
     */
    private static void setLastAcceptOrderTime() {
        Orders.lastAcceptOrderId = currentOrder.id;
        Orders.lastAcceptOrderTime = System.currentTimeMillis();
        saveOrderTimes();
    }

    public static void setLastAtPlaceOrderTime(int id) {
        Orders.lastAtPlaceOrderId = id;
        Orders.lastAtPlaceOrderTime = System.currentTimeMillis();
        saveOrderTimes();
    }

    public static void setMinutesTemplates(int[] minutesTemplates) {
        Orders.minutesTemplates = minutesTemplates;
    }

    public static int getMinutesTemplatesSize() {
        return minutesTemplates.length;
    }

    /**
     * Returns the minute as text; i must be below getMinutesTemplatesSize.
     */
    public static String getMinutesTemplates(int i) {
        return minutesTemplates[i] + "";
    }

    static int getLastMinutesTemplates() {
        // The last template, or 0 when there are none.
        return minutesTemplates.length > 0 ? minutesTemplates[minutesTemplates.length - 1] : 0;
    }

    public static void setEnableRefuseAfterConfirm(boolean enable) {
        enableRefuseAfterConfirm = enable;
    }

    public static boolean getEnableRefuseAfterConfirm(OrderListItem currentOrder) {
        // Seconds since the server acknowledged the accept; 0 when no order is given.
        int allowAfterConfirmTime = currentOrder != null ?
                (int) (System.currentTimeMillis() - lastAcceptServerOrderTime) / 1000 : 0;
        // A setting of 0 allows refusing at any time. A positive setting allows it while more
        // seconds are allowed than have passed: 120 allows a refuse at 90 seconds but not at 130.
        // A negative setting blocks it, and the global flag must also be on.
        return enableRefuseAfterConfirm &&
                (ServerSettings.getAllowOrderRefuseAfterConfirmSec() == 0 ||
                        ServerSettings.getAllowOrderRefuseAfterConfirmSec() > 0 &&
                                ServerSettings.getAllowOrderRefuseAfterConfirmSec() > allowAfterConfirmTime);
    }

    public static boolean canRefuseOrderFromQueueAfterConfirm() {
        boolean canRefuse = false;
        // Refusing is allowed when accepted orders do not come from the queue, when cancelling in
        // the queue is allowed, or when the current order has isGettingOrderFromQueue set but not
        // isOrderFromQueue. The last test reads the current order, which must then be set.
        if (!ServerSettings.isUseAcceptedOrderComesFromQueue() || ServerSettings.isAllowCancelOrderInQueue() ||
                (!Orders.getCurrentOrder().isOrderFromQueue && Orders.getCurrentOrder().isGettingOrderFromQueue)) {
            canRefuse = true;
        }
        return canRefuse;
    }

    public static boolean canRefuseOrderAfterConfirm() {
        boolean canRefuse = false;
        OrderListItem currentOrder = Orders.getCurrentOrder();
        if (currentOrder != null) {
            // Besides the time rule, the order's GPRS state number must be at least 1.
            if (getEnableRefuseAfterConfirm(currentOrder) && currentOrder.gprsState.getNumber() >= 1) {
                canRefuse = true;
            }
        }
        return canRefuse;
    }

    public static boolean isCanRefuse(int orderId) {
        // False only when orderId is the order the driver cancelled and it is either the current
        // order or there is no current order.
        return Core.sDriverCancelOrderId != orderId
                || (getCurrentOrder() != null && orderId != getCurrentOrder().id);
    }

    public static void setCurrentShowOrderView(IOrderView currentShowOrderView) {
        Orders.currentShowOrderView = currentShowOrderView;
    }

    public static void setLastOrder(Order order) {
        lastOrder = order;
    }

    public static void clearLogo() {
        meetingLogo = null;
    }

    public static void closeOrderView() {
        if (currentShowOrderView != null) currentShowOrderView.finish();
    }

    static void closeAndRefuseOrderView() {
        if (currentShowOrderView != null) {
            // Order id 0 is never refused; a null type counts as a view outside the queue and
            // my prior orders.
            if (currentShowOrderView.getOrderId() != 0 && (currentShowOrderView.getType() == null ||
                    (!currentShowOrderView.getType().isInQueueOrder() && !currentShowOrderView.getType().isMyPreOrder()))) {
                Core.refuseOrder(currentShowOrderView.getOrderId(), 0, "");
                Logger.info("closeAndRefuseOrderView");
            }
            // The screen is finished whether or not a refuse was sent; a refuse is sent with 0 and
            // an empty text.
            currentShowOrderView.finish();
        }
    }

    public static Spannable getOECTariffText(OrderListItem orderListItem, Context context) {
        TwoTypesText twoTypesText = new TwoTypesText(context);
        // A null order yields only a "not found" line instead of a tariff text.
        if (orderListItem == null) {
            twoTypesText.addSecond(context.getString(R.string.order_str_info_not_found));
            return twoTypesText.getSpannable();
        }
        return orderListItem.getOECTariffText(context);
    }

    public static String getCallBackToClientState(Context context, Order order, Enums.OrderState orderState, boolean isFromOrdersList) {
        String stateText = null;
        // Shown only for a positive state that the order's OEC access or the server settings make
        // visible. Values 1 to 4 have their own texts, and any other positive value gets the error
        // text.
        if (order.callBackToClientState > 0 &&
                (order.isOECOrderWithAccess(orderState, isFromOrdersList) || ServerSettings.isVisibleClientCallBackState(orderState, isFromOrdersList, order.clientAbsent))) {
            switch (order.callBackToClientState) {
                case 1:
                    stateText = context.getString(R.string.order_str_call_back_state_outgoing);
                    break;
                case 2:
                    stateText = context.getString(R.string.order_str_call_back_state_success);
                    break;
                case 3:
                    stateText = context.getString(R.string.order_str_call_back_state_busy);
                    break;
                case 4:
                    stateText = context.getString(R.string.order_str_call_back_state_no_answer);
                    break;
                default:
                    stateText = context.getString(R.string.order_str_call_back_state_error);
                    break;
            }
        }
        return stateText;
    }

    public static String getClientSmsStatus(Context context, Order order, Enums.OrderState orderState, boolean isFromOrdersList) {
        String stateText = null;
        // Negative values hide the status. 0 and 1 share one text, 2 and 3 have their own, and any
        // higher value gets the error text.
        if (order.clientSmsStatus > -1 &&
                (order.isOECOrderWithAccess(orderState, isFromOrdersList) || ServerSettings.isVisibleClientSmsStatus(orderState, isFromOrdersList, order.clientAbsent))) {
            switch (order.clientSmsStatus) {
                case 0:
                case 1:
                    stateText = context.getString(R.string.order_str_sms_status_work);
                    break;
                case 2:
                    stateText = context.getString(R.string.order_str_sms_status_send);
                    break;
                case 3:
                    stateText = context.getString(R.string.order_str_sms_status_success);
                    break;
                default:
                    stateText = context.getString(R.string.order_str_sms_status_error);
                    break;
            }
        }
        return stateText;
    }

    public static boolean isClientNameVisible(Enums.OrderState orderState, int clientGroupId, boolean isFromOrdersList) {
        boolean isVisible;
        ClientGroupsAccess clientGroupsAccess = ServerSettings.getClientNameAccessForGroupId(clientGroupId);
        // An access rule for the client's group, when the server has one, overrides the general
        // setting.
        if (clientGroupsAccess != null) {
            isVisible = clientGroupsAccess.access.isHaveAccess(orderState, isFromOrdersList, false);
        } else {
            isVisible = ServerSettings.isVisibleClientName(orderState, isFromOrdersList, false);
        }
        return isVisible;
    }

    /**
     * The name a client's chat is stored and opened under, as the order card names him
     * (AddressOrderItem): the order's client name where the server shows it, else "Client".
     */
    public static String getChatClientName(Context context, Order order, Enums.OrderState state, boolean isCars) {
        return isClientNameVisible(state, order.clientGroupId, isCars) && !Utils.isEmpty(order.clientName)
                ? order.clientName.trim() : context.getString(R.string.opponent_name_client);
    }

    private static void saveOrderTimes() {
        try {
            // Overwrites the private file on each call, writing one element per step with its id
            // and times. loadOrderTimes reads the same element and attribute names, and write
            // errors are only logged.
            OutputStreamWriter w = new OutputStreamWriter(Core.getApplication().openFileOutput(
                    "orderTimes.xml", Context.MODE_PRIVATE));
            w.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
            w.write("<orderTimes>");
            w.write("<confirmSeconds id=\"" + lastConfirmOrderId + "\"  v=\"" + lastConfirmOrderTime +
                    "\" />");
            w.write("<acceptTime id=\"" + lastAcceptOrderId + "\"  v=\"" + lastAcceptOrderTime +
                    "\" v2=\"" + lastAcceptServerOrderTime +
                    "\" />");
            w.write("<atPlaceTime id=\"" + lastAtPlaceOrderId + "\"  v=\"" + lastAtPlaceOrderTime +
                    "\" />");
            w.write("<acceptButton id=\"" + usedAcceptButtonOrderId + "\" />");
            w.write("</orderTimes>");
            w.close();
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    static void loadOrderTimes() {
        FileInputStream fis = null;
        try {
            try {
                // A missing file leaves every field as it is.
                fis = Core.getApplication().openFileInput("orderTimes.xml");
            } catch (FileNotFoundException ex) {
            }
            if (fis != null) {
                DocumentBuilder db = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();
                Document doc = db.parse(fis, null);
                NodeList nl = doc.getElementsByTagName("confirmSeconds");
                // Each element is parsed in its own try, so a bad number in one element leaves the
                // others loaded. Within acceptTime, fields parsed before the bad value keep their
                // new values.
                if (nl.getLength() > 0) {
                    Element el = (Element) nl.item(0);
                    try {
                        lastConfirmOrderId = Integer.parseInt(el.getAttribute("id"));
                        lastConfirmOrderTime = Long.parseLong(el.getAttribute("v"));
                    } catch (NumberFormatException e) {
                        Logger.error(e);
                    }
                }
                nl = doc.getElementsByTagName("acceptTime");
                if (nl.getLength() > 0) {
                    Element el = (Element) nl.item(0);
                    try {
                        lastAcceptOrderId = Integer.parseInt(el.getAttribute("id"));
                        lastAcceptOrderTime = Long.parseLong(el.getAttribute("v"));
                        lastAcceptServerOrderTime = Long.parseLong(el.getAttribute("v2"));
                    } catch (NumberFormatException e) {
                        Logger.error(e);
                    }
                }
                nl = doc.getElementsByTagName("atPlaceTime");
                if (nl.getLength() > 0) {
                    Element el = (Element) nl.item(0);
                    try {
                        lastAtPlaceOrderId = Integer.parseInt(el.getAttribute("id"));
                        lastAtPlaceOrderTime = Long.parseLong(el.getAttribute("v"));
                    } catch (NumberFormatException e) {
                        Logger.error(e);
                    }
                }
                nl = doc.getElementsByTagName("acceptButton");
                if (nl.getLength() > 0) {
                    Element el = (Element) nl.item(0);
                    try {
                        usedAcceptButtonOrderId = Integer.parseInt(el.getAttribute("id"));
                    } catch (NumberFormatException e) {
                        Logger.error(e);
                    }
                }
                fis.close();
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    public static int calcConfirmTimer() {
        // Example: with a timeout stored as 27 and 5 500 ms since it was set, 5 500 / 1000 is 5,
        // so 22 seconds remain. The value keeps falling below 0 after that.
        return (int) (timeoutNewOrder - ((System.currentTimeMillis() - getNewOrderTime())) / 1000);
    }

    public static void stopTimer() {
        if (timer != null) {
            timer.stop();
        }
    }

    public static int calcAcceptTimer(OrderListItem currentOrder) {
        if (currentOrder == null) return 0;
        int acceptTimer = 0;
        // A non-prior order counts down to the stored confirm time; a prior order counts down to
        // its preTimeMsec. Both are measured against server time.
        if (!currentOrder.isPrior) {
            acceptTimer = (int) getLastConfirmOrderSeconds(currentOrder.id);
        } else {
            acceptTimer = (int) (currentOrder.preTimeMsec - Core.getServerCurrentTimeMillis()) / 1000;
        }
        return acceptTimer;
    }

    private static int calcAtPlaceTimer(OrderListItem currentOrder) {
        // With free waiting time in use, counts down to the taximeter's free-waiting deadline on
        // the device clock instead.
        if (!Core.getTaximeterData().isUseFreeWaitingTime()) {
            return calcAcceptTimer(currentOrder);
        } else {
            return (int) (Core.getTaximeterData().getFreeWaitingTime() - System.currentTimeMillis()) / 1000;
        }
    }

    public static int calcOrderInQueueTimer(OrderListItem currentOrder) {
        if (currentOrder == null) {
            return 0;
        }
        // Example: a 60-second reject limit with the state set 10 500 ms ago gives 60 − 10 − 2 =
        // 48; the extra 2 seconds end the countdown early.
        long differenceMs = Core.getServerCurrentTimeMillis() - currentOrder.gprsStateTime;
        return (int) (ServerSettings.getRejectOrderInQueueTimeSec() - (differenceMs / 1000) - 2);
    }

    private static void startWaiting(OrderListItem orderListItem) {
        if (orderListItem != null) {
            // A non-prior order records its accept time now, through currentOrder rather than the
            // argument. A prior order gets its time set to now, so its accept countdown passes 0
            // from here on.
            if (!orderListItem.isPrior) {
                setLastAcceptOrderTime();
            } else {
                orderListItem.preTimeMsec = Core.getServerCurrentTimeMillis();
            }
        }
        Core.getTaximeterData().startWaiting();
    }

    public static void startTimerByOrderState(Enums.OrderState orderState) {
        // Only these four states act; any other state leaves the timer as it is.
        switch (orderState) {
            case NewOrder:
                if (getTimeoutNewOrder() != 0) {
                    setConfirmTimerSettings(null);
                }
                break;
            case Accepted:
                // getLastAcceptOrderTime fills in a missing time for the last accepted order, so
                // this test passes whenever the current order is that order. The current order
                // must be set here.
                if (getLastAcceptOrderTime(currentOrder.id) != 0 ||
                        (currentOrder != null && currentOrder.isPrior)) {
                    setAcceptTimerSettings(null);
                }
                break;
            case AtPlace:
                if (getLastAcceptOrderTime(currentOrder.id) != 0 ||
                        currentOrder.preTimeMsec != 0) {
                    setAtPlaceTimerSettings(null);
                }
                break;
            case Inside:
                stopTimer();
                break;
        }
    }

    public static void setAcceptState(boolean atPlace) {
        // Both accept times are recorded first, so the refuse window and the countdown start now
        // and are saved.
        setAcceptServerOrderTime();
        setLastAcceptOrderTime();
        // A combined order goes straight inside unless the moving-to-source step is still to be
        // shown.
        if (currentOrder.isCombinedOrders && !isShowBeforeMovingToSourceAddressState()) {
            Core.insideOrder(true);
        } else {
            if (atPlace) {
                // checkNeedAtPlace only posts a message, so atPlace runs after this method has set
                // Accepted.
                checkNeedAtPlace();
            }
            Core.getTaximeterData().setOrderState(Enums.OrderState.Accepted);
        }
    }

    public static boolean isShowBeforeMovingToSourceAddressState() {
        return ServerSettings.isCanSetMovingToSourceAddressState() &&
                Core.getTaximeterData().isNotDriverMovingToSourceAddress();
    }

    private static void checkNeedAtPlace() {
        if (isNeedAtPlace()) {
            // The no-argument Handler binds to the calling thread's Looper; posting to it defers
            // atPlace until the current message has been handled.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Orders.atPlace(TMDriverApplication.getInstance());
                }
            }.sendEmptyMessage(0);
        }
    }

    private static boolean isNeedAtPlace() {
        // At-place happens on its own after an accept in two cases. The first: the order was taken
        // with a zero-minute request, not with the accept button, and is not prior. The second:
        // the order is not a market order, driver at-place is off and the taximeter cannot change
        // the amount.
        boolean needAtPlaceUseButton = !(ServerSettings.isUseAcceptButton() && currentOrder.id == usedAcceptButtonOrderId) &&
                usedAtPlaceButtonOrderId == currentOrder.id && !currentOrder.isPrior;
        boolean needAtPlaceNotUseTlmtr = !currentOrder.isMarket() && ServerSettings.isNotUseDriverAtPlace() &&
                Core.getTaximeterData().canNotAmountModifyOrUseTaximeter(currentOrder.amount);
        return needAtPlaceUseButton || needAtPlaceNotUseTlmtr;
    }

    public static boolean isAtPlaceFastButton(final OrderListItem order) {
        // Matches the case where getFastGetOrderButtonText shows the s_im_here label.
        return !ServerSettings.isUseAcceptButton() && getFastGetOrderButtonMinute(order) == 0;
    }

    public static void onClickFastGetOrderButton(final Activity c, final OrderListItem order) {
        // The button is recorded after the request is sent; isNeedAtPlace and
        // checkNeedCloseOrderViewAct read it.
        getOrder(c, getFastGetOrderButtonMinute(order), order);
        if (ServerSettings.isUseAcceptButton()) {
            setUsedAcceptButton(order.id);
        }
    }

    public static void onClickFastConfirmOrderButton(final Activity c, final OrderListItem order) {
        confirmOrder(c, getFastGetOrderButtonMinute(order), order);
        if (ServerSettings.isUseAcceptButton()) {
            setUsedAcceptButton(order.id);
        }
    }

    public static void onClickMovingToSourceAddress(final OrderListItem order) {
        // Marked locally before the request is sent; a combined order then goes straight inside.
        Core.getTaximeterData().setDriverMovingToSourceAddress(true);
        Network.getInstance().sendSetMovingToSourceAddressOrderState(order.id);
        if (currentOrder.isCombinedOrders) {
            Core.insideOrder(true);
        }
    }

    public static void atPlace(final Context c) {
        // The request is sent even when there is no current order.
        Network.getInstance().sendAtPlace();

        if (Core.getTaximeterData().isUseSystemLog()) {
            Core.getTaximeterData().addLog("Orders.atPlace()", false);
        }

        if (getCurrentOrder() != null) {
            // The previous state is read before it is set to AtPlace, so the current order screen
            // opens only on a real change of state.
            final Enums.OrderState order_state = Core.getTaximeterData().getOrderState();
            if (Core.getTaximeterData().isUseSystemLog()) {
                Core.getTaximeterData().addLog("Orders.atPlace(): state=AtPlace", false);
            }
            Core.getTaximeterData().setOrderState(Enums.OrderState.AtPlace);
            setLastAtPlaceOrderTime(getCurrentOrder().id);
            if (order_state != Enums.OrderState.AtPlace) {
                Core.showCurrentOrder();
            }
        } else if (c != null) {
            // With no current order, the current-order view is opened instead, and only when a
            // context is given.
            Logger.info("isExistOrder() atPlace order ");
            showOrderView(c, Enums.OrderViewActEnum.CurrentOrder);
        }
        // reset runs on every path.
        Core.getTaximeterData().reset();
    }

    public static void getOrder(final @NonNull Context context, final byte minute, final @NonNull OrderListItem orderListItem) {
        // The phase timer stops while the reply is awaited.
        stopTimer();
        // The reply handler is registered before the request is sent, so it is in place before any
        // reply.
        setOrderGetedHandler(context, orderListItem);
        // The OEC wait dialog is used only for OEC orders when the market flag is always shown.
        showWaitDialog(context, orderListItem.isOECOrder() && ServerSettings.isMarketOrderFlagAlwaysVisible());
        if (ServerSettings.isUseDelayedOrderAcceptOptions()) {
            orderListItem.driverSentOrderAcceptRequest = true;
        }
        Network.getInstance().sendGetOrder(orderListItem, minute);
        // Minute 0 marks this as an at-place request, which isNeedAtPlace and
        // isAtPlaceButtonClicked read.
        if (minute == 0) usedAtPlaceButtonOrderId = orderListItem.id;
    }

    public static void confirmOrder(final @NonNull Context context, final byte minute, final @NonNull OrderListItem orderListItem) {
        stopTimer();
        setOrderGetedHandler(context, orderListItem);
        Network.getInstance().sendConfirmIncomingOrder(orderListItem, minute);
        if (minute == 0) usedAtPlaceButtonOrderId = orderListItem.id;

        // Unlike getOrder there is no wait dialog: the state becomes Confirmed and the current
        // order view opens right after sending.
        Core.getTaximeterData().setOrderState(Enums.OrderState.Confirmed);
        showOrderView(context, Enums.OrderViewActEnum.CurrentOrder);
    }

    public static boolean isAtPlaceButtonClicked() {
        return usedAtPlaceButtonOrderId > 0;
    }

    public static void setStateForPartCombinedOrder(final int orderId, final StatePartCombinedEnum newState) {
        Network.getInstance().sendSetStateForPartCombinedOrder(orderId, newState.getNumber());
    }

    private static void setOrderGetedHandler(final @NonNull Context context, final @NonNull OrderListItem orderListItem) {
        // Replies are handled on the main Looper, and what 0 means the order was granted.
        Network.getInstance().setOrderGetedHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    responseGetedOrder(context, msg.what == 0, orderListItem);
                } catch (CloneNotSupportedException e) {
                    Logger.error(e);
                }
            }
        });
    }

    private static void responseGetedOrder(final @NonNull Context context, final boolean isGet, final @NonNull OrderListItem orderListItem) throws CloneNotSupportedException {
        closeWaitDialog();
        // With delayed accept options, even a granted reply only closes the screen. Otherwise the
        // order becomes current in the Confirmed state, the lists close and the current order
        // opens.
        if (isGet && !ServerSettings.isUseDelayedOrderAcceptOptions()) {
            if (orderListItem != null) {
                setCurrentOrder(orderListItem);
                Core.getTaximeterData().setOrderState(Enums.OrderState.Confirmed);
                Core.closeOrdersListAct();
                showOrderView(context, Enums.OrderViewActEnum.CurrentOrder);
            }
        } else {
            closeOrderView();
        }
    }

    public static void getOrderInQueue(final boolean isGet, final OrderListItem orderListItem) {
        // The item is marked Confirmed with the server time before sending, which starts
        // calcOrderInQueueTimer for it.
        orderListItem.gprsState = Enums.GPRSOrderStateEnum.Confirmed;
        orderListItem.gprsStateTime = Core.getServerCurrentTimeMillis();
        if (isGet) Network.getInstance().sendGetOrderInQueue(orderListItem.id);
        else Network.getInstance().sendConfirmOrderInQueue(orderListItem.id);
    }

    static void showWaitDialog(final @NonNull Context context, final boolean isOECOrder) {
            // One of two dialog types is shown, which is why closeWaitDialog closes both.
            LoadingDialog.getInstance(isOECOrder ? LoadingDialog.DialogType.WaitConfirmOECOrder :
                    LoadingDialog.DialogType.OrderView).show(context);
    }

    public static void closeWaitDialog() {
        LoadingDialog.getInstance(LoadingDialog.DialogType.OrderView).close();
        LoadingDialog.getInstance(LoadingDialog.DialogType.WaitConfirmOECOrder).close();
    }

    public static void showGetOrConfirmDialog(final Activity context, final OrderListItem orderListItem, final boolean isAtPlace, DialogMsg.IDialogQuestionListener listener) {
        String message = "";
        try {
            // If the info text cannot be built, the dialog opens with an empty message.
            message = orderListItem.generateOrderInfo(context.getString(R.string.double_confirm_order_message), isAtPlace);
        } catch (Exception e) {
            Logger.error(e);
        }
        DialogMsg dialogMsg = new DialogMsg(context);
        dialogMsg.showMessageWithOkAndCancel(R.string.s_confirm_operation, message, listener);
    }

    public static String timeSecToStrForRefuse(final Context c, final int diff) {
        // Example: 15 gives "(15) " before the refuse label; 0 or less shows the label alone.
        final String timeStr = diff > 0 ? "(" + diff + ") " : "";
        return timeStr + c.getString(R.string.btn_refusal);
    }

    public static String timeSecToStrForStandOutRefuse(final Context c, final int diff) {
        // Here the count goes on a new line after the label, so 15 gives the label followed by a
        // line break and "(15)".
        final String timeStr = diff > 0 ? ("\n(" + diff + ")") : "";
        return c.getString(R.string.btn_refusal) + timeStr;
    }

    public static void showHistoryOrder(Context c, int i) {
        // Positions outside the history list are ignored.
        if (i >= 0 && i < getOrdersHistoryList().size()) {
            showOrderView(c, i, Enums.OrderViewActEnum.OrderHistory, 0);
        }
    }

    public static boolean canEnableNextHistOrder(int orderPosition) {
        // Example: with 5 orders, position 3 allows a next order and position 4 does not.
        return orderPosition < getOrdersHistoryList().size() - 1;
    }

    public static void showCurrentOrderInfo() {
        if (getCurrentOrder() == null) {
            return;
        }
        Enums.OrderViewActEnum actilityView;
        // A combined order that has a state opens the parts list. Otherwise the order opens in the
        // inside view when it is inside, and in the current view when it is not.
        if (!getCurrentOrder().combinedOrders.isEmpty() && !getCurrentOrder().gprsState.isNone()) {
            showCurrentCombinedOrders();
            return;
        } else {
            actilityView =
                          getCurrentOrder().gprsState.isInside() ? Enums.OrderViewActEnum.InsideOrder : Enums.OrderViewActEnum.CurrentOrder;
        }
        showOrderView(actilityView);
    }

    public static void showPartOrderViewAct(int i, OrderListItem order, CommonFragment.BackKeyListener backKeyListener) {
        // When something observes the part subject, it receives the part directly; otherwise the
        // part is opened by id as a full view.
        if (Core.showPartOfCurrentCombinedOrderSubject.hasObservers()) {
            Core.showPartOfCurrentCombinedOrder(new CombinedOrderDataByIndex(i, order, Enums.OrderViewActEnum.CombinedOrder));
        } else {
            Core.showOrderById(new OrderDataById(i, order, Enums.OrderViewActEnum.CombinedOrder, backKeyListener));
        }
    }

    public static void showOrderView(Enums.OrderViewActEnum orderViewActEnum) {
        showOrderView(TMDriverApplication.getInstance(), orderViewActEnum);
    }

    public static void showOrderView(Context context, Enums.OrderViewActEnum orderViewActEnum) {
        showOrderView(context, -1, orderViewActEnum, 0);
    }

    public static void showOrderView(int currentOrderPos, Enums.OrderViewActEnum orderViewActEnum, int parkId) {
        showOrderView(TMDriverApplication.getInstance(), currentOrderPos, orderViewActEnum, parkId);
    }

    public static void showOrderView(Context context, int currentOrderPos, Enums.OrderViewActEnum orderViewActEnum, int parkId) {
        showOrderView(currentOrderPos, orderViewActEnum, parkId, null);
    }

    public static void showOrderView(int currentOrderPos, Enums.OrderViewActEnum orderViewActEnum, int parkId, CommonFragment.BackKeyListener backKeyListener) {
        OrderDataByIndex orderDataByIndex =
                new OrderDataByIndex(currentOrderPos, orderViewActEnum, parkId, backKeyListener);
        Core.showOrderByIndex(orderDataByIndex);
    }

    public static void showCurrentOrder(int currentOrderPos, Enums.OrderViewActEnum orderViewActEnum, int parkId) {

        OrderDataByIndex orderDataByIndex =
                new OrderDataByIndex(currentOrderPos, orderViewActEnum, parkId, null);
        Core.showOrderByIndex(orderDataByIndex);
    }

    /**
     * The parts list is opened as the current order view at position 0.
     */
    private static void showCurrentCombinedOrders() {
        OrderDataByIndex orderDataByIndex =
                new OrderDataByIndex(0, Enums.OrderViewActEnum.CurrentOrder, 0, null);
        Core.showCombineOrderList(orderDataByIndex);
    }

    public static void showCombinedOrders(int orderId, Enums.OrderViewActEnum orderViewActEnum, int parkId) {
        OrderDataByIndex orderDataByIndex =
                new OrderDataByIndex(orderId, orderViewActEnum, parkId, null);
        Core.showCombineOrderList(orderDataByIndex);
    }

    public static boolean isNeedShowLoadingDialog(final int parkId) {
        // A loading dialog is needed only for park ids above -3 that are not already being
        // requested.
        return parkId > -3 &&
                requestOrderParkId != parkId;
    }

    public static void startRequestOrder(final int parkId, final Handler handler) {
        // The Handler is registered for any park, but requests go out only for ids above -3.
        addParkOrdersHandler(parkId, handler);
        if (parkId > -3) {
            if (ServerSettings.isUseSubscribeOrders()) {
                // A pending unsubscribe for the same park is cancelled and the live subscription
                // reused. For another park, the pending unsubscribe is sent at once before the new
                // subscription.
                if (unSubscribeOrdersTimer.isLaunched()) {
                    if (parkId == requestOrderParkId) {
                        unSubscribeOrdersTimer.stop();
                        return;
                    }
                    unSubscribeOrdersTimer.onTick();
                }
                if (requestOrderParkId != parkId) {
                    requestOrderParkId = parkId;
                    Network.getInstance().sendSubscribeOrdersReq(parkId);
                }
            } else {
                // Without subscriptions, a new park restarts polling with a timer built with 5000
                // that sends a park order request on each tick; the same park keeps its running
                // timer.
                if (requestOrderParkId != parkId) {
                    if (requestOrdersTimer != null) {
                        requestOrdersTimer.stop();
                    }
                    requestOrderParkId = parkId;
                    requestOrdersTimer = new EverySecTimer(5000) {
                        @Override
                        public void onTick() {
                            Network.getInstance().sendParkingOrdersReq(parkId);
                        }
                    };
                    requestOrdersTimer.startNow();
                }
            }
        }
    }

    public static void startLastRequestOrder() {
        // Re-subscribes only under four conditions: subscriptions are used, no unsubscribe is
        // pending, the id is a real park, -1 or -2, and a Handler is still registered for it. The
        // list is emptied first so earlier orders do not stay on screen.
        if (ServerSettings.isUseSubscribeOrders() && !unSubscribeOrdersTimer.isLaunched() &&
                (requestOrderParkId > 0 ||
                        requestOrderParkId == -1 ||
                        requestOrderParkId == -2) &&
                parkOrdersHandlerMap.get(requestOrderParkId) != null) {
            Logger.info("startLastRequestOrder");
            clearParkingOrderList(requestOrderParkId);
            Network.getInstance().sendSubscribeOrdersReq(requestOrderParkId);
        }
    }

    public static void stopRequestOrder(int parkId) {
        // With subscriptions the unsubscribe is delayed: a pending unsubscribe for another park is
        // sent at once, then the timer restarts for this park. Without subscriptions, polling
        // stops at once and the id is set to 0.
        if (ServerSettings.isUseSubscribeOrders()) {
            if (unSubscribeOrdersTimer.isLaunched()) {
                if (parkId != requestOrderParkId) unSubscribeOrdersTimer.onTick();
            }
            unSubscribeOrdersTimer.stop();
            requestOrderParkId = parkId;
            unSubscribeOrdersTimer.start();
        } else {
            requestOrderParkId = 0;
            if (requestOrdersTimer != null) {
                requestOrdersTimer.stop();
            }
        }
    }

    public static void clearRequestOrderParkId() {
        // Sets the id to 0 and stops the timers without sending any unsubscribe.
        requestOrderParkId = 0;
        if (ServerSettings.isUseSubscribeOrders()) {
            if (unSubscribeOrdersTimer != null) unSubscribeOrdersTimer.stop();
        } else {
            if (requestOrdersTimer != null) requestOrdersTimer.stop();
        }
    }

    public static void openOrdersListAct(final int parkId, final Context c) {
        // The list is kept only for the park already subscribed to; any other park's screen opens
        // on an empty list.
        if (!ServerSettings.isUseSubscribeOrders() || parkId != requestOrderParkId)
            clearParkingOrderList(parkId);
        OrdersListAct.show(c, parkId);
    }

    private static byte getFastGetOrderButtonMinute(OrderListItem order) {
        // Prior orders get -1, and with the accept button the minute is 0. With automatic source
        // time, sorting by distance and a known distance, the minute is the order's average time
        // narrowed to byte. Otherwise it is the server's fixed minute.
        if (order.isPrior) return -1;
        if (ServerSettings.isUseAcceptButton()) return 0;
        if (ServerSettings.getAvgSpeedSettings().useAutoCalcDriverSourceTime &&
                ServerSettings.isSortedByDistance() &&
                order.distFromCrew > 0) {
            return (byte) (order.avgTimeOfSourceForButton);
        } else {
            return ServerSettings.getFastGetOrderButtonMinute();
        }
    }

    public static String getFastGetOrderButtonText(Context c, OrderListItem order) {
        // Labels follow getFastGetOrderButtonMinute, except that combined orders always show the
        // accept label.
        if (order.isPrior && !order.isCombinedOrders) {
            return c.getString(R.string.by_time);
        } else if (ServerSettings.isUseAcceptButton() || order.isCombinedOrders) {
            return c.getString(R.string.s_accept);
        } else {
            if (ServerSettings.getAvgSpeedSettings().useAutoCalcDriverSourceTime &&
                    ServerSettings.isSortedByDistance() &&
                    order.distFromCrew > 0) {
                return order.avgTimeOfSourceForButton + " " + c.getString(R.string.s_min);
            } else {
                if (ServerSettings.getFastGetOrderButtonMinute() == 0) {
                    return c.getString(R.string.s_im_here);
                } else if (ServerSettings.getFastGetOrderButtonMinute() > 0) {
                    return ServerSettings.getFastGetOrderButtonMinute() + " " + c.getString(R.string.s_min);
                } else {
                    // A negative minute is shown as its unsigned byte value, added before the text
                    // is joined: -126 + 256 gives 130.
                    return ServerSettings.getFastGetOrderButtonMinute() + 256 + " " + c.getString(R.string.s_min);
                }
            }
        }
    }

    /**
     * Part states are sent to the server by number; value maps a number back and falls back to
     * AtPlace for an unknown one.
     */
    public enum StatePartCombinedEnum {
        None(-1),
        AtPlace(0),
        Absent(1),
        Inside(2),
        Success(3),
        Unsuccess(4);

        private int number;

        private StatePartCombinedEnum(int number) {
            this.number = number;
        }

        public int getNumber() {
            return this.number;
        }

        /**
         * Example: value(3) gives Success and value(7) gives AtPlace.
         */
        public static StatePartCombinedEnum value(int value) {
            for (StatePartCombinedEnum m : values()) {
                if (m.number == value) return m;
            }
            return AtPlace;
        }
    }

    public static void nextCombinedPart(Activity activity, OrderListItem order, boolean isBigInfo) {
        nextCombinedPart(activity, order.id, order.gprsState, isBigInfo);
    }

    public static void nextCombinedPart(Activity activity, int orderId, Enums.GPRSOrderStateEnum gprsState, boolean isBigInfo) {
        // Each tap moves a part one step: None or Accepted to AtPlace, AtPlace to Inside, and any
        // later state asks to finish the part as Success.
        switch (gprsState) {
            case None:
            case Accepted:      // прибыл
                setStateForPartCombinedOrder(orderId, StatePartCombinedEnum.AtPlace);
                break;

            case AtPlace:       // исполняю
                setStateForPartCombinedOrder(orderId, StatePartCombinedEnum.Inside);
                break;

            default:            // выполнение прекращено
                // Reads the current order's parts, so a current order must be set.
                showCombinedPartTermDialog(activity, orderId, isBigInfo, getCurrentOrder().combinedOrders);
                break;
        }
    }

    private static void showCombinedPartTermDialog(Activity activity, final int orderId, final boolean isBigInfo, OrderList list) {
        DialogMsg dialogMsg = new DialogMsg(activity);
        // On OK the part is reported as Success and also marked so in the local list, whose entry
        // must exist. In the small layout on MainActivity, the parts list then reopens at position
        // 0.
        dialogMsg.showMessageWithOkAndCancel(R.string.btn_finish_order, "", R.string.btn_ok,
                isOkClicked -> {
                    if (isOkClicked) {
                        setStateForPartCombinedOrder(orderId, StatePartCombinedEnum.Success);
                        if (list != null) {
                            list.getByID(orderId).combineOrderState = StatePartCombinedEnum.Success;
                            Core.updateCombinedInfo();
                        }
                        if (!isBigInfo && activity instanceof MainActivity)
                            ((MainActivity) activity).combinedOrderList(0, Enums.OrderViewActEnum.CurrentOrder, 0);
                    }
                });
    }

    public static void successTermCombinedOrders(OrderList orderList) {
        // Sends one request per part, in list order.
        for (OrderListItem order : orderList.getList()) {
            setStateForPartCombinedOrder(order.id, StatePartCombinedEnum.Success);
        }
    }

    public static boolean isCanSetRatingForLastOrder() {
        // Example: an order that ended 9 minutes ago can be rated, one that ended 11 minutes ago
        // cannot.
        return ServerSettings.isCanRateOrder() && lastOrder != null &&
                lastOrder.getTimeFromEndOrderInMSec() <= RATING_FINISH_TIME;
    }

    public static void showSetRatingActivity(Context context) {
        OrderRatingActivity.show(context, lastOrder);
    }

    public static void setRatingForLastOrder(int orderId, byte rating, String comment) {
        // A rating for any other order is ignored. lastOrder must be set, and clearing it allows
        // only one rating.
        if (orderId == lastOrder.id) {
            Network.getInstance().sendRateOrder(orderId, rating, comment);
            lastOrder = null;
        }
    }

    public static void setMeetingLogo(ImageObj data) {
        meetingLogo = data;
    }

    /**
     * Receives the order id and the seconds left, which may be negative.
     */
    public interface IOnTick {
        void onTick(int orderId, int seconds);
    }

    /**
     * The order screen passed to setCurrentShowOrderView; Orders reads its order, type, park and
     * id, and calls finish to close it.
     */
    public interface IOrderView {
        void finish();

        OrderListItem getOrder();

        Enums.OrderViewActEnum getType();

        int getParkId();

        int getOrderId();
    }
}
