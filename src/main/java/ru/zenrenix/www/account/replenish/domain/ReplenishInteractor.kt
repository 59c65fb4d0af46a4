/*
 * Domain contract of the replenish screen; its state is a ReplenishState, which the presenter
 * reads through getState after each completed call.
 */
package ru.zenrenix.www.account.replenish.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.account.core.domain.PayGateSettings
import ru.zenrenix.www.core.domain.Interactor

interface ReplenishInteractor : Interactor<ReplenishState> {

    fun getPayGateSettings(): Single<PayGateSettings>

    fun getReplenishSettings(): Single<ReplenishSettings>

    fun getBankCards(isCardAdded: Boolean): Single<List<BankCard>>

    fun setCurrentBankCard(id: String)

    fun removeBankCard(bankCardId: String): Completable

    fun setReplenishSum(text: String)

    /**
     * Completes when the payment reached a final status; fails for a failed or cancelled one.
     */
    fun replenishAccount(): Completable

    /**
     * The signature accepts a null code, though the presenter only ever passes a non-null one
     * here.
     */
    fun confirmReplenishByCode(code: String?): Completable

    /**
     * The presenter calls this when the user declines code confirmation.
     */
    fun removeReplenish(): Completable
}
