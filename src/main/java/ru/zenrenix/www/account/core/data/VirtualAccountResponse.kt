/*
 * One account entry, pairing its id with its flag attributes.
 */
package ru.zenrenix.www.account.core.data

internal data class VirtualAccountResponse(
    val id: String,
    val attributes: VirtualAccountAttributesResponse
)
