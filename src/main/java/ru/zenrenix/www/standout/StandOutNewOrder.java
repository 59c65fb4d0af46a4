/*
 * Shows a floating window for an incoming order whose caption, text and refuse button are driven
 * by bundles sent to onReceiveData. onShow wires two buttons once: refuse cancels the order, and
 * my-orders opens the orders screen; both fall back to Core.showTMDriver when Core has no start
 * activity. The orderId and newOrderInQueue fields carry state from the latest bundles to those
 * click handlers, so the refuse click always acts on the most recently received order. No window
 * position is stored or restored.
 */
package ru.zenrenix.www.standout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.consts.StandOutFlags;
import ru.zenrenix.www.ui.MainActivity;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.view.SimpleButton;

public class StandOutNewOrder extends StandOutWindow {
    /**
     * Set only by a bundle that carries both timeSec and orderId; it stays 0 until then. The
     * refuse click reads it at click time.
     */
    private int orderId = 0;
    /**
     * Updated only when a bundle contains the key, so later bundles without it keep the previous
     * value.
     */
    private boolean newOrderInQueue = false;

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public void createView(int id, FrameLayout frame) {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The theme is set on the inflater's context before inflating, since views take theme
        // attributes when they are created.
        inflater.getContext().setTheme(Preferences.getTheme());

        inflater.inflate(R.layout.stand_out_new_order, frame, true);
    }

    @Override
    public StandOutLayoutParams getParams(int id, Window window) {
        // No saved coordinates are passed here, and this class stores none on close.
        return new StandOutLayoutParams(id, StandOutLayoutParams.WRAP_CONTENT, StandOutLayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getFlags(int id) {
        return super.getFlags(id)
                | StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE
                | StandOutFlags.FLAG_WINDOW_NOTIFICATION_DISABLE;
    }

    @Override
    public void onReceiveData(int id, int xRequestCode, Bundle bundle, Class<? extends StandOutWindow> xFromClass,
                              int xFromId) {

        super.onReceiveData(id, xRequestCode, bundle, xFromClass, xFromId);

        if (bundle == null) return;

        Window window = getWindow(id);
        if (window == null) return;

        TextView tvCaption = window.findViewById(R.id.tv_caption);

        if (tvCaption != null && bundle.containsKey("caption")) {
            tvCaption.setText(bundle.getString("caption"));
        }

        TextView tvText = window.findViewById(R.id.tv_text);

        if (tvText != null && bundle.containsKey("text")) {
            tvText.setText(bundle.getString("text"));
        }
        // Read before the refuse-button block because the hide and enable checks below depend on
        // it.
        if (bundle.containsKey("newOrderInQueue")) {
            newOrderInQueue = bundle.getBoolean("newOrderInQueue");
        }

        SimpleButton btnRefuse = window.findViewById(R.id.btn_refuse);

        // The button is refreshed only when both timeSec and orderId are present. Other bundles
        // leave its visibility, state and label as they were.
        if(btnRefuse != null && bundle.containsKey("timeSec") && bundle.containsKey("orderId")) {
            orderId = bundle.getInt("orderId", 0);
            // Hidden if refusal reasons must be shown for this order or the resource flag asks to
            // hide it. Otherwise it is shown only when refusing after confirm is allowed in at
            // least one of the two ways.
            boolean hideRefuseButton = Core.isNeedShowRefusalReasonsDialog(orderId, false, newOrderInQueue) ||
                                       getResources().getBoolean(R.bool.hide_refuse_button);

            boolean canRefuse =
                    Orders.canRefuseOrderFromQueueAfterConfirm() || Orders.canRefuseOrderAfterConfirm();

            // Disabled when this order is the one recorded in Core.sDriverCancelOrderId, unless it
            // is a queued order. For example, orderId 42, sDriverCancelOrderId 42 and
            // newOrderInQueue false give a disabled button; with newOrderInQueue true it stays
            // enabled.
            btnRefuse.setEnabled(!(Core.sDriverCancelOrderId == orderId) || newOrderInQueue);

            if(hideRefuseButton) {
                btnRefuse.setVisibility(View.GONE);
            } else {
                btnRefuse.setVisibility(canRefuse ? View.VISIBLE : View.GONE);
            }

            // The label comes from the remaining seconds, with 0 used if the key holds no int.
            btnRefuse.setText(Orders.timeSecToStrForStandOutRefuse(this, bundle.getInt("timeSec", 0)));
        }

    }

    @Override
    public boolean onShow(final int id, Window window) {
        try {
            // The initial visibility comes only from the resource flag; the first bundle with
            // timeSec and orderId may change it.
            SimpleButton btnRefuse = window.findViewById(R.id.btn_refuse);

            if(btnRefuse != null) {
                boolean hideRefuseButtonFlag = getResources().getBoolean(R.bool.hide_refuse_button);
                btnRefuse.setVisibility(hideRefuseButtonFlag ? View.GONE : View.VISIBLE);
                btnRefuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Core.getStartActivity() == null) {
                            Core.showTMDriver(); // Запускает активити, вместо того, чтобы только отказывать заказ.
                        } else {
                            // Uses the orderId and queue flag current at click time, not those
                            // from when onShow ran.
                            Core.cancelOrder(Core.getStartActivity(), orderId, false, newOrderInQueue);
                        }
                        close(id);
                    }
                });
            }

            // Both branches of this handler close the window afterwards.
            SimpleButton btnMyOrders = window.findViewById(R.id.btn_my_order);

            if(btnMyOrders != null) {
                btnMyOrders.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Core.getStartActivity() == null) {
                            Core.showTMDriver();
                        } else {
                            MainActivity.show(false);
                        }
                        close(id);
                    }
                });
            }

        } catch (Exception e) {
            // Any failure while wiring the buttons is logged, and the window is still shown.
            Logger.error(e);
        }
        return super.onShow(id, window);
    }

    @Override
    public int getAppIcon() {
        return R.drawable.border_men;
    }
}
