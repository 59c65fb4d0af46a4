/*
 * Builds window parameters for an overlay. It uses the overlay window type on Android O and later
 * and the phone type before that. Its flags let touches outside the window reach the windows
 * behind it, and the format is translucent.
 */
package ru.zenrenix.www.standout;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Layout params of a floating window; x == Integer.MIN_VALUE leaves the window at the top centre.
 */
public class StandOutLayoutParams extends WindowManager.LayoutParams {

    public StandOutLayoutParams(int id, int w, int h) {
        super(w, h, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
        this(id, w, h);
        // Example: xpos 50 and ypos 100 place the window 50 px from the left edge and 100 px from
        // the top. With xpos Integer.MIN_VALUE and ypos 100, the window stays centred, 100 px
        // down.
        if (xpos != Integer.MIN_VALUE) {
            gravity = Gravity.TOP | Gravity.START;
            x = xpos;
        }
        y = ypos;
    }
}
