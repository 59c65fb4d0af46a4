/*
 * Queues every ActivePollView call as a command, so the presenter can talk to the screen whether
 * or not a view is attached. The four render calls and setState each replace their own previous
 * command, keeping one current value per kind. finishActivity is kept only until it has run once.
 * Each call records its command first and applies it to the attached views afterwards; with no
 * view, recording is all that happens.
 */
package ru.zenrenix.www.activepoll.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.activepoll.domain.ActivePollState
import ru.zenrenix.www.activepoll.presentation.adapter.PollItem

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `ActivePollView$$State` : MvpViewState<ActivePollView>(), ActivePollView {
    /**
     * Name and message are stored together, so a replay restores both in one call.
     */
    inner class RenderPollCommand(val name: String, val message: String) :
        ViewCommand<ActivePollView>("renderPoll", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ActivePollView) {
            mvpView.renderPoll(name, message)
        }
    }

    override fun renderPoll(name: String, message: String) {
        val command = RenderPollCommand(name, message)
        // Recording before the early return is what lets a recreated screen get its title and
        // message back.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderPoll(name, message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Replacing the older list command means a replay delivers only the latest list, not every
     * selection made along the way.
     */
    inner class RenderListCommand(val list: List<PollItem>) :
        ViewCommand<ActivePollView>("renderList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ActivePollView) {
            mvpView.renderList(list)
        }
    }

    override fun renderList(list: List<PollItem>) {
        val command = RenderListCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderList(list)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderCommentVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<ActivePollView>("renderCommentVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ActivePollView) {
            mvpView.renderCommentVisibility(isVisible)
        }
    }

    override fun renderCommentVisibility(isVisible: Boolean) {
        val command = RenderCommentVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCommentVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Replayed on attach, so the send button's enabled flag survives recreation.
     */
    inner class RenderSendEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<ActivePollView>("renderSendEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ActivePollView) {
            mvpView.renderSendEnabled(isEnabled)
        }
    }

    override fun renderSendEnabled(isEnabled: Boolean) {
        val command = RenderSendEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderSendEnabled(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * If the answer completes while no view is attached, this waits in the queue, finishes the
     * next view that attaches, and is then removed.
     */
    inner class FinishActivityCommand() :
        ViewCommand<ActivePollView>("finishActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: ActivePollView) {
            mvpView.finishActivity()
        }
    }

    override fun finishActivity() {
        val command = FinishActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.finishActivity()
        }

        // afterApply removes the one-shot command, so a recreated screen does not finish again.
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest state stays queued; recording this one removes the earlier setState
     * commands.
     */
    inner class SetStateCommand(val state: ActivePollState) :
        ViewCommand<ActivePollView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ActivePollView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: ActivePollState) {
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
