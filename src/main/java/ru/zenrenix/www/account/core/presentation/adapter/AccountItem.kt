/*
 * List item model for an account, built from a domain Account by fromAccount, which copies every
 * field unchanged for use by the list adapter.
 */
package ru.zenrenix.www.account.core.presentation.adapter

import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class AccountItem(
    override val id: Long,
    val name: String,
    val sum: Float,
    val isMain: Boolean,
    val currency: String
) : BaseListItem {

    /**
     * Every account item reports type id 0.
     */
    override val typeId: Int = 0

    companion object {

        fun fromAccount(account: Account) = AccountItem(
            id = account.id,
            name = account.name,
            sum = account.sum,
            isMain = account.isMain,
            currency = account.currency
        )
    }

}
