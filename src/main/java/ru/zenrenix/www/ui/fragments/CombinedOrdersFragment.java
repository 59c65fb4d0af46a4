/*
 * Shows the parts of a combined order on one screen, either as a list of part orders or as a list
 * of visible route points, using two tabs that share one ListView. The choice of tab is stored in
 * Preferences, so the same tab opens next time. The order is resolved by updateOrder from the
 * current order, the taximeter data, or a lookup by view type or park id with an index. Those
 * inputs come from setData or from the saved state. update() runs on resume and, while this
 * fragment is registered with Core between onResume and onPause, whenever Core calls it. It
 * reloads the order, refreshes both adapters (which read the fragment's order field), and when no
 * parts remain it either closes the order or shows the taximeter.
 */
package ru.zenrenix.www.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.NavigatorManager;
import ru.zenrenix.www.Order;
import ru.zenrenix.www.OrderDataByIndex;
import ru.zenrenix.www.OrderList;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.interfaces.UpdateListener;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;
import ru.zenrenix.www.service.TaximeterData;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.view.EclipsingTextView;
import ru.zenrenix.www.view.SimpleButton;

public class CombinedOrdersFragment extends CommonFragment implements UpdateListener {
    /**
     * Preference key for the selected tab; every read defaults to true, so the list tab is shown
     * until the route tab has been chosen once.
     */
    private final String IS_SHOW_LIST = "isShowList";
    /**
     * Stays null until setData or a state restore sets it; update() then closes the screen instead
     * of loading anything.
     */
    private Enums.OrderViewActEnum viewType;
    private int index;
    private CombinedOrdersAdapter listAdapter;
    private RouteAdapter routeAdapter;
    private Order order = null;
    /**
     * Zero means the order is looked up by view type and index; any other value means it is looked
     * up by park id and index.
     */
    private int parkId;

    /**
     * True when this screen shows the order being worked on and that order has started. The order
     * counts as worked on when the view is a current-order view, the inside view, or its id equals
     * the taximeter's order id. It has started when the taximeter state is not new, accepted or
     * none. Example: a current order in the accepted state gives false, which hides the call and
     * taximeter buttons and the fast buttons in both lists.
     */
    private boolean isWork() {
        TaximeterData data = Core.getTaximeterData();
        return (viewType.isCurrentOrder() || viewType.equals(Enums.OrderViewActEnum.InsideOrder) || (data != null && order != null && order.id == data.getOrderId()))
                && !data.getOrderState().isNewOrder()
                && !data.getOrderState().isAccepted()
                && !data.getOrderState().isNone();
    }

    /**
     * Must be called before the fragment's first update, because update() closes the screen while
     * viewType is null.
     */
    public void setData(int index, Enums.OrderViewActEnum viewType, int parkId) {
        this.viewType = viewType;
        this.index = index;
        this.parkId = parkId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_combined_orders, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The constructors already call updateData, but order is usually still null here, so both
        // lists stay empty until the first update().
        listAdapter = new CombinedOrdersAdapter();
        routeAdapter = new RouteAdapter();

        // Restores whichever tab was active last time.
        if (Preferences.getBoolean(IS_SHOW_LIST, true)) {
            showList();
        } else {
            showRoute();
        }

        view.findViewById(R.id.btn_info).setOnClickListener(this);
        view.findViewById(R.id.btn_route).setOnClickListener(this);
        view.findViewById(R.id.btn_call).setOnClickListener(this);
        view.findViewById(R.id.btn_taximeter).setOnClickListener(this);

        view.findViewById(R.id.tabList).setOnClickListener(this);
        view.findViewById(R.id.tabRoute).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes once immediately, then registers so that Core can push later refreshes while
        // the fragment is resumed.
        update();

        Core.setUpdateCombinedListListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so that Core does not refresh a fragment that is not resumed.
        Core.setUpdateCombinedListListener(null);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("index", index);
        // The view type is stored as its number and is turned back into the enum with value() when
        // the state is restored.
        outState.putInt("viewNumber", viewType.getNumber());
        outState.putInt("parkId", parkId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a recreated fragment has saved state; a new fragment relies on setData and on the
        // update() in onResume.
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt("index");
            int viewNumber = savedInstanceState.getInt("viewNumber");
            int parkId = savedInstanceState.getInt("parkId");

            this.index = index;
            this.viewType = Enums.OrderViewActEnum.value(viewNumber);
            this.parkId = parkId;
            update();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                // Uses the creator phone list when the taximeter allows it; otherwise it calls the
                // dispatcher.
                if (Core.getTaximeterData().isCanCallCreatorTaxiPhone()) {
                    Core.openCreatorPhoneList(getContext());
                } else {
                    Core.makeDispCall(getContext());
                }
                break;
            case R.id.btn_info:
                // While the order is being worked on, opens the inside-order view without an
                // index; otherwise it opens the same order by index, view type and park id.
                if (isWork()) {
                    Orders.showOrderView(getActivity(), Enums.OrderViewActEnum.InsideOrder);
                } else {
                    Orders.showOrderView(getActivity(), index, viewType, parkId);
                }
                break;
            case R.id.btn_route:
                // The navigator is started with the order's own state (None for an order that is
                // not the current one), as the single order's card does.
                if (order == null)
                    break;
                // Uses the state of this particular order rather than the taximeter's current
                // state.
                Enums.OrderState state = Core.getTaximeterData().getOrderState(order.id);
                boolean isVisibleDestAdr = ServerSettings.isVisibleDestAdr(state, false);

                // Route points are withheld only when the short-source-address setting is on and
                // the order is still none or new. Example: with the setting on and state NewOrder,
                // points is null, so the navigator gets no route.
                boolean needRoutePoints = !ServerSettings.isUseShortSourceAddressBeforeAccept()
                        || (!state.isNone() && !state.isNewOrder());
                RoutePoints points = needRoutePoints ? new RoutePoints(order.route) : null;
                // Casts the host to MainActivity, so this button works only inside that activity.
                NavigatorManager.startNavigator(getActivity(), points, isVisibleDestAdr, state, ((MainActivity) requireActivity()).getRoutePointPickerLauncher());
                break;
            case R.id.btn_taximeter:
                showTaximeter();
                break;

            case R.id.tabList:
                // A click switches tabs only when the other tab is active, so clicking the active
                // tab does not reset the list adapter.
                if (!Preferences.getBoolean(IS_SHOW_LIST, true))
                    showList();
                break;
            case R.id.tabRoute:
                if (Preferences.getBoolean(IS_SHOW_LIST, true))
                    showRoute();
                break;
        }
    }

    @Override
    public void update() {
        // If there is no view or no view type yet, nothing can be shown, so the screen returns
        // home.
        if (getView() == null || viewType == null) {
            finish();
            return;
        }
        updateOrder();

        // If the order is not found, the screen keeps its last content and stays open.
        if (order == null)
            return;

        // There are no parts left and no current order, so there is nothing to show.
        if (order.combinedOrders.isEmpty() && !Core.isExistOrder()) {
            finish();
            return;
        }

        updateControl(getView());
        // Data is reloaded before notifying, because the adapters cache the order's lists.
        listAdapter.updateData();
        listAdapter.notifyDataSetChanged();

        routeAdapter.updateData();
        routeAdapter.notifyDataSetChanged();

        // All parts are done while an order still exists. Depending on the server setting, the
        // whole order is closed and the screen returns home, or the taximeter is shown.
        if (this.order.combinedOrders.isEmpty()) {
            if (ServerSettings.getUseAutocloseCombinedOrders()) {
                Core.getTaximeterData().closeOrder(true);
                Core.showToast(R.string.s_combined_order_is_closed);
                finish();
            } else {
                showTaximeter();
            }
        }

    }

    private void updateControl(View view) {
        if (view == null)
            return;

        // The route button depends only on the navigator preference and not on the order state.
        setViewVisibility(R.id.btn_route, Preferences.isUseNavigator());
        setViewVisibility(R.id.btn_call, isWork() && Core.isNotEmptyDispPhone());
        setViewVisibility(R.id.btn_taximeter, isWork());
    }

    private void showList() {
        View view = getView();
        if (view == null)
            return;

        // Saves the choice so that onViewCreated reopens the same tab.
        Preferences.setValue(IS_SHOW_LIST, true);
        view.findViewById(R.id.tabList).setBackgroundResource(R.drawable.sel_tab_row_blue);
        view.findViewById(R.id.tabRoute).setBackgroundResource(R.drawable.sel_tab_row);
        ((ListView) view.findViewById(R.id.list)).setAdapter(listAdapter);
    }

    private void showRoute() {
        View view = getView();
        if (view == null)
            return;

        Preferences.setValue(IS_SHOW_LIST, false);
        view.findViewById(R.id.tabList).setBackgroundResource(R.drawable.sel_tab_row);
        view.findViewById(R.id.tabRoute).setBackgroundResource(R.drawable.sel_tab_row_blue);
        ((ListView) view.findViewById(R.id.list)).setAdapter(routeAdapter);
    }

    private void showTaximeter() {
        Core.showBillOrTaximeter();
    }

    private void updateOrder() {
        if (viewType.isCurrentOrder()) {
            // Prefers the order held by Orders and falls back to the taximeter's order data when
            // that is null.
            order = Orders.getCurrentOrder() != null ? Orders.getCurrentOrder() : Core.getTaximeterData().getOrderData();
        } else {
            if (parkId == 0) {
                order = Orders.getOrderByTypeAndIndex(viewType, index);
            } else {
                order = Orders.getOrderByParkIdAndIndex(parkId, index);
            }
        }
    }

    public void finish() {
        // Does nothing unless the fragment is visible and hosted by MainActivity, so a hidden or
        // detached fragment never navigates.
        if (getActivity() != null && isVisible() && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).home();
            ((MainActivity) getActivity()).setNavigationToHome();
        }
    }

    @Override
    public void onDetach() {
        // Adapters are dropped on detach; onViewCreated builds new ones the next time a view is
        // created.
        listAdapter = null;
        routeAdapter = null;
        super.onDetach();
    }

    /**
     * Lists the visible route points of the order and keeps the order's combined parts so that
     * each point's fast button can check the state of its part.
     */
    class RouteAdapter extends BaseAdapter {
        private RoutePoints list;
        private OrderList orders;

        RouteAdapter() {
            updateData();
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public RoutePoint getItem(int position) {
            // Returns null for an out-of-range position, and getView then leaves the row unfilled.
            return list != null && position < list.size() ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = getRowByConvertView(convertView);
            try {
                RoutePoint item = getItem(position);
                if (view != null && item != null) {
                    // Even rows use the day background and odd rows use the gray one.
                    view.setBackgroundResource(position % 2 == 0 ? R.drawable.sel_row_day : R.drawable.sel_row_gray);

                    TextView tvType = view.findViewById(R.id.tv_type);
                    tvType.setText(item.getTypeText());
                    tvType.setTextColor(item.getTypeColor(getContext()));

                    ((EclipsingTextView) view.findViewById(R.id.tv_point_name)).setText(item.name);

                    EclipsingTextView tvClientName = view.findViewById(R.id.tv_client_name);
                    tvClientName.setText(item.clientName);
                    // The client name line is hidden when the name is null or empty.
                    tvClientName.setVisibility(item.clientName == null || item.clientName.equals("") ? View.GONE : View.VISIBLE);

                    configureButton(position, item, view.findViewById(R.id.btn_fast));
                }
            } catch (Exception e) {
                Logger.error(e);
                updateData();
                this.notifyDataSetChanged();
            }
            return view;
        }

        private void updateData() {
            // Reuses the same RoutePoints instance. It is cleared even when order is null, so
            // stale points disappear.
            if (this.list != null) {
                list.clear();
            } else {
                list = new RoutePoints();
            }
            if (order != null) {
                // orders is updated only when an order exists; otherwise the previous parts stay.
                orders = order.combinedOrders;
                for (RoutePoint p : order.route) {
                    if (p.isVisible()) list.add(p);
                }
            }
        }

        private View getRowByConvertView(View convertView) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.route_item, null);
            }
            return convertView;
        }

        private void configureButton(final int position, final RoutePoint point, final SimpleButton button) {
            button.setText(point.getTextForButton(getResources().getBoolean(R.bool.use_coorp)));
            // A point whose order id is not among the parts keeps its button enabled. A matching
            // part disables the button once its combine state is Success.
            if (orders == null || orders.getByID(point.orderId) == null) {
                button.setEnabled(true);
            } else {
                button.setEnabled(orders.getByID(point.orderId).combineOrderState != Orders.StatePartCombinedEnum.Success);
            }
            // The tag holds the row position, which the click listener uses to index into list.
            button.setTag(position);
            // The button is shown only while the order is being worked on and only if the point
            // allows a fast button.
            button.setVisibility(isWork() && point.isVisibleFastButton() ? View.VISIBLE : View.GONE);
            button.setOnClickListener(btnClickListener);

        }

        /**
         * Only in current or inside views: a stop point puts the taximeter into stopping mode and
         * marks itself stopped, and a got-in or got-out point advances its combined part. The list
         * is then rebuilt from order.route without reloading order itself. In other views the row
         * is only redrawn.
         */
        private View.OnClickListener btnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int posRowItem = (Integer) v.getTag();
                RoutePoint point = list.get(posRowItem);
                if (viewType.isCurrentOrder() || viewType.isInside()) {
                    if (point.type.isStop()) {
                        Core.getTaximeterData().startStoppingMode();
                        point.setStop();
                    } else {
                        if (point.type.isGotInOrGotOut()) {
                            Orders.nextCombinedPart(getActivity(), point.orderId, point.gprsState, true);
                        }
                    }
                    updateData();
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Lists the parts of the combined order; list holds the order's combinedOrders reference, so
     * changes to that list appear after a redraw.
     */
    class CombinedOrdersAdapter extends BaseAdapter {
        private OrderList list;
        private Activity activity;

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public String getItem(int position) {
            // Rows are read straight from list, so this returns nothing.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        CombinedOrdersAdapter() {
            updateData();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = getRowByConvertView(position, convertView);
            try {
                if (view != null) {
                    // Positions past the end leave the recycled row unchanged.
                    if (list != null && position < list.size()) {
                        OrderListItem item = list.getList().get(position);

                        view.setBackgroundResource(position % 2 == 0 ? R.drawable.sel_row_day : R.drawable.sel_row_gray);

                        ((EclipsingTextView) view.findViewById(R.id.tv_source)).setText(item.sourceAddress);
                        ((EclipsingTextView) view.findViewById(R.id.tv_dest)).setText(item.destAddress);
                        configureButton(item, view.findViewById(R.id.btn_fast));
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
                updateData();
                this.notifyDataSetChanged();
            }

            return view;
        }

        private void updateData() {
            // When order is null, the previous list is kept.
            if (order != null) list = order.combinedOrders;
        }

        private View getRowByConvertView(int position, View convertView) {
            // A row is inflated only when a context is available, and its row click listener is
            // attached once at that point.
            if (convertView == null && getContext() != null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.compound_order_item, null);
                convertView.setOnClickListener(onClickListener);
            }
            // The tag is set on every bind so that a recycled row carries its current position for
            // the row click.
            convertView.setTag(Integer.valueOf(position));
            return convertView;
        }

        private void configureButton(final OrderListItem order, final SimpleButton button) {
            // A text id of zero means the part has no next step, and the button is hidden then.
            int textId = order.getTextForNextButton(getResources().getBoolean(R.bool.use_coorp));
            button.setText(textId);
            button.setEnabled(order.combineOrderState != Orders.StatePartCombinedEnum.Success);
            // The tag holds the part's order id rather than its position; the listener below looks
            // the part up by id.
            button.setTag(order.id);
            button.setVisibility(textId > 0 && isWork() ? View.VISIBLE : View.GONE);
            button.setOnClickListener(btnClickListener);

        }

        /**
         * Advances the tagged part to its next step, then takes the list again from the fragment's
         * order, which is reloaded only by update().
         */
        private View.OnClickListener btnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                OrderListItem item = list.getByID(position);
                Orders.nextCombinedPart(getActivity(), item.id, item.gprsState, true);

                updateData();
            }
        };

        /**
         * Opens the detail of the part at the tagged position. Its back key returns to this
         * combined list with the same index, view type and park id.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                Orders.showPartOrderViewAct(order.id, list.getByIndex(pos), new CommonFragment.BackKeyListener() {
                    @Override
                    public boolean backKeyDown() {
                        Core.showCombineOrderList(new OrderDataByIndex(index, viewType, parkId, null));
                        return true;
                    }
                });
            }
        };
    }
}
