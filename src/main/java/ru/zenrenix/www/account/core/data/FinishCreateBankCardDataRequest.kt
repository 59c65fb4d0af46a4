package ru.zenrenix.www.account.core.data

/**
 * id is the card being confirmed; type defaults to "cards".
 */
data class FinishCreateBankCardDataRequest(
    val type: String = "cards",
    val id: String,
    val attributes: FinishCreateBankCardAttributesRequest
)
