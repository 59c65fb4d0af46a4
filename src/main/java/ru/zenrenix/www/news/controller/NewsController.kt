/*
 * Mirrors the server's news list into the local table for the current user and announces newly
 * arrived unread items. onCreate sends each list from NewsNetwork through saveNews on the IO
 * scheduler, one list at a time, and pushes a non-empty result into notificationSubject on the
 * main thread. observeNotification hands that subject out read-only.
 */
package ru.zenrenix.www.news.controller

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import ru.zenrenix.www.core.data.database.dao.NewsDao
import ru.zenrenix.www.core.data.database.entity.NewsEntity
import ru.zenrenix.www.core.data.network.news.NewsListResponse
import ru.zenrenix.www.core.data.network.news.NewsNetwork
import ru.zenrenix.www.core.data.usersource.UserSource
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.BaseSimpleController
import ru.zenrenix.www.core.presentation.notification.NotificationSource
import ru.zenrenix.www.news.NotificationNews

/**
 * Keeps the stored news equal to the server list: new items are added without their body, items
 * gone from the list are removed, and the read flags follow the server. New unread items are
 * reported for notification.
 */
class NewsController @Inject constructor(
    private val userSource: UserSource,
    private val newsDao: NewsDao,
    private val newsNetwork: NewsNetwork
) : BaseSimpleController(), NotificationSource<List<NotificationNews>> {

    private val notificationSubject = PublishSubject.create<List<NotificationNews>>()

    override fun onCreate() {
        disposeOnDestroy(
            newsNetwork.observeNews()
                .observeOn(Schedulers.io())
                .concatMapCompletable { newsList ->
                    Single.fromCallable { saveNews(newsList) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { notifications ->
                            if (notifications.isNotEmpty()) notificationSubject.onNext(notifications)
                        }
                        .ignoreElement()
                }
                .subscribeBy(onError = LogUtils::error)
        )
    }

    override fun observeNotification(): Observable<List<NotificationNews>> = notificationSubject.hide()

    /**
     * Returns the new unread items.
     */
    private fun saveNews(newsList: NewsListResponse): List<NotificationNews> {
        val userId = userSource.user.id
        // This snapshot drives all three steps below, so rows deleted in this call still count in
        // storedRemoteIds.
        val stored = newsDao.getNews(userId)
        val remoteIds = newsList.list.map { it.id }.toSet()

        newsDao.delete(stored.filter { it.remoteId !in remoteIds })

        // Only rows whose read flag differs from the server are rewritten.
        val updated = stored.mapNotNull { news ->
            newsList.list.find { it.id == news.remoteId }
                ?.takeIf { it.isRead != news.isRead }
                ?.let { news.copy(isRead = it.isRead) }
        }
        newsDao.update(updated)

        val storedRemoteIds = stored.map { it.remoteId }.toSet()
        val added = newsList.list
            .filter { it.id !in storedRemoteIds }
            .map { news ->
                NewsEntity(
                    title = news.header,
                    text = null,
                    date = LocalDateTime.ofEpochSecond(news.date.toLong(), 0, ZoneOffset.UTC),
                    version = newsList.version,
                    isImportant = false,
                    isRead = news.isRead,
                    remoteId = news.id,
                    userId = userId
                )
            }
        newsDao.insert(added)

        // No id is passed when the rows are built, so each unread one is read back by remote id
        // and user to get its local id; a row not found is left out. Example: stored 1 and 2,
        // server 2 and unread 3: 1 is deleted, 2 is updated if its flag changed, and 3 is inserted
        // and returned.
        return added.filter { !it.isRead }.mapNotNull { news ->
            newsDao.getNewsDetail(news.remoteId, userId)?.let { NotificationNews(it.id, it.title) }
        }
    }
}
