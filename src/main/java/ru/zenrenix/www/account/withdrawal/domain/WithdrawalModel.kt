/*
 * Holds the withdrawal screen state and writes repository results into it. Loads of settings and
 * cards fill WithdrawalState, setWithdrawalSum checks the entered sum against those loaded values,
 * and withdrawalSum sends the selected card and the parsed sum. Settings and cards have to be
 * loaded before a sum is entered, or the sum is not accepted.
 */
package ru.zenrenix.www.account.withdrawal.domain

import io.reactivex.Completable
import io.reactivex.Single
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.account.withdrawal.data.WithdrawalRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class WithdrawalModel @Inject constructor(
        schedulers: RxSchedulers,
        account: Account,
        private val repository: WithdrawalRepository)
    : BaseModel<WithdrawalState>(WithdrawalState(account = account), schedulers), WithdrawalInteractor {

    override fun getWithdrawalSettings(): Single<WithdrawalSettings> {
        return repository.getWithdrawalSettings()
                .observeOn(schedulers.main())
                .doOnSuccess { updateState(state.copy(withdrawalSettings = Optional.of(it))) }
    }

    /**
     * Each load selects the first card again, and an empty list leaves no card selected.
     */
    override fun getBankCards(isCardAdded: Boolean): Single<List<BankCard>> {
        return repository.getBankCards(isCardAdded).ioToMain()
                .doOnSuccess { updateState(state.copy(bankCards = it, currentBankCard = Optional.ofNullable(it.firstOrNull()))) }
    }

    override fun setWithdrawalSum(text: String) {
        // A comma is accepted as the decimal separator, so "12,5" becomes 12.5f, and text that
        // cannot be parsed gives null.
        val sum = text.replace(',', '.').toFloatOrNull()
        // canWithdraw is worked out only here, from the state at the time of the call. For
        // example, sum 12.5 with minSum 10, limitSum 100 and a card selected gives true, and a
        // minSum of 0 skips the lower bound.
        updateState(state.copy(
                sum = sum,
                canWithdraw = sum != null && sum > 0f &&
                        state.withdrawalSettings.isPresent &&
                        !(state.withdrawalSettings.get().minSum > 0f &&
                                sum < state.withdrawalSettings.get().minSum) &&
                        sum <= state.withdrawalSettings.get().limitSum &&
                        state.currentBankCard.isPresent
        ))
    }

    override fun setCurrentBankCard(id: String) {
        // Throws if no loaded card has this id.
        val bankCard = state.bankCards.first { it.id == id }
        updateState(state.copy(currentBankCard = Optional.of(bankCard)))
    }

    override fun removeBankCard(bankCardId: String): Completable {
        // Reloads the cards after the deletion, which also resets the selection, and ignoreElement
        // drops the reloaded list.
        return repository.removeBankCard(bankCardId)
                .subscribeOn(schedulers.io())
                .andThen(getBankCards(false))
                .ignoreElement()
    }

    override fun withdrawalSum() {
        // Throws if no card is selected or the sum is null.
        repository.withdrawalSum(state.currentBankCard.get(), checkNotNull(state.sum))
    }
}
