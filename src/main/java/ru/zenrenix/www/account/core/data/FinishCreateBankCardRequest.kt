package ru.zenrenix.www.account.core.data

/**
 * Top-level envelope of the card confirmation.
 */
data class FinishCreateBankCardRequest(
    val data: FinishCreateBankCardDataRequest
)
