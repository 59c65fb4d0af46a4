package ru.zenrenix.www.account.terminalaccount.domain

/**
 * Account of a payment terminal and the number of the warrant that grants it.
 */
data class TerminalAccount(
    val number: String,
    val warrantNumber: String
)
