/*
 * Sits between NewsDetailPresenter and its views: each of the three view calls becomes a command
 * with the AddToEndSingle strategy, so only the latest call of each method stays queued.
 */
package ru.zenrenix.www.news.newsdetail.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.zenrenix.www.news.newsdetail.domain.NewsDetail
import ru.zenrenix.www.news.newsdetail.domain.NewsDetailState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `NewsDetailView$$State` : MvpViewState<NewsDetailView>(), NewsDetailView {
    inner class RenderNewsCommand(val newsDetail: NewsDetail) :
        ViewCommand<NewsDetailView>("renderNews", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: NewsDetailView) {
            mvpView.renderNews(newsDetail)
        }
    }

    override fun renderNews(newsDetail: NewsDetail) {
        val command = RenderNewsCommand(newsDetail)
        // Recorded before the attached check, so with no view the command waits to be replayed on
        // attach.
        viewCommands.beforeApply(command)

        // With no views, afterApply is skipped as well.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderNews(newsDetail)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderProgressBarVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<NewsDetailView>("renderProgressBarVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: NewsDetailView) {
            mvpView.renderProgressBarVisibility(isVisible)
        }
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        // A later progress call replaces an earlier one in the queue, so a view attaching later
        // sees only the last visibility.
        val command = RenderProgressBarVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderProgressBarVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class SetStateCommand(val state: NewsDetailState) :
        ViewCommand<NewsDetailView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: NewsDetailView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: NewsDetailState) {
        // setState comes from BaseView and is queued the same way, under its own tag.
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }
}
