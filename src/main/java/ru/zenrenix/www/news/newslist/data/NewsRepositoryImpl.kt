/*
 * Streams the current user's news from the DAO and reorders each emitted list before mapping it to
 * domain News. Important items precede unimportant ones, and at each level unread items precede
 * read ones. Unread groups sort by id descending and read groups by date descending, so important
 * unread ids 3 and 7 come out as 7, then 3.
 */
package ru.zenrenix.www.news.newslist.data

import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.core.data.database.dao.NewsDao
import ru.zenrenix.www.core.data.usersource.UserSource
import ru.zenrenix.www.news.newslist.domain.News

class NewsRepositoryImpl @Inject constructor(
    userSource: UserSource,
    private val newsDao: NewsDao
) : NewsRepository {

    /**
     * Read once at construction, so every getNews call queries the same user.
     */
    private val userId = userSource.getUser().id

    override fun getNews(): Observable<List<News>> {
        return newsDao.getNewsObservable(userId)
            .map { newsList ->
                val important = newsList.filter { (it.isImportant && !it.isRead) }
                val importantSortByDate = newsList.filter { (it.isImportant && it.isRead) }
                val notImportant = newsList.filter { (!it.isImportant && !it.isRead) }
                val notImportantSortByDate = newsList.filter { (!it.isImportant && it.isRead) }
                (important.sortedByDescending { it.id } +
                        importantSortByDate.sortedByDescending { it.date } +
                        notImportant.sortedByDescending { it.id } +
                        notImportantSortByDate.sortedByDescending { it.date })
                    .map { it.toNews() }
            }
    }
}
