/*
 * Turns binary account messages from the app's network layer into account, balance, settings and
 * operation objects, and sends outgoing account requests through that same layer. Each receive
 * method reads its buffer field by field with a running byte offset and the AppNetwork size and
 * decode helpers, then pushes the result into one subject per data kind. Each observe method hands
 * that subject to the UI layer, so a request call and its receive call are paired only through
 * these subjects. The account list is the one derived stream: it joins names and balances from two
 * separate messages.
 */
package ru.zenrenix.www.account.core.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import javax.inject.Inject
import kotlin.math.abs
import ru.zenrenix.www.core.data.network.account.AccountBalanceResponse
import ru.zenrenix.www.core.data.network.account.AccountConfirmationPaymentResponse
import ru.zenrenix.www.core.data.network.account.AccountFullResponse
import ru.zenrenix.www.core.data.network.account.AccountNetwork
import ru.zenrenix.www.core.data.network.account.AccountOperationResponse
import ru.zenrenix.www.core.data.network.account.AccountOperationTypeResponse
import ru.zenrenix.www.core.data.network.account.AccountOperationsSettingsResponse
import ru.zenrenix.www.core.data.network.account.AccountReplenishSettingsResponse
import ru.zenrenix.www.core.data.network.account.AccountResponse
import ru.zenrenix.www.core.data.network.account.AccountWithdrawalSettingsResponse
import ru.zenrenix.www.core.data.network.account.AccountWithdrawalSumResponse
import ru.zenrenix.www.core.data.network.account.TerminalAccountResponse
import ru.zenrenix.www.core.data.network.account.VirtualAccountSettingsResponse
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.appnetwork.LifePayPayment
import ru.zenrenix.www.core.presentation.extensions.epochSecondToLocalDateTime
import ru.zenrenix.www.core.presentation.extensions.toEpochSecond

class AccountNetworkImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appNetwork: AppNetwork
) : AccountNetwork {

    /**
     * The two lists are filled by separate messages (receiveAccountsBalance and receiveAccounts)
     * and joined only in observeAccounts. Both start empty so that join can emit before either
     * message arrives.
     */
    private val accountsBalanceSubject = BehaviorSubject.createDefault<List<AccountBalanceResponse>>(emptyList())
    private val accountsSubject = BehaviorSubject.createDefault<List<AccountResponse>>(emptyList())

    /**
     * Starts at 0 so subscribers get a number at once. receiveMainAccountBalance replaces it with
     * the decoded value.
     */
    private val mainAccountBalanceSubject = BehaviorSubject.createDefault<Float>(0f)

    private val withdrawalSettingsSubject = BehaviorSubject.createDefault(AccountWithdrawalSettingsResponse(false, 0f, 0f, ""))
    private val withdrawalSumSubject = BehaviorSubject.createDefault(AccountWithdrawalSumResponse(LocalDate.MIN, 0f))

    /**
     * Holds fields from two sources: receiveReplenishSettings and receiveLifePayReplenishSettings.
     * Each copies the current value and changes only its own fields, so neither source overwrites
     * the other, whichever arrives first.
     */
    private val replenishSettingsSubject = BehaviorSubject.createDefault(AccountReplenishSettingsResponse(false, false,0f, ""))

    private val terminalAccountsSubject = BehaviorSubject.createDefault<List<TerminalAccountResponse>>(emptyList())

    /**
     * A PublishSubject does not replay, so an operations batch reaches only the observers
     * subscribed when it is received. Unlike the settings subjects, a late subscriber gets nothing
     * until the next batch.
     */
    private val accountOperationsSubject = PublishSubject.create<List<AccountOperationResponse>>()
    /**
     * The default minimum date is the same fixed start date that receiveAccountOperationsSettings
     * uses when the sync period is 0.
     */
    private val accountOperationsSettingsSubject = BehaviorSubject.createDefault(AccountOperationsSettingsResponse(false, LocalDate.of(1970, 1, 1)))

    /**
     * These two subjects have no default, so observers see nothing until the first matching
     * message is received.
     */
    private val virtualAccountSettingsSubject = BehaviorSubject.create<VirtualAccountSettingsResponse>()
    private val confirmationPaymentSubject = BehaviorSubject.create<AccountConfirmationPaymentResponse>()

    /**
     * Starts as an empty string, so getMarketCrewId returns "" until receiveMarketCrewId has run.
     */
    private val marketCrewIdSubject = BehaviorSubject.createDefault("")


    /* API */

    override fun observeAccounts(): Observable<List<AccountFullResponse>> {
        // Because both inputs have defaults, combineLatest emits immediately: a single main entry
        // with sum 0. The main entry always comes first with id 0, and its sum comes from the
        // balance flagged isMain. Example: accounts [(5, "A")] and balances [(0, 100, main), (5,
        // 30)] give [(0, 100, main, ""), (5, 30, "A")]. An account with no matching balance gets
        // 0.
        return Observable.combineLatest(accountsSubject, accountsBalanceSubject,
            BiFunction<List<AccountResponse>, List<AccountBalanceResponse>, List<AccountFullResponse>> { accounts, balances ->

                val result = mutableListOf<AccountFullResponse>()

                // Main account
                result.add(AccountFullResponse(
                    id = 0,
                    sum = balances.firstOrNull { it.isMain }?.sum ?: 0f,
                    isMainAccount = true,
                    name = ""
                ))

                // Other accounts
                accounts.forEach { account ->
                    val balance = balances.firstOrNull { it.id == account.id }?.sum ?: 0f

                    // Only accounts from receiveAccounts appear here. A balance whose id has no
                    // named account is never listed, except the main one.
                    result.add(AccountFullResponse(
                        id = account.id,
                        sum = balance,
                        isMainAccount = false,
                        name = account.name
                    ))
                }

                result
            })
    }

    /**
     * distinctUntilChanged drops a repeated value for each subscriber. For example, two successive
     * balances of 12.5 are delivered once. The same filtering applies to every observe method
     * below and uses the response types' equals.
     */
    override fun observeMainAccountBalance(): Observable<Float> {
        return mainAccountBalanceSubject.distinctUntilChanged()
    }

    override fun observeWithdrawalSettings(): Observable<AccountWithdrawalSettingsResponse> {
        return withdrawalSettingsSubject.distinctUntilChanged()
    }

    override fun observeWithdrawalSum(): Observable<AccountWithdrawalSumResponse> {
        return withdrawalSumSubject.distinctUntilChanged()
    }

    override fun observeReplenishSettings(): Observable<AccountReplenishSettingsResponse> {
        return replenishSettingsSubject.distinctUntilChanged()
    }

    override fun observeTerminalAccounts(): Observable<List<TerminalAccountResponse>> {
        return terminalAccountsSubject.distinctUntilChanged()
    }

    /**
     * The filter compares whole lists, so a batch equal to the previous one is suppressed for that
     * subscriber.
     */
    override fun observeAccountOperations(): Observable<List<AccountOperationResponse>> {
        return accountOperationsSubject.distinctUntilChanged()
    }

    override fun observeAccountOperationsSettings(): Observable<AccountOperationsSettingsResponse> {
        return accountOperationsSettingsSubject.distinctUntilChanged()
    }

    override fun observeVirtualAccountSettings(): Observable<VirtualAccountSettingsResponse> {
        return virtualAccountSettingsSubject.distinctUntilChanged()
    }

    override fun observeConfirmationPayment(): Observable<AccountConfirmationPaymentResponse> {
        return confirmationPaymentSubject.distinctUntilChanged()
    }


    /**
     * checkNotNull holds because the subject was created with a default and is never completed
     * here.
     */
    override fun getMarketCrewId(): String = checkNotNull(marketCrewIdSubject.value)


    /**
     * Only sends the request. The answer arrives later through the receive methods, which update
     * the subjects.
     */
    override fun requestAccounts() {
        appNetwork.getAccounts()
    }

    override fun requestWithdrawalSum(bankCardId: String, sum: Float) {
        appNetwork.requestAccountWithdrawalSum(bankCardId, sum)
    }

    override fun requestAccountOperations(periodDays: Long, date: LocalDate) {
        // For today the cursor is 0. For any other date it is that date at LocalTime.MAX converted
        // to epoch seconds, so the request covers operations up to the end of that day. The toInt
        // narrowing means the value must fit in an Int.
        val lastReceivedAt = if (date.isEqual(LocalDate.now())) 0 else LocalDateTime.of(date, LocalTime.MAX).toEpochSecond().toInt()

        appNetwork.requestAccountOperations(periodDays.toInt(), lastReceivedAt)
    }

    override fun requestMainAccountBalance() {
        appNetwork.requestMainAccountBalance()
    }

    override fun replenishBalanceByLifePay(lifePayPayment: LifePayPayment) {
        appNetwork.replenishBalanceByLifePay(lifePayPayment)
    }


    /**
     * The buffer begins with a single float: the main account balance.
     */
    override fun receiveMainAccountBalance(inBuffer: ByteArray) {
        var parsedDataSize = 0

        val primaryAccountBalance = appNetwork.byteaToFloat(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getFloatSize()

        mainAccountBalanceSubject.onNext(primaryAccountBalance)
    }

    /**
     * Layout: one float that is read and not used, then an int count, then that many pairs of int
     * id and float balance. The entry with id 0 is marked as the main balance. A count of 0 or
     * less gives an empty range, so an empty list is emitted.
     */
    override fun receiveAccountsBalance(inBuffer: ByteArray) {
        var parsedDataSize = 0

        appNetwork.byteaToFloat(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getFloatSize()

        // Accounts
        val countAccounts = appNetwork.byteaToInt(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getIntSize()

        val accounts = mutableListOf<AccountBalanceResponse>()

        for (iAccount in 1..countAccounts) {
            val accountId = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val balance = appNetwork.byteaToFloat(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getFloatSize()

            accounts.add(AccountBalanceResponse(accountId, balance, accountId == 0))
        }

        accountsBalanceSubject.onNext(accounts)
    }

    /**
     * Layout: one int that is read and not used, then a flag byte. Only a flag equal to 1 goes on
     * to the count and the entries. Any other flag emits nothing, so observers keep the previous
     * account list.
     */
    override fun receiveAccounts(inBuffer: ByteArray) {
        var parsedDataSize = 0

        appNetwork.byteaToInt(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getIntSize()

        // The offset is advanced before the flag byte is read, so the flag is read at
        // parsedDataSize - 1.
        parsedDataSize += 1 // ShowAccount
        val showAccount = inBuffer[parsedDataSize - 1] == 1.toByte()

        if (showAccount) {
            // Accounts
            val countAccounts = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val accounts = mutableListOf<AccountResponse>()

            for (iAccount in 1..countAccounts) {
                val accountId = appNetwork.byteaToInt(inBuffer, parsedDataSize)
                parsedDataSize += appNetwork.getIntSize()

                val accountNameLength = appNetwork.byteaToInt(inBuffer, parsedDataSize)
                parsedDataSize += appNetwork.getIntSize()

                val accountName = appNetwork.byteaToString(inBuffer, parsedDataSize, accountNameLength)
                parsedDataSize += accountNameLength

                // Entries with a non-positive id or an empty name are dropped. Their bytes were
                // already consumed, so the offset stays aligned for the next entry.
                if (accountId > 0 && accountName.length > 0)
                    accounts.add(AccountResponse(accountId, accountName))
            }

            accountsSubject.onNext(accounts)
        }
    }

    /**
     * Reads a length-prefixed string: an int byte length followed by that many bytes.
     */
    override fun receiveMarketCrewId(inBuffer: ByteArray) {
        var parsedDataSize = 0

        val crewIdLength = appNetwork.byteaToInt(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getIntSize()

        val crewId = appNetwork.byteaToString(inBuffer, parsedDataSize, crewIdLength)

        marketCrewIdSubject.onNext(crewId)
    }

    /**
     * Unlike the other receive methods, this one starts at the offset given in size and returns
     * the offset just past the comment, so the caller can keep parsing the same buffer. Example:
     * with size 10 and a 5-byte comment, it returns 10 + 1 + two float sizes + one int size + 5.
     */
    override fun receiveWithdrawalSettings(inBuffer: ByteArray, size: Int): Int {
        var parsedDataSize = size

        // Withdrawal enabled
        val withdrawalEnabled = inBuffer[parsedDataSize] == 1.toByte()
        parsedDataSize += 1

        // Min sum
        val minSum = appNetwork.byteaToFloat(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getFloatSize()

        // Max sum
        val maxSum = appNetwork.byteaToFloat(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getFloatSize()

        // Comment
        val commentLength = appNetwork.byteaToInt(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getIntSize()

        val comment = appNetwork.byteaToString(inBuffer, parsedDataSize, commentLength)
        parsedDataSize += commentLength

        withdrawalSettingsSubject.onNext(AccountWithdrawalSettingsResponse(withdrawalEnabled, minSum, maxSum, comment))

        return parsedDataSize
    }

    /**
     * The date arrives as int epoch seconds and keeps only its date part. The time of day is
     * dropped.
     */
    override fun receiveWithdrawalSum(inBuffer: ByteArray) {
        var parsedDataSize = 0

        // Date
        val date = appNetwork.byteaToInt(inBuffer, parsedDataSize).toLong().epochSecondToLocalDateTime().toLocalDate()
        parsedDataSize += appNetwork.getIntSize()

        // Sum
        val sum = appNetwork.byteaToFloat(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getFloatSize()

        withdrawalSumSubject.onNext(AccountWithdrawalSumResponse(date, sum))
    }

    /**
     * Here size is the total byte count of the message and parsing starts at 0. The sum and the
     * comment are read only while size is larger than the offset. Example: size 1 holds just the
     * flag and yields sum 0 and comment "".
     */
    override fun receiveReplenishSettings(inBuffer: ByteArray, size: Int) {
        var parsedDataSize = 0

        // Replenish enabled
        val isEnabled = inBuffer[parsedDataSize] == 1.toByte()
        parsedDataSize += 1

        // Sum
        val sum = if (size > parsedDataSize) {
            val sum = appNetwork.byteaToFloat(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getFloatSize()

            sum
        } else
            0f

        // Comment
        val comment = if (size > parsedDataSize) {
            val commentLength = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val comment = appNetwork.byteaToString(inBuffer, parsedDataSize, commentLength)

            comment
        } else
            ""

        // Copying from the current value keeps isLifePayReplenishEnabled as set by
        // receiveLifePayReplenishSettings.
        replenishSettingsSubject.onNext(checkNotNull(replenishSettingsSubject.value).copy(
            isReplenishEnabled = isEnabled,
            sum = sum,
            comment = comment)
        )
    }

    override fun receiveLifePayReplenishSettings(isLifePayReplenishEnabled: Boolean) {
        replenishSettingsSubject.onNext(checkNotNull(replenishSettingsSubject.value).copy(
            isLifePayReplenishEnabled = isLifePayReplenishEnabled
        ))
    }


    /**
     * Each entry is two length-prefixed strings: a number and a warrant number.
     */
    override fun receiveTerminalAccounts(inBuffer: ByteArray) {
        var parsedDataSize = 0

        // Terminal accounts
        val countTerminalAccounts = appNetwork.byteaToInt(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getIntSize()

        val terminalAccounts = mutableListOf<TerminalAccountResponse>()

        for (iTerminalAccount in 1..countTerminalAccounts) {
            val numberLength = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val number = appNetwork.byteaToString(inBuffer, parsedDataSize, numberLength)
            parsedDataSize += numberLength

            val warrantNumberLength = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val warrantNumber = appNetwork.byteaToString(inBuffer, parsedDataSize, warrantNumberLength)
            parsedDataSize += warrantNumberLength

            // Filter empty account
            if (number.length > 0 || warrantNumber.length > 0)
                terminalAccounts.add(TerminalAccountResponse(number, warrantNumber))
        }

        terminalAccountsSubject.onNext(terminalAccounts)
    }


    /**
     * Layout: an enabled byte followed by an int sync period in days.
     */
    override fun receiveAccountOperationsSettings(inBuffer: ByteArray) {
        var parsedDataSize = 0

        // Enabled?
        val isEnabled = inBuffer[parsedDataSize] == 1.toByte()
        parsedDataSize += 1

        // Sync period (in days)
        val syncPeriod = appNetwork.byteaToInt(inBuffer, parsedDataSize)

        // Min date for operation sync
        val minDate = if (syncPeriod == 0)
            // A period of 0 means no lower limit: this fixed start date is used as the minimum.
            LocalDate.of(1970, 1, 1) // Min date
        else
            LocalDate.now().minusDays(syncPeriod - 1L)

        accountOperationsSettingsSubject.onNext(AccountOperationsSettingsResponse(isEnabled, minDate))
    }

    /**
     * Layout: a total count that is read and not used, then the count of entries in this message,
     * then per entry: id, createdAt, type, a length-prefixed description, a length-prefixed
     * application name, sum, bonus, orderId, a canceled byte, requesterRating and hsOrderType.
     */
    override fun receiveAccountOperations(inBuffer: ByteArray) {
        var parsedDataSize = 0

        // Total account operations
        appNetwork.byteaToInt(inBuffer, parsedDataSize) // TotalAccountOperations
        parsedDataSize += appNetwork.getIntSize()

        // Account operations
        val countAccountOperations = appNetwork.byteaToInt(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getIntSize()

        val accountOperations = mutableListOf<AccountOperationResponse>()

        // Every field is read even when the entry is filtered out, so the next entry starts at the
        // right offset.
        for (iAccountOperation in 1..countAccountOperations) {
            val id = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val createdAt = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val type = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val descriptionLength = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val description = appNetwork.byteaToString(inBuffer, parsedDataSize, descriptionLength)
            parsedDataSize += descriptionLength

            val applicationNameLength = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val applicationName = appNetwork.byteaToString(inBuffer, parsedDataSize, applicationNameLength)
            parsedDataSize += applicationNameLength

            val sum = appNetwork.byteaToFloat(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getFloatSize()

            val bonus = appNetwork.byteaToFloat(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getFloatSize()

            val orderId = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val isOrderCanceled = inBuffer[parsedDataSize] == 1.toByte()
            parsedDataSize += 1

            // The last two ints are read to move the offset past them. The response built below
            // does not carry them.
            val requesterRating = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            val hsOrderType = appNetwork.byteaToInt(inBuffer, parsedDataSize)
            parsedDataSize += appNetwork.getIntSize()

            // Filter empty account operation & account operation without type and payment sum
            if (id > 0 && type in 0..1 && description.length > 0 && sum != 0f) {
                val operationCreatedAt = createdAt.toLong().epochSecondToLocalDateTime()
                // The direction depends on both the type and the sign of the sum. Type 0 with 150
                // is REPLENISH, type 1 with -20 is REPLENISH, and type 0 with -20 is WITHDRAWAL.
                // Because the filter above admits only type 0 or 1 and a non-zero sum, one of the
                // two branches always matches.
                val operationType = if ((type == 0 && sum > 0f) || (type == 1 && sum < 0f))
                    AccountOperationTypeResponse.REPLENISH
                else if ((type == 1 && sum > 0f) || (type == 0 && sum < 0f))
                    AccountOperationTypeResponse.WITHDRAWAL
                else
                    throw IllegalStateException("Undefined operation type")
                // The stored sum is always positive: the sign is already expressed by the
                // operation type.
                val operationSum = abs(sum)
                // An orderId of 0 or less is stored as null, meaning the operation has no order.
                val operationOrderId = if (orderId > 0) orderId else null

                accountOperations.add(AccountOperationResponse(id, operationCreatedAt, operationType, description, operationSum, isOrderCanceled, operationOrderId, applicationName))
            }
        }

        // The emitted list can be empty when every entry was filtered out or the count was 0 or
        // less.
        accountOperationsSubject.onNext(accountOperations)
    }


    override fun receiveVirtualAccountSettings(inBuffer: ByteArray) {
        var parsedDataSize = 0

        // The message is a single byte: 1 means enabled, and any other value means disabled.
        val isEnabled = inBuffer[parsedDataSize] == 1.toByte()
        parsedDataSize += 1

        virtualAccountSettingsSubject.onNext(VirtualAccountSettingsResponse(isEnabled))
    }

    override fun receiveReplenishBalanceConfirmation(inBuffer: ByteArray) {
        var parsedDataSize = 0

        // URL
        val urlLength = appNetwork.byteaToInt(inBuffer, parsedDataSize)
        parsedDataSize += appNetwork.getIntSize()

        val url = appNetwork.byteaToString(inBuffer, parsedDataSize, urlLength)

        // A blank URL emits nothing, so observers keep the last confirmation they received.
        if (url.isNotBlank())
            confirmationPaymentSubject.onNext(AccountConfirmationPaymentResponse(url))
    }
}
