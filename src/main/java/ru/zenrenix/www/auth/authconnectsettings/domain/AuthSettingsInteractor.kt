/*
 * Domain contract for the connection settings screen: validates and saves address and port, and
 * exposes connection results and deep-link events.
 */
package ru.zenrenix.www.auth.authconnectsettings.domain

import io.reactivex.Observable
import java.util.Optional
import ru.zenrenix.www.core.domain.Interactor

interface AuthSettingsInteractor: Interactor<AuthSettingsState> {
    fun getConnectResult(): Observable<Boolean>
    fun checkCorrectSettings(address: String, port: String)
    fun saveSettings(address: String, port: String)
    fun applyDeepLinkObservable(): Observable<Optional<Boolean>>
}
