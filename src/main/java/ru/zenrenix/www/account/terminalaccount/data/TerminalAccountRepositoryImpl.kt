/*
 * Wraps the network's stream of terminal accounts as a one-shot Single of domain accounts.
 * firstOrError keeps only the first emission and fails with NoSuchElementException if the stream
 * completes empty. Each response is then converted through toTerminalAccount.
 */
package ru.zenrenix.www.account.terminalaccount.data

import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.account.terminalaccount.domain.TerminalAccount
import ru.zenrenix.www.core.data.network.account.AccountNetwork
import ru.zenrenix.www.core.data.network.account.TerminalAccountResponse

class TerminalAccountRepositoryImpl @Inject constructor(
    private val accountNetwork: AccountNetwork
) : TerminalAccountRepository {

    override fun getTerminalAccounts(): Single<List<TerminalAccount>> =
        accountNetwork.observeTerminalAccounts()
            .firstOrError()
            .map { it.map(TerminalAccountResponse::toTerminalAccount) }

}
