/*
 * Converts between database entities, domain news details and network detail responses.
 */
package ru.zenrenix.www.news.newsdetail.data

import java.time.LocalDateTime
import ru.zenrenix.www.core.data.database.entity.NewsEntity
import ru.zenrenix.www.core.data.network.news.NewsDetailResponse
import ru.zenrenix.www.news.newsdetail.domain.NewsDetail

/**
 * Throws IllegalArgumentException when text is null, so it only suits entities whose body is
 * loaded, which getNews ensures.
 */
fun NewsEntity.toNewsDetail(): NewsDetail {
    return NewsDetail(
        id = id,
        title = title,
        text = requireNotNull(text),
        date = date,
        version = version,
        isImportant = isImportant,
        isRead = isRead,
        remoteId = remoteId
    )
}

/**
 * Requires a non-null date and fails with IllegalArgumentException otherwise.
 */
fun NewsDetail.toNewsEntity(userId: Long): NewsEntity {
    return NewsEntity(
        id = id,
        title = title,
        text = text,
        date = requireNotNull(date),
        version = version,
        isImportant = isImportant,
        isRead = isRead,
        remoteId = remoteId,
        userId = userId
    )
}

/**
 * The response's id becomes remoteId, while the local row id comes from newsId.
 */
fun NewsDetailResponse.toNewsEntity(newsId: Long, userId: Long, isRead: Boolean): NewsEntity {
    return NewsEntity(
        id = newsId,
        title = header,
        text = body,
        date = date,
        version = version,
        isImportant = isImportant,
        isRead = isRead,
        remoteId = id,
        userId = userId
    )
}
