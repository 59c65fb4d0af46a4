/*
 * Moxy view-state proxy for AuthLoginView that the presenter calls instead of the real view. Each
 * method wraps its arguments in a ViewCommand tagged with the method name, lets viewCommands
 * record it under the command's strategy, forwards the call to every attached view, then calls
 * afterApply. With no view attached, the command stays queued and is replayed when a view
 * attaches. AddToEndSingle keeps only the newest command per tag, while OneExecution commands are
 * dropped once they have run.
 */
package ru.zenrenix.www.auth.authlogin.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.auth.AuthServerSettings
import ru.zenrenix.www.auth.authlogin.domain.AuthLogin
import ru.zenrenix.www.auth.authlogin.domain.AuthLoginState
import ru.zenrenix.www.auth.authlogin.domain.FieldError
import ru.zenrenix.www.auth.authlogin.domain.Router

/**
 * Implements AuthLoginView itself so the presenter can call it directly; views holds the attached
 * views inherited from MvpViewState.
 */
class `AuthLoginView$$State`: MvpViewState<AuthLoginView>(), AuthLoginView {
    // Вывод данных на экран
    // @param data - данные для отображения
    inner class RenderDataCommand(val data: AuthLogin):
            ViewCommand<AuthLoginView>("renderData", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthLoginView) { mvpView.renderData(data) }
    }
    override fun renderData(data: AuthLogin) {
        val command = RenderDataCommand(data)
        viewCommands.beforeApply(command)
        // Returning before afterApply leaves the just-recorded command queued, so it is delivered
        // when a view attaches later.
        if (hasNotView()) return
        for (view in views) view.renderData(data)
        // For OneExecution commands this removes the command after delivery, so it is not replayed
        // on reattach; an AddToEndSingle command stays queued as the latest state.
        viewCommands.afterApply(command)
    }

    // Отображение результата аутентификации
    // @param result - результат аутентификации
    inner class RenderResultAuthCommand(val result: Boolean):
            ViewCommand<AuthLoginView>("renderResultAuth", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthLoginView) { mvpView.renderResultAuth(result) }
    }
    /**
     * Runs once: after delivery the result is dropped, so a view recreated later does not receive
     * the same authentication result again.
     */
    override fun renderResultAuth(result: Boolean) {
        val command = RenderResultAuthCommand(result)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.renderResultAuth(result)
        viewCommands.afterApply(command)
    }

    // Отображение настроек сервера аутентификации
    // @param settings - настройки сервера аутентификации
    inner class RenderServerSettingsCommand(val settings: AuthServerSettings):
            ViewCommand<AuthLoginView>("renderServerSettings", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthLoginView) { mvpView.renderServerSettings(settings) }
    }
    override fun renderServerSettings(settings: AuthServerSettings) {
        val command = RenderServerSettingsCommand(settings)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.renderServerSettings(settings)
        viewCommands.afterApply(command)
    }

    // Вывод ошибок для поля
    // @param field - информация об ошибке для поля
    inner class RenderFieldErrorCommand(val field: FieldError):
            ViewCommand<AuthLoginView>("renderFieldError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthLoginView) { mvpView.renderFieldError(field) }
    }
    /**
     * The tag is the same for every field, so on replay only the most recent FieldError survives,
     * even if earlier ones concerned other fields.
     */
    override fun renderFieldError(field: FieldError) {
        val command = RenderFieldErrorCommand(field)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.renderFieldError(field)
        viewCommands.afterApply(command)
    }

    // Вывод ожидания подключений к серверу аутентификации
    // @param wait - признак ожидания
    inner class RenderWaitConnectCommand(val wait: Boolean):
            ViewCommand<AuthLoginView>("renderWaitConnect", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthLoginView) { mvpView.renderWaitConnect(wait) }
    }
    override fun renderWaitConnect(wait: Boolean) {
        val command = RenderWaitConnectCommand(wait)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.renderWaitConnect(wait)
        viewCommands.afterApply(command)
    }

    // Очистка поля пароля
    inner class RenderClearPasswordCommand:
            ViewCommand<AuthLoginView>("renderClearPassword", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthLoginView) { mvpView.renderClearPassword() }
    }
    /**
     * Carries no data; repeated calls collapse into one queued command under AddToEndSingle.
     */
    override fun renderClearPassword() {
        val command = RenderClearPasswordCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.renderClearPassword()
        viewCommands.afterApply(command)
    }

    // Переход к следующему состоянию
    // @param router - следующий переход
    inner class RouteToNextStepCommand(val router: Router):
            ViewCommand<AuthLoginView>("routeToNextStep", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: AuthLoginView) { mvpView.routeToNextStep(router) }
    }
    /**
     * Runs once like renderResultAuth, so a transition is not repeated when the view reattaches;
     * if no view is attached, it waits in the queue until one does.
     */
    override fun routeToNextStep(router: Router) {
        val command = RouteToNextStepCommand(router)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.routeToNextStep(router)
        viewCommands.afterApply(command)
    }

    /**
     * Carries the screen state for setState, inherited from BaseView; the newest state replaces
     * any queued earlier one.
     */
    inner class SetStateCommand(val state: AuthLoginState):
            ViewCommand<AuthLoginView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AuthLoginView) { mvpView.setState(state) }
    }
    override fun setState(state: AuthLoginState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setState(state)
        viewCommands.afterApply(command)
    }
}
