/*
 * An account as its numeric id paired with its display name.
 */
package ru.zenrenix.www.core.data.network.account

data class AccountResponse(
    val id: Int,
    val name: String
)
