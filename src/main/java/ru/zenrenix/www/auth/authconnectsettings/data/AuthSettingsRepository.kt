/*
 * Contract for storing server address and port, starting and stopping a test connection, and
 * observing its result and deep-link apply events.
 */
package ru.zenrenix.www.auth.authconnectsettings.data

import io.reactivex.Observable
import ru.zenrenix.www.auth.authconnectsettings.domain.ConnectSetting
import java.util.Optional

interface AuthSettingsRepository {
    fun getSettings(): ConnectSetting
    fun setSettings(address: String, port: String)
    fun startConnect()
    fun stopConnect()
    fun setSuccessConnect()
    fun getConnectResult(): Observable<Boolean>
    fun applyDeepLinkObservable(): Observable<Optional<Boolean>>
}
