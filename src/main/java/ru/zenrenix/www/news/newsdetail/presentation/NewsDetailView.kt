/*
 * Calls that NewsDetailPresenter makes on the screen; AddToEndSingle keeps only the newest of each
 * for a view that attaches later.
 */
package ru.zenrenix.www.news.newsdetail.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.news.newsdetail.domain.NewsDetail
import ru.zenrenix.www.news.newsdetail.domain.NewsDetailState

interface NewsDetailView : BaseView<NewsDetailState> {

    @AddToEndSingle
    fun renderNews(newsDetail: NewsDetail)

    @AddToEndSingle
    fun renderProgressBarVisibility(isVisible: Boolean)
}
