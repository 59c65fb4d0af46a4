/*
 * Terminal account use cases, typed by TerminalAccountState; the accounts come back as a single
 * list through one Single.
 */
package ru.zenrenix.www.account.terminalaccount.domain

import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface TerminalAccountInteractor : Interactor<TerminalAccountState> {

    fun getTerminalAccounts(): Single<List<TerminalAccount>>
}
