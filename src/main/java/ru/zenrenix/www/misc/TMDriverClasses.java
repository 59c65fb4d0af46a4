/*
 * Groups small holder classes as static nested types: list rows, park crews, polygon points,
 * another driver's alarm, the driver's release time and free-order reminder options. Most are
 * public-field records. DriverAlarmInfo reads its values from a Bundle under the key constants it
 * declares, and DriverRelease keeps the release moment in milliseconds of Core's server clock
 * while publishing it in seconds through a BehaviorSubject.
 */
package ru.zenrenix.www.misc;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import io.reactivex.subjects.BehaviorSubject;
import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;

/**
 * Small data classes shared by the legacy screens.
 */
public class TMDriverClasses {

    /**
     * A row of a list or menu: a name with an icon, a check mark and the code it returns.
     */
    public static class ListItem implements Serializable {
        public int id;
        public String name = "";
        public String description = "";
        public int icon;
        public boolean checked;
        // Shown as active (a menu row with a radio button) or, in the lists of values, chosen
        public boolean enabled = true;
        public boolean highlighted;
        public boolean longClicked;
        // What the list returns when the row is chosen
        public String codeReturn = "";
        /**
         * Any object may be put here, but serializing a row whose tag is not serializable fails.
         */
        public Object tag;
        /**
         * Transient, so a serialized row comes back with a null listener and must be given one
         * again.
         */
        public transient View.OnClickListener listener;

        public ListItem() {
        }

        public ListItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public ListItem(int id, String name, boolean enabled) {
            this(id, name);
            this.enabled = enabled;
        }

        public ListItem(int id, String name, int icon) {
            this(id, name);
            this.icon = icon;
        }

        /**
         * Leaves id at 0, so rows built this way share that id.
         */
        public ListItem(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * A crew standing in a park: its driver's name and the crew code.
     */
    public static class CarListItem extends ListItem {
        public String crewCode = "";

        @Override
        public String toString() {
            // Example: crew code 12 with name N gives 12 N; with an empty code only the name is
            // shown.
            return crewCode.isEmpty() ? name : crewCode + " " + name;
        }
    }

    /**
     * A point of a polygon (city, zone).
     */
    public static class MapPoint implements Serializable {
        public double lat;
        public double lon;
    }

    /**
     * The alarm of another driver. The bundle holds the keys below.
     */
    public static class DriverAlarmInfo {
        public static final String DRIVER_NAME = "driverName";
        public static final String CREW_CODE = "crewCode";
        public static final String DRIVER_PHONE = "driverPhone";
        public static final String LAT = "lat";
        public static final String LON = "lon";

        public final String driverName;
        public final String crewCode;
        public final String driverPhone;
        public final double lat;
        public final double lon;

        public DriverAlarmInfo(Bundle bundle) {
            // A missing bundle, like any missing key, yields empty texts and coordinates 0,0
            // instead of failing.
            if (bundle == null) bundle = new Bundle();
            driverName = bundle.getString(DRIVER_NAME, "");
            crewCode = bundle.getString(CREW_CODE, "");
            driverPhone = bundle.getString(DRIVER_PHONE, "");
            lat = bundle.getDouble(LAT, 0);
            lon = bundle.getDouble(LON, 0);
        }

        public String getText(Context context) {
            // The string resource receives the crew code first, then the driver name.
            return context.getString(R.string.driver_alarm_text, crewCode, driverName);
        }
    }

    /**
     * The driver's release: when and where the driver becomes free.
     */
    public static class DriverRelease {
        // Release time, unix seconds
        public final BehaviorSubject<Long> releaseTimeSubject = BehaviorSubject.createDefault(0L);
        public RoutePoint routePoint;
        public long parkId;
        // Release time, ms
        public long time;

        /**
         * Example: 90 seconds at server time 1,000,000 ms sets time to 1,090,000 and publishes
         * 1,090.
         */
        public void setSecondsLeft(long seconds) {
            time = Core.getServerCurrentTimeMillis() + seconds * 1000;
            releaseTimeSubject.onNext(time / 1000);
        }

        public long getSecondsLeft() {
            // Truncates to whole seconds and stays at 0 once the release time has passed, never
            // going negative.
            return Math.max(0, (time - Core.getServerCurrentTimeMillis()) / 1000);
        }
    }

    /**
     * How often to remind the driver of free orders (periods in seconds).
     */
    public static class NotifyFreeOrdersOptions {
        public boolean use;
        public boolean notifyFreeOrders;
        public int freeOrdersPeriod;
        public boolean notifyFreeOrdersIfOnOrder;
        public boolean notifyFreePriorOrders;
        public int freePriorOrdersPeriod;
        public boolean notifyFreePriorOrdersIfOnOrder;

        /**
         * A reminder is on only when its flag is set and its period is positive; a period of 0
         * turns it off even with the flag set.
         */
        public boolean isNotifyFreeOrders() {
            return notifyFreeOrders && freeOrdersPeriod > 0;
        }

        public boolean isNotifyFreePriorOrders() {
            return notifyFreePriorOrders && freePriorOrdersPeriod > 0;
        }
    }
}
