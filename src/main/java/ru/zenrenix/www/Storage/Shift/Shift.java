package ru.zenrenix.www.Storage.Shift;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

import ru.zenrenix.www.R;
import ru.zenrenix.www.utils.Utils;

/**
 * One shift as the server describes it. Status: 0 working, 1 free, 2 bought, other values are
 * shifts that can be bought. Type (smenType) 1 is a termless shift, others run in a period.
 */
public class Shift implements Serializable {
    public int shiftID;
    public String name = "";
    public float cost;
    public int status;
    public int smenType;
    /** Period of the shift in unix seconds. */
    public int startTime;
    public int finishTime;
    /** Length of a termless shift in minutes. */
    public int length;

    public boolean isWork() {
        return status == 0 || status == 2;
    }

    public boolean isNeedBuy() {
        return !isWork() && status != 1;
    }

    public String getCostText(Context context) {
        return context.getString(R.string.s_cost) + " " + Utils.amnt2Str(cost);
    }

    public String getLengthText(Context context) {
        return context.getString(R.string.s_length) + " " + length + " " + context.getString(R.string.s_min);
    }

    /**
     * For example "05.03 08:00 - 05.03 20:00".
     */
    public String getPeriodTextWithoutYear() {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM HH:mm", Locale.getDefault());
        return format.format(Utils.unixTime2Date(startTime)) + " - " + format.format(Utils.unixTime2Date(finishTime));
    }

    /**
     * Adds the period (or length) and the cost of the shift as text rows.
     */
    public void addDetailsPlan(Context context, LinearLayout layout) {
        layout.removeAllViews();
        addRow(context, layout, smenType == 1 ? getLengthText(context) : getPeriodTextWithoutYear());
        addRow(context, layout, getCostText(context));
    }

    private void addRow(Context context, LinearLayout layout, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
    }
}
