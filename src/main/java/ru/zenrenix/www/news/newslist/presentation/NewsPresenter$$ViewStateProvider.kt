/*
 * Returns a fresh NewsView$$State on every call; that state records NewsView commands and replays
 * them to a view that attaches later.
 */
package ru.zenrenix.www.news.newslist.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name; each presenter gets its own view state.
 */
class `NewsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `NewsView$$State`()
    }
}
