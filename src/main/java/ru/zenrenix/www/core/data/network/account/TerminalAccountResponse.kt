package ru.zenrenix.www.core.data.network.account

/**
 * Account of a payment terminal; either number may be empty.
 */
data class TerminalAccountResponse(
    val number: String,
    val warrantNumber: String
)
