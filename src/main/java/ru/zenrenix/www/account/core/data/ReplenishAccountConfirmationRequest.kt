package ru.zenrenix.www.account.core.data

/**
 * The confirmation code goes under meta.
 */
data class ReplenishAccountConfirmationRequest(
    val meta: ReplenishAccountConfirmationMetaRequest
)
