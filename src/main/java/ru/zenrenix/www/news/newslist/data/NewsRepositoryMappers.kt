/*
 * Copies a stored row into the list model, leaving out remote id, version and user id.
 */
package ru.zenrenix.www.news.newslist.data

import ru.zenrenix.www.core.data.database.entity.NewsEntity
import ru.zenrenix.www.news.newslist.domain.News

fun NewsEntity.toNews(): News {
    return News(
        id = id,
        title = title,
        text = text,
        date = date,
        isImportant = isImportant,
        isRead = isRead
    )
}
