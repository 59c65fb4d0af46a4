/*
 * Static entry point through which app code drives three overlay windows: the taximeter, the
 * at-place button and the new-order prompt. It also starts two activities from the application
 * context. The taximeter window follows a subscription to taximeter updates that is created once;
 * each update repackages sums, time, distance and a state code for the window. The new-order
 * prompt has a one-second timer that resends the remaining accept time. Only one such timer exists
 * at a time, and closing the prompt stops it.
 */
package ru.zenrenix.www.standout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import ru.zenrenix.www.Core;
import ru.zenrenix.www.EverySecTimer;
import ru.zenrenix.www.OrderListItem;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.service.TaximeterData;
import ru.zenrenix.www.ui.DriverAlarmAct;
import ru.zenrenix.www.ui.MessageAct;

/**
 * Shows and closes the floating windows (taximeter, at place, new order) while the app is in the
 * background, and feeds them with the current data.
 */
public final class StandOutWrapper {
    /**
     * Every window class uses id 0. Each class is a separate service, so the ids never meet in the
     * same window array.
     */
    private static final int ID = 0;
    /**
     * Set by the first showTaximeterAct and then reused. Neither closeTaximeterAct nor closeAll
     * disposes of it.
     */
    private static Disposable taximeterUpdates;
    private static EverySecTimer newOrderTimer;

    private StandOutWrapper() {
    }

    private static Context context() {
        return Core.getApplication();
    }

    private static boolean canShow() {
        // Windows appear only while the app is in the background, unless the always-show
        // preference is on.
        return Core.isApplicationBroughtToBackground() || Preferences.getAlwaysUseStandoutTaximeter();
    }

    public static void showTaximeterAct() {
        // Each taximeter update refreshes the window, so it appears and follows the sums while needed.
        if (taximeterUpdates == null)
            taximeterUpdates = TaximeterData.updateTaximeterSubject
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(type -> updateTaximeterAct(), Throwable::printStackTrace);
        // Also called directly, so the window appears now rather than at the next update.
        updateTaximeterAct();
    }

    private static void updateTaximeterAct() {
        TaximeterData taximeterData = Core.getTaximeterDataUnsafe();
        // Every update checks these conditions again. When one fails, the update just skips
        // refreshing; closing the window is left to closeTaximeterAct.
        if (taximeterData == null || !taximeterData.isNeedShowStandOutTaximeter() || !canShow())
            return;
        // The service ignores a show for a window that is already open, so calling this on every
        // update creates the window only the first time.
        StandOutWindow.show(context(), StandOutTaximeter.class, ID);
        Bundle bundle = new Bundle();
        bundle.putString("text_sum", taximeterData.getSumStr());
        bundle.putString("text_duration", taximeterData.getTripTimeSecInStr());
        bundle.putString("text_km", Core.getStringDist(taximeterData.getTripDistance()));
        // A stopped taximeter shows pause even in stopping mode. Otherwise stopping mode shows
        // stop, and a running taximeter shows start.
        int state = taximeterData.getState().isStoped()
                ? StandOutTaximeter.TaximeterStateWindowEnum.pause.getNumber()
                : taximeterData.getStoppingMode()
                ? StandOutTaximeter.TaximeterStateWindowEnum.stop.getNumber()
                : StandOutTaximeter.TaximeterStateWindowEnum.start.getNumber();
        // The state code is sent as the requestCode, and the three texts go in the bundle.
        StandOutWindow.sendData(context(), StandOutTaximeter.class, ID, state, bundle, StandOutTaximeter.class, ID);
    }

    public static void closeTaximeterAct() {
        StandOutWindow.close(context(), StandOutTaximeter.class, ID);
    }

    /**
     * The at-place button floats from the order confirmation until the driver is at place.
     */
    public static void showAtPlaceView() {
        TaximeterData taximeterData = Core.getTaximeterDataUnsafe();
        // Unlike the taximeter, this window ignores the always-show preference and requires the
        // app to be in the background.
        if (taximeterData == null || !Preferences.getStandoutAtPlace() || !Core.isApplicationBroughtToBackground())
            return;
        Enums.OrderState state = taximeterData.getOrderState();
        // States are compared by enum order, so the button shows from Confirmed up to but not
        // including AtPlace.
        if (state.compareTo(Enums.OrderState.Confirmed) < 0 || state.compareTo(Enums.OrderState.AtPlace) >= 0)
            return;
        StandOutWindow.show(context(), StandOutAtPlace.class, ID);
        // The taximeter window is shown alongside it, under its own conditions.
        showTaximeterAct();
    }

    public static void closeAtPlaceView() {
        StandOutWindow.close(context(), StandOutAtPlace.class, ID);
    }

    /**
     * The new (or next queued) order with a refuse button counting down the accept time.
     */
    public static void showNewOrder(boolean newOrderInQueue) {
        // For a queued order, the queue's unconfirmed entry is used; otherwise the current order.
        // If there is no order, no window opens.
        OrderListItem order = newOrderInQueue
                ? Orders.getQueueOrderList().getByIndex(Orders.getQueueOrderList().getUnConfirmedIndex())
                : Orders.getCurrentOrder();
        if (order == null) return;
        StandOutWindow.show(context(), StandOutNewOrder.class, ID);
        Bundle bundle = new Bundle();
        bundle.putString("caption", context().getString(newOrderInQueue ? R.string.into_queue : R.string.app_name));
        bundle.putString("text", order.getRowInfo(false));
        bundle.putBoolean("newOrderInQueue", newOrderInQueue);
        StandOutWindow.sendData(context(), StandOutNewOrder.class, ID, 0, bundle, StandOutNewOrder.class, ID);
        // The previous countdown is stopped before the new one replaces it, so only one timer
        // sends ticks.
        if (newOrderTimer != null) newOrderTimer.stop();
        newOrderTimer = new EverySecTimer() {
            @Override
            public void onTick() {
                Bundle tick = new Bundle();
                // Each tick carries only the order id and the seconds from Orders.calcAcceptTimer;
                // the caption and text were sent once above.
                tick.putInt("orderId", order.id);
                tick.putInt("timeSec", Orders.calcAcceptTimer(order));
                StandOutWindow.sendData(context(), StandOutNewOrder.class, ID, 0, tick, StandOutNewOrder.class, ID);
            }
        };
        newOrderTimer.startNow();
    }

    public static void closeNewOrder() {
        if (newOrderTimer != null) newOrderTimer.stop();
        // Cleared so that a later showNewOrder finds no old timer.
        newOrderTimer = null;
        StandOutWindow.close(context(), StandOutNewOrder.class, ID);
    }

    /**
     * With a null or empty title, the text is just the message. Otherwise the title and message go
     * on separate lines, so "Alert" and "Hi" give "Alert\nHi".
     */
    public static void showMessage(String title, String message, int showType) {
        // Started from the service context, so the activity needs a task of its own.
        context().startActivity(new Intent(context(), MessageAct.class)
                .putExtra(MessageAct.TEXT, title == null || title.isEmpty() ? message : title + "\n" + message)
                .putExtra(MessageAct.DELAY, 0)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showDriverAlarm(Bundle alarmInfo) {
        // NEW_TASK is needed because the start comes from the application context.
        // REORDER_TO_FRONT brings an existing DriverAlarmAct forward.
        context().startActivity(new Intent(context(), DriverAlarmAct.class).putExtras(alarmInfo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }

    public static void closeAll() {
        // Each close sends its intent even if that window is not open; in the service, closing an
        // unknown id has no effect.
        closeNewOrder();
        closeAtPlaceView();
        closeTaximeterAct();
    }
}
