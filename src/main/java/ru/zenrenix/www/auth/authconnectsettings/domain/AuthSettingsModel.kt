/*
 * Holds the settings screen state, seeded from the stored settings, and drives it through the
 * repository. checkCorrectSettings validates input and starts a test connection. getConnectResult
 * turns each connection result into state. applyDeepLinkObservable reloads the stored settings
 * into state.
 */
package ru.zenrenix.www.auth.authconnectsettings.domain

import io.reactivex.Observable
import java.util.Optional
import javax.inject.Inject
import ru.zenrenix.www.auth.authconnectsettings.data.AuthSettingsRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

internal class AuthSettingsModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: AuthSettingsRepository
) : BaseModel<AuthSettingsState>(
    AuthSettingsState(
        settingsData = repository.getSettings()
    ), schedulers
), AuthSettingsInteractor {

    /**
     * Each emission clears waitConnect; true clears the test-connect flag and sets Success, while
     * false sets Error and stops the network.
     */
    override fun getConnectResult(): Observable<Boolean> = repository.getConnectResult()
        .ioToMain(schedulers)
        .doOnNext { connectSuccess: Boolean ->
            updateState(state.copy(waitConnect = false))
            if (connectSuccess) {
                repository.setSuccessConnect()
                updateState(state.copy(resultConnect = ConnectResult.Success))
            } else {
                updateState(state.copy(resultConnect = ConnectResult.Error))
                repository.stopConnect()
            }
        }

    override fun checkCorrectSettings(address: String, port: String) {
        // Address is checked first, so when both fields are blank the result is Address.
        val error = when {
            address.isBlank() -> FieldError.Address
            port.isBlank() -> FieldError.Port
            else -> FieldError.None
        }

        if (error.isError()) {
            // The error is set and then reset to None, so the state holds it only briefly and a
            // repeated identical error is again a change.
            updateState(state.copy(dataError = error))
            updateState(state.copy(dataError = FieldError.None))
        } else {
            updateState(state.copy(waitConnect = true))
            repository.setSettings(address, port)
            repository.startConnect()
        }
    }

    /**
     * Updates state and stored settings without starting a connection.
     */
    override fun saveSettings(address: String, port: String) {
        updateState(state.copy(settingsData = state.settingsData.copy(serverAddress = address, serverPort = port)))
        repository.setSettings(address, port)
    }

    override fun applyDeepLinkObservable(): Observable<Optional<Boolean>> = repository.applyDeepLinkObservable()
        .doOnNext { settingsChanged ->
            if (settingsChanged.isPresent && !settingsChanged.get()) {
                updateState(state.copy(settingsData = repository.getSettings()))
            }
        }
}
