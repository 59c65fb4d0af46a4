/*
 * Builds the domain TerminalAccount from a network TerminalAccountResponse by copying the number
 * and warrant number unchanged; it is visible only in this Kotlin module.
 */
package ru.zenrenix.www.account.terminalaccount.data

import ru.zenrenix.www.account.terminalaccount.domain.TerminalAccount
import ru.zenrenix.www.core.data.network.account.TerminalAccountResponse

internal fun TerminalAccountResponse.toTerminalAccount() =
    TerminalAccount(
        number = number,
        warrantNumber = warrantNumber
    )
