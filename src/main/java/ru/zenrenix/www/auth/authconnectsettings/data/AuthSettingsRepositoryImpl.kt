/*
 * Backs the settings repository with AppPreference for address, port and the test-connect flag,
 * and with Network for starting, stopping and reporting a connection.
 */
package ru.zenrenix.www.auth.authconnectsettings.data

import io.reactivex.Observable
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.auth.authconnectsettings.domain.ConnectSetting
import ru.zenrenix.www.core.data.preferences.AppPreference

internal class AuthSettingsRepositoryImpl @Inject constructor(
    private val appPreference: AppPreference,
    private val network: Network
) : AuthSettingsRepository {

    override fun getSettings(): ConnectSetting =
        ConnectSetting(
            appPreference.serverAddress1,
            appPreference.serverPort1
        )

    override fun setSettings(address: String, port: String) {
        appPreference.serverAddress1 = address
        appPreference.serverPort1 = port
    }

    /**
     * Raises the test-connect flag first, then calls the preference connect, the core service
     * start and the network start in that order.
     */
    override fun startConnect() {
        appPreference.setTestConnect(true)
        appPreference.connect()
        Core.startService()
        network.start()
    }

    override fun stopConnect() = network.stop()

    /**
     * Clears the test-connect flag raised by startConnect once a connection succeeds.
     */
    override fun setSuccessConnect() {
        appPreference.setTestConnect(false)
    }

    override fun getConnectResult(): Observable<Boolean> = network.existSuccessConnectSubject

    override fun applyDeepLinkObservable(): Observable<Optional<Boolean>> = appPreference.observeApplyDeepLink()
}
