/*
 * Sends balance top-up requests to the payment gate through one lazily built AccountNetworkApi and
 * hands the results to callbacks. Every request reads the latest crew id from marketCrewIdSubject,
 * so setMarketCrewId must be called before any request. loadSettings caches PayGateSettings, and
 * createPayment reads only its currency from them. createPayment and getPayment run their call on
 * the io scheduler and report to the listener on the main thread through answer. confirmPayment
 * and deletePayment return nothing to the caller and only log errors.
 */
package ru.zenrenix.www.PayGate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.Observable;

import ru.zenrenix.www.R;
import ru.zenrenix.www.account.core.data.AccountNetworkApi;
import ru.zenrenix.www.account.core.data.GetPayGateSettingsResponse;
import ru.zenrenix.www.account.core.data.ReplenishAccountAttributesRequest;
import ru.zenrenix.www.account.core.data.ReplenishAccountConfirmationMetaRequest;
import ru.zenrenix.www.account.core.data.ReplenishAccountConfirmationRequest;
import ru.zenrenix.www.account.core.data.ReplenishAccountDataRequest;
import ru.zenrenix.www.account.core.data.ReplenishAccountRequest;
import ru.zenrenix.www.account.core.data.ReplenishAccountResponse;
import ru.zenrenix.www.account.core.domain.BankCardOperationType;
import ru.zenrenix.www.account.core.domain.ConfirmationType;
import ru.zenrenix.www.account.core.domain.PayGateSettings;
import ru.zenrenix.www.account.replenish.domain.ReplenishAccountResult;
import ru.zenrenix.www.core.data.network.NetworkModule;
import ru.zenrenix.www.misc.PaymentInfo;
import ru.zenrenix.www.utils.Logger;

/**
 * Payments of the balance through the payment gate for the legacy screens: the same REST API as
 * AccountNetworkApi, with the crew id of the gate as the access token. Answers come on the main
 * thread.
 */
public class PayGateAPI {

    /**
     * response is false when the gate could not be asked; info is null when it gave no payment.
     */
    public interface PaymentListener {
        void onResult(boolean response, PaymentInfo info);
    }

    /**
     * Starts as an empty string, so getValue returns that until setMarketCrewId is called; each
     * request uses the id held at the moment it is built.
     */
    private static final BehaviorSubject<String> marketCrewIdSubject = BehaviorSubject.createDefault("");
    private static AccountNetworkApi api;
    /**
     * Null until a loadSettings call succeeds; it is written on an io thread.
     */
    private static PayGateSettings settings;

    public static void setMarketCrewId(String crewId) {
        marketCrewIdSubject.onNext(crewId);
    }

    public static Observable<String> observeMarketCrewId() {
        // hide() exposes the subject as a plain Observable, so callers cannot push ids; a new
        // subscriber gets the latest id at once.
        return marketCrewIdSubject.hide();
    }

    /**
     * Connects to the gate of the build (test or production) and keeps its replenish settings.
     */
    public static void loadSettings(Application app) {
        // On failure the error is only logged and settings keep their previous value. There is no
        // observeOn, so the assignment runs on an io thread.
        getApi(app).getPayGateSettings(marketCrewIdSubject.getValue(), BankCardOperationType.REPLENISH.getValue())
                .map(GetPayGateSettingsResponse::toPayGateSettings)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> settings = result, Logger::error);
    }

    public static void createPayment(Context context, String cardId, Float amount, String description, PaymentListener listener) {
        // Before settings have loaded, an empty currency is sent.
        String currency = settings != null ? settings.getCurrency() : "";
        ReplenishAccountRequest request = new ReplenishAccountRequest(
                new ReplenishAccountDataRequest("payments", new ReplenishAccountAttributesRequest(String.valueOf(amount), currency)));
        // The description only goes into the PaymentInfo given to the listener; it is not sent in
        // the request.
        answer(getApi(context).replenishAccount(marketCrewIdSubject.getValue(), cardId, request), amount, description, listener);
    }

    public static void getPayment(Activity activity, String paymentId, PaymentListener listener) {
        // A status check has no amount or description, so its PaymentInfo carries 0 and an empty
        // description and is filled only from the server's answer.
        answer(getApi(activity).getReplenishAccountResult(marketCrewIdSubject.getValue(), paymentId), 0f, "", listener);
    }

    public static void confirmPayment(Activity activity, String paymentId, String code) {
        // The response body is ignored; the caller learns the new state by calling getPayment.
        getApi(activity).confirmReplenishAccount(marketCrewIdSubject.getValue(), paymentId,
                        new ReplenishAccountConfirmationRequest(new ReplenishAccountConfirmationMetaRequest(code)))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Logger::error);
    }

    public static void deletePayment(Activity activity, String paymentId) {
        getApi(activity).removeReplenishAccount(marketCrewIdSubject.getValue(), paymentId)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Logger::error);
    }

    /**
     * synchronized so that concurrent first calls build a single instance. The application context
     * is kept rather than the activity. The test-server flag is read only when the API is built.
     */
    private static synchronized AccountNetworkApi getApi(Context context) {
        if (api == null) {
            Context app = context.getApplicationContext();
            api = NetworkModule.Companion.providePayGateRetrofit(app, app.getResources().getBoolean(R.bool.useTestServer),
                    NetworkModule.Companion.provideBaseRetrofitBuilder()).create(AccountNetworkApi.class);
        }
        return api;
    }

    /**
     * On success the listener gets true with the mapped info; on any error, including a mapping
     * failure, it gets false and null. The subscription is not kept, so it cannot be cancelled,
     * and the listener stays referenced until the call ends.
     */
    private static void answer(Single<ReplenishAccountResponse> call, float amount, String description, PaymentListener listener) {
        call.map(ReplenishAccountResponse::toReplenishAccountResult)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onResult(true, toPaymentInfo(result, amount, description)), error -> {
                    Logger.error(error);
                    listener.onResult(false, null);
                });
    }

    /**
     * A balance payment in the states PaymentInfo knows: pending, waiting_confirm, succeeded;
     * any other final state counts as failed.
     */
    private static PaymentInfo toPaymentInfo(ReplenishAccountResult result, float amount, String description) {
        PaymentInfo info = new PaymentInfo();
        info.payment = result.getPaymentId();
        info.kind = 1;
        info.amount = amount;
        info.description = description;
        // CREATED and PENDING both become pending, e.g. a payment just created by createPayment
        // reports STATUS_PENDING.
        switch (result.getPaymentStatus()) {
            case CREATED:
            case PENDING:
                info.status = PaymentInfo.STATUS_PENDING;
                break;
            case WAITING_FOR_CONFIRMATION:
                info.status = PaymentInfo.STATUS_WAITING_CONFIRM;
                break;
            case SUCCEEDED:
                info.status = PaymentInfo.STATUS_SUCCEEDED;
                break;
            default:
                info.status = "failed";
        }
        info.confirmationPath = result.getConfirmationPath();
        // Any confirmation type other than WEB_FORM leaves this false.
        info.useWebFormConfirm = result.getConfirmationType() == ConfirmationType.WEB_FORM;
        return info;
    }
}
