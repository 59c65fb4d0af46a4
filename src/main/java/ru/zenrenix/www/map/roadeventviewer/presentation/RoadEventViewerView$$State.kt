/*
 * Sits between the road event viewer's presenter and its views. Every view method wraps its
 * arguments in a command and queues it with beforeApply. If views are attached, it then calls the
 * same method on each one and runs afterApply. Every command uses AddToEndSingleStrategy with the
 * method name as its tag, so the queue holds at most one command per method, always the latest. A
 * view that attaches later is brought up to date by replaying those commands through apply.
 */
package ru.zenrenix.www.map.roadeventviewer.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEventType
import ru.zenrenix.www.map.roadeventviewer.domain.RoadEventViewerState
import ru.zenrenix.www.map.roadeventviewer.presentation.adapter.RoadEventViewerItem

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `RoadEventViewerView$$State` : MvpViewState<RoadEventViewerView>(), RoadEventViewerView {
    /**
     * Keeps the road event type so the call can be replayed; its tag renderRoadEventType is what
     * add-to-end-single matches when it drops an older command.
     */
    inner class RenderRoadEventTypeCommand(val roadEventType: RoadEventType) :
        ViewCommand<RoadEventViewerView>("renderRoadEventType", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RoadEventViewerView) {
            mvpView.renderRoadEventType(roadEventType)
        }
    }

    override fun renderRoadEventType(roadEventType: RoadEventType) {
        // Queuing comes before the view check, so the call is kept even when no view is there to
        // receive it.
        val command = RenderRoadEventTypeCommand(roadEventType)
        viewCommands.beforeApply(command)

        // Returning here skips afterApply; the queued command reaches a view only when one
        // attaches and the queue is replayed.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderRoadEventType(roadEventType)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Example: true then false while no view is attached leaves only the false command queued, so
     * a later view gets a single call that hides the bar.
     */
    inner class RenderProgressBarVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<RoadEventViewerView>("renderProgressBarVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RoadEventViewerView) {
            mvpView.renderProgressBarVisibility(isVisible)
        }
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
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

    /**
     * Holds the list reference it was given; a late view receives the list from the last call
     * only.
     */
    inner class RenderRoadEventAttributesCommand(val list: List<RoadEventViewerItem>) :
        ViewCommand<RoadEventViewerView>("renderRoadEventAttributes", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RoadEventViewerView) {
            mvpView.renderRoadEventAttributes(list)
        }
    }

    override fun renderRoadEventAttributes(list: List<RoadEventViewerItem>) {
        val command = RenderRoadEventAttributesCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderRoadEventAttributes(list)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest visibility survives in the queue, kept apart from the comment text held by
     * RenderRoadEventCommentCommand.
     */
    inner class RenderRoadEventCommentVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<RoadEventViewerView>("renderRoadEventCommentVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RoadEventViewerView) {
            mvpView.renderRoadEventCommentVisibility(isVisible)
        }
    }

    override fun renderRoadEventCommentVisibility(isVisible: Boolean) {
        val command = RenderRoadEventCommentVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderRoadEventCommentVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Comment text and its visibility have separate tags, so replay restores both independently.
     */
    inner class RenderRoadEventCommentCommand(val comment: String) :
        ViewCommand<RoadEventViewerView>("renderRoadEventComment", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RoadEventViewerView) {
            mvpView.renderRoadEventComment(comment)
        }
    }

    override fun renderRoadEventComment(comment: String) {
        val command = RenderRoadEventCommentCommand(comment)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderRoadEventComment(comment)
        }

        viewCommands.afterApply(command)
    }

    inner class SetStateCommand(val state: RoadEventViewerState) :
        ViewCommand<RoadEventViewerView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: RoadEventViewerView) {
            mvpView.setState(state)
        }
    }

    /**
     * Same queue-then-deliver flow; only the most recent state is replayed to a view that attaches
     * later.
     */
    override fun setState(state: RoadEventViewerState) {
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
