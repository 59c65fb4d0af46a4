package ru.zenrenix.www.account.core.data

/**
 * The cards of the crew, for every operation type, as a list under data.
 */
internal data class GetBankCardsResponse(
    val data: List<GetBankCardsDataResponse>
)
