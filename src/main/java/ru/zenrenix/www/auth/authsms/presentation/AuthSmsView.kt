package ru.zenrenix.www.auth.authsms.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.auth.authsms.domain.AuthSmsState
import ru.zenrenix.www.auth.authsms.domain.FieldResult
import ru.zenrenix.www.auth.authsms.domain.ResponseAuthWithSMS
import ru.zenrenix.www.core.presentation.BaseView

/**
 * Screen contract for SMS login; each method's annotation decides whether Moxy replays the call to
 * a view that attaches later.
 */
interface AuthSmsView : BaseView<AuthSmsState> {

    /** Рендер доступности кнопки входа. */
    @AddToEndSingle
    fun renderEnterButton(enableEnterButton: Boolean)

    /**
     * Рендер ошибки поля.
     */
    @AddToEndSingle
    fun renderFieldError(field: FieldResult)

    /** Вывод номера телефона */
    @AddToEndSingle
    fun renderPhone(phone: String)

    /** Вывод времени в секундах */
    @AddToEndSingle
    fun renderTime(sec: Int)

    /** Вывод результата авторизации */
    @AddToEndSingle
    fun renderResponseAuth(result: ResponseAuthWithSMS)

    /**
     * One-shot event: OneExecution delivers it once and never replays it after recreation, so the
     * success signal is not shown twice.
     */
    @OneExecution
    fun renderRequestSuccessStartAuth()

    /** Строка SMS кода для ввода в поле */
    @OneExecution
    fun renderSMSCode(smsCode: String)

}
