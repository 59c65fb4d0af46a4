/*
 * Feeds the balance screen: pay gate settings come from a single network call, the account list
 * from a live stream joined with locale settings, and each feature flag from the first value of a
 * settings stream on AccountNetwork. The flags are Singles, so each subscription reads one value
 * and does not see later changes.
 */
package ru.zenrenix.www.account.balance.data

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Inject
import ru.zenrenix.www.account.core.data.AccountNetworkApi
import ru.zenrenix.www.account.core.data.GetPayGateSettingsResponse
import ru.zenrenix.www.account.core.data.toAccount
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.BankCardOperationType
import ru.zenrenix.www.account.core.domain.PayGateSettings
import ru.zenrenix.www.core.data.network.account.AccountFullResponse
import ru.zenrenix.www.core.data.network.account.AccountNetwork
import ru.zenrenix.www.core.data.network.locale.LocaleNetwork
import ru.zenrenix.www.core.data.network.locale.LocaleSettingsResponse

/**
 * The flags come from the settings the TM server pushed; each getter takes the latest value.
 */
internal class BalanceRepositoryImpl @Inject constructor(
    private val accountNetwork: AccountNetwork,
    private val networkApi: AccountNetworkApi,
    private val localeNetwork: LocaleNetwork
) : BalanceRepository {

    /**
     * Asks for the settings of the replenish operation for the current market crew id and maps the
     * response to the domain type.
     */
    override fun getPayGateSettings(): Single<PayGateSettings> =
        networkApi.getPayGateSettings(accountNetwork.getMarketCrewId(), BankCardOperationType.REPLENISH.value)
            .map(GetPayGateSettingsResponse::toPayGateSettings)

    /**
     * Asks the TM server for the accounts on subscribe and re-emits on every balance change.
     */
    override fun getAccounts(): Observable<List<Account>> =
        Observable.combineLatest(
            accountNetwork.observeAccounts()
                .doOnSubscribe { accountNetwork.requestAccounts() },
            localeNetwork.observeLocaleSettings(),
            BiFunction { list: List<AccountFullResponse>, locale: LocaleSettingsResponse ->
                list.map { it.toAccount(locale.currencyName) }
            }
        )

    /**
     * firstOrError fails with NoSuchElementException if the stream completes empty, and it never
     * finishes if the stream never emits.
     */
    override fun getIsWithdrawalEnabled(): Single<Boolean> =
        accountNetwork.observeWithdrawalSettings().firstOrError().map { it.isEnabled }

    /**
     * Both replenish flags read the same settings object, each taking its own field.
     */
    override fun getIsReplenishEnabled(): Single<Boolean> =
        accountNetwork.observeReplenishSettings().firstOrError().map { it.isReplenishEnabled }

    override fun getIsLifePayReplenishEnabled(): Single<Boolean> =
        accountNetwork.observeReplenishSettings().firstOrError().map { it.isLifePayReplenishEnabled }

    override fun getIsOperationsEnabled(): Single<Boolean> =
        accountNetwork.observeAccountOperationsSettings().firstOrError().map { it.isEnabled }

    /**
     * Gives true when the first list of terminal accounts has at least one entry, and false when
     * that list is empty.
     */
    override fun getIsTerminalAccountsExist(): Single<Boolean> =
        accountNetwork.observeTerminalAccounts().firstOrError().map { it.isNotEmpty() }

    /**
     * Waits for the virtual account settings, which the TM server sends once after login.
     */
    override fun getIsVirtualCardEnabled(): Single<Boolean> =
        accountNetwork.observeVirtualAccountSettings().firstOrError().map { it.isReplenishToLiteCardEnabled }
}
