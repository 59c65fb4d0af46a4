/*
 * Actions a balance row can offer. The view holder maps each one to a label, an icon and a click.
 */
package ru.zenrenix.www.account.balance.presentation.adapter

/**
 * Тип кнопки для баланса
 */
enum class BalanceManagementAccountItemType {

    OPERATIONS,
    REPLENISH,
    LIFE_PAY_REPLENISH,
    WITHDRAWAL,
    VIRTUAL_CARD,
    TERMINAL_ACCOUNTS
}
