/*
 * Collects receipt rows as a list of BillRow and renders them into a LinearLayout. Each row is
 * built in two steps: addCode appends it, then setText, setValue and setSum fill in the most
 * recently added row, which addRow does in one call. configureView draws rows in list order but
 * moves the BEFORE_DISC and AFTER_DISC rows below a separator at the bottom. It also expands a
 * SERVICE_SUM row that has a value into a label followed by a service row. getBillExtra joins each
 * row's own extra string, and createStandBill builds a three-row bill of time, distance and total.
 */
package ru.zenrenix.www.misc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;
import ru.zenrenix.www.utils.Utils;

public class Bill extends ArrayList<BillRow> {
    private BillRow getLastRow() {
        // Throws on an empty list, but every setter checks isEmpty first, so setter calls before
        // any addCode are ignored.
        return get(size() - 1);
    }

    public void addCode(String code) {
        add(new BillRow(code));
    }

    public void setText(String text) {
        if (!isEmpty()) {
            getLastRow().text = text;
        }
    }

    public void setValue(String value) {
        if (!isEmpty()) {
            getLastRow().value = value;
        }
    }

    public void setSum(String sum) {
        if (!isEmpty()) {
            getLastRow().sum = sum;
        }
    }

    public void addRow(String code, String name, float sum) {
        addRow(code, name, Utils.amnt2Str(sum));
    }

    public void addRow(String code, String name, String sum) {
        addCode(code);
        // Colons and line breaks are removed from the label, so "Sum:" becomes "Sum".
        // configureView adds its own colon for the service-sum row.
        setText(name.replaceAll(":", "").replaceAll("\n", "").replaceAll("\r", ""));
        setSum(sum);
    }

    /**
     * Unlike the other overloads, this one also fills the row's value, and it formats the float
     * sum through Utils.amnt2Str.
     */
    public void addRow(String code, String name, String value, float sum) {
        addCode(code);
        setText(name.replaceAll(":", "").replaceAll("\n", "").replaceAll("\r", ""));
        setValue(value);
        setSum(Utils.amnt2Str(sum));
    }

    public String getBillExtra() {
        StringBuilder sb = new StringBuilder();
        Iterator it = iterator();
        while (it.hasNext()) {
            sb.append(((BillRow) it.next()).getBillExtra());
        }
        // The first character of the joined text is dropped; for example, if the parts are ";a"
        // and ";b", they join to ";a;b" and "a;b" is returned. An empty bill gives "".
        if (sb.length() > 0) {
            return sb.substring(1, sb.length());
        }
        return "";
    }

    public void configureView(Activity activity, LinearLayout billLayout) {
        // Clears the layout first, so calling this again redraws the bill instead of appending to
        // it.
        billLayout.removeAllViews();
        // If a code appears more than once, the last matching row's index wins, and earlier rows
        // with that code are drawn as ordinary rows.
        int disc2Idx = -1;
        int discIdx = -1;
        int sumIdx = -1;
        int cur = 0;
        Iterator it = iterator();
        while (it.hasNext()) {
            BillRow row = (BillRow) it.next();
            if (row.code.equals("BEFORE_DISC")) {
                disc2Idx = cur;
            }
            if (row.code.equals("AFTER_DISC")) {
                discIdx = cur;
            }
            if (row.code.equals("SERVICE_SUM")) {
                sumIdx = cur;
            }
            cur++;
        }
        // Discount rows are skipped here and appended at the end, below a separator
        cur = 0;
        it = iterator();
        while (it.hasNext()) {
            BillRow row = (BillRow) it.next();
            if (!(cur == disc2Idx || cur == discIdx)) {
                View rowView = row.getRow(activity);
                // A SERVICE_SUM row with an empty value is drawn like any other row. With a value,
                // its value and sum texts are hidden (8 is View.GONE), a colon is appended to its
                // label, and the view from getServiceRow follows it.
                if (cur != sumIdx || row.value.isEmpty()) {
                    billLayout.addView(rowView);
                } else {
                    if (rowView.findViewById(R.id.valueText) != null) {
                        rowView.findViewById(R.id.valueText).setVisibility(8);
                    }
                    if (rowView.findViewById(R.id.sumText) != null) {
                        rowView.findViewById(R.id.sumText).setVisibility(8);
                    }
                    TextView nameText = rowView.findViewById(R.id.textText);
                    if (nameText != null) {
                        nameText.setText(nameText.getText().toString().concat(":"));
                    }
                    billLayout.addView(rowView);
                    billLayout.addView(row.getServiceRow(activity));
                }
            }
            cur++;
        }
        // Runs when either discount row exists: a blank short row, a bill_line divider and another
        // blank row separate the discount rows from the rest.
        if (!(disc2Idx == -1 && discIdx == -1)) {
            View emptyView = activity.getLayoutInflater().inflate(R.layout.bill_row_short, null);
            ((TextView) emptyView.findViewById(R.id.textText)).setText("");
            ((TextView) emptyView.findViewById(R.id.sumText)).setText("");
            billLayout.addView(emptyView);
            billLayout.addView(activity.getLayoutInflater().inflate(R.layout.bill_line, null));
            emptyView = activity.getLayoutInflater().inflate(R.layout.bill_row_short, null);
            ((TextView) emptyView.findViewById(R.id.textText)).setText("");
            ((TextView) emptyView.findViewById(R.id.sumText)).setText("");
            billLayout.addView(emptyView);
        }
        // BEFORE_DISC is always added before AFTER_DISC, whatever their order in the list.
        if (disc2Idx != -1) {
            billLayout.addView(get(disc2Idx).getRow(activity));
        }
        if (discIdx != -1) {
            billLayout.addView(get(discIdx).getRow(activity));
        }
    }

    /**
     * The image goes after whatever the layout already holds, so calling this after configureView
     * puts the QR code at the bottom.
     */
    public void addQrCode(LinearLayout billLayout, Context context, Bitmap qrCode) {
        ImageView qrImg = new ImageView(context);
        qrImg.setImageBitmap(qrCode);
        billLayout.addView(qrImg);
    }

    public static Bill createStandBill(Context context, int time, double dist, float sum) {
        Bill result = new Bill();
        // TIME and DISTANCE take preformatted strings, while TOTAL_SUM goes through the float
        // overload and Utils.amnt2Str. None of these codes is special to configureView, so all
        // three are drawn in order.
        result.addRow("TIME", context.getString(R.string.taximetr_way_time), Utils.sec2String(time));
        result.addRow("DISTANCE", context.getString(R.string.taximetr_way), Core.getStringDist(dist));
        result.addRow("TOTAL_SUM", context.getString(R.string.s_summ), sum);
        return result;
    }
}
