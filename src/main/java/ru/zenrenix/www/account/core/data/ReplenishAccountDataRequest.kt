package ru.zenrenix.www.account.core.data

/**
 * type defaults to "payments" and names the resource kind.
 */
data class ReplenishAccountDataRequest(
    val type: String = "payments",
    val attributes: ReplenishAccountAttributesRequest
)
