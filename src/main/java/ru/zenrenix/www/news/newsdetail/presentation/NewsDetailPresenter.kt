/*
 * Starts the load once the first view attaches and maps NewsDetailState to the two render calls of
 * NewsDetailView.
 */
package ru.zenrenix.www.news.newsdetail.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.news.newsdetail.domain.NewsDetailInteractor
import ru.zenrenix.www.news.newsdetail.domain.NewsDetailState

@InjectViewState
class NewsDetailPresenter @Inject constructor(
    interactor: NewsDetailInteractor
) : BasePresenter<NewsDetailState, NewsDetailView, NewsDetailInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Load errors are only logged; the model has already cleared the progress flag.
        disposeOnDestroy(interactor.loadNews().subscribeBy(onError = LogUtils::error))

        composeStateToRender(
            { states -> states.filter { it.newsDetail != null }.map { requireNotNull(it.newsDetail) } },
            viewState::renderNews
        )

        mapStateToRender(NewsDetailState::isInProgress, viewState::renderProgressBarVisibility)
    }
}
