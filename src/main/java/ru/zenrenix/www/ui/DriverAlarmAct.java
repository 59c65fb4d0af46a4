/*
 * Shows a driver alarm parsed from intent extras into DriverAlarmInfo: the message text, a call
 * button when there is a phone, and a map button when there are coordinates. Because show()
 * launches with REORDER_TO_FRONT, a later alarm arrives through onNewIntent and fills the same
 * screen again. Both entry points run the same three setters.
 */
package ru.zenrenix.www.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.NavigatorManager;
import ru.zenrenix.www.Preferences;
import ru.zenrenix.www.R;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.RoutePoint;
import ru.zenrenix.www.misc.RoutePoints;
import ru.zenrenix.www.misc.TMDriverClasses;
import ru.zenrenix.www.utils.Utils;
import ru.zenrenix.www.view.ImgButton;

public class DriverAlarmAct extends CommonAct {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.driver_alarm);
        final TMDriverClasses.DriverAlarmInfo driverAlarmInfo = new TMDriverClasses.DriverAlarmInfo(getIntent().getExtras());

        // An alarm with neither a driver name nor a crew code closes the screen.
        if (Utils.isEmpty(driverAlarmInfo.driverName) && Utils.isEmpty(driverAlarmInfo.crewCode)) {
            finish();
        }

        setMessageText(driverAlarmInfo.getText(this));
        setCallDriverButton(driverAlarmInfo.driverPhone);
        setMapButton(driverAlarmInfo.lat, driverAlarmInfo.lon, driverAlarmInfo.crewCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent() calls return this alarm, not the
        // one that started the activity.
        setIntent(intent);
        // Unlike onCreate, there is no empty name and crew code check here.
        final TMDriverClasses.DriverAlarmInfo driverAlarmInfo = new TMDriverClasses.DriverAlarmInfo(intent.getExtras());
        setMessageText(driverAlarmInfo.getText(this));
        setCallDriverButton(driverAlarmInfo.driverPhone);
        setMapButton(driverAlarmInfo.lat, driverAlarmInfo.lon, driverAlarmInfo.crewCode);
    }

    private void setMessageText(final String text) {
        ((TextView) findViewById(R.id.tv_message_text)).setText(text);
    }

    private void setCallDriverButton(final String phone) {
        ImgButton btnCallDriver = findViewById(R.id.btn_call_driver);
        // The button is hidden when the phone is empty, but its listener is still set; the
        // listener captures this call's phone.
        btnCallDriver.setVisibility(Utils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        btnCallDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                Core.call(phone);
            }
        });
    }

    private void setMapButton(final double lat, final double lon, final String crewCode) {
        ImgButton imgButton = findViewById(R.id.btn_map);
        // Shown only if both coordinates are nonzero and the navigator preference is on; for
        // example, lat 55.7 with lon 0.0 hides it.
        imgButton.setVisibility((lat != 0.0) && (lon != 0.0) && Preferences.isUseNavigator() ? View.VISIBLE : View.GONE);

        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ArrayList<RoutePoint> routePoint = new ArrayList<RoutePoint>();
                // The route has a single point at the alarm position, labelled with the crew code.
                routePoint.add(new RoutePoint(lat, lon, crewCode));

                NavigatorManager.startNavigator(DriverAlarmAct.this, new RoutePoints(routePoint), true, Enums.OrderState.None, null);
            }
        });
    }

    public static boolean show(final Context context, final Bundle bundle) {

        try {
            Intent intent = new Intent(context, DriverAlarmAct.class);

            // These extras become what DriverAlarmInfo reads in onCreate or onNewIntent.
            intent.putExtras(bundle);
            // Brings an existing instance to the front instead of stacking a second alarm screen;
            // onNewIntent shows the new alarm there.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            context.startActivity(intent);

            return true;
        } catch (ActivityNotFoundException e) {
            // Returns false instead of throwing when no activity can be found for the intent.
            return false;
        }
    }
}
