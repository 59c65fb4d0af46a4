/*
 * Commands from the news presenter to its screen. Under AddToEndSingle the view state keeps only
 * the latest call of each render method, so a re-attached view gets the current list, empty flag
 * and progress once.
 */
package ru.zenrenix.www.news.newslist.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.news.newslist.domain.NewsState
import ru.zenrenix.www.news.newslist.presentation.adapter.NewsItem

interface NewsView : BaseView<NewsState> {

    @AddToEndSingle
    fun renderList(list: List<NewsItem>)

    @AddToEndSingle
    fun renderEmptyNewsVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun renderProgressBarVisibility(isVisible: Boolean)

    /**
     * Not replayed to views attached afterwards, so rotating the screen does not open the detail
     * again.
     */
    @OneExecution
    fun showNewsDetail(item: NewsItem)
}
