/*
 * The two account operation kinds, with no server code attached to either.
 */
package ru.zenrenix.www.core.data.network.account

enum class AccountOperationTypeResponse {
    REPLENISH,
    WITHDRAWAL
}
