/*
 * Holds one line of a bill as plain strings. It turns the line into a full list row, into a
 * service row without the text, or into the piece of text appended to the bill that is sent on.
 */
package ru.zenrenix.www.misc;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import ru.zenrenix.www.R;

/**
 * A row of the bill that the tariff script fills: its code, the text, a value (e.g. minutes) and
 * the sum.
 */
public class BillRow implements Serializable {
    public String code = "";
    public String text = "";
    public String value = "";
    public String sum = "";

    public BillRow() {
    }

    public BillRow(String code) {
        this.code = code;
    }

    public View getRow(Activity activity) {
        // Inflated with a null parent, so the caller adds the row to its own container, and the
        // root's layout parameters from the layout file are not applied.
        View row = activity.getLayoutInflater().inflate(R.layout.bill_row, null);
        ((TextView) row.findViewById(R.id.textText)).setText(text);
        ((TextView) row.findViewById(R.id.valueText)).setText(value);
        ((TextView) row.findViewById(R.id.sumText)).setText(sum);
        return row;
    }

    // The value and the sum of a service, under its name
    public View getServiceRow(Activity activity) {
        View row = activity.getLayoutInflater().inflate(R.layout.bill_row_service, null);
        ((TextView) row.findViewById(R.id.valueText)).setText(value);
        ((TextView) row.findViewById(R.id.sumText)).setText(sum);
        return row;
    }

    // ";code=sum" for the bill that goes to the server
    public String getBillExtra() {
        // For example, code "km" and sum "120" give ";km=120", and the pieces of several rows can
        // be joined one after another.
        return ";" + code + "=" + sum;
    }
}
