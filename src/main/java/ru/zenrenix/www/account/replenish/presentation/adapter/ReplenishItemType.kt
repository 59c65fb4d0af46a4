/*
 * The order of the constants fixes the ordinals used as view types, so reordering them changes
 * those types.
 */
package ru.zenrenix.www.account.replenish.presentation.adapter

/**
 * View types of the replenish list: the terms on top, then the cards.
 */
enum class ReplenishItemType {
    DESCRIPTION,
    BANK_CARD
}
