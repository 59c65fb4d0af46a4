/*
 * Bank card operation kinds, each paired with a fixed string value.
 */
package ru.zenrenix.www.account.core.domain

enum class BankCardOperationType(val value: String) {

    REPLENISH("driver"),
    WITHDRAWAL("driver_withdrawal")
}
