/*
 * Shows the orders of one park, chosen by parkId, in a ListView and refreshes it every five
 * seconds on the main thread and whenever the park's Handler receives its message. register()
 * builds a new OrderListAdapter for the current parkId, binds it to the list, shows or closes a
 * loading dialog, and starts order requests through Orders with a SafeHandler; unregister() stops
 * those requests and drops the park's handler. onPause discards the adapter and onResume registers
 * when none exists, so each resume rebuilds it. The static isShowedOrderList and curParkId let
 * other code ask which kind of list was last shown.
 */
package ru.zenrenix.www.ui.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.core.data.analytics.EventModel;
import ru.zenrenix.www.core.data.location.LocationSource;
import ru.zenrenix.www.core.presentation.utils.ThreadUtilsKt;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderListAdapter;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.utils.Logger;

@AndroidEntryPoint
public class OrderListFragment extends Hilt_OrderListFragment {

    /**
     * Set true in onResume and when state is restored; the shown code never clears it.
     */
    public static boolean isShowedOrderList = false;
    /**
     * Copied from parkId on each resume and compared with -2, -3 and -4 by the static queries
     * below, so it reflects the last resumed instance.
     */
    private static int curParkId;
    /**
     * 0 means no park chosen yet; update() returns at once for it.
     */
    private int parkId = 0;
    private ListView listView;
    private OrderListAdapter orderListAdapter;
    private ProgressDialog indicator;
    private boolean isShowedDialog = false;

    private TextView noData;
    @Inject
    LocationSource primaryLocationSource;

    public OrderListFragment() {

    }

    public OrderListFragment(int parkId) {
        this.setParkId(parkId);
    }

    /**
     * When an adapter already exists for another park, the old park's requests are stopped before
     * the field changes, because unregister() reads this.parkId, and then everything is registered
     * for the new park. Otherwise the id is only stored and registration waits for onResume or
     * update.
     */
    public void setParkId(int parkId) {
        if ((orderListAdapter != null) && (orderListAdapter.getParkId() != parkId)) {
            unregister();
            this.parkId = parkId;
            this.register();
        } else {
            this.parkId = parkId;
        }
    }

    /**
     * Returns -1 while no adapter exists (before the first resume or after a pause), so callers
     * can tell that apart from an empty list's 0.
     */
    public int getCount() {
        if (orderListAdapter == null) {
            return -1;
        }
        return orderListAdapter.getCount();
    }

    private View.OnClickListener onOrderItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the server forbids details before acceptance, taps are ignored for parkId -1
            // and above and for -5. For example, -2, -3 and -4 still open details.
            if (ServerSettings.isForbidViewOrderDetailsBeforeAccept() && (parkId >= -1 || parkId == -5)) {
                return;
            }
            // The row's Integer tag and a view mode derived from parkId are handed to
            // MainActivity, followed by an analytics event.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).order((Integer) v.getTag(), Enums.OrderViewActEnum.getOrderViewActEnumByParkId(parkId), parkId, null);
                EventModel event = new EventModel("on_show_order_info");
                ((MainActivity) getActivity()).sendStatEvent(event);
            }
        }
    };

    /**
     * Recreated on every register(); kept in a field so onDetach can drop its pending messages.
     */
    private Handler handler;
    /**
     * Holds the five-second refresh timer; cleared in onDestroyView so no tick reaches update()
     * after the views are gone.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noData = view.findViewById(R.id.tv_no_data);
        listView = view.findViewById(R.id.lv_orders);
        // Ticks are moved to the main thread because update() silently ignores calls from any
        // other thread.
        compositeDisposable.add(Observable
                .interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> update()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((orderListAdapter == null) || (orderListAdapter.getParkId() != parkId)) {
            register();
        }
        isShowedOrderList = true;
        curParkId = parkId;

        // isShowedDialog is never reset, so the loading dialog appears at most once per fragment
        // instance; later empty lists just refresh.
        if (orderListAdapter.isEmpty()) {
            if ((!isShowedDialog) && (Orders.isNeedShowLoadingDialog(parkId))) {
                showLoadingDialog();
            } else {
                closeLoadingDialog();
                update();
            }
        } else {
            closeLoadingDialog();
            update();
        }
        Orders.startRequestOrder(parkId, handler);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the adapter forces the next onResume or update() to build a fresh one for the
        // current park.
        orderListAdapter = null;
    }

    @Override
    public void onDestroyView() {
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void update() {
        if (!ThreadUtilsKt.isCurrentThreadMain()) {
            return;
        }
        if (parkId == 0) {
            return;
        }
        Logger.info("update orderListAdapter");
        if (orderListAdapter == null || orderListAdapter.getParkId() != parkId) {
            register();
        }
        closeLoadingDialog();
        orderListAdapter.notifyDataSetChanged();
        noData.setVisibility(orderListAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        // blockingFirst() holds the main thread until the location status emits. Anything but
        // TRUE, including false or null, shows the waiting text.
        if (!Boolean.TRUE.equals(primaryLocationSource.observeLocationStatus().blockingFirst())) {
            noData.setText(R.string.s_waiting_get_location);
        } else {
            if (!Core.getWrongHomeAuthorizationText().isEmpty()) {
                noData.setText(Core.getWrongHomeAuthorizationText());
            } else if (isPrior()) {
                noData.setText(R.string.s_no_prior_orders);
            } else if (isMyPrior()) {
                noData.setText(R.string.s_no_my_prior_orders);
            } else if (isMyQueueOrders()) {
                noData.setText(R.string.s_no_my_orders);
            } else {
                noData.setText(R.string.s_no_orders);
            }
        }
    }

    @Override
    public void onDetach() {
        // Teardown errors are only logged so that super.onDetach() still runs.
        try {
            unregister();
            if (handler != null) {
                // Passing null removes every pending message and callback, so none reaches the
                // detached fragment.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("parkId", parkId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt yields 0 when the key is absent, which leaves the fragment inactive until a
            // park is set.
            int parkId = savedInstanceState.getInt("parkId");
            this.setParkId(parkId);
            isShowedOrderList = true;
        }
    }

    private void register() {

        // Needs listView from onViewCreated, so it must not run before the view exists.
        orderListAdapter = new OrderListAdapter(parkId, getActivity(), onOrderItemClick);
        listView.setAdapter(orderListAdapter);

        if (orderListAdapter.isEmpty()) {
            if ((!isShowedDialog) && (Orders.isNeedShowLoadingDialog(parkId))) {
                showLoadingDialog();
            } else {
                closeLoadingDialog();
                update();
            }
        } else {
            closeLoadingDialog();
            update();
        }

        // Created after the first update, so a message for this park can only refresh an adapter
        // that is already bound.
        handler = new SafeHandler(this, parkId);
        Orders.startRequestOrder(parkId, handler);
    }

    private void unregister() {
        Orders.stopRequestOrder(parkId);
        Core.setOrdersListAct(null);
        Orders.deletParkOrdersHandler(parkId);
    }

    private void showLoadingDialog() {
        indicator = new ProgressDialog(getActivity());
        indicator.setMessage(getResources().getString(R.string.s_load_settings));
        indicator.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The listener is empty, so a user cancel only hides the dialog and indicator stays set
        // until closeLoadingDialog().
        indicator.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        indicator.show();
        isShowedDialog = true;
    }

    private void closeLoadingDialog() {
        if (indicator != null) {
            try {
                indicator.dismiss();
            } catch (IllegalArgumentException ex) {
                Logger.error(ex);
            }
            indicator = null;
        }
    }

    /**
     * True only while a list was shown and the last park id is -3 or -4.
     */
    public static Boolean isShowingOrderList() { return isShowedOrderList && isMyOrders(); }

    private static Boolean isMyOrders() { return (curParkId == -3 || curParkId == -4); }

    public static Boolean isMyPrior() { return curParkId == -3; }

    public static Boolean isPrior() { return curParkId == -2; }

    public static Boolean isMyQueueOrders() { return curParkId == -4; }

    /**
     * Runs on the main looper and holds the fragment weakly, so queued messages never keep a
     * released fragment alive; after collection they are ignored.
     */
    private static class SafeHandler extends Handler {
        @NonNull private final WeakReference<OrderListFragment> fragment;
        private final int parkId;

        public SafeHandler(@NonNull OrderListFragment fragment, int parkId) {
            super(Looper.getMainLooper());
            this.fragment = new WeakReference<>(fragment);
            this.parkId = parkId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderListFragment fragment = this.fragment.get();
            if (fragment == null) {
                return;
            }
            // A message for this park refreshes the list; anything else re-requests the orders
            if (msg.what == parkId) {
                fragment.update();
            } else {
                Orders.startRequestOrder(parkId, this);
            }
        }
    }

}
