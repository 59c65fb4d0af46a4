/*
 * DESCRIPTION's ordinal, 0, is used as a view type id, so reordering the constants changes it.
 */
package ru.zenrenix.www.account.withdrawal.presentation.adapter

/**
 * View types of the withdrawal list: the limits on top, then the cards.
 */
enum class WithdrawalItemType {
    DESCRIPTION,
    BANK_CARD
}
