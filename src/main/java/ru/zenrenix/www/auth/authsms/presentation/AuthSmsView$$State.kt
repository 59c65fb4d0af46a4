/*
 * Each AuthSmsView call is turned into a command object that is first recorded in viewCommands,
 * then sent to every attached view, then reported back through afterApply. If no view is attached,
 * the command stays recorded and the Moxy view state replays it when a view attaches. Commands
 * marked AddToEndSingleStrategy keep only the latest command per tag. Commands marked
 * OneExecutionStateStrategy are delivered once and then dropped.
 */
package ru.zenrenix.www.auth.authsms.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.auth.authsms.domain.AuthSmsState
import ru.zenrenix.www.auth.authsms.domain.FieldResult
import ru.zenrenix.www.auth.authsms.domain.ResponseAuthWithSMS

/** Состояние экрана авторизации по SMS. */
class `AuthSmsView$$State` : MvpViewState<AuthSmsView>(), AuthSmsView {

    override fun renderEnterButton(enableEnterButton: Boolean) {
        val command = RenderEnterButtonCommand(enableEnterButton)
        // beforeApply runs before the hasNotView check so the command is still recorded while no
        // view is attached and can be replayed on the next attach.
        viewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped, so the recorded command stays pending.
        if (hasNotView()) return

        views.forEach { it.renderEnterButton(enableEnterButton) }
        // afterApply lets the strategy clean up after delivery. A OneExecution command is removed
        // here, while an AddToEndSingle command stays for replay.
        viewCommands.afterApply(command)
    }

    override fun renderFieldError(field: FieldResult) {
        val command = RenderFieldErrorCommand(field)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderFieldError(field) }
        viewCommands.afterApply(command)
    }

    override fun renderPhone(phone: String) {
        val command = RenderPhoneCommand(phone)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderPhone(phone) }
        viewCommands.afterApply(command)
    }

    override fun renderTime(sec: Int) {
        val command = RenderTimeCommand(sec)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderTime(sec) }
        viewCommands.afterApply(command)
    }

    override fun renderResponseAuth(result: ResponseAuthWithSMS) {
        val command = RenderResponseAuthCommand(result)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderResponseAuth(result) }
        viewCommands.afterApply(command)
    }

    override fun renderRequestSuccessStartAuth() {
        val command = RenderRequestSuccessStartAuthCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderRequestSuccessStartAuth() }
        viewCommands.afterApply(command)
    }

    override fun renderSMSCode(smsCode: String) {
        val command = RenderSMSCodeCommand(smsCode)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderSMSCode(smsCode) }
        viewCommands.afterApply(command)
    }

    /**
     * setState comes from BaseView. It uses AddToEndSingleStrategy, so only the last AuthSmsState
     * is replayed to a re-attached view.
     */
    override fun setState(state: AuthSmsState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.setState(state) }
        viewCommands.afterApply(command)
    }

    /**
     * The tag "renderEnterButton" is how AddToEndSingleStrategy finds and replaces the earlier
     * command. Calling with true and then false leaves only the false command for replay.
     */
    inner class RenderEnterButtonCommand(val enableEnterButton: Boolean) : ViewCommand<AuthSmsView>(
        "renderEnterButton",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: AuthSmsView) {
            mvpView.renderEnterButton(enableEnterButton)
        }
    }

    inner class RenderFieldErrorCommand(val field: FieldResult) :
        ViewCommand<AuthSmsView>("renderFieldError", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AuthSmsView) {
            mvpView.renderFieldError(field)
        }
    }

    inner class RenderPhoneCommand(val phone: String) :
        ViewCommand<AuthSmsView>("renderPhone", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AuthSmsView) {
            mvpView.renderPhone(phone)
        }
    }

    /**
     * During a countdown such as 60, 59, 58, each new command replaces the previous one, so a
     * re-attached view receives only 58.
     */
    inner class RenderTimeCommand(val sec: Int) :
        ViewCommand<AuthSmsView>("renderTime", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthSmsView) {
            mvpView.renderTime(sec)
        }
    }

    inner class RenderResponseAuthCommand(val result: ResponseAuthWithSMS) :
        ViewCommand<AuthSmsView>("renderResponseAuth", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthSmsView) {
            mvpView.renderResponseAuth(result)
        }
    }

    /**
     * OneExecutionStateStrategy delivers this event once. If no view was attached it stays until
     * the first attach, and after delivery it is not repeated on later attaches.
     */
    inner class RenderRequestSuccessStartAuthCommand
        : ViewCommand<AuthSmsView>("renderRequestSuccessStartAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthSmsView) {
            mvpView.renderRequestSuccessStartAuth()
        }
    }

    /**
     * The SMS code is delivered once to fill the field, so a later re-attach does not overwrite
     * what the user has typed since.
     */
    inner class RenderSMSCodeCommand(val smsCode: String) :
        ViewCommand<AuthSmsView>("renderSMSCode", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthSmsView) {
            mvpView.renderSMSCode(smsCode)
        }
    }

    inner class SetStateCommand(val state: AuthSmsState) :
        ViewCommand<AuthSmsView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthSmsView) {
            mvpView.setState(state)
        }
    }
}
