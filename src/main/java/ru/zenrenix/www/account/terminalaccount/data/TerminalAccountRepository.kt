/*
 * One-shot source of terminal accounts: the Single yields either the whole list or an error.
 */
package ru.zenrenix.www.account.terminalaccount.data

import io.reactivex.Single
import ru.zenrenix.www.account.terminalaccount.domain.TerminalAccount

interface TerminalAccountRepository {

    fun getTerminalAccounts(): Single<List<TerminalAccount>>
}
