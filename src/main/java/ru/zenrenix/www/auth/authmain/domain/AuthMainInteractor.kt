/*
 * Declares the main auth screen's domain contract over AuthMainState: streams of connection,
 * candidate, theme and deep-link events, plus commands for connecting, starting the network and
 * changing sheets.
 */
package ru.zenrenix.www.auth.authmain.domain

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Optional
import ru.zenrenix.www.core.domain.Interactor

interface AuthMainInteractor : Interactor<AuthMainState> {
    fun getConnectResult(): Observable<ConnectResultData>
    fun getConnectStatus(): Observable<StatusData>
    fun getTaxiPhone(): Single<String>
    fun connect()
    fun startNetwork()
    fun onChangedSheet(destination: Int)
    fun getCandidateStateObservable(): Observable<AuthSheet>
    fun observeLoadingAuthSettingsMode(): Observable<Boolean>
    fun useCandidate(): Boolean
    fun onChangeTheme(): Observable<Unit>
    fun setSMSCode(code: String)
    /**
     * The Optional carries three cases: true, false, or no value; AuthMainModel treats each one
     * differently.
     */
    fun applyDeepLinkObservable(): Observable<Optional<Boolean>>
    fun onCandidateStart()
    fun setLoadingAuthSettingsMode(authMode: Boolean)
    fun getNewAuthType(): Observable<Boolean>
}
