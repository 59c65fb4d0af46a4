/*
 * Screen that shows the driver's profile text and the current shift info. update() reads both
 * again on every onResume, so changes made while the screen was away show up when the driver
 * returns.
 */
package ru.zenrenix.www.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.widget.TextView;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;
import ru.zenrenix.www.Storage.Shift.ShiftManager;
import ru.zenrenix.www.misc.DriverInfo;

/**
 * Экран информации о водителе и текущей смене
 * 
 * @see CommonAct
 */
public class DriverInfoAct extends CommonAct {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.driver_info);
    }

    @Override
    protected void onResume() {
        super.onResume();

        update();
    }

    private void update() {
        // The profile comes from Core's taximeter data, read fresh on each update.
        DriverInfo driverInfo = Core.getTaximeterData().getDrvInfo();

        ((TextView) findViewById(R.id.tv_profile_info)).setText(driverInfo.getInfoForDriverInfoAct());

        Spannable infoForDriverInfoAct = ShiftManager.getCurShiftInfo(DriverInfoAct.this);

        TextView tvShift = findViewById(R.id.tv_shift);
        tvShift.setText(infoForDriverInfoAct);
        // ShiftManager may return null; the shift view is then hidden rather than left blank.
        setViewVisibility(tvShift, infoForDriverInfoAct != null);
    }

    public static boolean show(final Activity activity) {

       // Passes on the base class's result of starting the activity.
       return show(activity, DriverInfoAct.class);
    }
}
