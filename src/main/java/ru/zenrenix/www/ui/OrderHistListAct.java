/*
 * Lists the orders of one day and lets the user step days, pick a date, filter by state and flip
 * the sort order. Each day change sends Orders.sendOrdersHistoryReqDate with a main-looper
 * handler. When that handler runs, it copies Orders.getOrdersHistoryList into dataList and calls
 * update. update rebuilds the displayed list from dataList by filtering and sorting it, refreshes
 * the header texts, then calls super.update so the base list redraws through getListCount,
 * getListItem and configureView. The sort direction is kept in Preferences between sessions.
 * Tapping a row opens OrderHistAct over the ids of the orders as displayed.
 */
package ru.zenrenix.www.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;

import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.misc.OrdersHistoryList;
import ru.zenrenix.www.utils.DialogMsg;
import ru.zenrenix.www.utils.Utils;
import ru.zenrenix.www.utils.UtilsKt;

public final class OrderHistListAct extends CommonListAct implements View.OnClickListener {

    /**
     * Preferences key for the sort direction, read in onCreate and written in onPause.
     */
    private final String SORT_IN_ASCENDINGLY = "sortInAscendingly";
    /**
     * systemState value that the success filter keeps.
     */
    private final int ORDER_STATE_SUCCESS = 2;
    /**
     * Spinner positions; they must match the order of the array built in initOrderStateSpinner: 0
     * is all, 1 is success.
     */
    private final int SPINNER_ORDER_STATE_POSITION_ALL = 0;
    private final int SPINNER_ORDER_STATE_POSITION_SUCCESS = 1;

    /**
     * Starts as an empty list with zero time and total, so update has data to read before the
     * first reply.
     */
    private OrdersHistoryList dataList = new OrdersHistoryList(new ArrayList<>(), 0, 0F);

    private Spinner spinnerOrderState;
    private TextView textSelectDate;
    private TextView textCount;
    private TextView textSum;
    private TextView textNoData;
    private ProgressBar progressBar;

    /**
     * Today as passed to Utils.yearMonthDay2UnixTime, with the month given as getValue() - 1, so
     * March is passed as 2.
     */
    private int currentDate = Utils.yearMonthDay2UnixTime(LocalDate.now().getYear(), LocalDate.now().getMonth().getValue() - 1, LocalDate.now().getDayOfMonth());
    /**
     * Rebuilt from dataList on each update; null until then, which getListCount guards against.
     */
    private OrdersHistoryList list;
    private boolean sortDateByAsc = true;

    /**
     * Runs on the main looper, so dataList and the views change on the UI thread; the message's
     * contents are not read.
     */
    private final Handler ordersHistoryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dataList = Orders.getOrdersHistoryList();
            update();
        }
    };

    public static void show(Context ctx) {
        Intent i = new Intent(ctx, OrderHistListAct.class);
        // Brings an existing instance of this screen forward instead of stacking a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        findViewById(R.id.prevBtn).setOnClickListener(this);
        findViewById(R.id.nextBtn).setOnClickListener(this);
        findViewById(R.id.select_date).setOnClickListener(this);
        findViewById(R.id.ib_sort).setOnClickListener(this);
        textSelectDate = findViewById(R.id.select_date);
        textCount = findViewById(R.id.tv_count);
        textSum = findViewById(R.id.tv_sum);
        textNoData = findViewById(R.id.tv_no_data);
        progressBar = findViewById(R.id.order_history_list_progress_bar);

        initOrderStateSpinner();

        // Read before the first request, so the first update already sorts in the saved direction.
        sortDateByAsc = Preferences.getBoolean(SORT_IN_ASCENDINGLY, true);
        setAnimBlink();
        showLoading();
        Orders.sendOrdersHistoryReqDate(currentDate, ordersHistoryHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Preferences.setValue(SORT_IN_ASCENDINGLY, sortDateByAsc);
    }

    @Override
    protected Object getListItem(int position) {
        // Reads from the filtered, sorted list, so row positions match what is shown rather than
        // dataList.
        return list.getByIndex(position);
    }

    @Override
    protected int getRowLayoutResource() {
        return R.layout.row_order_hist;
    }

    @Override
    protected void configureView(int position, View view) {
        OrderListItem order = (OrderListItem) getListItem(position);
        if (order != null) {
            ((TextView) view.findViewById(R.id.tv_text)).setText(order.getRowInfoForHist());
            TextView tvSum = view.findViewById(R.id.tv_sum);
            TextView tvBonusSum = view.findViewById(R.id.tv_balance_change);
            // With use_coorp set, amounts and balance changes are hidden on every row.
            if (getResources().getBoolean(R.bool.use_coorp)) {
                tvSum.setVisibility(View.GONE);
                tvBonusSum.setVisibility(View.GONE);
            } else {
                tvSum.setText(Utils.amnt2Str(order.amount));
                tvSum.setVisibility(View.VISIBLE);
                setViewVisibility(tvBonusSum, order.useBalanceChange);
                tvBonusSum.setText(order.getBalanceChangeSumStr());
                // A negative balance change is shown in red, zero or positive in green.
                tvBonusSum.setTextColor(getResources().getColor(order.balanceChangeSum < 0 ? R.color.c_red_text : R.color.c_green_price));
            }
            // Alternates row backgrounds: even positions get the gray selector, odd ones the
            // other.
            view.setBackgroundResource(position % 2 == 0 ? R.drawable.sel_row_gray : R.drawable.sel_row_day);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.orders_history_list;
    }

    @Override
    protected int getTextNotDataResource() {
        return R.string.no_orders;
    }

    @Override
    protected int getListCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    protected void onClickItem(int position, View view) {
        // Ids come from the displayed list in display order, so position indexes the same order
        // there and the detail screen steps through the filtered, sorted orders. Passing
        // currentDate makes it request by date.
        ArrayList<Integer> orderIds = UtilsKt.mapToArrayList(list.getList(), orderListItem -> orderListItem.id);
        OrderHistAct.show(this, position, orderIds, true, currentDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevBtn:
                // Moves back one day of 86400 seconds and asks for that day; the header date is
                // refreshed only when update runs on the reply.
                currentDate -= 24 * 60 * 60;
                Orders.sendOrdersHistoryReqDate(currentDate, ordersHistoryHandler);
                showLoading();
                break;
            case R.id.nextBtn:
                currentDate += 24 * 60 * 60;
                Orders.sendOrdersHistoryReqDate(currentDate, ordersHistoryHandler);
                showLoading();
                break;
            case R.id.select_date:
                showDatePickerDialog();
                setAnimBlink();
                break;
            case R.id.ib_sort:
                // Re-sorts the data already loaded; no new request is sent.
                sortDateByAsc = !sortDateByAsc;
                update();
                break;
        }
    }

    @Override
    public void update() {
        // Position 0 copies every order. Otherwise the lambda keeps only systemState 2 at position
        // 1 and keeps everything at any other position; states 2, 3, 2 at position 1 leave two
        // orders.
        if (spinnerOrderState.getSelectedItemPosition() == SPINNER_ORDER_STATE_POSITION_ALL) {
            list = new OrdersHistoryList(dataList.getList(), dataList.getUnixTime(), dataList.getTotalAmount());
        } else {
            ArrayList<OrderListItem> filteredOrderList = UtilsKt.filterToArrayList(
                    dataList.getList(),
                    orderItem -> spinnerOrderState.getSelectedItemPosition() == SPINNER_ORDER_STATE_POSITION_SUCCESS ?
                            orderItem.systemState == ORDER_STATE_SUCCESS : true
            );
            // The filtered list keeps the whole day's time and total amount from dataList.
            list = new OrdersHistoryList(filteredOrderList, dataList.getUnixTime(), dataList.getTotalAmount());
        }
        // Orders by finish time, ascending when sortDateByAsc is true.
        list.sortByFinishTime(sortDateByAsc);

        hideLoading();

        // Shows the empty-state text when the filter leaves nothing; showLoading hides it again on
        // the next request.
        if (list.isEmpty()) {
            textNoData.setVisibility(View.VISIBLE);
        } else {
            textNoData.setVisibility(View.GONE);
        }
        textSelectDate.setText(list.getTimeOnString(this));
        textCount.setText(list.getOrderCount(this));
        if (!getResources().getBoolean(R.bool.use_coorp)) {
            textSum.setText(list.getSum(this));
            textSum.setVisibility(View.VISIBLE);
        } else {
            textSum.setVisibility(View.INVISIBLE);
        }

        // Called last, so the base redraw reads the list rebuilt above.
        super.update();
    }

    private void initOrderStateSpinner() {
        // Index 0 is all and 1 is success, matching the SPINNER_ORDER_STATE_POSITION constants.
        String[] orderStateList = new String[]{getString(R.string.all), getString(R.string.success_2)};

        spinnerOrderState = findViewById(R.id.spinner_order_state);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, orderStateList);

        spinnerOrderState.setAdapter(adapter);
        // Success is the default filter; false means no selection animation.
        spinnerOrderState.setSelection(1, false);
        spinnerOrderState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any filter change re-filters the data already loaded, without a new request.
                update();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showDatePickerDialog() {
        DialogMsg dm = new DialogMsg(this);
        dm.showDatePicker(R.string.s_select_date, (isSelected, selectedDate) -> {
            if (isSelected) {
                // Stored so prev and next then step from the picked day; nothing changes if the
                // picker is dismissed without a choice.
                currentDate = selectedDate;
                Orders.sendOrdersHistoryReqDate(selectedDate, ordersHistoryHandler);
                showLoading();
            }
        });
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // Hides the empty-state text while a request is pending; update shows it again if the
        // result is empty.
        textNoData.setVisibility(View.GONE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
