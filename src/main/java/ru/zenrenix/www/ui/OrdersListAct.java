/*
 * Shows a live list of orders for one parkId, where a nonzero id selects a park or, when negative,
 * one of the special lists named in getCaptionText. onResume registers this screen with Core,
 * shows a loading dialog on the first empty load, and starts repeated requests through
 * Orders.startRequestOrder with handler. The handler refreshes the list when a message's what
 * equals the current parkId, and otherwise restarts the request for that park. Requests,
 * registration and handler are torn down only when the screen is finishing. Tapping an order opens
 * its detail view and closes the list, unless the server forbids viewing details before
 * acceptance.
 */
package ru.zenrenix.www.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.OrderListAdapter;
import ru.zenrenix.www.utils.Logger;

/**
 * Экран списка заявок
 */
public class OrdersListAct extends CommonAct {
    private ProgressDialog indicator;
    private OrderListAdapter orderListAdapter;
    /**
     * 0 here means no list was asked for; onCreate closes the screen in that case.
     */
    private int parkId = 0;
    /**
     * Keeps the loading dialog to one showing per instance, even across later resumes.
     */
    private boolean isShowedDialog = false;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.simple_list);
        // Expects extras to be present; a missing or zero parkId closes the screen without
        // building an adapter.
        this.parkId = getIntent().getExtras().getInt("parkId", 0);

        if (this.parkId != 0) {
            orderListAdapter = new OrderListAdapter(this.parkId, this, onOrderItemClick);
            ListView lv = findViewById(R.id.linearLayout);
            lv.setAdapter(orderListAdapter);
            TextView tvCaption = findViewById(R.id.tv_caption);
            tvCaption.setText(getCaptionText());
        }
        else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Core.setOrdersListAct(this);
        // The dialog appears only for an empty adapter, when not shown before and when Orders asks
        // for it; otherwise any open dialog is closed and the list refreshed.
        if (orderListAdapter.isEmpty() && !isShowedDialog && Orders.isNeedShowLoadingDialog(parkId))
            showLoadingDialog();
        else {
            closeLoadingDialog();
            update();
        }
        // Each resume starts requests again, with the handler set up below.
        Orders.startRequestOrder(parkId, handler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Requests are kept running when the screen is only covered by another one and stopped
            // only when it is finishing; exceptions are logged so onPause still completes.
            if (isFinishing()) {
                Orders.stopRequestOrder(parkId);
                Core.setOrdersListAct(null);
                Orders.deletParkOrdersHandler(parkId);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The instance brought to front shows the list it is asked for now; onResume then polls it.
        setIntent(intent);
        // Drops the old park's handler before parkId is overwritten, while the old id is still
        // known.
        Orders.deletParkOrdersHandler(parkId);
        this.parkId = intent.getExtras().getInt("parkId", 0);
        orderListAdapter = new OrderListAdapter(this.parkId, this, onOrderItemClick);
        ((ListView) findViewById(R.id.linearLayout)).setAdapter(orderListAdapter);
        ((TextView) findViewById(R.id.tv_caption)).setText(getCaptionText());
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A message for the current park refreshes the screen; any other what restarts the
            // request for the current park.
            if (msg.what == parkId) {
                update();
            } else {
                Orders.startRequestOrder(parkId, this);
            }
        }
    };

    public void update() { //Обновление экрана
        closeLoadingDialog();
        // The adapter reads its data itself; this only tells the ListView to redraw and toggles
        // the empty-state text.
        orderListAdapter.notifyDataSetChanged();
        findViewById(R.id.tv_no_data)
                .setVisibility(orderListAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Возвращает R-идентификатор заголовка в зависимости от параметров открытия формы
     *
     * @return Идентификатор ресурса с заголовком
     */
    private int getCaptionText() {
        // Unknown or positive ids fall back to the park caption, the same text as 0.
        switch (parkId) {
            case 0:
                return R.string.s_from_park;
            case -1:
                return R.string.s_no_parks;
            case -2:
                return R.string.s_free_prior;
            case -3:
                return R.string.menu_my_prior;
            case -4:
                return R.string.menu_in_queue;
            case -5:
                return R.string.s_free_orders;
        }
        return R.string.s_from_park;
    }

    private void showLoadingDialog() {
        indicator = new ProgressDialog(this);
        indicator.setMessage(getResources().getString(R.string.s_load_settings));
        indicator.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        indicator.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog, for example with Back, closes the whole screen.
                finish();
            }
        });
        indicator.show();
        // Stays true after the dialog closes, so later resumes do not show it again.
        isShowedDialog = true;
    }

    private void closeLoadingDialog() {
        if (indicator != null) {
            try {
                // dismiss can throw IllegalArgumentException when the dialog's window is no longer
                // attached; it is logged and the reference cleared.
                indicator.dismiss();
            } catch (IllegalArgumentException ex) {
                Logger.error(ex);
            }
            // Cleared so repeated calls, as from each update, do nothing.
            indicator = null;
        }
    }


    /**
     * Реакция на нажатие по заявке из списка.
     */
    private final View.OnClickListener onOrderItemClick = v -> {
        // Проверяем запрет показа деталей заявки до принятия
        if (ServerSettings.isForbidViewOrderDetailsBeforeAccept() && (parkId >= -1 || parkId == -5)) {
            return;
        }
        // The row's tag holds the order id as an Integer; the view type is chosen from parkId.
        Orders.showOrderView(((Integer) v.getTag()).intValue(), Enums.OrderViewActEnum.getOrderViewActEnumByParkId(parkId), parkId, null);
        // Closes the list once the detail view is requested, so requests stop through onPause.
        finish();
    };


    /**
     * Показывает экран
     *
     * @param ctx    Контекст приложения
     * @param parkId Идентефикатор парка
     * @return Результат выполнения
     */
    public static boolean show(final Context ctx, final int parkId) {
        try {
            Intent i = new Intent(ctx, OrdersListAct.class);
            // Reuses a running instance, which gets the new parkId through onNewIntent.
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("parkId", parkId);
            ctx.startActivity(i);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }
}
