/*
 * Top-level body sent by addVirtualAccount, which puts everything under a data key.
 */
package ru.zenrenix.www.account.core.data

data class AddVirtualAccountRequest(
    val data: AddVirtualAccountDataRequest
)
