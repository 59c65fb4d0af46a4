/*
 * Passed between the filter dialog and the state; NEW_FIRST is the default in both.
 */
package ru.zenrenix.www.account.operations.domain

/**
 * Order of the operations by time.
 */
enum class OperationSort {
    NEW_FIRST,
    OLD_FIRST
}
