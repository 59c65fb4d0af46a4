/*
 * Builds withdrawal data for the current account from two network streams and a card API.
 * getWithdrawalSettings joins the latest settings and the reported withdrawn sum into one value,
 * and computes how much the user may still withdraw from server time. The card methods query by
 * the network's marketCrewId and keep only withdrawal cards.
 */
package ru.zenrenix.www.account.withdrawal.data

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import javax.inject.Inject

import ru.zenrenix.www.account.core.data.AccountNetworkApi
import ru.zenrenix.www.account.core.data.BankCardOperationTypeResponse
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.account.withdrawal.domain.WithdrawalSettings
import ru.zenrenix.www.core.data.network.account.AccountNetwork
import ru.zenrenix.www.core.data.network.account.AccountWithdrawalSettingsResponse
import ru.zenrenix.www.core.data.network.account.AccountWithdrawalSumResponse
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork

internal class WithdrawalRepositoryImpl @Inject constructor(
        private val account: Account,
        private val accountNetwork: AccountNetwork,
        private val appNetwork: AppNetwork,
        private val networkApi: AccountNetworkApi
) : WithdrawalRepository {

    override fun getWithdrawalSettings(): Single<WithdrawalSettings> {
        // combineLatest waits until both streams have emitted at least once, and firstOrError
        // takes that first pair. If either stream completes without a value, the Single fails
        // instead.
        return Observable.combineLatest(
                accountNetwork.observeWithdrawalSettings(),
                accountNetwork.observeWithdrawalSum(),
                BiFunction { withdrawalSettingsResponse: AccountWithdrawalSettingsResponse,
                             withdrawalSumResponse: AccountWithdrawalSumResponse ->
                    withdrawalSettingsResponse to withdrawalSumResponse
                }
        ).firstOrError()
                .map {
                    val withdrawalSettingsResponse = it.first
                    val withdrawalSumResponse = it.second

                    val now = appNetwork.getServerTime().toLocalDate()
                    // The withdrawn sum only counts when its date equals the server's current
                    // date. For example, maxSum 1000 and sum 300 dated today give 700, while the
                    // same sum dated yesterday gives 1000. A maxSum of zero or less yields
                    // Float.MAX_VALUE in both branches.
                    val availableForUserSum = when {
                        withdrawalSumResponse.date.isEqual(now) -> {
                            when {
                                withdrawalSettingsResponse.maxSum > 0f -> withdrawalSettingsResponse.maxSum - withdrawalSumResponse.sum
                                else -> Float.MAX_VALUE
                            }
                        }
                        else -> {
                            when {
                                withdrawalSettingsResponse.maxSum > 0f -> withdrawalSettingsResponse.maxSum
                                else -> Float.MAX_VALUE
                            }
                        }
                    }

                    withdrawalSettingsResponse.toWithdrawalSettings(
                            availableForUserSum,
                            account.currency
                    )
                }
    }


    /**
     * isCardAdded only picks which endpoint is called; either way the response is filtered to
     * cards whose operation type is WITHDRAWAL before mapping.
     */
    override fun getBankCards(isCardAdded: Boolean): Single<List<BankCard>> {
        return when (isCardAdded) {
            true -> networkApi.getBankCardsAfterAdding(accountNetwork.marketCrewId)
            false -> networkApi.getBankCards(accountNetwork.marketCrewId)
        }.map { response ->
            response.data
                    .filter { it.attributes.operationType == BankCardOperationTypeResponse.WITHDRAWAL }
                    .map { it.toBankCard() }
        }
    }


    override fun removeBankCard(bankCardId: String): Completable {
        return networkApi.removeBankCard(accountNetwork.marketCrewId, bankCardId)
    }


    /**
     * Fires the request and returns Unit; unlike removeBankCard, no Completable or result is
     * passed back to the caller.
     */
    override fun withdrawalSum(bankCard: BankCard, sum: Float) {
        accountNetwork.requestWithdrawalSum(bankCard.id, sum)
    }
}
