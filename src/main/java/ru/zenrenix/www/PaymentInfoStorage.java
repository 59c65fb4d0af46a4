/*
 * Tracks card payments along two paths: online payments created through the payment gateway, and
 * results handed back by a card-reader app. Online payments that come back pending join a list
 * that a timer polls on every tick. A status that waits for confirmation opens a web form or a
 * code dialog, and a final status shows its text and drops the entry. Card-reader results arrive
 * as a URI and become a PaymentInfo, which goes to the taximeter data, into the list saved in
 * "Payments.dat" and sent to the server, or into "Payment.dat" until a taximeter exists. All state
 * is static and shared by the timer, the network callbacks and the public entry points.
 */
package ru.zenrenix.www;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import ru.zenrenix.www.Network.Network;
import ru.zenrenix.www.PayGate.PayGateAPI;
import ru.zenrenix.www.Storage.BankCard.BankCard;
import ru.zenrenix.www.misc.Enums;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.misc.QueryParams;
import ru.zenrenix.www.utils.DialogMsg;
import ru.zenrenix.www.utils.Logger;
import ru.zenrenix.www.utils.Utils;

public class PaymentInfoStorage {

    private static final int WAIT_TIME_IN_MSEC = 15000;
    /**
     * Payment IDs still being polled; created lazily by addPaymentInfoInWaitList and emptied by
     * the timer tick and by deletePaymentInWaitPaymentList.
     */
    private static LinkedList<PaymentPendingConfirm> paymentPendingConfirmList;
    /**
     * Saved card-reader results; null until load() runs, and every accessor calls load() first
     * when it is null.
     */
    private static ArrayList<PaymentInfo> paymentInfoList;

    /**
     * Each tick asks the gateway again for the status of every pending payment. The timer stops
     * itself once the list is missing or empty, and addPaymentInfoInWaitList starts it again.
     */
    private static EverySecTimer paymentPendingConfirmTimer = new EverySecTimer(WAIT_TIME_IN_MSEC) {
        @Override
        public void onTick() {
            try {
                if (paymentPendingConfirmList != null && !paymentPendingConfirmList.isEmpty()) {
                    Iterator<PaymentPendingConfirm> iterator = paymentPendingConfirmList.iterator();
                    while (iterator.hasNext()) {
                        PaymentPendingConfirm paymentPendingConfirm = iterator.next();
                        // The status request goes out before the age check, so an entry past its
                        // limit still gets one last query in the tick that removes it.
                        requestPaymentInfo(paymentPendingConfirm.paymentId);
                        // Removal goes through the iterator because removing from the list
                        // directly while iterating would throw ConcurrentModificationException.
                        if (paymentPendingConfirm.isOverTime())
                            iterator.remove();
                    }
                } else {
                    stop();
                }
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
    };

    /**
     * A successful reply with no info drops the entry. A failed reply keeps it, and the next tick
     * asks again. A status still pending and not waiting for confirmation also stays in the list.
     */
    private static void requestPaymentInfo(final String paymentId) {
        PayGateAPI.getPayment(Core.getStartActivity(), paymentId,
                (response, info) -> {
                    if (response && info != null) {
                        // The entry stays in the list while it waits for confirmation, so every
                        // tick comes back here until its status changes or it times out.
                        if (info.isWaitingConfirm()) {
                            paymentConfirm(info);
                        } else if (!info.isPending()) {
                            Core.showMessage(info.getResponseText(Core.getApplication()));
                            deletePaymentInWaitPaymentList(paymentId);
                        }
                    } else if (response){
                        deletePaymentInWaitPaymentList(paymentId);
                    }
                }
        );
    }

    private static void paymentConfirm(PaymentInfo pi) {
        // The web form opens only while the app is in the foreground. Otherwise nothing happens
        // this tick, and the kept entry brings the request back on the next tick.
        if(pi.isUseWebFormConfirm()) {
            if(!Core.getApplication().isApplicationBroughtToBackground()) {
                Core.openUri(Core.getStartActivity(), pi.getConfirmationPath());
            }
        } else {
            showDialogConfirmPayment(pi);
        }
    }

    /**
     * Set once the dialog is posted and cleared by its callback, so later ticks do not open
     * another code dialog while one is showing.
     */
    private static boolean isShowingConfirmDialog = false;
    private static void showDialogConfirmPayment(final PaymentInfo pi) {
        if(!isShowingConfirmDialog) {
            // The dialog goes on the activity currently in front if there is one, otherwise on the
            // start activity.
            Activity act = Core.getActivityOnFirstPlane() != null ? Core.getActivityOnFirstPlane() : Core.getStartActivity();
            act.runOnUiThread(() -> {
                String paymentInfo = act.getString(R.string.s_confirm_payment_with_code, Utils.amnt2Str(pi.amount));
                DialogMsg dlg = new DialogMsg(act);
                // An entered code confirms the payment at the gateway, and cancelling deletes it
                // there. Either way the flag is cleared first so a later tick can ask again.
                dlg.showEditText(paymentInfo, "", "", (response, value) -> {
                    isShowingConfirmDialog = false;
                    if(response) {
                        PayGateAPI.confirmPayment(act, pi.payment, value);
                    } else {
                        PayGateAPI.deletePayment(act, pi.payment);
                    }
                });
                isShowingConfirmDialog = true;
            });
        }
    }

    private static void deletePaymentInWaitPaymentList(final String paymentId) {
        try {
            if (paymentPendingConfirmList != null && !paymentPendingConfirmList.isEmpty()) {
                // Works because PaymentPendingConfirm.equals compares only paymentId. A new
                // instance with the same ID matches the stored entry even though its createTime
                // differs. Only the first matching entry is removed.
                paymentPendingConfirmList.remove(new PaymentPendingConfirm(paymentId));
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    private static void addPaymentInfoInWaitList(PaymentInfo pi) {
        if (paymentPendingConfirmList == null) {
            paymentPendingConfirmList = new LinkedList<>();
        }
        // The same ID is not checked for, so adding a payment twice gives two entries that are
        // polled separately.
        paymentPendingConfirmList.add(new PaymentPendingConfirm(pi.payment));
        if (!paymentPendingConfirmTimer.isLaunched()) {
            paymentPendingConfirmTimer.startNow();
        }
    }

    public static void sendAllPaymentInfo() {
        if (isExistPaymentInfo()) {
            // Every stored result is sent again as it stands. Nothing is removed here.
            for (PaymentInfo pi : paymentInfoList)
                Network.getInstance().sendPaymentInfo(0, pi);
        }
    }

    private static boolean isExistPaymentInfo() {
        if (paymentInfoList == null) load();
        return (paymentInfoList.size() > 0);
    }

    private static void addPaymentInfo(PaymentInfo pi) {
        if (paymentInfoList == null) load();
        // A result already present by equals is skipped. A new one is appended, the whole list is
        // saved, and it is sent at once.
        if (!paymentInfoList.contains(pi)) {
            paymentInfoList.add(pi);
            save();
            Network.getInstance().sendPaymentInfo(0, pi);
        }
    }

    /**
     * Removes only the first entry whose payment matches. The break is needed because going on
     * with the for-each after a removal would throw on the next step.
     */
    public static void removePaymentInfo(String payment) {
        if (paymentInfoList == null) load();
        for (PaymentInfo pi : paymentInfoList) {
            if (pi.payment.equals(payment)) {
                paymentInfoList.remove(pi);
                save();
                break;
            }
        }
    }

    public static void load() {
        PreservingClassPaymentInfo ppi = (PreservingClassPaymentInfo) Utils.loadFileBySerializable("Payments.dat");
        // When the loader returns null, an empty list is used, so paymentInfoList is non-null
        // after load.
        paymentInfoList = (ppi != null) ? ppi.list : new ArrayList<>();
    }

    public static void save() {
        // The whole list is rewritten on every save, wrapped in PreservingClassPaymentInfo, which
        // load() casts back.
        PreservingClassPaymentInfo ppi = new PreservingClassPaymentInfo(paymentInfoList);
        Utils.saveFileBySerializable("Payments.dat", ppi);
    }

    private static void openLifePay(Float amount, final String description, final String phoneNumber, String additionalData) {
        try {
            final QueryParams qp = new QueryParams(false);
            qp.add("description", description).
                    add("amount", amount).
                    add("currency",643).
                    add("app_id", "111111").
                    add("additional_data", additionalData);

            // The phone number goes into the link only when it converts to the +7 form and passes
            // validation. Otherwise the link is sent without it.
            String number = convertPhoneForLifePay(phoneNumber);
            if (!number.isEmpty() && Utils.isValidNumberPhone(number)) {
                    qp.add("customer_phone", number);
            }

            final String strQuery = "lifepay://?" + qp.toString();
            Logger.debug(strQuery);

            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(strQuery));
                Activity activity = Core.getStartActivity();
                activity.startActivity(intent);
            } catch (final ActivityNotFoundException anfex) {
                Core.showToastLong(String.format(Core.getString(R.string.err_app_not_found), "LifePay"), 0);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Normalises to "+7" plus ten digits or returns "". Examples: "+79001234567" comes back
     * unchanged, "9001234567" becomes "+79001234567", "89001234567" becomes "79001234567" and then
     * "+79001234567", and "19001234567" gives "". The input must not be null.
     */
    private static String convertPhoneForLifePay(String number) {
        String result;
        if (number.startsWith("+7") && number.length() == 12)
            return number;
        if (number.length() == 10)
            return "+7" + number;
        if (number.length() == 11) {
            result = number;
            if (number.startsWith("8")) {
                result = "7" + result.substring(1);
            }
            if (result.startsWith("7"))
                return "+" + result;
        }
        return "";
    }

    private static PaymentInfo parseLifePayResponse(final Uri uri) {
        if (uri != null) {
            try {
                final String query = uri.getQuery();
                URLDecoder.decode(query, "utf-8");
                // The additional_data value set in openLifePay comes back here. "balance" selects
                // the balance flag of PaymentInfo, and a missing value gives null, which the
                // caller ignores.
                String additional_data = uri.getQueryParameter("additional_data");

                if (additional_data != null) {
                    return new PaymentInfo(uri, additional_data.equals("balance"));
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        return null;
    }

    private static void saveResponsePaymentInfo(PaymentInfo pi) {
        // There is a single slot, overwritten by each new result.
        // responseCardReaderApp(Application) reads it and deletes it.
        Utils.saveFileBySerializable("Payment.dat", pi);
    }

    /**
     * Order IDs above zero are appended to the order description, and any other value uses the
     * balance wording. The reader list must hold at least one entry, because the single-reader
     * branch calls get(0).
     */
    public static void orderPayByBankCard(final Activity activity, final int orderId, final float amount, final String phoneNumber) {
        String description = "";
        if (orderId > 0)
            description = activity.getString(R.string.s_description_order) + orderId;
        else description = activity.getString(R.string.s_description_border);
        if (Preferences.getMPosReaderList().size() > 1) {
            String data[] = Utils.arrayListObjectToMassiv(Preferences.getMPosReaderList());
            final String d = description;
            DialogMsg dm = new DialogMsg(activity);
            dm.showSpinner(R.string.s_choose_paysystem, data, -1, (response, p) -> {
                if (response) {
                    // The spinner index is zero-based and the reader enum is looked up by index
                    // plus one, so the first row maps to parseOf(1).
                    openCardReaderApp(amount, d, phoneNumber, true, Enums.MPosReaderEnum.parseOf(p + 1));
                }
                return true;
            });
        } else {
            openCardReaderApp(amount, description, phoneNumber, true, Preferences.getMPosReaderList().get(0));
        }
    }

    public static void putBalanceOnline(final Context context, final String description, final Float amount, final BankCard card) {
        try {
            // card.id is read before the request is made, so a null card throws and is only
            // logged. A pending result joins the polled list, and the response text is shown in
            // every successful case.
            PayGateAPI.createPayment(context, card.id, amount, description,
                    (response, paymentInfo) -> {
                        if (response && paymentInfo != null) {
                            if (paymentInfo.isPending()) {
                                addPaymentInfoInWaitList(paymentInfo);
                            }
                            Core.showMessage(paymentInfo.getResponseText(context));
                        } else {
                            Core.showToast(R.string.s_payment_error_create);
                        }
                    });
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    public static void putBalanceCardReader(final String description, float amount, Enums.MPosReaderEnum mPosReader) {
        // No phone number is passed, and isOrder is false, so the reader app gets "balance" as its
        // additional data.
        openCardReaderApp(amount, description, "", false, mPosReader);
    }

    private static void openCardReaderApp(float amount, String description, String phoneNumber, boolean isOrder, Enums.MPosReaderEnum mPosReader) {
        // The amount is rounded to two decimals before the checks. An empty description, one
        // longer than 255 characters or an amount above 999999999.99 makes the method return
        // silently.
        amount = Utils.RoundSumm(amount, 2);
        if ((description.equals("")) || (description.length() > 255) || (amount > 999999999.99)) return;

        // Only LifePay is dispatched. Any other reader value falls through and does nothing.
        if(mPosReader.equals(Enums.MPosReaderEnum.LifePay)) {
            String massagGetPayment = "balance";
            if (isOrder) massagGetPayment = "order";
            openLifePay(amount, description, phoneNumber, massagGetPayment);
        }
    }

    public static void responseLifePay(Uri uri) {
        try  {
            responseCardReaderApp(parseLifePayResponse(uri));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    static void responseCardReaderApp(Application app) {
        // Picks up a result parked while no taximeter existed. The file is deleted right after
        // reading, so the result is handled once.
        PaymentInfo pi = (PaymentInfo) Utils.loadFileBySerializable("Payment.dat");
        app.deleteFile("Payment.dat");
        responseCardReaderApp(pi);
    }

    private static void responseCardReaderApp(PaymentInfo pi) {
        Logger.debug("responseCardReaderApp pi = " + pi);
        if (pi == null) return;
        try {
            // Without a taximeter the result is parked in "Payment.dat". With one, kind 0 goes
            // into the taximeter data and the taximeter is shown after 1100 ms. Other kinds are
            // stored and sent.
            if (!Core.isTaximeterNotNull()) {
                saveResponsePaymentInfo(pi);
            } else {
                if (pi.kind == 0) {
                    Core.getTaximeterData().addPaymentInfo(pi);
                    Core.showTaximeterHandler.sendEmptyMessageDelayed(0, 1100);
                } else {
                    addPaymentInfo(pi);
                }
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * One polled payment; createTime is stamped at construction and drives expiry.
     */
    private static class PaymentPendingConfirm {
        /**
         * Holds 15 * 60 * 1000 = 900000 and is compared with a millisecond difference, so an entry
         * expires 15 minutes after it was created.
         */
        private static final int MAX_WAIT_TIME_IN_SEC = 15 * 60 * 1000; // 15 min
        String paymentId;
        long createTime = System.currentTimeMillis();

        PaymentPendingConfirm(String paymentId) {
            this.paymentId = paymentId;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PaymentPendingConfirm) {
                PaymentPendingConfirm ppc = (PaymentPendingConfirm) obj;
                return this.paymentId.equals(ppc.paymentId);
            } else {
                return super.equals(obj);
            }
        }

        boolean isOverTime() {
            long outTime = System.currentTimeMillis() - createTime;
            return (outTime > MAX_WAIT_TIME_IN_SEC);
        }
    }

    /**
     * The serialized form of the saved result list; load() casts whatever "Payments.dat" holds to
     * this class.
     */
    private static class PreservingClassPaymentInfo implements Serializable {
        public ArrayList<PaymentInfo> list;

        private PreservingClassPaymentInfo(ArrayList<PaymentInfo> list) {
            this.list = list;
        }
    }
}
