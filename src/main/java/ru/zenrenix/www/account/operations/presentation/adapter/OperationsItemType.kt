/*
 * Ordinals serve as adapter view-type ids, so the order of the constants matters.
 */
package ru.zenrenix.www.account.operations.presentation.adapter

/**
 * View types of the operations list: a day header and an operation row.
 */
enum class OperationsItemType {
    DATE,
    OPERATION
}
