/*
 * Adapts the account network API to the replenish repository contract. Every request is scoped
 * with the market crew id taken from AccountNetwork, and each response DTO is mapped into a domain
 * type. Pay-gate settings are requested for the replenish card operation type, while replenish
 * settings come from AccountNetwork's stream and are priced in the injected account's currency.
 * The payment calls form a sequence: create a payment, read its result by payment id, confirm it
 * with a code, or remove it.
 */
package ru.zenrenix.www.account.replenish.data

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

import ru.zenrenix.www.account.core.data.AccountNetworkApi
import ru.zenrenix.www.account.core.data.BankCardOperationTypeResponse
import ru.zenrenix.www.account.core.data.GetPayGateSettingsResponse
import ru.zenrenix.www.account.core.data.ReplenishAccountAttributesRequest
import ru.zenrenix.www.account.core.data.ReplenishAccountConfirmationMetaRequest
import ru.zenrenix.www.account.core.data.ReplenishAccountConfirmationRequest
import ru.zenrenix.www.account.core.data.ReplenishAccountDataRequest
import ru.zenrenix.www.account.core.data.ReplenishAccountRequest
import ru.zenrenix.www.account.core.data.ReplenishAccountResponse
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.account.core.domain.BankCardOperationType
import ru.zenrenix.www.account.core.domain.PayGateSettings
import ru.zenrenix.www.account.replenish.domain.ReplenishAccountResult
import ru.zenrenix.www.account.replenish.domain.ReplenishSettings
import ru.zenrenix.www.core.data.network.account.AccountNetwork

internal class ReplenishRepositoryImpl @Inject constructor(
    private val account: Account,
    private val accountNetwork: AccountNetwork,
    private val networkApi: AccountNetworkApi
) :
    ReplenishRepository {

    override fun getPayGateSettings(): Single<PayGateSettings> =
        networkApi.getPayGateSettings(accountNetwork.getMarketCrewId(), BankCardOperationType.REPLENISH.value)
            .map(GetPayGateSettingsResponse::toPayGateSettings)

    /**
     * firstOrError takes only the value available now, so later settings changes are not followed,
     * and the Single fails if the stream completes without emitting.
     */
    override fun getReplenishSettings(): Single<ReplenishSettings> =
        accountNetwork.observeReplenishSettings()
            .firstOrError()
            .map { it.toReplenishSettings(account.currency) }

    /**
     * isCardAdded only picks which endpoint is called. Both responses are filtered to cards whose
     * operation type is REPLENISH, so cards of other operation types never reach callers, and the
     * result is an empty list when none match.
     */
    override fun getBankCards(isCardAdded: Boolean): Single<List<BankCard>> =
        (if (isCardAdded) {
            networkApi.getBankCardsAfterAdding(accountNetwork.getMarketCrewId())
        } else {
            networkApi.getBankCards(accountNetwork.getMarketCrewId())
        })
            .map { bankCardsResponse ->
                bankCardsResponse.data
                    .filter { bankCardData ->
                        bankCardData.attributes.operationType == BankCardOperationTypeResponse.REPLENISH
                    }
                    .map { it.toBankCard() }
            }

    override fun removeBankCard(bankCardId: String): Completable =
        networkApi.removeBankCard(accountNetwork.getMarketCrewId(), bankCardId)

    /**
     * Sum and currency are sent as the given strings inside the nested data/attributes request
     * wrapper. The payment id in the mapped result is what the result, confirm and remove calls
     * below expect.
     */
    override fun replenishAccount(bankCardId: String, sum: String, currency: String): Single<ReplenishAccountResult> =
        networkApi.replenishAccount(
            accountNetwork.getMarketCrewId(), bankCardId, ReplenishAccountRequest(
                ReplenishAccountDataRequest(
                    attributes = ReplenishAccountAttributesRequest(sum, currency)
                )
            )
        )
            .map(ReplenishAccountResponse::toReplenishAccountResult)

    override fun getReplenishAccountResult(paymentId: String): Single<ReplenishAccountResult> =
        networkApi.getReplenishAccountResult(accountNetwork.getMarketCrewId(), paymentId)
            .map(ReplenishAccountResponse::toReplenishAccountResult)

    /**
     * The code travels in the request's meta block rather than in attributes, and only completion
     * is reported, with no payment data.
     */
    override fun confirmReplenishAccountByCode(paymentId: String, code: String): Completable =
        networkApi.confirmReplenishAccount(
            accountNetwork.getMarketCrewId(),
            paymentId,
            ReplenishAccountConfirmationRequest(ReplenishAccountConfirmationMetaRequest(code))
        )

    override fun removeReplenishAccount(paymentId: String): Completable =
        networkApi.removeReplenishAccount(accountNetwork.getMarketCrewId(), paymentId)
}
