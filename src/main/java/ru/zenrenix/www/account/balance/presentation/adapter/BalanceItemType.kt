/*
 * Holds the balance list's view types; each ordinal is the view type id.
 */
package ru.zenrenix.www.account.balance.presentation.adapter

/**
 * View types of the balance list.
 */
enum class BalanceItemType {
    MANAGEMENT_ACCOUNT
}
