/*
 * Shows a floating taximeter panel whose sum, duration and distance texts arrive in bundles
 * through onReceiveData. The request code of each bundle doubles as a state number:
 * TaximeterStateWindowEnum maps it to a background color, which setLayoutDrawable paints as a
 * rounded, white-bordered shape. A tap either refreshes the current order in the main screen or
 * calls Core.showTMDriver, depending on whether the app is in the foreground and the always-show
 * preference is set. The panel position is saved on close and restored in getParams under
 * "StandOutTaximeter.x"/"StandOutTaximeter.y".
 */
package ru.zenrenix.www.standout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.consts.StandOutFlags;
import ru.zenrenix.www.utils.Logger;

public class StandOutTaximeter extends StandOutWindow {
    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public void createView(int id, FrameLayout frame) {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no inflater, the frame is left empty.
        if (inflater != null) {
            inflater.inflate(R.layout.stand_out_taximeter, frame, true);
        }
    }

    @Override
    public StandOutLayoutParams getParams(int id, Window window) {
        // Same restore scheme as the at-place window, under its own keys. The defaults are
        // Integer.MIN_VALUE for x and 0 for y.
        return new StandOutLayoutParams(id, StandOutLayoutParams.WRAP_CONTENT, StandOutLayoutParams.WRAP_CONTENT,
                Preferences.getInt("StandOutTaximeter.x", Integer.MIN_VALUE),
                Preferences.getInt("StandOutTaximeter.y", 0));
    }

    @Override
    public int getFlags(int id) {
        return super.getFlags(id)
                | StandOutFlags.FLAG_BODY_MOVE_ENABLE
                | StandOutFlags.FLAG_ADD_FUNCTIONALITY_DROP_DOWN_DISABLE
                | StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE
                | StandOutFlags.FLAG_WINDOW_NOTIFICATION_DISABLE;
    }

    @Override
    public void onReceiveData(int id, int xRequestCode, Bundle bundle, Class<? extends StandOutWindow> xFromClass,
                              int xFromId) {

        super.onReceiveData(id, xRequestCode, bundle, xFromClass, xFromId);

        Window window = getWindow(id);

        // The base class still sees the data even when this class then ignores it for a null
        // bundle or an unknown window.
        if (bundle == null || window == null) return;

        // The request code selects the color. For example, code 2 gives pause and
        // c_translucent_red, and any code other than 0 to 2 falls back to the green start color.
        setLayoutDrawable(window, TaximeterStateWindowEnum.parseOf(xRequestCode).getColor());

        TextView tvTextSum = window.findViewById(R.id.tv_text_sum);

        if(tvTextSum != null) {
            // All three texts are replaced on every update; a key missing from the bundle sets
            // null text.
            tvTextSum.setText(bundle.getString("text_sum"));
        }

        TextView tvTextDuration = window.findViewById(R.id.tv_text_duration);

        if(tvTextDuration != null) {
            tvTextDuration.setText(bundle.getString("text_duration"));
        }

        TextView tvTextKM = window.findViewById(R.id.tv_text_km);

        if(tvTextKM != null) {
            tvTextKM.setText(bundle.getString("text_km"));
        }
    }

    /**
     * Unlike the other windows, a tap never closes this one.
     */
    @Override
    public void onTap(int id, Window window, View view, MotionEvent event) {
        //Если приложение не свернуто и пользователь хочет всегда отображать окно(ы) поверх всех окон
        if (!Core.isApplicationBroughtToBackground() && Preferences.getAlwaysUseStandoutTaximeter()) {
            Core.showCurrentOrder();
            Core.updateMainActivity(true);
        } else {
            // Показывает активити при нажатии на окно
            Core.showTMDriver();
        }
    }

    @Override
    public boolean onClose(int id, Window window) {
        try {
            // Writes the last position for getParams to read. Errors are logged and closing still
            // goes ahead.
            Preferences.setValue("StandOutTaximeter.x", window.originalParams.x);
            Preferences.setValue("StandOutTaximeter.y", window.originalParams.y);
        } catch (Exception e) {
            Logger.error(e);
        }
        return super.onClose(id, window);
    }

    @Override
    public int getAppIcon() {
        return R.drawable.icon;
    }

    /**
     * Maps a numeric state to a translucent color resource; parseOf matches the number against the
     * request code.
     */
    public enum TaximeterStateWindowEnum {
        start(0, R.color.c_translucent_green),
        stop(1, R.color.c_translucent_yelloo),
        pause(2, R.color.c_translucent_red);

        private int number;
        private int color;

        TaximeterStateWindowEnum(int numberXml, int color) {
            this.number = numberXml;
            this.color = color;
        }

        public int getNumber() {
            return number;
        }

        public int getColor() {
            return color;
        }

        /**
         * Linear search over the three constants. An unknown number, e.g. 5 or -1, returns start,
         * so the result is never null.
         */
        public static TaximeterStateWindowEnum parseOf(int number) {
            for(TaximeterStateWindowEnum item : values()) {
                if(item.number == number) {
                    return item;
                }
            }
            return start;
        }
    }

    /**
     * Помещаение drawable ,содержащий найстройки фона и рамки , в слой окна.
     */
    private void setLayoutDrawable(Window window, int idColor) {
        // A new shape is built on every update, with corner radius 50 and a 3-pixel white stroke;
        // GradientDrawable takes both values in pixels.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(50);
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(getResources().getColor(idColor));
        shape.setStroke(3, getResources().getColor(R.color.white));
        window.findViewById(R.id.layoutTaximeter).setBackground(shape);
    }

}
