/*
 * Collects what a receipt prints. The payment sums and contacts are set one by one, and the
 * printers read back the text, the total and the encoding. getStringForPrinter starts from
 * getBill, which reads the current taximeter bill, then adds the contacts and the positive payment
 * parts, each on its own CRLF line.
 */
package ru.zenrenix.www.printer;

import ru.zenrenix.www.Core;
import ru.zenrenix.www.R;
import ru.zenrenix.www.misc.Bill;
import ru.zenrenix.www.misc.BillRow;
import ru.zenrenix.www.misc.DriverInfo;
import ru.zenrenix.www.utils.Utils;

/**
 * A receipt of the finished order: the driver, the client's contacts, the sums and the bill lines
 * (the bill as the PrintCheck script left it).
 */
public class Check {
    // Tax group of the sale line on the fiscal printer
    private static final String VAT = "A";

    private final DriverInfo driverInfo;
    private String phone = "";
    private String email = "";
    private float cashSum;
    private float bankCardSum;
    /**
     * The total is printed separately through getTotalSumStr, not by getStringForPrinter.
     */
    private float totalSum;
    private boolean fiscal;

    public Check(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCashSum(float cashSum) {
        this.cashSum = cashSum;
    }

    public void setBankCardSum(float bankCardSum) {
        this.bankCardSum = bankCardSum;
    }

    public void setTotalSum(float totalSum) {
        this.totalSum = totalSum;
    }

    public void setFiscal(boolean fiscal) {
        this.fiscal = fiscal;
    }

    public boolean isFiscal() {
        return fiscal;
    }

    /**
     * PrinterBase uses this encoding to turn the receipt text into bytes.
     */
    public String getCharsetName() {
        return "windows-1251";
    }

    public String getVAT() {
        return VAT;
    }

    public String getTotalSumStr() {
        return Utils.amnt2Str(totalSum);
    }

    /** The bill lines, one "text value sum" a line; empty when there is no bill. */
    public String getBill() {
        // With no taximeter or no bill this returns an empty string, so getStringForPrinter then
        // begins with a line break before the phone.
        Bill bill = Core.isTaximeterNotNull() ? Core.getTaximeterData().getBill() : null;
        if (bill == null) return "";
        StringBuilder text = new StringBuilder();
        for (BillRow row : bill) {
            // The separator goes only between rows, so the text has no leading or trailing break.
            if (text.length() > 0) text.append("\r\n");
            text.append(row.text);
            // An empty value or sum is left out together with its space; e.g. text "Fare", value
            // "" and sum "100" give "Fare 100".
            if (!Utils.isEmpty(row.value)) text.append(' ').append(row.value);
            if (!Utils.isEmpty(row.sum)) text.append(' ').append(row.sum);
        }
        return text.toString();
    }

    /** The bill with the client's contacts and the cash and card parts. */
    public String getStringForPrinter() {
        StringBuilder text = new StringBuilder(getBill());
        if (!Utils.isEmpty(phone)) text.append("\r\n").append(phone);
        if (!Utils.isEmpty(email)) text.append("\r\n").append(email);
        // Zero or negative parts are not printed; e.g. cashSum 0 and bankCardSum 350 print only
        // the card line, with amnt2Str of 350.
        if (cashSum > 0) text.append("\r\n").append(Core.getString(R.string.take_cash)).append(' ').append(Utils.amnt2Str(cashSum));
        if (bankCardSum > 0) text.append("\r\n").append(Core.getString(R.string.bill_info_card_payment)).append(' ').append(Utils.amnt2Str(bankCardSum));
        return text.toString();
    }
}
