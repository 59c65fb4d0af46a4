/*
 * Implements AuthMainView as a Moxy view state that records each call as a command and forwards it
 * to whatever views are attached. Every method keeps one order: build the command, let
 * viewCommands.beforeApply place it in the queue by its strategy, return early if no view is
 * attached, call the same method on each attached view, then let afterApply finish with the queue.
 * The inner command classes capture the arguments, so queued calls can be replayed through apply
 * when a view attaches. Strategies match the annotations on AuthMainView, and setState is given
 * AddToEndSingle.
 */
package ru.zenrenix.www.auth.authmain.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.auth.authmain.domain.AuthMainState
import ru.zenrenix.www.auth.authmain.domain.AuthSheet

// Moxy resolves the view state by this generated class name
class `AuthMainView$$State`: MvpViewState<AuthMainView>(), AuthMainView {
    /**
     * A SetStateCommand is built before views are checked, so the state is queued even when
     * nothing is attached. With AddToEndSingle, a later setState replaces the earlier one, and a
     * reattached view receives only the latest AuthMainState.
     */
    override fun setState(state: AuthMainState) {
        SetStateCommand(state).let {
            // beforeApply must run before the early return; skipping it would lose the call for
            // any view that attaches later.
            viewCommands.beforeApply(it)
            // With no view attached the method stops here and afterApply is not reached; the
            // queued command is replayed on attach.
            if (hasNotView()) return

            // Each attached view is called directly with the same arguments rather than through
            // the command's apply.
            for (view in views)
                view.setState(state)
            // afterApply lets the strategy act once delivery is done; for OneExecution commands
            // this is where they leave the queue, so they are not repeated on the next attach.
            viewCommands.afterApply(it)
        }
    }

    /**
     * OneExecution: closing the activity is delivered once. If no view is attached it waits in the
     * queue, fires on the next attach, and is then removed.
     */
    override fun finishActivity() {
        FinishActivityCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.finishActivity()
            viewCommands.afterApply(it)
        }
    }

    override fun finishAndStartMain() {
        FinishAndStartMainCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.finishAndStartMain()
            viewCommands.afterApply(it)
        }
    }

    /**
     * AddToEndSingle keeps the latest request queued, so a view that attaches later is switched to
     * portrait again.
     */
    override fun setPortraitOrientation() {
        SetPortraitOrientationCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.setPortraitOrientation()
            viewCommands.afterApply(it)
        }
    }

    override fun renderFirstFragment(state: AuthSheet) {
        RenderFirstFragmentCommand(state).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.renderFirstFragment(state)
            viewCommands.afterApply(it)
        }
    }

    /**
     * All five flags travel in one command, so a replay never mixes flags from different calls. As
     * OneExecution, the result is shown once and not replayed after delivery.
     */
    override fun renderConnectToServer(
        successConnect: Boolean,
        successAuth: Boolean,
        isEmptyLoginOrPass: Boolean,
        isAuthBeforeStart: Boolean,
        useCandidate: Boolean
    ) {
        RenderConnectToServerCommand(successConnect, successAuth, isEmptyLoginOrPass, isAuthBeforeStart, useCandidate).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.renderConnectToServer(successConnect, successAuth, isEmptyLoginOrPass, isAuthBeforeStart, useCandidate)
            viewCommands.afterApply(it)
        }
    }

    /**
     * Only the newest value survives in the queue. Example: calls with true and then false leave a
     * single command holding false, which is all a recreated view receives.
     */
    override fun renderProgressBar(isInVisibleProgressBar: Boolean) {
        RenderProgressBarCommand(isInVisibleProgressBar).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.renderProgressBar(isInVisibleProgressBar)
            viewCommands.afterApply(it)
        }
    }

    override fun renderFragmentContainer(isFragmentVisible: Boolean) {
        RenderFragmentContainerCommand(isFragmentVisible).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.renderFragmentContainer(isFragmentVisible)
            viewCommands.afterApply(it)
        }
    }

    /**
     * A later call replaces this command in the queue, so a reattached view shows only the last
     * phone string passed in.
     */
    override fun renderButtonPhone(phone: String) {
        RenderButtonPhoneCommand(phone).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.renderButtonPhone(phone)
            viewCommands.afterApply(it)
        }
    }

    /**
     * Unlike renderFirstFragment, which is OneExecution, the current sheet stays queued, so a
     * reattached view is put back on the last AuthSheet chosen.
     */
    override fun onChangeSheet(sheet: AuthSheet) {
        OnChangeSheetCommand(sheet).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.onChangeSheet(sheet)
            viewCommands.afterApply(it)
        }
    }

    override fun onChangeTheme() {
        OnChangeThemeCommand().let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.onChangeTheme()
            viewCommands.afterApply(it)
        }
    }

    override fun renderLoadingAuthSettings(isAuthMode: Boolean) {
        RenderLoadingAuthSettingsCommand(isAuthMode).let {
            viewCommands.beforeApply(it)
            if (hasNotView()) return

            for (view in views)
                view.renderLoadingAuthSettings(isAuthMode)
            viewCommands.afterApply(it)
        }
    }

    /**
     * Each command pairs a tag equal to the method name with its strategy class; apply re-invokes
     * the view method when the queue is replayed.
     */
    inner class FinishActivityCommand: ViewCommand<AuthMainView>("finishActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.finishActivity()
        }
    }

    inner class FinishAndStartMainCommand: ViewCommand<AuthMainView>("finishAndStartMain", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.finishAndStartMain()
        }
    }

    inner class SetPortraitOrientationCommand: ViewCommand<AuthMainView>("setPortraitOrientation", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.setPortraitOrientation()
        }
    }

    /**
     * Holds the AuthSheet given at call time, so a replay shows the sheet requested then and not a
     * later one.
     */
    inner class RenderFirstFragmentCommand(val state: AuthSheet): ViewCommand<AuthMainView>("renderFirstFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.renderFirstFragment(state)
        }
    }

    /**
     * The val fields fix the five flags at call time for any later replay.
     */
    inner class RenderConnectToServerCommand(
        val successConnect: Boolean,
        val successAuth: Boolean,
        val isEmptyLoginOrPass: Boolean,
        val isAuthBeforeStart: Boolean,
        val useCandidate: Boolean
    ): ViewCommand<AuthMainView>("renderConnectToServer", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.renderConnectToServer(successConnect, successAuth, isEmptyLoginOrPass, isAuthBeforeStart, useCandidate)
        }
    }

    inner class RenderProgressBarCommand(val isInVisibleProgressBar: Boolean): ViewCommand<AuthMainView>("renderProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.renderProgressBar(isInVisibleProgressBar)
        }
    }

    inner class RenderFragmentContainerCommand(val isFragmentVisible: Boolean): ViewCommand<AuthMainView>("renderFragmentContainer", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.renderFragmentContainer(isFragmentVisible)
        }
    }

    inner class RenderButtonPhoneCommand(val phone: String): ViewCommand<AuthMainView>("renderButtonPhone", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.renderButtonPhone(phone)
        }
    }

    inner class OnChangeSheetCommand(val sheet: AuthSheet): ViewCommand<AuthMainView>("onChangeSheet", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.onChangeSheet(sheet)
        }
    }

    inner class OnChangeThemeCommand: ViewCommand<AuthMainView>("onChangeTheme", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.onChangeTheme()
        }
    }

    inner class RenderLoadingAuthSettingsCommand(val isAuthMode: Boolean): ViewCommand<AuthMainView>("renderLoadingAuthSettings", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.renderLoadingAuthSettings(isAuthMode)
        }
    }

    /**
     * Used by setState at the top of the class. With AddToEndSingle, the queue holds at most one
     * pending SetStateCommand.
     */
    inner class SetStateCommand(val state: AuthMainState): ViewCommand<AuthMainView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthMainView) {
            mvpView.setState(state)
        }
    }
}
