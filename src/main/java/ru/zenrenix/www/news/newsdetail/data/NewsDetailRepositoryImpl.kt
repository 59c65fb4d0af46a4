/*
 * Serves news details from the local database and fetches the body from the server when it is not
 * stored yet. It records read state locally before reporting it to the server. Network calls are
 * made on the main thread, and the fetched detail is mapped and saved on an IO thread.
 */
package ru.zenrenix.www.news.newsdetail.data

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.zenrenix.www.core.data.database.dao.NewsDao
import ru.zenrenix.www.core.data.database.entity.NewsEntity
import ru.zenrenix.www.core.data.network.news.NewsNetwork
import ru.zenrenix.www.core.data.usersource.UserSource
import ru.zenrenix.www.news.newsdetail.domain.NewsDetail

internal class NewsDetailRepositoryImpl @Inject constructor(
    userSource: UserSource,
    private val newsNetwork: NewsNetwork,
    private val newsDao: NewsDao
) : NewsDetailRepository {

    /**
     * Read once at construction, so every entity written by this instance carries that user's id.
     */
    private val userId = userSource.user.id

    /**
     * When the body must be fetched, replies for other news items are filtered out, since the
     * stream carries every detail reply. The fetched text is saved with isRead false, whatever was
     * stored before.
     */
    override fun getNews(newsId: Long): Single<NewsDetail> =
        newsDao.getNewsDetail(newsId)
            .flatMap { news ->
                if (news.text == null) { //загружаем детальный текст с сервера
                    // Subscribing before sending the request ensures the reply is not missed,
                    // since the subject does not replay. The first detail emitted for this
                    // news is taken.
                    newsNetwork.observeNewsDetail()
                        .doOnSubscribe { newsNetwork.requireNewsDetail(news.remoteId) }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(Schedulers.io())
                        .map { newsResponse -> newsResponse.toNewsEntity(newsId, userId, false) }
                        .filter { it.remoteId == news.remoteId }
                        .firstOrError()
                        .flatMap { updatedNews ->
                            updateNews(updatedNews)
                                .toSingle { updatedNews }
                        }
                } else {
                    // When the text is already stored, the entity is returned without a network
                    // call.
                    Single.fromCallable { news }
                }
            }
            .map { it.toNewsDetail() }

    /**
     * Writes the read state that newsDetail carries and does not set it to true itself. Only then
     * does it notify the server, and if the database update throws, the network call is skipped.
     */
    override fun setNewsIsRead(newsDetail: NewsDetail): Completable =
        updateNews(newsDetail.toNewsEntity(userId))
            .andThen(
                Completable.fromAction { newsNetwork.sendNewsStatusIsRead(newsDetail.remoteId) }
                    .subscribeOn(AndroidSchedulers.mainThread())
            )

    /**
     * The DAO update is deferred and runs only when the Completable is subscribed, on the
     * subscribing thread.
     */
    private fun updateNews(newsEntity: NewsEntity) =
        Completable.fromAction { newsDao.update(newsEntity) }
}
