/*
 * Queues NewsView calls as Moxy view commands so they reach every attached view and can be
 * replayed to a view that attaches later. Render and setState commands use AddToEndSingleStrategy,
 * which keeps only the latest of each kind for replay. showNewsDetail uses
 * OneExecutionStateStrategy, so navigation runs once and is not replayed after delivery. Each
 * override follows the same order: record with beforeApply, stop if no view is attached, call
 * every view, then let the strategy finish with afterApply.
 */
package ru.zenrenix.www.news.newslist.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.news.newslist.domain.NewsState
import ru.zenrenix.www.news.newslist.presentation.adapter.NewsItem

open class `NewsView$$State` : MvpViewState<NewsView>(), NewsView {
    class RenderListCommand(val list: List<NewsItem>) : ViewCommand<NewsView>(
        "renderList", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: NewsView) {
            view.renderList(list)
        }
    }

    class RenderEmptyNewsVisibilityCommand(val isVisible: Boolean) : ViewCommand<NewsView>(
        "renderEmptyNewsVisibility", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: NewsView) {
            view.renderEmptyNewsVisibility(isVisible)
        }
    }

    class RenderProgressBarVisibilityCommand(val isVisible: Boolean) : ViewCommand<NewsView>(
        "renderProgressBarVisibility", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: NewsView) {
            view.renderProgressBarVisibility(isVisible)
        }
    }

    /**
     * The clicked item is held so delivery can wait until a view attaches.
     */
    class ShowNewsDetailCommand(val item: NewsItem) : ViewCommand<NewsView>(
        "showNewsDetail", OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: NewsView) {
            view.showNewsDetail(item)
        }
    }

    class SetStateCommand(val state: NewsState) :
            ViewCommand<NewsView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) {
            view.setState(state)
        }
    }

    override fun renderList(list: List<NewsItem>) {
        RenderListCommand(list).apply {
            viewCommands.beforeApply(this)

            // With no view attached, returning early leaves the command queued by beforeApply, so
            // it is applied when a view next attaches.
            if (hasNotView()) return

            views.forEach { it.renderList(list) }

            viewCommands.afterApply(this)
        }
    }

    override fun renderEmptyNewsVisibility(isVisible: Boolean) {
        RenderEmptyNewsVisibilityCommand(isVisible).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) return

            views.forEach { it.renderEmptyNewsVisibility(isVisible) }

            viewCommands.afterApply(this)
        }
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        RenderProgressBarVisibilityCommand(isVisible).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) return

            views.forEach { it.renderProgressBarVisibility(isVisible) }

            viewCommands.afterApply(this)
        }
    }

    override fun showNewsDetail(item: NewsItem) {
        ShowNewsDetailCommand(item).apply {
            viewCommands.beforeApply(this)

            // If no view is attached, navigation stays queued and runs once on the next attach,
            // after which afterApply removes it.
            if (hasNotView()) return

            views.forEach { it.showNewsDetail(item) }

            viewCommands.afterApply(this)
        }
    }

    /**
     * Each new state replaces the previously queued SetStateCommand, so a reattached view receives
     * only the latest NewsState.
     */
    override fun setState(state: NewsState) {
        SetStateCommand(state).apply {
            viewCommands.beforeApply(this)

            if (hasNotView()) return

            views.forEach { it.setState(state) }

            viewCommands.afterApply(this)
        }
    }
}
