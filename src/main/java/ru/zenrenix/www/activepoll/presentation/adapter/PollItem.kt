/*
 * A row of the poll list, built by the presenter from one variant.
 */
package ru.zenrenix.www.activepoll.presentation.adapter

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * An answer variant; comment tells that the variant asks for a comment.
 */
data class PollItem(
    override val id: Long,
    val text: String,
    val comment: String,
    val checked: Boolean
) : BaseListItem {
    /**
     * Always 0, matching the view type that PollViewHolderCreator registers.
     */
    override val typeId: Int = 0
}
