package ru.zenrenix.www.account.core.data

/**
 * type defaults to "cards" and names the resource kind.
 */
data class CreateBankCardDataRequest(
    val type: String = "cards",
    val attributes: CreateBankCardAttributesRequest
)
