/*
 * Keeps the replenish screen state in a BaseModel and drives it through the repository. Loading
 * settings and cards stores their results in state. The sum setter validates user input against
 * those results, and replenishAccount creates a payment from the stored card, sum and currency,
 * then polls until the payment settles. Calls must follow that order: replenishAccount,
 * confirmReplenishByCode and removeReplenish read stored values with Optional.get, so they throw
 * if their prerequisites were never stored. Results are switched to the main scheduler before
 * state is updated.
 */
package ru.zenrenix.www.account.replenish.domain

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Optional
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.account.core.domain.PayGateSettings
import ru.zenrenix.www.account.core.domain.PaymentStatus
import ru.zenrenix.www.account.replenish.data.ReplenishRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class ReplenishModel @Inject constructor(
    schedulers: RxSchedulers,
    account: Account,
    private val repository: ReplenishRepository
) :
    BaseModel<ReplenishState>(ReplenishState(account), schedulers), ReplenishInteractor {

    override fun getPayGateSettings(): Single<PayGateSettings> =
        repository.getPayGateSettings()
            .ioToMain()
            .doOnSuccess { settings -> updateState(getState().copy(payGateSettings = Optional.of(settings))) }

    /**
     * Only the observer side is moved to main here; the subscription stays on whatever scheduler
     * the caller uses.
     */
    override fun getReplenishSettings(): Single<ReplenishSettings> =
        repository.getReplenishSettings()
            .observeOn(schedulers.main())
            .doOnSuccess { settings -> updateState(getState().copy(replenishSettings = Optional.of(settings))) }

    /**
     * Each load makes the first card current, replacing any earlier choice. An empty list leaves
     * no current card.
     */
    override fun getBankCards(isCardAdded: Boolean): Single<List<BankCard>> =
        repository.getBankCards(isCardAdded)
            .ioToMain()
            .doOnSuccess { bankCards ->
                updateState(
                    getState().copy(
                        bankCards = bankCards,
                        currentBankCard = Optional.ofNullable(bankCards.firstOrNull())
                    )
                )
            }

    override fun setCurrentBankCard(id: String) {
        val state = getState()
        // first throws NoSuchElementException when no loaded card has the id.
        val bankCard = state.bankCards.first { bankCard -> bankCard.id == id }
        updateState(state.copy(currentBankCard = Optional.of(bankCard)))
    }

    /**
     * The list is reloaded from the plain endpoint after removal, which also resets the current
     * card to the first card that remains.
     */
    override fun removeBankCard(bankCardId: String): Completable =
        repository.removeBankCard(bankCardId)
            .subscribeOn(schedulers.io())
            .andThen(getBankCards(false))
            .ignoreElement()

    override fun setReplenishSum(text: String) {
        // A comma is accepted as the decimal separator, so "12,5" becomes 12.5f; "abc" becomes
        // null and marks the sum incorrect. With minSum 100, "50" is rejected; a minSum of 0 or
        // less skips the minimum check.
        val sum = text.replace(',', '.').toFloatOrNull()
        val state = getState()
        updateState(
            state.copy(
                sum = sum,
                isCorrectSum = sum != null &&
                    sum > 0 &&
                    state.payGateSettings.isPresent &&
                    state.replenishSettings.isPresent &&
                    state.currentBankCard.isPresent &&
                    (state.replenishSettings.get().minSum <= 0 || sum >= state.replenishSettings.get().minSum)
            )
        )
    }

    override fun replenishAccount(): Completable {
        val state = getState()
        // The state captured above keeps the earlier values for the request. The stored flags
        // block re-submission until doOnTerminate restores them on either completion or error.
        updateState(state.copy(isCorrectSum = false, isReplenishAccountInProcess = true))
        return repository.replenishAccount(
            state.currentBankCard.get().id,
            state.sum.toString(),
            state.payGateSettings.get().currency
        )
            .flatMapCompletable { replenishAccountResult ->
                // Poll the payment status every 5 seconds until it is no longer created or pending
                repository.getReplenishAccountResult(replenishAccountResult.paymentId)
                    .repeatWhen { complete -> complete.delay(5, TimeUnit.SECONDS) }
                    .takeUntil { result ->
                        result.paymentStatus != PaymentStatus.CREATED &&
                            result.paymentStatus != PaymentStatus.PENDING
                    }
                    .filter { result ->
                        result.paymentStatus != PaymentStatus.CREATED &&
                            result.paymentStatus != PaymentStatus.PENDING
                    }
                    .timeout(45, TimeUnit.SECONDS)
                    .firstOrError()
                    .observeOn(schedulers.main())
                    .doOnSuccess { response ->
                        updateState(getState().copy(replenishResult = Optional.of(response)))
                        // The response is stored before any throw, so a failed or cancelled
                        // payment reaches onError with its reason while replenishResult still
                        // holds it. Polling re-subscribes 5 s after each result, and filter hides
                        // CREATED and PENDING results. Because of that, the 45 s timeout counts
                        // from the start, which allows roughly nine polls.
                        when (response.paymentStatus) {
                            PaymentStatus.FAILED -> throw ReplenishFailedException(response.failedReason)
                            PaymentStatus.CANCELLED -> throw ReplenishCancelledException(response.failedReason)
                            else -> Unit
                        }
                    }
                    .ignoreElement()
            }
            .ioToMain()
            .doOnTerminate {
                updateState(getState().copy(isCorrectSum = true, isReplenishAccountInProcess = false))
            }
    }

    /**
     * A null code completes at once without any request.
     */
    override fun confirmReplenishByCode(code: String?): Completable =
        if (code != null) {
            // get throws if replenishAccount never stored a result; removeReplenish relies on the
            // same rule.
            repository.confirmReplenishAccountByCode(getState().replenishResult.get().paymentId, code)
                .subscribeOn(schedulers.io())
        } else {
            Completable.complete()
        }

    override fun removeReplenish(): Completable =
        repository.removeReplenishAccount(getState().replenishResult.get().paymentId)
            .subscribeOn(schedulers.io())
}
