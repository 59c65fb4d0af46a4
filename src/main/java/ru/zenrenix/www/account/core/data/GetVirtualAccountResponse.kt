/*
 * List reply for virtual accounts, where each element is one account entry.
 */
package ru.zenrenix.www.account.core.data

internal data class GetVirtualAccountResponse(
    val data: List<VirtualAccountResponse>
)
