/*
 * Loads one news item, whose id comes from the activity intent, into NewsDetailState, and saves it
 * as read if it was not read yet.
 */
package ru.zenrenix.www.news.newsdetail.domain

import io.reactivex.Completable
import javax.inject.Inject
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.news.newsdetail.data.NewsDetailRepository
import ru.zenrenix.www.news.newsdetail.presentation.NewsDetailPresentationModule.NewsId

class NewsDetailModel @Inject constructor(
    schedulers: RxSchedulers,
    @NewsId private val newsId: Long,
    private val repository: NewsDetailRepository
) : BaseModel<NewsDetailState>(NewsDetailState(), schedulers), NewsDetailInteractor {

    override fun loadNews(): Completable =
        repository.getNews(newsId)
            .ioToMain(schedulers)
            .doOnSuccess { newsDetail -> updateState(state.copy(newsDetail = newsDetail, isInProgress = false)) }
            .doOnError { updateState(state.copy(isInProgress = false)) }
            .flatMapCompletable { newsDetail ->
                if (newsDetail.isRead) {
                    Completable.complete()
                } else {
                    repository.setNewsIsRead(newsDetail.copy(isRead = true)).subscribeOn(schedulers.io())
                }
            }
}
