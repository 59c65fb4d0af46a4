/*
 * Contract for loading one news item with its full text and for storing its read state.
 */
package ru.zenrenix.www.news.newsdetail.data

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.news.newsdetail.domain.NewsDetail

interface NewsDetailRepository {

    fun getNews(newsId: Long): Single<NewsDetail>

    fun setNewsIsRead(newsDetail: NewsDetail): Completable
}
