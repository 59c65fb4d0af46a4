/*
 * Shows one taxi order with the driver's action buttons and picks which controls, texts and timers
 * appear from two things: the view type (take, current, in-queue, combined part, taken or own
 * pre-order) and the order's state. The order arrives through a setOrderData overload or restored
 * state. updateOrder then looks up the OrderListItem through Orders, and update rebuilds the
 * screen from it. Order state, per-second timers and listener slots live in shared services
 * (Orders, Core, TaximeterData, Network). update and onResume register this fragment and its
 * handlers with them, and onPause clears those registrations. Clicks and long clicks send requests
 * or change the order state, then usually call finish, which moves MainActivity back to a list,
 * the order screen or home.
 */
package ru.zenrenix.www.ui.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.CrewStates;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.core.data.analytics.EventModel;
import ru.zenrenix.www.core.data.location.GeoLocation;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.presentation.media.MediaWrapper;
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.service.TaximeterData;
import ru.zenrenix.www.ui.ListAct;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.ui.MarketTariffAct;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;
import ru.zenrenix.www.view.MinutePopupPanel;
import ru.zenrenix.www.view.OrderInfoView;
import ru.zenrenix.www.view.SimpleButton;

/**
 * Implements Orders.IOrderView, so Orders can reach the shown order view through
 * setCurrentShowOrderView and get its order, park and identifiers. Long clicks drive the refuse
 * button and, when the resource flag asks for it, the at-place and inside buttons.
 */
public class OrderFragment extends Hilt_OrderFragment implements Orders.IOrderView, View.OnLongClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initControl finds buttons through getView(), so it can only run here, once the view
        // exists.
        initControl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the current fields; if the order could not be resolved, update calls finish
        // instead.
        update();
        // TaximeterData posts to this handler when the tariff buttons change; onPause sets it back
        // to null.
        Core.getTaximeterData().setUpdateTariffButton(updateTariffButton);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters first, so Orders no longer routes updates to a fragment that is leaving the
        // screen.
        Orders.setCurrentShowOrderView(null);

        // Only a finishing activity stops the shared confirm timer, the wait dialog and the cancel
        // handler. On a plain pause, such as a rotation, they keep running for the recreated
        // screen.
        if (getActivity() != null && getActivity().isFinishing()) {
            Network.getInstance().setPriorOrderCancelDrvHandler(null);
            Orders.closeWaitDialog();
            Orders.stopTimer();
            if (everySecTimer != null) {
                everySecTimer.stop();
            }
        }
        // finishHandler is set only by the unconfirmed in-queue branch of update, so this message
        // fires only after that screen was shown.
        if (finishHandler != null) finishHandler.sendEmptyMessage(0);
        Core.setUpdateCombinedOrderListener(null);

        // Drops every TaximeterData listener that update or onResume registered, so no callback
        // reaches the paused view.
        TaximeterData taximeterData = Core.getTaximeterData();
        taximeterData.setUpdateOrderViewListener(null);
        taximeterData.setUpdateTariffButton(null);
        taximeterData.setUpdateScriptButtonListener(null);
    }

    @Override
    public void onDestroy() {
        // Clears the order-view listener again, so TaximeterData stops referring to this fragment
        // once it is destroyed.
        Core.getTaximeterData().setUpdateOrderViewListener(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves every field that updateOrder and update read. The view type is stored as its
        // number and rebuilt with Enums.OrderViewActEnum.value when restored.
        outState.putInt("index", index);
        outState.putInt("viewNumber", viewType.getNumber());
        outState.putInt("orderId", orderId);
        outState.putInt("combinedOrderId", combinedOrderId);
        outState.putInt("parkId", parkId);
        outState.putBoolean("isNeedUpdateOrder", isNeedUpdateOrder);
        // The serialized order is used on restore only when isNeedUpdateOrder is false; otherwise
        // the order is looked up again.
        outState.putSerializable("order", order);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle is null on first creation, and the fields then keep what setOrderData put
        // there.
        if (savedInstanceState != null) {
            final int _index = savedInstanceState.getInt("index");
            final int viewNumber = savedInstanceState.getInt("viewNumber");
            final int _orderId = savedInstanceState.getInt("orderId");
            final int _combinedOrderId = savedInstanceState.getInt("combinedOrderId");
            final int _parkId = savedInstanceState.getInt("parkId");
            final boolean bNeedUpdateOrder = savedInstanceState.getBoolean("isNeedUpdateOrder");
            final OrderListItem _order = (OrderListItem) savedInstanceState.getSerializable("order");

            index = _index;
            viewType = Enums.OrderViewActEnum.value(viewNumber);
            orderId = _orderId;
            combinedOrderId = _combinedOrderId;
            parkId = _parkId;
            isNeedUpdateOrder = bNeedUpdateOrder;
            // A part of the current combined order is re-read from the current order's backup to
            // get fresh data. Any other order reuses the saved copy and is drawn by the update
            // call in onResume.
            if (bNeedUpdateOrder) {
                updateOrder();
                update();
            } else {
                order = _order;
            }
        }
    }

    @Override
    public int getOrderId() {
        // Returns 0 when no order is resolved, so callers comparing ids never match an empty
        // screen.
        return order != null ? order.id : 0;
    }

    @Override
    public final OrderListItem getOrder() {
        return order;
    }

    @Override
    public final int getParkId() {
        return parkId;
    }

    @Override
    public Enums.OrderViewActEnum getType() {
        return null;
    }

    /**
     * Reads the state of a given order id, which the view uses for orders the driver has not
     * taken.
     */
    private Enums.OrderState getOrderState(int _orderId) {
        return Core.getTaximeterData().getOrderState(_orderId);
    }

    /**
     * Reads the state of the taximeter's own current order, with no id needed.
     */
    private Enums.OrderState getOrderState() {
        return Core.getTaximeterData().getOrderState();
    }

    @Override
    public void onClick(View v) {
        // Buttons are wired to this method in initControl; the refuse button and, optionally,
        // at-place and inside are handled in onLongClick.
        switch (v.getId()) {
            case R.id.btnListOrder: {
                // Opens the list of parts of a combined order for the same index, view type and
                // park.
                Orders.showCombinedOrders(index, viewType, parkId);
                v.setEnabled(true);
                break;
            }
            case R.id.btnMore:
                openListTariffButton();
                break;
            case R.id.btnMarketTariff:
                // Opens the market tariff screen for this order, passing the view type along.
                MarketTariffAct.show(getActivity(), order.id, viewType);
                break;
            case R.id.byTimeButton:
                getOrConfirmFastButton();
                break;
            case R.id.minutesButton:
                // Stops the incoming-order sound before the minutes panel opens; the pick from
                // that panel then goes to getOrConfirm.
                mediaWrapper.stopSoundEvent(SoundEvent.INCOMING_ORDER);
                showOrHideMinutes();
                break;
            case R.id.atPlaceButton:
                // At-place is a two-step action when the moving-to-source step is in use. The
                // first press records that step and redraws, and the button then shows the
                // at-place text.
                if (Orders.isShowBeforeMovingToSourceAddressState()) {
                    Orders.onClickMovingToSourceAddress(order);
                    update();
                } else {
                    Orders.atPlace(getActivity());
                }
                break;
            case R.id.getButton:
                // An own pre-order that still needs confirming sends the confirm request; any
                // other case sends the request to take the pre-order. Either way the screen closes
                // right away.
                if (needShowConfirmButton()) {
                    Network.getInstance().sendGetMyPreOrder(order.id);
                } else {
                    Network.getInstance().sendGetPreOrder(order.id);
                }
                finish();
                break;
            case R.id.btnQueue:
                mediaWrapper.stopSoundEvent(SoundEvent.INCOMING_ORDER);
                // Disabled at once so a second tap cannot queue the order twice before finish
                // closes the screen.
                v.setEnabled(false);
                Orders.getOrderInQueue(viewType.isGetOrder(), order);
                finish();
                break;
            case R.id.insideButton:
                v.setEnabled(false);
                Core.insideOrder(false);
                break;
            case R.id.clientAbsentBtn:
                v.setEnabled(false);
                // The flag is set before the server answers, which stops checkClientAbsentButton
                // from turning the button back on.
                order.clientAbsent = true;
                Network.getInstance().sendClientAbsent(clientAbsentHandler);
                blockGetOrConfirm();
                break;
            case R.id.btnNext:
                Orders.nextCombinedPart(getActivity(), order, false);
                break;
        }
    }

    /**
     * Receives the server reply to the client-absent request. It closes the wait dialog, redraws
     * with the flag already set and shows a toast.
     */
    private final Handler clientAbsentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Orders.closeWaitDialog();
            update();
            Core.showToast(R.string.s_client_not_go);
        }
    };

    @Override
    public void update() {
        Logger.debug("MainActivity updateText viewType " + viewType +
                " order " + order + " index " + index + " getView " + getView());
        // With no order or no view there is nothing to draw, so the screen is closed.
        if (order == null || getView() == null) {
            finish();
            return;
        }
        // Registers as the view Orders currently shows; onPause sets this back to null.
        Orders.setCurrentShowOrderView(OrderFragment.this);
        TaximeterData taximeterData = Core.getTaximeterData();

        // A real prior order is shown as a pre-order to take unless it is already the driver's own
        // pre-order. For example, GetOrder with isRealPrior becomes TakePreOrder, while MyPreOrder
        // stays MyPreOrder.
        viewType = order.isRealPrior && !viewType.isMyPreOrder() ? Enums.OrderViewActEnum.TakePreOrder : viewType;

        // Orders not yet taken and the None type read the state by order id; the current-order
        // types read the taximeter's own state.
        if (viewType.isGetOrder() || viewType == Enums.OrderViewActEnum.None) {
            orderState = getOrderState(order.id);
        } else {
            orderState = getOrderState();
        }
        // A current order whose passenger is already inside switches to the InsideOrder layout.
        if (orderState.isInside() && viewType.isCurrentOrder()) {
            viewType = Enums.OrderViewActEnum.InsideOrder;
        }
        // Only current-order layouts listen for order changes from TaximeterData.
        if (viewType.isCurrentOrder()) {
            taximeterData.setUpdateOrderViewListener(OrderFragment.this);
        }

        // An unconfirmed own pre-order relabels the get button as confirm, which matches the
        // request chosen in onClick.
        if (viewType.isMyPreOrder() && needShowConfirmButton()) {
            setTextInTextView(R.id.getButton, R.string.s_confirm_order);
        }

        // Sets every control back to its default before the switch below turns on what this layout
        // needs; it reads the orderState computed above.
        initVisibleGoneView();

        switch (viewType) {
            case CombinedOrder:
                // When the parent is the current order, the part is reloaded from the current
                // order's backup each time.
                if (isNeedUpdateOrder) {
                    updateOrder();
                }
                Logger.info("update combinedOrders " + order);
                if (order != null) {
                    // The part's state comes from its GPRS state and is stored in orderState so
                    // sendOrderEvents reports it.
                    setOrderText(orderState = order.getOrderStateByGPRSState());
                    checkClientAbsentButton();
                    setNextButtonForCombined();
                    // Lets Core push combined-order changes here; onPause removes it.
                    Core.setUpdateCombinedOrderListener(this);
                }
                break;
            case CurrentOrder:
                switch (orderState) {
                    case NewOrder:
                        // A new order that is offered shows refuse, minutes and the fast button;
                        // the confirmation countdown drives the refuse text.
                        createRefuseButton(Orders.canRefuseOrderFromQueueAfterConfirm());
                        setViewVisibility(R.id.minutesButton, order.isVisibleMinuteButton());
                        createFastGetOrderButton(true, order);
                        hideMinutes();
                        // Запускаем таймер подтверждения или сбрасываем текст кнопки отказа.
                        if (Orders.getTimeoutNewOrder() != 0) {
                            setConfirmTimerSettings();
                        } else {
                            updateRefuseButtonText(0);
                        }

                        break;
                    case Confirmed:
                        // Any value of -1 or more is shown, and anything lower hides the timer.
                        // For example, sec = 75 is formatted by Utils.sec2String, while sec = -2
                        // hides the view.
                        final long sec = Orders.getLastConfirmOrderSeconds(order.id);
                        if (sec >= -1) {
                            setTextInTextView(R.id.timerText, Utils.sec2String((int) sec));
                        }
                        setViewVisibility(R.id.timerText, sec >= -1);
                        break;
                    case Accepted:
                        Orders.closeWaitDialog();
                        // Accepted: the wait dialog is closed, refuse depends on Orders' rule
                        // after confirmation, and script-button visibility follows TaximeterData.
                        createRefuseButton(Orders.getEnableRefuseAfterConfirm(order));
                        taximeterData.setUpdateScriptButtonListener(updateScriptButtonListener);
                        // The at-place button is enabled if the moving-to-source step is pending,
                        // or if the time and radius rules of isAtPlaceButtonEnable pass for the
                        // current accept countdown.
                        setViewEnabled(R.id.atPlaceButton, Orders.isShowBeforeMovingToSourceAddressState() || isAtPlaceButtonEnable(Orders.calcAcceptTimer(order)));
                        setTextInTextView(R.id.atPlaceButton, Orders.isShowBeforeMovingToSourceAddressState() ? R.string.btn_moving_to_source_address : R.string.s_im_here);
                        // Records the confirm time only when none is stored yet and the order has
                        // a positive lead time.
                        if (Orders.isNotLastConfirmOrderTime(order.id) && order.preTimeMsec > 0) {
                            Orders.setLastConfirmOrder(order);
                        }
                        // Таймер показываем, если известно время принятия или заказ предварительный.
                        if (Orders.getLastAcceptOrderTime(order.id) != 0 || order.isPrior) {
                            setViewVisibility(R.id.minutesText, true);
                            setViewVisibility(R.id.waitingSumText, true);
                            setAcceptTimerSettings();
                        }
                        setViewVisibility(R.id.btnMore, taximeterData.isVisibleTariffButton());
                        updateRefuseButtonText(0);
                        setButtonMore();
                        break;
                    case AtPlace:
                        setViewVisibility(R.id.insideButton, true);
                        createRefuseButton(Orders.getEnableRefuseAfterConfirm(order));
                        setViewEnabled(R.id.clientAbsentBtn, false);
                        TaximeterData td = Core.getTaximeterData();
                        taximeterData.setUpdateScriptButtonListener(updateScriptButtonListener);
                        // A non-market order is put inside at once when the server does not use
                        // the client-inside step and the amount cannot be changed and the
                        // taximeter is not used, so the driver skips that step.
                        if (order.creatorTaxiMarketId <= 0 && ServerSettings.isNotUseClientInside() && td.canNotAmountModifyOrUseTaximeter(order.amount)) {
                            Core.insideOrder(false);
                        }
                        if (Orders.isNotLastConfirmOrderTime(order.id) && order.preTimeMsec > 0) {
                            Orders.setLastConfirmOrder(order);
                        }
                        // Таймер показываем, если известно время принятия или задано предварительное время.
                        if (Orders.getLastAcceptOrderTime(order.id) != 0 || order.preTimeMsec != 0) {
                            setViewVisibility(R.id.waitingSumText, true);
                            setViewVisibility(R.id.minutesText, true);
                            setAtPlaceTimerSettings();
                        }
                        setViewVisibility(R.id.btnMore, Core.getTaximeterData().isVisibleTariffButton());
                        setButtonMore();
                        break;
                    // Any other state has no current-order layout, so the screen closes. The
                    // return also skips setOrderText and the event report.
                    default:
                        finish();
                        return;
                }
                setOrderText(orderState);
                setVisibleListBtn();
                break;
            case InsideOrder:
                setOrderText(Enums.OrderState.Inside);
                // Refuse inside is offered only when both the at-place and inside steps are
                // switched off and the sum is entered by hand or blocked.
                final boolean needCancelButton = ServerSettings.isNotUseDriverAtPlace() && ServerSettings.isNotUseClientInside() && (Core.getTaximeterData().getOrderData().handSum || Core.getTaximeterData().getOrderData().blockAmount); // * Блокировка суммы заказа.
                createRefuseButton(Orders.getEnableRefuseAfterConfirm(order) && needCancelButton);
                setVisibleListBtn();
                break;
            case GetOrder:
                setOrderText(Enums.OrderState.None);
                hideMinutes();
                // A crew state of 0 is treated as free in the condition below.
                int state = CrewStates.getCurrentCrewSystemState();
                // Взять заказ можно только в свободном состоянии, не на бордюре и без текущего заказа.
                if (state == 0 && !orderState.isBorder() && Orders.getCurrentOrder() == null) {
                    setViewVisibility(R.id.btnQueue, false);
                    setViewVisibility(R.id.minutesButton, order.isVisibleMinuteButton() && order.isCanGetOrder());
                    createFastGetOrderButton(order.isCanGetOrder(), order);
                } else {
                    // In the other case the order can only be queued. This needs a queue size
                    // above 0, an order that can be queued and taken, and a crew state other than
                    // 3.
                    setViewVisibility(R.id.btnQueue, ServerSettings.getQueueOrdersCount() > 0 && order.isCanPutOrdersInQueue() && order.isCanGetOrder() && state != 3);
                    createFastGetOrderButton(false, order);
                }
                // Forced to NewOrder so sendOrderEvents sends the detail-show event for an offered
                // order.
                orderState = Enums.OrderState.NewOrder;
                setVisibleListBtn();
                break;
            case InQueueOrder:
                // An in-queue order that is neither confirmed nor cancelled by the driver still
                // waits for the driver's decision.
                if (!order.isConfirmed() && !order.isCancelledDrv()) {
                    // If this queued order shares its border GUID with the current order's data,
                    // update returns without drawing or sending events.
                    if (!order.borderGUID.isEmpty() && Core.getTaximeterData() != null && Core.getTaximeterData().getOrderData() != null && Core.getTaximeterData().getOrderData().borderGUID.equals(order.borderGUID)) {
                        return;
                    }
                    setOrderText(Enums.OrderState.None);
                    createRefuseButton(true);
                    setVisibleListBtn();
                    setViewVisibility(R.id.btnQueue, true);
                    hideMinutes();
                    // Запускаем таймер отказа от заказа в очереди или сбрасываем текст кнопки отказа.
                    if (ServerSettings.getRejectOrderInQueueTimeSec() != 0 && order.gprsStateTime > 0) {
                        setConfirmTimerSettingsForOrderInQueue();
                    } else {
                        updateRefuseButtonText(0);
                    }
                    // Stored so onPause can send it. An order still in the None state is marked
                    // UnConfirmed, then Core shows the next unconfirmed order in the queue.
                    finishHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (order != null && order.isNone()) {
                                order.gprsState = Enums.GPRSOrderStateEnum.UnConfirmed;
                            }
                            Core.checkAndShowNextNotConfirmOrderInQueue();
                        }
                    };
                    break;
                }
                // A queued order that is confirmed or cancelled by the driver shows refuse only if
                // the server allows cancelling queued orders and the order is not already
                // cancelled.
                createRefuseButton(ServerSettings.isAllowCancelOrderInQueue() && !order.isCancelledDrv());
                setVisibleListBtn();
                setOrderText(Enums.OrderState.None);
                break;
            case TakePreOrder:
                setOrderText(Enums.OrderState.None);
                setVisibleListBtn();
                break;
            case MyPreOrder:
                setOrderText(Enums.OrderState.NewOrder);
                createRefuseButton(ServerSettings.isAllowCancelPriorOrder());
                setVisibleListBtn();
                break;
            default:
                break;
        }

        // Checked again because the combined branch may have replaced order through updateOrder.
        if (this.order != null) {
            sendOrderEvents(orderState, this.order.id);
        }
    }

    /**
     * Entry point for orders picked from a list. With parkId 0 the index points into the list for
     * the view type; any other parkId points into that park's list. Without a view yet, onResume
     * draws it later.
     */
    public void setOrderData(final int index, final Enums.OrderViewActEnum view, final int parkId) {
        Logger.info("setOrderData index " + index + " " + view + " " + parkId);
        this.index = index;
        this.viewType = view;
        this.parkId = parkId;
        updateOrder();
        if (getView() != null) {
            update();
        }
    }

    /**
     * Entry point for a part of a combined order: orderId is the parent's id and the part's id
     * becomes combinedOrderId. When the parent is the current order, the part is read from its
     * backup; otherwise the passed item is used as given.
     */
    public void setOrderData(final int orderId, final Enums.OrderViewActEnum view, final OrderListItem order) {
        Logger.info("setOrderData orderId " + orderId + " " + view + " " + order);
        this.orderId = orderId;
        this.combinedOrderId = order.id;
        this.viewType = view;
        this.isNeedUpdateOrder = Orders.getCurrentOrder() != null && orderId == Orders.getCurrentOrder().id;
        if (isNeedUpdateOrder) {
            updateOrder();
        } else {
            this.order = order;
        }
        if (getView() != null) {
            update();
        }
    }

    private void initControl() {
        // A resource flag decides whether at-place and inside need a long click with a press
        // animation or a normal click.
        if (requireContext().getResources().getBoolean(R.bool.use_long_click_to_at_place_and_go)) {
            SimpleButton atPlaceBtn = getView() != null ? getView().findViewById(R.id.atPlaceButton) : null;
            if (atPlaceBtn != null) {
                atPlaceBtn.setOnLongClickListener(this);
                atPlaceBtn.setAnimView(getView().findViewById(R.id.topmostView));
            }
            SimpleButton inside = getView() != null ? getView().findViewById(R.id.insideButton) : null;
            if (inside != null) {
                inside.setOnLongClickListener(this);
                inside.setAnimView(getView().findViewById(R.id.topmostView));
            }
        } else {
            setOnClickListenerInViewById(R.id.atPlaceButton);
            setOnClickListenerInViewById(R.id.insideButton);
        }

        setOnClickListenerInViewById(R.id.btnListOrder);
        setOnClickListenerInViewById(R.id.btnQueue);
        setOnClickListenerInViewById(R.id.minutesButton);
        setOnClickListenerInViewById(R.id.byTimeButton);
        setOnClickListenerInViewById(R.id.getButton);
        setOnClickListenerInViewById(R.id.btnMarketTariff);
        setOnClickListenerInViewById(R.id.clientAbsentBtn);
        setOnClickListenerInViewById(R.id.btnMore);
        setOnClickListenerInViewById(R.id.btnNext);
    }

    /**
     * Resolves order from the saved keys. The combined path is used only when index is -1 and the
     * view is not a current-order type. In every other case the order is looked up by index,
     * either in the view type's list or in the park's list.
     */
    private void updateOrder() {
        Logger.info("updateOrder " + index + " combinedOrderId " + combinedOrderId + " orderId " +
                orderId + " " + (Orders.getCurrentOrder() == null ? " нет " : Orders.getCurrentOrder().id) + " viewType " + viewType);
        if (index == -1 && !viewType.isCurrentOrder()) {
            // With no current order the combined path cannot resolve anything, so order keeps its
            // old value.
            if (Orders.getCurrentOrder() == null) {
                return;
            }
            // A parent other than the current order: the part is looked up in the view type's list
            // by combinedOrderId.
            if (orderId != Orders.getCurrentOrder().id) {
                order = Orders.getOrderByTypeAndIndex(viewType, combinedOrderId);
            } else if (Orders.getCurrentOrder().combinedOrders.size() > 0 && orderId == Orders.getCurrentOrder().id) {
                order = Orders.getCurrentOrder().combinedOrders.getByID(combinedOrderId); // * берем часть собранного из бэкапа текущего заказа, а не из очереди.
            } else {
                order = Orders.getCurrentOrder();
            }
        } else {
            order = (parkId == 0) ? Orders.getOrderByTypeAndIndex(viewType, index) : Orders.getOrderByParkIdAndIndex(parkId, index);
        }
    }

    /**
     * Needs order and orderState set, because it reads both; update and blockGetOrConfirm call it
     * only after order is resolved.
     */
    private void initVisibleGoneView() {
        setViewVisibility(R.id.ll_wait_spinner, false);
        setViewVisibility(R.id.btnListOrder, false);
        setViewVisibility(R.id.waitingSumText, false);
        if (order != null && viewType.isCurrentOrder() && orderState.isAtPlace() && Core.getTaximeterData() != null) {
            // Client-absent is shown only at place, only for an order the taximeter knows and only
            // when TaximeterData marks it visible.
            setViewVisibility(R.id.clientAbsentBtn, Core.getTaximeterData().isExistOrder(order.id) && Core.getTaximeterData().buttonClientAbsentVisible()); // Отображаем кнопку для этого заказа "Клиент не вышел".
        } else {
            setViewVisibility(R.id.clientAbsentBtn, false);
        }
        setViewVisibility(R.id.insideButton, viewType.isCurrentOrder() && orderState.isAtPlace());
        setViewVisibility(R.id.atPlaceButton, viewType.isCurrentOrder() && orderState.isAccepted());
        setViewVisibility(R.id.refuseButton, false);
        setViewVisibility(R.id.btnQueue, false);
        setViewVisibility(R.id.minutesButton, false);
        setViewVisibility(R.id.byTimeButton, false);
        // The get button shows for a pre-order that can be taken or for an own pre-order that
        // still needs confirming.
        setViewVisibility(R.id.getButton, (viewType.isTakePreOrder() && order.isCanGetOrder()) || needShowConfirmButton());
        setViewVisibility(R.id.btnMarketTariff, order.isVisibleOECButton(orderState, isCars(orderState)));
        setViewVisibility(R.id.popupPanel, false);
        setViewVisibility(R.id.btnMore, false);
        setViewVisibility(R.id.btnNext, false);
        setViewVisibility(R.id.minutesText, false);
        setViewVisibility(R.id.textView, false);
    }

    /**
     * Показываем/скрываем кнопку "По времени"
     */
    private void createFastGetOrderButton(boolean needShow, OrderListItem order) {
        // Does nothing without a view or button, so it is safe to call while the fragment is
        // detached.
        if (getView() == null) {
            return;
        }
        final Button button = getView().findViewById(R.id.byTimeButton);
        if (button == null) {
            return;
        }
        button.setVisibility(needShow ? View.VISIBLE : View.GONE);
        if (needShow) {
            // The button is enabled unless Orders treats it as an at-place action and the at-place
            // time or radius rule fails.
            button.setEnabled(!Orders.isAtPlaceFastButton(order) || isAtPlaceButtonEnable(Orders.calcAcceptTimer(order)));
            button.setText(Orders.getFastGetOrderButtonText(getActivity(), order));
        }
    }

    /**
     * Отображаем или скрываем список временных интервалов
     */
    private void showOrHideMinutes() {
        final View view = getView();
        if (view == null) {
            return;
        }
        MinutePopupPanel panel = view.findViewById(R.id.popupPanel);
        if (panel != null) {
            // The chosen minute value goes to getOrConfirm, and the panel is closed after each
            // choice.
            panel.setResultListener(new MinutePopupPanel.ResultListener() {
                @Override
                public void onClick(byte value) {
                    getOrConfirm(value);
                    hideMinutes();
                }
            });
            // The panel receives the same at-place rule that enables the at-place button, checked
            // against the current accept countdown.
            panel.showOrHide(isAtPlaceButtonEnable(Orders.calcAcceptTimer(order)));
        }
    }

    /**
     * Скрываем список временных интервалов
     */
    private void hideMinutes() {
        final View view = getView();
        if (view == null) {
            return;
        }
        MinutePopupPanel panel = view.findViewById(R.id.popupPanel);
        if (panel != null) {
            panel.hide();
        }
    }

    /**
     * Открываем список кнопок тарифа в добавочном окне.
     */
    private void openListTariffButton() {
        if (!Core.isTaximeterNotNull()) {
            return;
        }
        // Clears the changed flag first, so updateTariffButton does not reopen the list for the
        // same change.
        Core.getTaximeterData().setTariffButtonsChanged(false);
        ArrayList<TMDriverClasses.ListItem> list = Core.getTaximeterData().getScriptBtnsList();
        // A single enabled button with an icon runs at once, with no list. Two or more buttons
        // open a list dialog with id 1, which updateTariffButton checks for. An empty list does
        // nothing.
        if (list.size() == 1 && list.get(0).icon > 0 && list.get(0).enabled) {
            list.get(0).listener.onClick(null);
        } else {
            if (list.size() > 0) {
                ListAct.show(Core.getString(R.string.taximetr_select_button), R.drawable.ic_more, getContext(), list, 1);
            }
        }
    }

    private void setOrderText(final Enums.OrderState orderState) {
        // The accept-request timer replaces whatever everySecTimer was running.
        if (order.driverSentOrderAcceptRequest) {
            setSentOrderAcceptRequestTimer();
        }
        View view = getView();
        if (view != null) {
            OrderInfoView orderView = view.findViewById(R.id.order_info);
            orderView.setActivity((AppCompatActivity) getActivity());
            // Bundled orders use info type 2 and all other orders use 0.
            orderView.setTypeInfo(order.orderBundleId > 0 ? 2 : 0, true);
            orderView.setOrder(order, orderState, isCars(orderState), viewType.isMyPreOrder());
        }
    }

    /**
     * Определяем машины рядом
     */
    private boolean isCars(final Enums.OrderState orderState) {
        // Current orders report nearby cars only while new or confirmed; take views report them
        // whenever Core finds cars in the current parking. Every other view reports none.
        if (viewType.isCurrentOrder()) {
            return (orderState.isConfirmed() || orderState.isNewOrder()) && Core.isCarsInCurrParkingByParkId();
        }
        return viewType.isGetOrder() && Core.isCarsInCurrParkingByParkId();
    }

    private void setVisibleListBtn() {
        // The list button appears only when the order has combined parts.
        setViewVisibility(R.id.btnListOrder, !order.combinedOrders.isEmpty());
    }

    private void setNextButtonForCombined() {
        if (getView() != null) {
            SimpleButton btnNext = getView().findViewById(R.id.btnNext);
            if (btnNext != null) {
                btnNext.setTag(order.id);
                // The button is tagged with the part's id and labelled with a resource from the
                // order. It is visible only if the resource id is positive, the parent's state is
                // not None and the parent is the taximeter's current order.
                int visibleResId = order.getTextForNextButton(getResources().getBoolean(R.bool.use_coorp));
                btnNext.setText(visibleResId);
                btnNext.setVisibility(((visibleResId > 0) && !getOrderState(orderId).isNone() && orderId == Core.getTaximeterData().getOrderId()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void createRefuseButton(final boolean needShow) {
        if (getView() != null) {
            SimpleButton button = getView().findViewById(R.id.refuseButton);
            if (button != null) {
                button.setOnLongClickListener(this);
                button.setAnimView(getView().findViewById(R.id.topmostView));
                // Even when asked for, the button stays hidden if the hide_refuse_button resource
                // is set.
                setViewVisibility(button, needShow && !getResources().getBoolean(R.bool.hide_refuse_button));
                // Enabled when Orders allows refusing this id; in-queue views are always enabled.
                button.setEnabled(Orders.isCanRefuse(order.id) || viewType.isInQueueOrder());
            }
        }
    }

    private void setConfirmTimerSettingsForOrderInQueue() {
        if (order == null) {
            return;
        }
        // Replaces any running timer, including the accept-request timer that setOrderText may
        // have started, since both share everySecTimer.
        if (everySecTimer != null) {
            everySecTimer.stop();
        }
        everySecTimer = new EverySecTimer() {
            @Override
            public void onTick() {
                // Each tick shows the seconds left while the order is still in the queue list. A
                // negative value or a removed order stops the timer and closes the screen.
                if (order != null && Orders.getQueueOrderList().isExist(order.id)) {
                    int timeSec = Orders.calcOrderInQueueTimer(order);
                    if (timeSec >= 0) {
                        updateRefuseButtonText(timeSec);
                    } else {
                        everySecTimer.stop();
                        finish();
                    }
                } else {
                    everySecTimer.stop();
                    finish();
                }
            }
        };
        everySecTimer.startNow();
    }

    /**
     * Отображение таймера, во время которого принимающий пользователь по заказу не имеет возможность
     * зафиксировать заказ.
     */
    private void setSentOrderAcceptRequestTimer() {
        if (order == null) {
            return;
        }

        // Stops and drops the previous timer so two tickers never drive the same views.
        if (everySecTimer != null) {
            everySecTimer.stop();
            everySecTimer = null;
        }
        everySecTimer = new EverySecTimer() {
            @Override
            public void onTick() {
                // Each tick shows the remaining seconds and hides the number once it is negative.
                // When the request flag clears or the activity is gone, it hides the spinner and
                // stops.
                int timeSec = order.getTimeDelayedOrderFirstAccept();
                if (order.driverSentOrderAcceptRequest && getActivity() != null) {
                    setViewVisibility(R.id.ll_wait_spinner, true);
                    setTextInTextView(R.id.tv_wait_order_sent_accept_time, String.valueOf(timeSec));
                    setViewVisibility(R.id.tv_wait_order_sent_accept_time, timeSec >= 0);
                } else {
                    setViewVisibility(R.id.ll_wait_spinner, false);
                    everySecTimer.stop();
                }
            }
        };
        everySecTimer.startNow();
    }

    /**
     * Отображение таймера времени подтверждения заказа
     */
    private void setConfirmTimerSettings() {
        // Orders owns this timer and passes every tick here. Only ticks for the shown order update
        // the refuse text, and at zero or below the screen closes.
        Orders.setConfirmTimerSettings(new Orders.IOnTick() {
            @Override
            public void onTick(int orderId, int timeSec) {
                if (orderId == order.id) {
                    updateRefuseButtonText(timeSec);
                    if (timeSec <= 0) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Установка параметров таймера времени движения на заказ
     */
    private void setAcceptTimerSettings() {
        Orders.setAcceptTimerSettings(new Orders.IOnTick() {
            @Override
            public void onTick(int orderId, int timeSec) {
                // Ticks are ignored while the fragment is hidden or belong to another order.
                if (orderId == order.id && isVisible()) {
                    updateTimerText(timeSec);
                    setViewEnabled(R.id.atPlaceButton, isAtPlaceButtonEnable(timeSec));
                    checkRefuseButton();
                }
            }
        });
    }

    private void setButtonMore() {
        ArrayList<TMDriverClasses.ListItem> list = Core.getTaximeterData().getScriptBtnsList();
        // With exactly one script button, that button's icon replaces the more image and is tinted
        // white; any other count leaves the image unchanged.
        if (getView() != null && list.size() == 1) {
            ImageView moreImage = getView().findViewById(R.id.btnMore);
            TMDriverClasses.ListItem btnItem = list.get(0);
            if (moreImage != null && btnItem.icon > 0) {
                moreImage.setImageResource(btnItem.icon);
                moreImage.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Установка параметров таймера ожидания
     */
    private void setAtPlaceTimerSettings() {
        Orders.setAtPlaceTimerSettings(new Orders.IOnTick() {
            @Override
            public void onTick(int orderId, int timeSec) {
                if (orderId == order.id && isVisible()) {
                    updateTimerText(timeSec);
                    checkClientAbsentButton();
                    checkRefuseButton();
                }
            }
        });
    }

    private void checkClientAbsentButton() {
        TaximeterData taximeterData = Core.getTaximeterData();
        if (getView() != null && taximeterData != null) {
            View button = getView().findViewById(R.id.clientAbsentBtn);
            // Syncs only while waiting and before client-absent was pressed. Visibility and
            // enabled state are set only when they differ from TaximeterData.
            if (button != null && order != null && !order.clientAbsent && taximeterData.getState().isWaiting()) {
                if (taximeterData.buttonClientAbsentVisibility() != button.getVisibility())
                    button.setVisibility(taximeterData.buttonClientAbsentVisibility());
                if (taximeterData.isButtonClientAbsentEnabled() != button.isEnabled())
                    button.setEnabled(taximeterData.isButtonClientAbsentEnabled());
            }
        }
    }

    private void checkRefuseButton() {
        if (order != null) {
            createRefuseButton(Orders.getEnableRefuseAfterConfirm(order));
        }
    }

    private void updateTimerText(final int timeSec) {
        // Errors from a missing taximeter or order are logged, so a tick cannot crash the screen.
        try {
            // Paid waiting is always shown as a warning in red.
            if (Core.getTaximeterData().isPaidWait()) { // Оплачиваемое ожидание
                setTimerText(getString(R.string.s_pay_waiting), Math.abs(timeSec), true);
            } else if (Core.getTaximeterData().isWaiting()) {
                // Free waiting turns into a warning once the countdown goes negative. For example,
                // -30 is shown as a red "-30" followed by the seconds label.
                setTimerText(getString(R.string.s_free_waiting), Math.abs(timeSec), !(timeSec >= 0));
            } else { // до подачи
                // Before pickup, the accept-button mode shows a before-accept label and never
                // warns; otherwise a negative countdown to pickup warns.
                if (ServerSettings.isUseAcceptButton() && !order.isPrior) {
                    setTimerText(getString(R.string.s_before_accept), Math.abs(timeSec), false);
                } else {
                    setTimerText(getString(R.string.s_before_feed), Math.abs(timeSec), !(timeSec >= 0));
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void setTimerText(String waitingSum, final int timeSec, final boolean bWarning) {
        if (getView() != null) {
            TextView waitingSumText = getView().findViewById(R.id.waitingSumText);
            TextView minutesText = getView().findViewById(R.id.minutesText);
            // Writes only while waitingSumText is visible; update makes it visible before it
            // starts these timers.
            if (waitingSumText != null && minutesText != null && waitingSumText.getVisibility() == View.VISIBLE) {
                waitingSumText.setText(waitingSum.concat(" "));
                waitingSumText.setVisibility(View.VISIBLE);
                String sign = bWarning ? "-" : "";
                // Sixty seconds or more are formatted as hours and minutes, with one leading "0"
                // removed. Shorter values show the bare seconds, so 45 with a warning becomes
                // "-45" plus the seconds label.
                if (Math.abs(timeSec) >= 60) {
                    String time = Utils.sec2HhMm(getContext(), timeSec, !bWarning);
                    minutesText.setText(sign.concat(time.startsWith("0") ? time.replaceFirst("0", "") : time));
                } else {
                    minutesText.setText((sign + String.valueOf(timeSec)).concat(" ").concat(getString(R.string.s_sec)));
                }
                // The warning colour is red; otherwise the label's own colours are copied.
                if (bWarning) {
                    minutesText.setTextColor(getResources().getColor(R.color.c_red_text));
                } else {
                    minutesText.setTextColor(waitingSumText.getTextColors());
                }
            }
        }
    }


    /**
     * A missing view means the screen is gone, so it closes instead of updating.
     */
    private void updateRefuseButtonText(final int sec) {
        if (getView() == null) {
            finish();
            return;
        }
        View view = getView().findViewById(R.id.refuseButton);
        if (view instanceof SimpleButton) {
            if (getActivity() != null) {
                ((SimpleButton) view).setText(Orders.timeSecToStrForRefuse(getActivity(), sec));
            }
        }
    }

    /**
     * Определяет должна ли быть активная кнопка "На месте"
     */
    private boolean isAtPlaceButtonEnable(final int timeSec) {
        // Time rule: it passes if the setting is off, or the limit in minutes times 60 is at least
        // the remaining seconds, or the order is neither confirmed nor accepted. With a 5-minute
        // limit, 240 s passes (300 ≥ 240) but 400 s fails. The radius rule must also pass.
        return (!ServerSettings.isUseEnableButtonAtPlaceInTime() || ServerSettings.getEnableButtonAtPlaceInTime() * 60 >= timeSec || !orderState.isConfirmedOrAccepted())
                && (!ServerSettings.isUseEnableButtonAtPlaceInRadius() || isEnableButtonAtPlaceInRadius());
    }

    /**
     * Определяет должна ли быть активная кнопка "На месте" в зависимости от расстоняи до адреса подачи.
     */
    private boolean isEnableButtonAtPlaceInRadius() {
        // An order without coordinates cannot be checked, so it passes; without the driver's
        // current coordinates it fails.
        if (order.isEmptyCoords()) {
            return true;
        }
        if (Core.isNotCurrentCoords()) {
            return false;
        }
        final GeoLocation lastLocation = primaryLocationSource.getLastLocation();
        double currentLat = lastLocation == null ? 0 : lastLocation.getLatitude();
        double currentLon = lastLocation == null ? 0 : lastLocation.getLongitude();

        // Measures from the last location to the first order address. The result is turned into
        // feet or into metres and cut to an int. For example, 0.35 km in metric gives 350, which
        // fails against a 300 radius.
        double lengthKm = Utils.segmentLength(currentLon, currentLat, order.coords[0].lon, order.coords[0].lat);
        int limitLength = (int) (ServerSettings.isUseMilesAndFeet() ? Utils.km2Feet(lengthKm) : lengthKm * 1000);
        return ServerSettings.getEnableButtonAtPlaceInRadius() >= limitLength;
    }

    private boolean needShowConfirmButton() {
        // Only the driver's own pre-order that is not yet confirmed needs confirming, and only if
        // the server allows it.
        return ServerSettings.canConfirmPriorOrders() && viewType.isMyPreOrder() && !order.isConfirmed();
    }

    /**
     * Подтвердить, взять заказ по времени.
     */
    private void getOrConfirmFastButton() {
        // With the double-confirm resource on, the action waits for a yes from the dialog;
        // otherwise it runs at once. A current order is confirmed and any other order is taken.
        if (getResources().getBoolean(R.bool.use_double_confirm_order)) {
            Orders.showGetOrConfirmDialog(getActivity(), order, isCars(orderState), value -> {
                if (value) {
                    mediaWrapper.stopSoundEvent(SoundEvent.INCOMING_ORDER);
                    if (viewType.isCurrentOrder()) {
                        Orders.onClickFastConfirmOrderButton(getActivity(), order);
                    } else {
                        Orders.onClickFastGetOrderButton(getActivity(), order);
                    }
                    blockGetOrConfirm();
                }
            });
        } else {
            mediaWrapper.stopSoundEvent(SoundEvent.INCOMING_ORDER);
            if (viewType.isCurrentOrder()) {
                Orders.onClickFastConfirmOrderButton(getActivity(), order);
            } else {
                Orders.onClickFastGetOrderButton(getActivity(), order);
            }
            blockGetOrConfirm();
        }
    }

    /**
     * Same flow as the fast button, but it sends the minutes picked in the panel and does not stop
     * the sound, which the minutes click already did.
     */
    private void getOrConfirm(final byte minute) {
        if (getResources().getBoolean(R.bool.use_double_confirm_order)) {
            Orders.showGetOrConfirmDialog(getActivity(), order, isCars(orderState), value -> {
                if (value) {
                    if (viewType.isCurrentOrder()) {
                        Orders.confirmOrder(getContext(), minute, order);
                    } else {
                        Orders.getOrder(getContext(), minute, order);
                    }
                    blockGetOrConfirm();
                }
            });
        } else {
            if (viewType.isCurrentOrder()) {
                Orders.confirmOrder(getContext(), minute, order);
            } else {
                Orders.getOrder(getContext(), minute, order);
            }
            blockGetOrConfirm();
        }
    }

    private void blockGetOrConfirm() {
        // After a take or a new-order confirm, the action buttons are reset to their hidden
        // defaults so the request cannot be sent twice.
        if (viewType.isGetOrder() || (viewType.isCurrentOrder() && orderState.isNewOrder())) {
            initVisibleGoneView();
        }
    }

    /**
     * Скрываем фрагмент и возвращаемся к списку или к главной
     */
    @Override
    public void finish() {
        // Does nothing when detached or hidden, so late timer ticks after leaving cannot navigate.
        if (getActivity() == null || !isVisible()) return;

        if (getActivity() instanceof MainActivity) {
            final boolean isGet = viewType == Enums.OrderViewActEnum.GetOrder || viewType == Enums.OrderViewActEnum.CombinedOrder;
            final boolean isMyPreOrder = viewType == Enums.OrderViewActEnum.MyPreOrder;
            final boolean isInQueueOrder = viewType == Enums.OrderViewActEnum.InQueueOrder;
            if (isGet || isMyPreOrder || isInQueueOrder || viewType == Enums.OrderViewActEnum.TakePreOrder || Core.isExistOrder() || ((MainActivity) getActivity()).isShowFragment("FRAGMENT_ORDER_HOME") || ((MainActivity) getActivity()).isShowFragment("FRAGMENT_MAIN_ORDER")) {
                // A current order while the taximeter is on the border keeps its screen.
                if (viewType == Enums.OrderViewActEnum.CurrentOrder && Core.getTaximeterData().isBorder())
                    return;
                // A queued order with an active order goes to the order screen; take, combined and
                // own pre-orders go back like the back key; the others go home.
                if (isInQueueOrder && Core.isExistOrder()) {
                    ((MainActivity) getActivity()).order();
                } else if (isGet || isMyPreOrder) {
                    backKeyDown();
                } else {
                    ((MainActivity) getActivity()).home();
                    ((MainActivity) getActivity()).setNavigationToHome();
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.atPlaceButton:
                if (Orders.isShowBeforeMovingToSourceAddressState()) {
                    Orders.onClickMovingToSourceAddress(order);
                    update();
                } else {
                    Orders.atPlace(getActivity());
                }
                return true;
            case R.id.refuseButton:
                // The button is disabled only when no refusal-reasons dialog will be shown for
                // this cancel.
                if (!Core.isNeedShowRefusalReasonsDialog(order.id, viewType.isMyPreOrder(), viewType.isInQueueOrder())) {
                    v.setEnabled(false);
                }
                mediaWrapper.stopSoundEvent(SoundEvent.INCOMING_ORDER);
                Core.cancelOrder(getActivity(), order.id, viewType.isMyPreOrder(), viewType.isInQueueOrder());
                return true;
            case R.id.insideButton:
                v.setEnabled(false);
                Core.insideOrder(false);
                return true;
            default:
                return false;
        }
    }

    /**
     * Both fields are filled by Hilt through the generated base class before use.
     */
    @Inject MediaWrapper mediaWrapper;
    @Inject LocationSource primaryLocationSource;

    @Override
    public boolean backKeyDown() {
        if (getActivity() instanceof MainActivity) {
            // A positive parkId returns to that park's order list, -4 or -3 returns to the order
            // from the list, and 0 or other negatives go home. The exceptions are a combined order
            // inside, which goes to the order screen, and the combined-part view, which stays.
            if (parkId > 0)
                ((MainActivity) getActivity()).orderList(parkId);
            else if (parkId == -4 || parkId == -3) {
                ((MainActivity) getActivity()).navigateToOrderFromList();
            } else {
                if (order != null && order.isCombinedOrders && viewType.isInside()) {
                    ((MainActivity) getActivity()).order();
                } else if (viewType != Enums.OrderViewActEnum.CombinedOrder) {
                    ((MainActivity) getActivity()).home();
                }
            }
        }
        return super.backKeyDown();
    }

    /**
     * Each event name is sent once per order id, as tracked by MainActivity. Confirmed and
     * Accepted share one name, and states not listed send nothing.
     */
    private void sendOrderEvents(Enums.OrderState orderState, long orderId) {
        if (orderState == null) {
            return;
        }
        final MainActivity mainActivity = getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
        EventModel eventModel = null;

        switch (orderState) {
            case NewOrder:
                if (mainActivity != null && !mainActivity.wasOrderEventSend("on_order_detail_show", orderId)) {
                    eventModel = new EventModel("on_order_detail_show");
                }
                break;
            case Confirmed:
            case Accepted:
                if (mainActivity != null && !mainActivity.wasOrderEventSend("on_accepted_order_detail_show", orderId)) {
                    eventModel = new EventModel("on_accepted_order_detail_show");
                }
                break;
            case AtPlace:
                if (mainActivity != null && !mainActivity.wasOrderEventSend("on_at_place_order_detail_show", orderId)) {
                    eventModel = new EventModel("on_at_place_order_detail_show");
                }
                break;
            case Inside:
                if (mainActivity != null && !mainActivity.wasOrderEventSend("on_inside_order_detail_show", orderId)) {
                    eventModel = new EventModel("on_inside_order_detail_show");
                }
                break;
        }

        if (eventModel != null) {
            // eventModel is set only when mainActivity is non-null, so this call cannot hit null.
            mainActivity.sendStatEvent(eventModel);
        }
    }

    /**
     * Shared by the in-queue reject timer and the accept-request timer; starting either one stops
     * the other.
     */
    private EverySecTimer everySecTimer;

    /**
     * True when the shown part belongs to the current order and must be re-read from its backup.
     */
    private boolean isNeedUpdateOrder = false;
    private OrderListItem order;
    /**
     * Reassigned by update, for example to TakePreOrder or InsideOrder, so it can differ from the
     * type given to setOrderData.
     */
    private Enums.OrderViewActEnum viewType = Enums.OrderViewActEnum.GetOrder;
    /**
     * -1 means no list index, which selects the combined-part path in updateOrder.
     */
    private int index = -1;
    /**
     * Parent order id for combined parts; it stays -1 for orders opened by index.
     */
    private int orderId = -1;
    /**
     * Set on each update and read by the button rules, isCars and the click handlers.
     */
    private Enums.OrderState orderState;
    private int combinedOrderId = 0; // * Нужен для того чтоб после поворота получить часть собираемого из бэкапа текущего заказа (а НЕ заказ в списке с тем же номером).
    /**
     * 0 looks up by view type; a positive value picks a park list and also drives backKeyDown
     * navigation.
     */
    private int parkId = 0;
    /**
     * Stays null except for an unconfirmed queued order; onPause sends it once.
     */
    private Handler finishHandler = null;

    /**
     * Called by TaximeterData when script buttons change, to show or hide the more button.
     */
    private final UpdateListener updateScriptButtonListener = new UpdateListener() {
        @Override
        public void update() {
            setViewVisibility(R.id.btnMore, Core.getTaximeterData().isVisibleTariffButton());
        }
    };

    /**
     * Reopens the list when dialog 1 is showing and the buttons changed; otherwise it only
     * refreshes the more button's icon.
     */
    private final Handler updateTariffButton = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (ListAct.isShowed(1) && Core.isTaximeterNotNull() && Core.getTaximeterData().getTariffButtonsChanged()) {
                openListTariffButton();
            } else if (Core.getTaximeterData().getTariffButtonsChanged()) {
                setButtonMore();
            }
        }
    };


}
