/*
 * Stands between the presenter and the attached CandidateWorksheetView objects. Each call wraps
 * its arguments in a command, passes it to viewCommands.beforeApply, forwards the call to every
 * attached view, then calls afterApply. With no view attached it stops after beforeApply, leaving
 * the command queued for the next view. The strategy in each command decides what stays queued:
 * AddToEndSingle keeps only the newest command of its kind for replay, while OneExecution removes
 * the command once applied.
 */
package ru.zenrenix.www.candidate.candidateworksheet.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.candidate.CardState
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateState
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateWorksheetState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `CandidateWorksheetView$$State` : MvpViewState<CandidateWorksheetView>(), CandidateWorksheetView {
    /**
     * Stores the argument so a view attached later gets renderDriverCard replayed with it.
     */
    inner class RenderDriverCardCommand(val state: CardState) :
        ViewCommand<CandidateWorksheetView>("renderDriverCard", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateWorksheetView) {
            mvpView.renderDriverCard(state)
        }
    }

    override fun renderDriverCard(state: CardState) {
        val command = RenderDriverCardCommand(state)
        // beforeApply runs even with no view attached; that is what queues the command for later.
        viewCommands.beforeApply(command)

        // With no view, afterApply is skipped, so the queued command is applied when a view
        // attaches.
        if (hasNotView()) {
            return
        }

        // Every attached view gets the call, not just one.
        for (view in views) {
            view.renderDriverCard(state)
        }

        // Runs only after every view has taken the call; for the route commands this is where they
        // leave the queue.
        viewCommands.afterApply(command)
    }

    inner class RenderCarCardCommand(val state: CardState) :
        ViewCommand<CandidateWorksheetView>("renderCarCard", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateWorksheetView) {
            mvpView.renderCarCard(state)
        }
    }

    override fun renderCarCard(state: CardState) {
        val command = RenderCarCardCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCarCard(state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Both arguments live in one command, so a replay restores the photo card's visibility and
     * tint together.
     */
    inner class RenderPhotoCardCommand(val hasPhotoViews: Boolean, val state: CardState) :
        ViewCommand<CandidateWorksheetView>("renderPhotoCard", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateWorksheetView) {
            mvpView.renderPhotoCard(hasPhotoViews, state)
        }
    }

    override fun renderPhotoCard(hasPhotoViews: Boolean, state: CardState) {
        val command = RenderPhotoCardCommand(hasPhotoViews, state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderPhotoCard(hasPhotoViews, state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the whole CandidateState, so a replay repeats the status text choice on the new view.
     */
    inner class RenderCandidateStateCommand(val state: CandidateState) :
        ViewCommand<CandidateWorksheetView>("renderCandidateState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateWorksheetView) {
            mvpView.renderCandidateState(state)
        }
    }

    override fun renderCandidateState(state: CandidateState) {
        val command = RenderCandidateStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCandidateState(state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the newest flag survives: false then true while detached replays just true.
     */
    inner class RenderCardsEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<CandidateWorksheetView>("renderCardsEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateWorksheetView) {
            mvpView.renderCardsEnabled(isEnabled)
        }
    }

    override fun renderCardsEnabled(isEnabled: Boolean) {
        val command = RenderCardsEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCardsEnabled(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecution: a route called while detached runs on the next attach and is then dropped, so
     * it does not repeat on later reattaches.
     */
    inner class RouteToPersonalDataCommand(val driverId: Long) :
        ViewCommand<CandidateWorksheetView>("routeToPersonalData", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateWorksheetView) {
            mvpView.routeToPersonalData(driverId)
        }
    }

    override fun routeToPersonalData(driverId: Long) {
        // For example, driverId 12 sent with no view is held, applied once when a view attaches,
        // then removed by afterApply.
        val command = RouteToPersonalDataCommand(driverId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.routeToPersonalData(driverId)
        }

        viewCommands.afterApply(command)
    }

    inner class RouteToCarCommand(val carId: Long) :
        ViewCommand<CandidateWorksheetView>("routeToCar", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateWorksheetView) {
            mvpView.routeToCar(carId)
        }
    }

    override fun routeToCar(carId: Long) {
        val command = RouteToCarCommand(carId)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.routeToCar(carId)
        }

        viewCommands.afterApply(command)
    }

    /**
     * No arguments to keep, so the command only names the route.
     */
    inner class RouteToPhotoCommand() :
        ViewCommand<CandidateWorksheetView>("routeToPhoto", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateWorksheetView) {
            mvpView.routeToPhoto()
        }
    }

    override fun routeToPhoto() {
        val command = RouteToPhotoCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.routeToPhoto()
        }

        viewCommands.afterApply(command)
    }

    /**
     * setState from BaseView is queued like the render calls, keeping only its newest state.
     */
    inner class SetStateCommand(val state: CandidateWorksheetState) :
        ViewCommand<CandidateWorksheetView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateWorksheetView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: CandidateWorksheetState) {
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
