/*
 * Body returned by addVirtualAccount, with the created account under data.
 */
package ru.zenrenix.www.account.core.data

internal data class AddVirtualAccountResponse(
    val data: VirtualAccountResponse
)
