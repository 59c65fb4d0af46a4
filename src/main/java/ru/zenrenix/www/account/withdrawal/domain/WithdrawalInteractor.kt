/*
 * Withdrawal use cases typed by WithdrawalState. The sum arrives as raw text and the card as an
 * id. withdrawalSum takes no arguments, so it works from what the interactor already holds.
 */
package ru.zenrenix.www.account.withdrawal.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.core.domain.Interactor

interface WithdrawalInteractor : Interactor<WithdrawalState> {

    fun getWithdrawalSettings(): Single<WithdrawalSettings>

    fun getBankCards(isCardAdded: Boolean): Single<List<BankCard>>

    fun setWithdrawalSum(text: String)

    fun setCurrentBankCard(id: String)

    fun removeBankCard(bankCardId: String): Completable

    fun withdrawalSum()
}
