/*
 * Buffers AuthSettingsView calls so that Moxy can replay them to views that attach later. Each
 * view method wraps its argument in a ViewCommand tagged with the method's name and registers it
 * with viewCommands before touching any view. It then forwards the call to every attached view and
 * notifies viewCommands again. All five commands use AddToEndSingleStrategy, so the queue keeps
 * only the latest call of each method, placed at the end.
 */
package ru.zenrenix.www.auth.authconnectsettings.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.zenrenix.www.auth.authconnectsettings.domain.AuthSettingsState
import ru.zenrenix.www.auth.authconnectsettings.domain.ConnectResult
import ru.zenrenix.www.auth.authconnectsettings.domain.ConnectSetting
import ru.zenrenix.www.auth.authconnectsettings.domain.FieldError

class `AuthSettingsView$$State`: MvpViewState<AuthSettingsView>(), AuthSettingsView {
    inner class RenderDataCommand(val data: ConnectSetting) :
        ViewCommand<AuthSettingsView>("renderData", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthSettingsView) {
            mvpView.renderData(data)
        }
    }

    override fun renderData(data: ConnectSetting) {
        val command = RenderDataCommand(data)
        // The command is recorded before the view check, so it stays queued even when no view is
        // attached and is applied on the next attach.
        viewCommands.beforeApply(command)

        // With no views attached, afterApply is skipped and the stored command waits for replay.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderData(data)
        }

        // afterApply lets the strategy adjust the queue once the attached views have received the
        // call.
        viewCommands.afterApply(command)
    }

    /**
     * Because the tag is renderFieldError, a new field error replaces the previous one in the
     * queue instead of stacking behind it.
     */
    inner class RenderFieldErrorCommand(val field: FieldError) :
        ViewCommand<AuthSettingsView>("renderFieldError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthSettingsView) {
            mvpView.renderFieldError(field)
        }
    }

    override fun renderFieldError(field: FieldError) {
        val command = RenderFieldErrorCommand(field)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderFieldError(field)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderResultConnectCommand(val result: ConnectResult) :
        ViewCommand<AuthSettingsView>("renderResultConnect", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthSettingsView) {
            mvpView.renderResultConnect(result)
        }
    }

    override fun renderResultConnect(result: ConnectResult) {
        val command = RenderResultConnectCommand(result)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderResultConnect(result)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Example: renderWaitConnect(true) followed by renderWaitConnect(false) leaves one queued
     * command with wait = false, so a view that reattaches ends up not waiting.
     */
    inner class RenderWaitConnectCommand(val wait: Boolean) :
        ViewCommand<AuthSettingsView>("renderWaitConnect", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthSettingsView) {
            mvpView.renderWaitConnect(wait)
        }
    }

    override fun renderWaitConnect(wait: Boolean) {
        val command = RenderWaitConnectCommand(wait)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderWaitConnect(wait)
        }

        viewCommands.afterApply(command)
    }

    /**
     * setState comes from BaseView rather than AuthSettingsView, but it is buffered the same way,
     * so the latest AuthSettingsState is restored on reattach.
     */
    inner class SetStateCommand(val state: AuthSettingsState) :
        ViewCommand<AuthSettingsView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthSettingsView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: AuthSettingsState) {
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
