/*
 * Wraps BalanceRepository calls so each result is written into the shared BalanceState before it
 * reaches the caller. Every method returns a lazy Rx stream whose doOnSuccess or doOnNext copies
 * the state with one field changed and passes it to updateState. Nothing is fetched or stored
 * until the caller subscribes, and an error skips the update. setCurrentAccount depends on
 * getAccounts having filled the account list first.
 */
package ru.zenrenix.www.account.balance.domain

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.account.balance.data.BalanceRepository
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.PayGateSettings
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

class BalanceModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: BalanceRepository
) : BaseModel<BalanceState>(BalanceState(), schedulers), BalanceInteractor {

    /**
     * Stores the settings as a present Optional, so payGateSettings shows whether they have ever
     * loaded.
     */
    override fun getPayGateSettings(): Single<PayGateSettings> {
        return repository.getPayGateSettings()
            .ioToMain()
            .doOnSuccess {
                updateState(state.copy(payGateSettings = Optional.of(it)))
            }
    }

    override fun getAccounts(): Observable<List<Account>> {
        // Runs on every emitted list, so the state follows each refresh rather than only the
        // first, and observeOn moves the update onto schedulers.main().
        return repository.getAccounts()
            .observeOn(schedulers.main())
            .doOnNext { accounts ->
                // Keep the selected account if it is still in the list, otherwise fall back to the first one
                val currentAccount =
                    if (state.currentAccount.isPresent) {
                        // For example, with account 5 selected, a new list [3, 5] keeps 5 but
                        // takes the fresh object from the list, [3, 7] switches to 3, and an empty
                        // list gives Optional.empty().
                        accounts.find { it.id == state.currentAccount.get().id }
                            .let { Optional.ofNullable(it ?: accounts.firstOrNull()) }
                    } else {
                        Optional.ofNullable(accounts.firstOrNull())
                    }
                updateState(state.copy(accounts = accounts, currentAccount = currentAccount))
            }
    }

    /**
     * Each flag method follows this pattern. Here the value goes into isWithdrawalEnabled, and on
     * an error the field keeps its previous value, false by default.
     */
    override fun getIsdWithdrawalEnabled(): Single<Boolean> {
        return repository.getIsWithdrawalEnabled()
            .observeOn(schedulers.main())
            .doOnSuccess {
                updateState(state.copy(isWithdrawalEnabled = it))
            }
    }

    override fun getIsReplenishEnabled(): Single<Boolean> {
        return repository.getIsReplenishEnabled()
            .observeOn(schedulers.main())
            .doOnSuccess {
                updateState(state.copy(isReplenishEnabled = it))
            }
    }

    override fun getIsLifePayReplenishEnabled(): Single<Boolean> {
        return repository.getIsLifePayReplenishEnabled()
            .observeOn(schedulers.main())
            .doOnSuccess {
                updateState(state.copy(isLifePayReplenishEnabled = it))
            }
    }

    override fun getIsOperationsEnabled(): Single<Boolean> {
        return repository.getIsOperationsEnabled()
            .observeOn(schedulers.main())
            .doOnSuccess {
                updateState(state.copy(isOperationsEnabled = it))
            }
    }

    override fun getIsTerminalAccountsExist(): Single<Boolean> {
        return repository.getIsTerminalAccountsExist()
            .observeOn(schedulers.main())
            .doOnSuccess {
                updateState(state.copy(isTerminalAccountsExist = it))
            }
    }

    override fun getIsVirtualCardEnabled(): Single<Boolean> {
        return repository.getIsVirtualCardEnabled()
            .observeOn(schedulers.main())
            .doOnSuccess {
                updateState(state.copy(isVirtualCardEnabled = it))
            }
    }

    override fun setCurrentAccount(id: Long) {
        // first throws NoSuchElementException when no loaded account has this id, including before
        // getAccounts has emitted, so callers must pass an id taken from state.accounts.
        val currentAccount = state.accounts.first { it.id == id }
        updateState(state.copy(currentAccount = Optional.of(currentAccount)))
    }
}
