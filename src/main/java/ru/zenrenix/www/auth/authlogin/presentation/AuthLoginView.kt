package ru.zenrenix.www.auth.authlogin.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.auth.AuthServerSettings
import ru.zenrenix.www.auth.authlogin.domain.AuthLogin
import ru.zenrenix.www.auth.authlogin.domain.AuthLoginState
import ru.zenrenix.www.auth.authlogin.domain.FieldError
import ru.zenrenix.www.auth.authlogin.domain.Router
import ru.zenrenix.www.core.presentation.BaseView

// Интерфейс экрана авторизации
interface AuthLoginView: BaseView<AuthLoginState> {
    // Вывод данных на экран
    // @param data - данные для отображения
    @AddToEndSingle
    fun renderData(data: AuthLogin)

    // Отображение результата аутентификации
    // @param result - результат аутентификации
    @OneExecution
    fun renderResultAuth(result: Boolean)

    // Отображение настроек сервера аутентификации
    // @param settings - настройки сервера аутентификации
    @AddToEndSingle
    fun renderServerSettings(settings: AuthServerSettings)

    // Вывод ошибок для поля
    // @param field - информация об ошибке для поля
    @AddToEndSingle
    fun renderFieldError(field: FieldError)

    // Вывод ожидания подключений к серверу аутентификации
    // @param wait - признак ожидания
    @AddToEndSingle
    fun renderWaitConnect(wait: Boolean)

    // Очистка поля пароля
    @AddToEndSingle
    fun renderClearPassword()

    // Переход к следующему состоянию
    // @param router - следующий переход
    @OneExecution
    fun routeToNextStep(router: Router)
}
