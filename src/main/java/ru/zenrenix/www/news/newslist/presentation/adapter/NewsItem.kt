/*
 * Row model for one news entry; text and date may be null, and typeId is always ordinal 0 of NEWS,
 * the only row type.
 */
package ru.zenrenix.www.news.newslist.presentation.adapter

import java.time.LocalDateTime
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class NewsItem(
    override val id: Long,
    val title: String,
    val text: String?,
    val date: LocalDateTime?,
    val isImportant: Boolean,
    val isRead: Boolean
) : BaseListItem {
    override val typeId: Int = NewsItemType.NEWS.ordinal
}
