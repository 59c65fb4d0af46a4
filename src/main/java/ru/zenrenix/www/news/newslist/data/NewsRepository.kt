/*
 * Source of the news list as a stream; each emission is a whole list.
 */
package ru.zenrenix.www.news.newslist.data

import io.reactivex.Observable
import ru.zenrenix.www.news.newslist.domain.News

interface NewsRepository {

    fun getNews(): Observable<List<News>>
}
