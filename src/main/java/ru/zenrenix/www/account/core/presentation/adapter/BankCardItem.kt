/*
 * Turns a BankCard into a list row that holds the card's id, its number and the checked flag.
 */
package ru.zenrenix.www.account.core.presentation.adapter

import ru.zenrenix.www.account.core.domain.BankCard
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * One card of a card list; typeId is the view type of the list the card is shown in.
 */
data class BankCardItem(
    override val id: Long,
    val cardId: String,
    val number: String,
    val isChecked: Boolean,
    override val typeId: Int
) : BaseListItem {

    companion object {

        /**
         * The row id is the position, not the card id: the card at position 2 gets id 2, while
         * cardId keeps the gate's string id.
         */
        fun fromBankCard(bankCard: BankCard, position: Int, isChecked: Boolean, typeId: Int) = BankCardItem(
            id = position.toLong(),
            cardId = bankCard.id,
            number = bankCard.number,
            isChecked = isChecked,
            typeId = typeId
        )
    }
}
