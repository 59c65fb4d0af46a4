package ru.zenrenix.www.account.core.data

/**
 * The payment payload is wrapped in a top-level data object.
 */
data class ReplenishAccountRequest(
    val data: ReplenishAccountDataRequest
)
