/*
 * Where replenished funds go: the account itself or a lite card.
 */
package ru.zenrenix.www.account.virtualaccount.domain

enum class VirtualAccountReplenishType {
    REPLENISH_TO_ACCOUNT,
    REPLENISH_TO_LITE_CARD
}
