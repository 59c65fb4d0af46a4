/*
 * Loads terminal accounts from the repository and stores the latest list in this model's state. It
 * switches to the main scheduler before each state update.
 */
package ru.zenrenix.www.account.terminalaccount.domain

import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.account.terminalaccount.data.TerminalAccountRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers

internal class TerminalAccountModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: TerminalAccountRepository,
) : BaseModel<TerminalAccountState>(
    startState = TerminalAccountState(),
    schedulers = schedulers,
), TerminalAccountInteractor {

    /**
     * The repository's list is emitted unchanged. The state copy runs in doOnSuccess on the main
     * scheduler, so the state is already updated when subscribers receive the list.
     */
    override fun getTerminalAccounts(): Single<List<TerminalAccount>> {
        return repository.getTerminalAccounts()
            .observeOn(schedulers.main())
            .doOnSuccess { updateState(state.copy(accounts = it)) }
    }
}
