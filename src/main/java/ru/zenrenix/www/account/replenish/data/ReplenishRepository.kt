/*
 * Data-side contract for replenishment: it provides gate and replenishment settings and the saved
 * bank cards, and runs a payment lifecycle keyed by paymentId.
 */
package ru.zenrenix.www.account.replenish.data

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.account.core.domain.PayGateSettings
import ru.zenrenix.www.account.replenish.domain.ReplenishAccountResult
import ru.zenrenix.www.account.replenish.domain.ReplenishSettings

interface ReplenishRepository {

    fun getPayGateSettings(): Single<PayGateSettings>

    fun getReplenishSettings(): Single<ReplenishSettings>

    /**
     * isCardAdded asks the gate to refresh the card list after a card was added.
     */
    fun getBankCards(isCardAdded: Boolean): Single<List<BankCard>>

    fun removeBankCard(bankCardId: String): Completable

    /**
     * The sum is passed as a String; the returned result carries the paymentId that the three
     * calls below take.
     */
    fun replenishAccount(bankCardId: String, sum: String, currency: String): Single<ReplenishAccountResult>

    fun getReplenishAccountResult(paymentId: String): Single<ReplenishAccountResult>

    /**
     * Submits the code the user entered for the payment with this paymentId.
     */
    fun confirmReplenishAccountByCode(paymentId: String, code: String): Completable

    fun removeReplenishAccount(paymentId: String): Completable
}
