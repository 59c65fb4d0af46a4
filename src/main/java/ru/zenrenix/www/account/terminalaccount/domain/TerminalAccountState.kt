/*
 * Accounts default to empty, so mapping this state yields no rows before any accounts arrive.
 */
package ru.zenrenix.www.account.terminalaccount.domain

data class TerminalAccountState(
    val accounts: List<TerminalAccount> = emptyList()
)
