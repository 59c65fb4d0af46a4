/*
 * Contract for the auth main screen's data: synchronous checks of device type and saved
 * preferences, and RxJava streams for connection result and status, candidate-driven sheet choice,
 * theme changes, deep links and server auth settings. It also has commands that connect, start
 * networking or pass an SMS code.
 */
package ru.zenrenix.www.auth.authmain.data

import io.reactivex.Observable
import io.reactivex.Single

import java.util.Optional

import ru.zenrenix.www.auth.AuthServerSettings
import ru.zenrenix.www.auth.authmain.domain.AuthSheet
import ru.zenrenix.www.auth.authmain.domain.ConnectResultData
import ru.zenrenix.www.auth.authmain.domain.StatusData

interface AuthMainRepository {
    fun isTablet(): Boolean
    fun getStartState(): AuthSheet
    fun needShowPhone(): Boolean
    fun getConnectResult(): Observable<ConnectResultData>
    fun getConnectStatus(): Observable<StatusData>
    fun connect()

    /**
     * sendAuth decides whether an authentication request is sent right after the network starts.
     */
    fun startNetwork(sendAuth: Boolean)

    fun getTaxiPhone(): Single<String>
    fun getCandidateStateObservable(): Observable<AuthSheet>
    fun useCandidate(): Boolean
    fun onChangeTheme(): Observable<Unit>
    fun setSMSCode(code: String)
    fun applyDeepLinkObservable(): Observable<Optional<Boolean>>
    fun isCandidateStartedWork(): Boolean
    fun authBeforeStart(): Boolean
    fun wasSuccessAuth(): Boolean
    fun getAuthSettingsObservable(): Observable<AuthServerSettings>
    fun getNewAuthType(): Observable<Boolean>

    fun observeLoadingAuthSettingsMode(): Observable<Boolean>
    fun setLoadingAuthSettingsMode(authMode: Boolean)
}
