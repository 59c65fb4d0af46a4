package ru.zenrenix.www.account.core.data

/**
 * id is the id of the new card, used again to finish its confirmation.
 */
internal data class CreateBankCardDataResponse(
    val id: String,
    val attributes: CreateBankCardAttributesResponse
)
