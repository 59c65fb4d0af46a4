/*
 * Holds an account's id, sum and name, plus whether it is the main account.
 */
package ru.zenrenix.www.core.data.network.account

data class AccountFullResponse(val id: Int,
                               val sum: Float,
                               val isMainAccount: Boolean,
                               val name: String)
