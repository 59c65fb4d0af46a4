/*
 * Direction of an account operation, mapped one to one from the response type.
 */
package ru.zenrenix.www.account.operations.domain

enum class OperationType {
    REPLENISH,
    WITHDRAWAL
}
