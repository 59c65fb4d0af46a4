package ru.zenrenix.www.Storage.Shift;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import ru.zenrenix.www.utils.Utils;

/**
 * Shifts of one day; planDate is the day in unix seconds (0 for the shifts offered right now).
 */
public class ShiftList implements Serializable {
    private static final int SECONDS_IN_DAY = 86400;

    public ArrayList<Shift> shifts = new ArrayList<>();
    public int planDate;

    public ShiftList(int planDate) {
        this.planDate = planDate;
    }

    public int size() {
        return shifts.size();
    }

    public Shift get(int index) {
        return shifts.get(index);
    }

    /**
     * Null for an unknown id.
     */
    public Shift getById(int shiftId) {
        for (Shift shift : shifts) {
            if (shift.shiftID == shiftId) return shift;
        }
        return null;
    }

    public String getPlanDateText(Context context) {
        return Utils.unixDate2Text(context, planDate);
    }

    public int getPrevDay() {
        return planDate - SECONDS_IN_DAY;
    }

    public int getNextDay() {
        return planDate + SECONDS_IN_DAY;
    }
}
