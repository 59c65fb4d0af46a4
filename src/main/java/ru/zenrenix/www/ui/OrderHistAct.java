/*
 * Shows the details of one order from a day's order history, picked by its position in a list of
 * order ids passed in by show, with optional buttons to step to the previous or next order.
 * onCreate reads the extras and subscribes to the network's order-history stream. At subscription
 * it sends a request, by date when one was given and by order id otherwise. It then picks the
 * order with the wanted id out of each emitted list and shows it on the main thread. The prev and
 * next buttons restart this screen at a neighbouring position and close the current one.
 */
package ru.zenrenix.www.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.R;
import ru.zenrenix.www.core.data.network.order.OrderNetwork;
import ru.zenrenix.www.core.domain.LogUtils;
import ru.zenrenix.www.utils.UtilsKt;
import ru.zenrenix.www.view.OrderHistInfoView;

public final class OrderHistAct extends Hilt_OrderHistAct {

    /**
     * Extra keys written by show and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String POSITION = "POSITION";
    private static final String ORDER_IDS = "ORDER_IDS";
    private static final String ARGUMENT_ORDER_DATE = "ARGUMENT_ORDER_DATE";
    private static final String ARGUMENT_IS_SHOW_NAVIGATION_BUTTONS = "ARGUMENT_IS_SHOW_NAVIGATION_BUTTONS";
    private static final String ACTIVITY_ARGUMENT_EXCEPTION = "ACTIVITY_ARGUMENT_EXCEPTION";

    /**
     * Set through OrderHistAct_MembersInjector.injectOrderNetwork; it is read only inside the
     * doOnSubscribe callback.
     */
    @Inject
    OrderNetwork orderNetwork;

    private int position;
    /**
     * Seconds-based date from the list screen; 0 (the getInt default when absent) selects the
     * request by order id instead.
     */
    private int orderDate;
    private ArrayList<Integer> orderIds;
    private boolean isShowNavigationButtons;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static void show(
            Context context,
            int position,
            ArrayList<Integer> orderIds,
            boolean isShowNavigationButtons,
            int selectedDate
    ) {
        // Packs everything onCreate needs, so a screen can be rebuilt for another position from
        // these four values alone.
        Intent intent = new Intent(context, OrderHistAct.class);
        intent.putExtra(POSITION, position);
        intent.putIntegerArrayListExtra(ORDER_IDS, orderIds);
        intent.putExtra(ARGUMENT_IS_SHOW_NAVIGATION_BUTTONS, isShowNavigationButtons);
        intent.putExtra(ARGUMENT_ORDER_DATE, selectedDate);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_history);

        // Without extras there is no id list to index, so the screen fails fast with an exception
        // instead of showing nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            throw new IllegalArgumentException(ACTIVITY_ARGUMENT_EXCEPTION);
        }
        position = bundle.getInt(POSITION);
        orderDate = bundle.getInt(ARGUMENT_ORDER_DATE);
        orderIds = UtilsKt.requireNotNull(bundle.getIntegerArrayList(ORDER_IDS));

        // Throws IndexOutOfBoundsException when position is outside the list; for ids [7, 9, 12]
        // and position 1 the shown order is 9.
        int orderId = orderIds.get(position);
        isShowNavigationButtons = bundle.getBoolean(ARGUMENT_IS_SHOW_NAVIGATION_BUTTONS);

        LinearLayout bottomPanel = findViewById(R.id.bottomPanel);
        if (isShowNavigationButtons) {
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.GONE);
        }
        // Both buttons are wired even when the panel is hidden; they only read position and
        // orderIds, already set above.
        initPreviewOrderButton();
        initNextOrderButton();

        ProgressBar progressBar = findViewById(R.id.order_history_progress_bar);
        OrderHistInfoView orderHistInfoView = findViewById(R.id.order_info);

        compositeDisposable.add(
                Network.getInstance().observeOrdersHistory()
                        .doOnSubscribe(disposable -> {
                            // Sending the request from doOnSubscribe ties it to the subscription,
                            // so one request goes out each time this chain is subscribed.
                            if (orderDate > 0) {
                                Orders.sendOrdersHistoryReqDate(orderDate, null);
                            } else {
                                orderNetwork.requestOrderHistoryById(orderId);
                            }
                            progressBar.setVisibility(View.VISIBLE);
                        })
                        .flatMapIterable(orderListItems -> orderListItems)
                        .filter(orderListItem -> orderListItem.id == orderId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                orderListItem -> {
                                    orderHistInfoView.setOrder(OrderHistAct.this, orderListItem);
                                    // The spinner is hidden only when a matching order arrives; if
                                    // none matches or an error is logged, it stays visible.
                                    progressBar.setVisibility(View.GONE);
                                },
                                LogUtils.INSTANCE::error
                        )
        );
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the subscription so no late emission updates the views of a destroyed
        // screen.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void initPreviewOrderButton() {
        Button btn = findViewById(R.id.btn_prev_order);
        // Disabled on the first order, so position - 1 never goes below 0.
        btn.setEnabled(position > 0);
        btn.setOnClickListener(v -> {
            show(OrderHistAct.this, position - 1, orderIds, isShowNavigationButtons, orderDate);
            // Finishing after starting the neighbour keeps one detail screen on the back stack
            // however many times the user steps.
            finish();
        });
    }

    private void initNextOrderButton() {
        Button btn = findViewById(R.id.btn_next_order);
        // For three ids, positions 0 and 1 enable this button and position 2 disables it, so
        // position + 1 stays inside the list.
        btn.setEnabled(position < orderIds.size() - 1);
        btn.setOnClickListener(v -> {
            show(OrderHistAct.this, position + 1, orderIds, isShowNavigationButtons, orderDate);
            finish();
        });
    }
}
