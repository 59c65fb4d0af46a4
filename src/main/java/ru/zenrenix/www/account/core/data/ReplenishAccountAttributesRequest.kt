package ru.zenrenix.www.account.core.data

/**
 * The amount goes as the text the user entered.
 */
data class ReplenishAccountAttributesRequest(
    val amount: String,
    val currency: String
)
