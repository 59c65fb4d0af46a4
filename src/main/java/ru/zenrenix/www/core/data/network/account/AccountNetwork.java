/*
 * Declares account exchange with the server. Callers pass each incoming packet's bytes to a
 * receive method and read results from RxJava Observables, not from return values;
 * receiveWithdrawalSettings is the exception and also returns an int. Sending covers balance and
 * account requests, LifePay replenishment, withdrawal by card id and float sum, and operations of
 * one account for a LocalDate period. The balance stream carries a boxed Float.
 */
package ru.zenrenix.www.core.data.network.account;

import io.reactivex.Observable;
import ru.zenrenix.www.core.data.network.appnetwork.LifePayPayment;
import java.time.LocalDate;
import java.util.List;

/**
 * Each receive method parses a raw inBuffer and publishes it to the matching observe stream;
 * request methods only send.
 *
 * A Java interface: Kotlin callers read getMarketCrewId both as the property marketCrewId and as a
 * call.
 */
public interface AccountNetwork {

    /**
     * receiveMarketCrewId has no matching observe stream, so this getter is the only read of that
     * value declared here.
     */
    String getMarketCrewId();

    /**
     * Parsed terminal accounts are emitted through observeTerminalAccounts.
     */
    void receiveTerminalAccounts(byte[] inBuffer);

    Observable<List<TerminalAccountResponse>> observeTerminalAccounts();

    /**
     * Account list and balances arrive separately; both feed observeAccounts.
     */
    void receiveAccounts(byte[] inBuffer);

    void receiveAccountsBalance(byte[] inBuffer);

    Observable<List<AccountFullResponse>> observeAccounts();

    void requestAccounts();

    void requestMainAccountBalance();

    void receiveMainAccountBalance(byte[] inBuffer);

    Observable<Float> observeMainAccountBalance();

    /**
     * Only the first size bytes of inBuffer are parsed.
     */
    void receiveReplenishSettings(byte[] inBuffer, int size);

    Observable<AccountReplenishSettingsResponse> observeReplenishSettings();

    void replenishBalanceByLifePay(LifePayPayment lifePayPayment);

    void receiveReplenishBalanceConfirmation(byte[] inBuffer);

    Observable<AccountConfirmationPaymentResponse> observeConfirmationPayment();

    /**
     * Parses up to size bytes and returns an Int result to the caller.
     */
    int receiveWithdrawalSettings(byte[] inBuffer, int size);

    /**
     * Withdrawal settings are published here as well as through the int that
     * receiveWithdrawalSettings returns.
     */
    Observable<AccountWithdrawalSettingsResponse> observeWithdrawalSettings();

    void receiveWithdrawalSum(byte[] inBuffer);

    Observable<AccountWithdrawalSumResponse> observeWithdrawalSum();

    /**
     * A float sum keeps about seven significant digits, so a value such as 0.1 is held only
     * approximately; AppNetwork.requestAccountWithdrawalSum takes the same String and float pair.
     */
    void requestWithdrawalSum(String bankCardId, float sum);

    void receiveAccountOperationsSettings(byte[] inBuffer);

    Observable<AccountOperationsSettingsResponse> observeAccountOperationsSettings();

    void receiveAccountOperations(byte[] inBuffer);

    Observable<List<AccountOperationResponse>> observeAccountOperations();

    /**
     * Requests operations of one account for the given period.
     */
    void requestAccountOperations(long accountId, LocalDate period);

    /**
     * Takes a flag rather than a buffer, unlike the other receive methods.
     */
    void receiveLifePayReplenishSettings(boolean isLifePayReplenishEnabled);

    void receiveMarketCrewId(byte[] inBuffer);

    void receiveVirtualAccountSettings(byte[] inBuffer);

    Observable<VirtualAccountSettingsResponse> observeVirtualAccountSettings();
}
