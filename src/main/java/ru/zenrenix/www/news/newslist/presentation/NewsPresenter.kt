/*
 * Drives the news list. On the first view attach it starts loading news through the interactor and
 * binds three parts of NewsState to NewsView render calls. Item clicks open the detail screen.
 */
package ru.zenrenix.www.news.newslist.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.news.newslist.domain.NewsInteractor
import ru.zenrenix.www.news.newslist.domain.NewsState
import ru.zenrenix.www.news.newslist.presentation.adapter.NewsItem

@InjectViewState
class NewsPresenter @Inject constructor(
    interactor: NewsInteractor
) : BasePresenter<NewsState, NewsView, NewsInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The subscription lives until the presenter is destroyed; errors only go to the log, with
        // no other reaction here.
        disposeOnDestroy(interactor.getNews().subscribeBy(onError = LogUtils::error))

        // Each domain News becomes a NewsItem with the same id, title, text, date and flags, ready
        // for the adapter.
        mapStateToRender(
            { state ->
                state.newsList.map { NewsItem(it.id, it.title, it.text, it.date, it.isImportant, it.isRead) }
            },
            viewState::renderList
        )

        mapStateToRender(NewsState::isEmpty, viewState::renderEmptyNewsVisibility)

        mapStateToRender(NewsState::isInProgress, viewState::renderProgressBarVisibility)
    }

    /**
     * showNewsDetail is OneExecution, so the detail opens once and is not replayed when the view
     * is recreated.
     */
    fun onItemClick(item: NewsItem) {
        viewState.showNewsDetail(item)
    }
}
