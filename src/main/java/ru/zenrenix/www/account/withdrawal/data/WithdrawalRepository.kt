/*
 * Withdrawal data access: settings and bank cards come as one-shot Singles, card removal as a
 * Completable, and the withdrawal request returns nothing to wait on.
 */
package ru.zenrenix.www.account.withdrawal.data

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.account.withdrawal.domain.WithdrawalSettings

interface WithdrawalRepository {

    fun getWithdrawalSettings(): Single<WithdrawalSettings>

    fun getBankCards(isCardAdded: Boolean): Single<List<BankCard>>

    fun removeBankCard(bankCardId: String): Completable

    /**
     * The answer comes from the TM server, not through this call.
     */
    fun withdrawalSum(bankCard: BankCard, sum: Float)
}
