/*
 * Holds the driver and car details shown on the driver screen and in the panel. It also has static
 * fields for the current crew, shared by the whole process. Whoever changes the statics calls
 * onUpdate so that the one registered listener can refresh. Setting a new listener replaces the
 * old one, and setting null stops the notifications.
 */
package ru.zenrenix.www.misc;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.io.Serializable;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;
import ru.zenrenix.www.interfaces.UpdateListener;

/**
 * The driver and his car. The instance is the taximeter's copy (printed on the checks); the static
 * fields are what the server sent for the current crew.
 */
public class DriverInfo implements Serializable {
    // ---- The current crew, from the server ----
    public static int carId;
    public static String carGosnumber = "";
    public static String crewCode = "";
    public static int crewGroupId;
    public static String refCode = "";
    public static ImageObj meetingLogo = null;

    /**
     * Only one listener at a time; it is kept in a static field until it is replaced or cleared
     * with null.
     */
    private static UpdateListener updateDriverInfoListener = null;

    public String drvName = "";
    public String drvCrewCode = "";
    public String drvCarMark = "";
    public String drvCarModel = "";
    public String drvCarColor = "";
    public String drvCarGosnumber = "";
    public int drvGroupId;
    public String drvGroupName = "";

    public static void setUpdateDriverInfoListener(UpdateListener listener) {
        updateDriverInfoListener = listener;
    }

    // The static fields were updated
    public static void onUpdate() {
        if (updateDriverInfoListener != null) updateDriverInfoListener.update();
    }

    public String getDrvName() {
        return drvName;
    }

    // Mark, model, color and number of the car, or empty
    public SpannableStringBuilder getInfoForPanel(Context context) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Null and empty parts are skipped and single spaces join the rest, e.g. mark "Kia", an
        // empty model and color "white" give "Kia white".
        for (String part : new String[]{drvCarMark, drvCarModel, drvCarColor, drvCarGosnumber}) {
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) text.append(' ');
                text.append(part);
            }
        }
        return text;
    }

    public CharSequence getInfoForDriverInfoAct() {
        // The car line is taken from getInfoForPanel, so it stays empty after its label when no
        // car detail is set.
        return Core.getString(R.string.driver_info_name) + ": " + drvName + "\n"
                + Core.getString(R.string.crew) + ": " + drvCrewCode + "\n"
                + Core.getString(R.string.driver_info_car) + ": " + getInfoForPanel(Core.getApplication()) + "\n"
                + Core.getString(R.string.driver_info_group) + ": " + drvGroupName;
    }
}
