/*
 * Holds one card payment in two shapes: built from the query of the link a card reader app answers
 * with, or filled field by field with a payment service's state and confirmation page. The status
 * string is compared with the constants to tell pending, awaiting-confirmation and succeeded
 * payments apart. Identity rests on the payment id alone.
 */
package ru.zenrenix.www.misc;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

import ru.zenrenix.www.R;
import ru.zenrenix.www.utils.Utils;

/**
 * A card payment: one made with a card reader app (LifePay) for an order or a balance top-up, or a
 * payment of the PayGate service with its state.
 */
public class PaymentInfo implements Serializable {
    // PayGate states of a payment
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_WAITING_CONFIRM = "waiting_confirm";
    public static final String STATUS_SUCCEEDED = "succeeded";

    public String payment = "";
    public String pan = "";
    public String approval = "";
    public String phone = "";
    public String description = "";
    // 0 a payment for an order, 1 a balance top-up
    public int kind;
    public int paySystemType;
    public int cardType;
    // unix seconds
    public int date;
    public float amount;
    public int currency;

    public String status = "";
    // Page where the client confirms the payment (3-D Secure)
    public String confirmationPath = "";
    public boolean useWebFormConfirm;

    public PaymentInfo() {
    }

    /**
     * The answer of the LifePay app to the payment it was asked for.
     */
    public PaymentInfo(Uri uri, boolean isBalance) {
        // Parameters missing from the link become empty strings and a missing or unreadable amount
        // falls back to 0, so a partial answer still yields a complete object.
        kind = isBalance ? 1 : 0;
        paySystemType = 1;
        currency = 643;
        payment = valueOf(uri, "id");
        pan = valueOf(uri, "pan");
        approval = valueOf(uri, "approval_code");
        phone = valueOf(uri, "customer_phone");
        description = valueOf(uri, "description");
        amount = Utils.str2Float(valueOf(uri, "amount"), 0);
        // The link carries no date; it is taken from Utils.getCurrentServerTimeWithDelta when the
        // answer is parsed.
        date = Utils.getCurrentServerTimeWithDelta();
    }

    /**
     * Turns an absent query parameter into an empty string so no field is left null.
     */
    private static String valueOf(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        return value != null ? value : "";
    }

    public boolean isPending() {
        return STATUS_PENDING.equals(status);
    }

    public boolean isWaitingConfirm() {
        return STATUS_WAITING_CONFIRM.equals(status);
    }

    public boolean isUseWebFormConfirm() {
        return useWebFormConfirm;
    }

    public String getConfirmationPath() {
        return confirmationPath;
    }

    public String getResponseText(Context context) {
        // Only the succeeded status gives the success text; any other status, including empty or
        // pending, gives the failure text.
        return context.getString(STATUS_SUCCEEDED.equals(status) ? R.string.payment_succeeded : R.string.payment_failed);
    }

    @Override
    public boolean equals(Object o) {
        // Two payments are equal when their payment ids match, whatever their amount or status,
        // and hashCode uses the same id, so a set keeps one entry per id. Two payments that both
        // have empty ids also count as equal.
        return o instanceof PaymentInfo && payment.equals(((PaymentInfo) o).payment);
    }

    @Override
    public int hashCode() {
        return payment.hashCode();
    }
}
