package ru.zenrenix.www.auth.core.data

import io.reactivex.Observable

/**
 * Holds a flag shared between auth screens, exposed as a stream so subscribers react to changes.
 */
interface AuthMainSource {

    /** Подписка на изменение режима авторизации */
    fun observeAuthMode(): Observable<Boolean>

    /** Обновить режим авторизации. */
    fun setLoadingAuthSettingsMode(authMode: Boolean)
}
