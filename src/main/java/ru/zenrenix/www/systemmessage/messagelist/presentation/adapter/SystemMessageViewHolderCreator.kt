/*
 * Creates rows for the system message list. The base class gets 0 and the item_system_message
 * layout, and createViewHolder wraps the row view it is given in a SystemMessageViewHolder.
 */
package ru.zenrenix.www.systemmessage.messagelist.presentation.adapter

import android.view.View
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.systemmessage.R

class SystemMessageViewHolderCreator :
    BaseViewHolderCreator<SystemMessageItem, SystemMessageViewHolder>(0, R.layout.item_system_message) {

    override fun createViewHolder(itemView: View) = SystemMessageViewHolder(itemView)
}
