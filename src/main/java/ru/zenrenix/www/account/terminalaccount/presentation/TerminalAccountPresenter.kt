/*
 * Loads terminal accounts when the first view attaches and renders them as list rows through
 * mapStateToRender. The Single's value is not used here; only its error is logged.
 */
package ru.zenrenix.www.account.terminalaccount.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.account.terminalaccount.domain.TerminalAccountInteractor
import ru.zenrenix.www.account.terminalaccount.domain.TerminalAccountState
import ru.zenrenix.www.account.terminalaccount.presentation.adapter.TerminalAccountItem
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class TerminalAccountPresenter @Inject constructor(
    interactor: TerminalAccountInteractor
) : BasePresenter<TerminalAccountState, TerminalAccountView, TerminalAccountInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Disposed when the presenter is destroyed, so the load cannot outlive it.
        disposeOnDestroy(interactor.getTerminalAccounts().subscribeBy(onError = LogUtils::error))

        // Row ids are positions: the first account gets 0 and the second gets 1, so ids follow the
        // order of the list rather than the account.
        mapStateToRender({ state ->
            state.accounts.mapIndexed { index, account ->
                TerminalAccountItem(id = index.toLong(), number = account.number, warrantNumber = account.warrantNumber)
            }
        }, viewState::renderList)
    }
}
