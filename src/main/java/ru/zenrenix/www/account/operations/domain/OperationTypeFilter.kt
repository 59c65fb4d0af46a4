/*
 * The filter dialog falls back to ALL when no type button is checked.
 */
package ru.zenrenix.www.account.operations.domain

/**
 * Which operations the list shows.
 */
enum class OperationTypeFilter {
    ALL,
    REPLENISH,
    WITHDRAWAL
}
