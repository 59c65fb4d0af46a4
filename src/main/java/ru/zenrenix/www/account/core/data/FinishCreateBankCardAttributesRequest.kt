package ru.zenrenix.www.account.core.data

/**
 * code is the sum the bank held on the card, as the user read it.
 */
data class FinishCreateBankCardAttributesRequest(
    val code: String
)
