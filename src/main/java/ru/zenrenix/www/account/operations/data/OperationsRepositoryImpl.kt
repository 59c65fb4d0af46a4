/*
 * Implements OperationsRepository on top of push-style network streams. Each method subscribes to
 * an observe stream and sends the matching request from doOnSubscribe, so a request goes out only
 * once a subscriber is attached. Accounts are joined with locale settings, and operations are
 * joined with order settings, through combineLatest before they are mapped to domain types.
 */
package ru.zenrenix.www.account.operations.data

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.time.LocalDate
import javax.inject.Inject
import ru.zenrenix.www.account.core.data.toAccount
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.operations.domain.Operation
import ru.zenrenix.www.account.operations.domain.OperationsSettings
import ru.zenrenix.www.core.data.network.account.AccountFullResponse
import ru.zenrenix.www.core.data.network.account.AccountNetwork
import ru.zenrenix.www.core.data.network.account.AccountOperationResponse
import ru.zenrenix.www.core.data.network.locale.LocaleNetwork
import ru.zenrenix.www.core.data.network.locale.LocaleSettingsResponse
import ru.zenrenix.www.core.data.network.order.OrderNetwork
import ru.zenrenix.www.core.data.network.order.OrderSettingsResponse

class OperationsRepositoryImpl @Inject constructor(
        private val accountNetwork: AccountNetwork,
        private val localeNetwork: LocaleNetwork,
        private val orderNetwork: OrderNetwork
) : OperationsRepository {

    override fun getAccounts(): Single<List<Account>> {
        // combineLatest emits only after both sources have emitted at least once. firstOrError
        // then takes that first pair and ends the stream, and it fails if the stream completes
        // before any pair exists. Each account response is converted using the locale's currency
        // name.
        return Observable.combineLatest(
                accountNetwork.observeAccounts()
                        .doOnSubscribe { accountNetwork.requestAccounts() },
                localeNetwork.observeLocaleSettings(),
                BiFunction { list: List<AccountFullResponse>, locale: LocaleSettingsResponse -> list to locale }
        )
                .firstOrError()
                .map { (accountsResponse, localeResponse) ->
                    accountsResponse.map { it.toAccount(localeResponse.currencyName) }
                }
    }

    override fun getOperations(account: Account, date: LocalDate): Observable<List<Operation>> {
        // Unlike getAccounts, this stream is not cut to one value. Every new operations list or
        // order-settings emission re-maps the whole list, and both order flags are passed to each
        // item.
        return Observable.combineLatest(
                accountNetwork.observeAccountOperations()
                        .doOnSubscribe { accountNetwork.requestAccountOperations(account.id, date) },
                orderNetwork.observeOrderSettings(),
                BiFunction { operations: List<AccountOperationResponse>, orderSettings: OrderSettingsResponse ->
                    operations.map { it.toAccountOperation(orderSettings.isOrderIdEnabled,
                            orderSettings.isOrderHistoryEnabled) }
                }
        )
    }

    override fun getOperationsSettings(): Single<OperationsSettings> {
        // Only the first settings value is used, and a stream that completes empty yields an
        // error.
        return accountNetwork.observeAccountOperationsSettings()
                .firstOrError()
                .map { it.toOperationsSettings() }
    }

    override fun getIsOrderHistoryEnabled(orderId: Int): Single<Boolean> {
        // The history request for orderId is sent when the result stream is subscribed.
        return orderNetwork.getIsOrderHistoryEnabled(orderId)
                .doOnSubscribe { orderNetwork.requestOrderHistoryById(orderId) }
    }
}
