/*
 * Shows a small floating window that acts as a single action button for the current order.
 * createView picks its background and label from two checks: whether the moving-to-source-address
 * step can still be reported, and whether Core allows the at-place button for the current order.
 * onTap repeats the same checks, runs the matching order action, then calls Core.showTMDriver and
 * closes the window. The window position is written to preferences in onClose under
 * "StandOutAtPlace.x"/"StandOutAtPlace.y" and read back in getParams. A sender can switch the
 * background later through the "enabled" key in onReceiveData.
 */
package ru.zenrenix.www.standout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Orders;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.ServerSettings;
import ru.zenrenix.www.consts.StandOutFlags;
import ru.zenrenix.www.utils.Logger;

public class StandOutAtPlace extends StandOutWindow {
    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public void createView(int id, FrameLayout frame) {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no inflater, nothing is added and the frame stays empty.
        if (inflater == null) return;

        inflater.inflate(R.layout.stand_out_in_place, frame, true);

        LinearLayout layout = frame.findViewById(R.id.layout);

        if(layout != null) {
            // Enabled look if either action is possible. This is the same condition onTap uses to
            // decide whether a tap does anything.
            if(isShowBeforeMovingToSourceAddressState() || Core.isEnabledAtPlaceButton(Orders.getCurrentOrder())) {
                layout.setBackgroundResource(R.drawable.taximeter_window);
            } else {
                layout.setBackgroundResource(R.drawable.taximeter_window_disabled);
            }
        }

        TextView tvTextSum = frame.findViewById(R.id.tv_text_sum);

        if(tvTextSum != null) {
            // The label follows the same priority as onTap: the moving-to-source text wins over
            // the at-place text.
            tvTextSum.setText(isShowBeforeMovingToSourceAddressState() ? R.string.btn_moving_to_source_address : R.string.s_im_here);
        }
    }

    @Override
    public StandOutLayoutParams getParams(int id, Window window) {
        // Restores the position saved in onClose. With nothing saved yet, x is Integer.MIN_VALUE
        // and y is 0.
        return new StandOutLayoutParams(id, StandOutLayoutParams.WRAP_CONTENT, StandOutLayoutParams.WRAP_CONTENT,
                Preferences.getInt("StandOutAtPlace.x", Integer.MIN_VALUE),
                Preferences.getInt("StandOutAtPlace.y", 0));
    }

    @Override
    public int getFlags(int id) {
        // Adds four flags to the base set; the body-move flag is why a position is worth saving in
        // onClose.
        return super.getFlags(id)
                | StandOutFlags.FLAG_BODY_MOVE_ENABLE
                | StandOutFlags.FLAG_ADD_FUNCTIONALITY_DROP_DOWN_DISABLE
                | StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE
                | StandOutFlags.FLAG_WINDOW_NOTIFICATION_DISABLE;
    }

    @Override
    protected void onTap(int id, Window window, View view, MotionEvent event) {
        // If neither action is possible, a tap just closes the window and starts no order action.
        if (!(isShowBeforeMovingToSourceAddressState() || Core.isEnabledAtPlaceButton(Orders.getCurrentOrder()))) {
            close(id);
            return;
        }

        // When both actions are possible, only moving-to-source runs. With no current order, that
        // branch does nothing, but the window still shows the driver screen and closes.
        if (isShowBeforeMovingToSourceAddressState()) {
            if (Orders.getCurrentOrder() != null) {
                Orders.onClickMovingToSourceAddress(Orders.getCurrentOrder());
            }
        } else {
            Orders.atPlace(Core.getApplication());
        }

        // Показывает активити при нажатии на окно
        Core.showTMDriver();
        close(id);
    }

    private boolean isShowBeforeMovingToSourceAddressState() {

        // Both conditions must hold. They are evaluated fresh on each call, so createView and
        // onTap can disagree if the state changed between them.
        return ServerSettings.isCanSetMovingToSourceAddressState() && Core.getTaximeterData()
                .isNotDriverMovingToSourceAddress();
    }

    @Override
    public void onReceiveData(int id, int xRequestCode, Bundle bundle, Class<? extends StandOutWindow> xFromClass,
                              int xFromId) {

        super.onReceiveData(id, xRequestCode, bundle, xFromClass, xFromId);

        // Only the background follows the sender. The label set in createView is not updated here.
        if (bundle == null) return;

        Window window = getWindow(id);
        if (window == null) return;

        LinearLayout layout = window.findViewById(R.id.layout);

        // A bundle without "enabled" leaves the background unchanged, e.g. a bundle with only
        // other keys has no visible effect.
        if (layout != null && bundle.containsKey("enabled")) {
            if (bundle.getBoolean("enabled")) {
                layout.setBackgroundResource(R.drawable.taximeter_window);
            } else {
                layout.setBackgroundResource(R.drawable.taximeter_window_disabled);
            }
        }
    }

    @Override
    public boolean onClose(int id, Window window) {
        // Saves the last position under the same keys getParams reads. A failure here is only
        // logged and closing still goes ahead.
        try {
            Preferences.setValue("StandOutAtPlace.x", window.originalParams.x);
            Preferences.setValue("StandOutAtPlace.y", window.originalParams.y);
        } catch (Exception e) {
            Logger.error(e);
        }
        return super.onClose(id, window);
    }

    @Override
    public int getAppIcon() {
        return R.drawable.icon;
    }

}
